/*
 * Search box whose keyword is reported through a CallBack. A tap on tv_search and the keyboard's
 * search action both run search, which sends ACTION_SEARCH with the trimmed text. The keyword can
 * also be read at any time with getKey.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.interfaces.CallBack;

/**
 * 搜索框：点“搜索”或键盘的搜索键回调 1，关键字由 getKey() 取
 */
public class FiltterSearshResultEditView extends LinearLayout {
    /**
     * The action code passed as the first argument of onBackData, so the receiver can tell a
     * search from other callbacks it handles.
     */
    public static final int ACTION_SEARCH = 1;
    private EditText mEdit;
    private CallBack mCallBack;

    public FiltterSearshResultEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search_edit, this);
        mEdit = (EditText) findViewById(R.id.edit_search);
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Any other action returns false and is
                // left to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // With no callback set, a search does nothing.
        if (mCallBack != null) {
            mCallBack.onBackData(ACTION_SEARCH, getKey());
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public String getKey() {
        // Leading and trailing spaces are trimmed, so a box holding only spaces reports an empty
        // keyword, and the search is still sent.
        return mEdit.getText().toString().trim();
    }
}
