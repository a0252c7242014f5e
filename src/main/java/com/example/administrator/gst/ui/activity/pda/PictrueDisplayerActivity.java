/*
 * Shows a single image full-screen. startPictrueDisplayerActivity passes the URL as an extra, and
 * onCreate gives it to the photo pager adapter as a one-item list, so the pager has exactly one
 * page and nothing to swipe to.
 */
package com.example.administrator.gst.ui.activity.pda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.example.administrator.gst.R;
import com.example.administrator.gst.ui.adapter.PhotoDisplayerAdapter;

import java.util.Collections;

/**
 * 单张图片全屏查看
 */
public class PictrueDisplayerActivity extends Activity {

    private static final String KEY_URL = "key_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue);
        PhotoDisplayerAdapter adapter = new PhotoDisplayerAdapter(this);
        // singletonList always holds exactly one entry, and it is null if the extra was missing.
        adapter.setImagesPath(Collections.singletonList(getIntent().getStringExtra(KEY_URL)));
        ((ViewPager) findViewById(R.id.viewpager_pic)).setAdapter(adapter);
    }

    public static void startPictrueDisplayerActivity(Context context, String url) {
        Intent intent = new Intent(context, PictrueDisplayerActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }
}
