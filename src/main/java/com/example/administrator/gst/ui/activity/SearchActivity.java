/*
 * Search entry screen. The custom edit view reports a search action through the CallBack
 * interface. onBackData then reads the key and opens the results page, passing on unchanged the
 * from value received at launch. The back image closes the screen.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.administrator.gst.R;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.ui.view.FiltterSearshResultEditView;
import com.brinetor.app.base.BaseActivity;

/**
 * 搜索：输入关键字后打开搜索结果，from 原样传给结果页（"1" 商品和文章，"2" 视频）
 */
public class SearchActivity extends BaseActivity implements CallBack, View.OnClickListener {
    private static final String KEY_FROM = "key_from";
    private FiltterSearshResultEditView mEditSearchView;
    private String mFrom;

    public static void startSearchActivity(Context context, String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Null if the launcher put no extra; it is forwarded to the results page as it is.
        mFrom = getIntent().getStringExtra(KEY_FROM);
        initView();
    }

    private void initView() {
        mEditSearchView = $(R.id.searcheditview);
        mEditSearchView.setCallBack(this);
        $(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onBackData(int action, Object object) {
        // Any other action reported by the edit view is ignored.
        if (action == FiltterSearshResultEditView.ACTION_SEARCH) {
            String key = mEditSearchView.getKey();
            // An empty key shows a prompt and opens nothing.
            if (TextUtils.isEmpty(key)) {
                showShortToast(R.string.shop_search_empty);
                return;
            }
            SearchResultActivity.startResultActivity(this, key, mFrom);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the screen.
        finish();
    }
}
