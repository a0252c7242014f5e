/*
 * Shows the message list. Opening the screen resets the stored push count to "0". A single POST to
 * msgs_info/getList then fills mDatas, which the inner adapter reads directly to feed the
 * ListView. In onProcessData a failure shows the error text as a long toast, and a null or empty
 * list shows the empty view instead of rows.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.MsgDeListBean;
import com.example.administrator.gst.net.NetApi;
import com.example.administrator.gst.utils.PreferencesUtils;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表；打开即清除推送未读数
 */
public class MsgDeListActivity extends BaseActivity {
    private static final int ACTION_MSG_LIST = 1;
    /**
     * Backing list shared with MsgAdapter. It is refilled in place, so the adapter always reads
     * the same list object.
     */
    private List<MsgDeListBean.ResBean> mDatas = new ArrayList<>();
    private MsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        // The count is reset on creation, before the list loads, whether or not the request later
        // succeeds.
        PreferencesUtils.saveJPushCount(this, "0");
        setTopBarTitle(getString(R.string.msg_list));
        setTopBarLeftButton(R.drawable.ic_white_back);
        mAdapter = new MsgAdapter();
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        // Only the base params are sent; no login token is added for this list.
        connectionWithProgress(ACTION_MSG_LIST, NetApi.getPostNetTask("msgs_info/getList", NetApi.getParams(), MsgDeListBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        if (!response.isSuccess()) {
            showLongToast(response.getErrorMessage());
            return;
        }
        List<MsgDeListBean.ResBean> res = ((MsgDeListBean) response).getRes();
        // A null list and an empty list are treated the same and both show the no-message text.
        if (res == null || res.isEmpty()) {
            showEmpty(getString(R.string.no_msg));
            return;
        }
        // Clear, refill, then notify: the adapter must be notified after the list changes so the
        // ListView redraws from the new contents.
        mDatas.clear();
        mDatas.addAll(res);
        mAdapter.notifyDataSetChanged();
    }

    public static void startMsgDetailActivity(Context context, int from) {
        context.startActivity(new Intent(context, MsgDeListActivity.class));
    }

    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is offered, and a new one is inflated only
            // otherwise. All three text fields are rebound on every call, so a reused row never
            // shows text left from another message.
            if (convertView == null) {
                convertView = LayoutInflater.from(MsgDeListActivity.this).inflate(R.layout.item_msg, parent, false);
            }
            MsgDeListBean.ResBean item = mDatas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getCreat_at());
            return convertView;
        }
    }
}
