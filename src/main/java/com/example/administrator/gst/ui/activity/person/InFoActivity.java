/*
 * Fetches a text page of the given type from services/getDatas and shows its content as rich text.
 * The title passed in is shown at once. When that title is null or empty, the server's title
 * replaces it once the reply arrives.
 */
package com.example.administrator.gst.ui.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;
import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.person.InfoBean;
import com.example.administrator.gst.net.NetApi;
import com.zzhoujay.richtext.RichText;

import java.util.Map;

/**
 * 说明文字（services/getDatas）：type 为 service 服务条款、about 关于我们；标题为空时用服务器给的标题
 */
public class InFoActivity extends BaseActivity {

    private static final int ACTION_GET_DATAS = 1;
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TITLE = "key_title";

    private TextView mTvContent;

    public static void startInFoActivity(Context context, String type, String title) {
        Intent intent = new Intent(context, InFoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTopBarLeftButton(R.drawable.ic_white_back);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A null title shows as empty until the reply arrives.
        setTopBarTitle(title == null ? "" : title);
        mTvContent = $(R.id.tv_content);
        Map<String, String> params = NetApi.getParams();
        params.put("type", getIntent().getStringExtra(KEY_TYPE));
        connectionWithProgress(ACTION_GET_DATAS, NetApi.getPostNetTask("services/getDatas", params, InfoBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        dismissLodingProgress();
        // The request sends no login token, and the reply does not go through the invalid-token
        // check.
        if (!response.isSuccess()) {
            showShortToast(response.getErrorMessage());
            return;
        }
        InfoBean.ResBean res = ((InfoBean) response).getRes();
        if (res != null) {
            // The intent's title is read again here, so an empty string from the caller also lets
            // the server's title win.
            if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE))) {
                setTopBarTitle(res.getTitle());
            }
            // RichText parses the content into the TextView; a null res leaves the view blank.
            RichText.from(res.getContent()).into(mTvContent);
        }
    }
}
