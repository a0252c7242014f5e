/*
 * Shows a list of image paths in a swipeable full-screen pager. startArrayPictrueDisplayerActivity
 * packs the list and the start index into the Intent. onCreate unpacks them, drops the placeholder
 * and hands the remaining paths to PhotoDisplayerAdapter.
 */
package com.example.administrator.gst.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.adapter.PhotoDisplayerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片全屏查看，打开在点击的那一张；列表中的 "addphoto" 占位不显示
 */
public class ArrayPictrueDisplayerActivity extends Activity {

    private static final String KEY_LIST = "key_list";
    private static final String KEY_POSITION = "key_position";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue);
        // The extra is copied into an ArrayList so the removal works whatever List type arrives,
        // and its entries must be strings. List.remove(Object) drops only the first "addphoto"
        // entry.
        List<String> paths = new ArrayList<>((List<String>) getIntent().getSerializableExtra(KEY_LIST));
        paths.remove("addphoto");
        PhotoDisplayerAdapter adapter = new PhotoDisplayerAdapter(this);
        adapter.setImagesPath(paths);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_pic);
        pager.setAdapter(adapter);
        // The index counts positions in the list after the placeholder is removed. Passing false
        // jumps straight to that page without a scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0), false);
    }

    public static void startArrayPictrueDisplayerActivity(Context context, Serializable list, int position) {
        Intent intent = new Intent(context, ArrayPictrueDisplayerActivity.class);
        intent.putExtra(KEY_LIST, list);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }
}
