/*
 * Edits one profile field chosen by the caller, showing either a text box or a sex radio group.
 * Tapping save returns the new value as the result and closes the screen.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinetor.app.base.BaseActivity;
import com.example.administrator.gst.R;

/**
 * 修改个人资料的一项：action_from 为 101 真实姓名、102 昵称、103 性别（当前性别在 action_currt_sex），
 * 保存后以请求码为结果码，把新值放在 key_realname / key_nickname / key_sex 里返回
 */
public class EditUserInfoActivity extends BaseActivity {

    private static final int FROM_REALNAME = 101;
    private static final int FROM_NICKNAME = 102;
    private static final int FROM_SEX = 103;

    /**
     * Any value other than 101 or 103 is handled as the nickname.
     */
    private int mFrom;
    private EditText mEtContent;
    private RadioGroup mRgSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        initView();
    }

    private void initView() {
        // A missing extra falls back to FROM_NICKNAME.
        mFrom = getIntent().getIntExtra(PersonInfoActivity.ACTION_FROM, FROM_NICKNAME);
        mEtContent = $(R.id.et_content);
        mRgSex = $(R.id.rg_sex);
        setTopBarLeftButton(R.drawable.ic_white_back);
        setTopBarTitle(getString(mFrom == FROM_REALNAME ? R.string.account_realname
                : mFrom == FROM_SEX ? R.string.account_sex : R.string.account_nickname));
        setTopBarRightButton(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (mFrom == FROM_SEX) {
            mEtContent.setVisibility(View.GONE);
            String sex = getIntent().getStringExtra("action_currt_sex");
            // Only the exact woman label checks the woman button; any other text or null checks
            // man, so in sex mode one button is always checked when save reads it.
            mRgSex.check(getString(R.string.account_woman).equals(sex) ? R.id.rb_woman : R.id.rb_man);
        } else {
            mRgSex.setVisibility(View.GONE);
        }
    }

    private void save() {
        Intent data = new Intent();
        if (mFrom == FROM_SEX) {
            // The sex is returned as the checked button's visible text, the same form in which the
            // current sex is passed in.
            data.putExtra("key_sex", ((RadioButton) $(mRgSex.getCheckedRadioButtonId())).getText().toString());
        } else {
            // The text is trimmed, and an empty entry is returned as an empty string without any
            // check.
            data.putExtra(mFrom == FROM_REALNAME ? "key_realname" : "key_nickname", mEtContent.getText().toString().trim());
        }
        // The result code is the from value itself, so the caller can tell from resultCode which
        // field came back.
        setResult(mFrom, data);
        finish();
    }
}
