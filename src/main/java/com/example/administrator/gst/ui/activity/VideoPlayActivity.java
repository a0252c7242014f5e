/*
 * Plays one video described by a serialized Data extra. The credit line is filled at once from
 * data4 and data2. Then data1 is posted as the id to docs_list/getVideoRows, and the reply's name
 * and URL set the title and start the VideoView. Playback is stopped when the activity is
 * destroyed.
 */
package com.example.administrator.gst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.SearchResultVideoBean;
import com.example.administrator.gst.bean.VideoRowsBean;
import com.example.administrator.gst.net.NetApi;
import com.brinetor.app.base.BaseActivity;
import com.brinetor.app.bean.Response;

import java.util.Map;

/**
 * 播放视频：Data.data1 为视频 id（由 docs_list/getVideoRows 取地址），data4 为所需健康值，data2 为所送健康值
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_DATA = "key_data";
    private static final int ACTION_VIDEO_ROWS = 1;
    private VideoView mVideoView;
    private TextView mTvName;
    private Data mData;

    public static void startVideoPlayActivity(Context context, Data data) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The lines below read mData with no null check, so the screen must be opened through
        // startVideoPlayActivity, which puts the extra.
        mData = (Data) getIntent().getSerializableExtra(KEY_DATA);
        mVideoView = $(R.id.video);
        mTvName = $(R.id.tv_name);
        ((TextView) $(R.id.tv_credit)).setText(getString(R.string.shop_video_credit, mData.data4, mData.data2));
        $(R.id.img_back).setOnClickListener(this);
        Map<String, String> params = NetApi.getParams();
        params.put("id", mData.data1);
        connectionWithProgress(ACTION_VIDEO_ROWS, NetApi.getPostNetTask("docs_list/getVideoRows", params, VideoRowsBean.class));
    }

    @Override
    public void onProcessData(int action, Response response) {
        super.onProcessData(action, response);
        dismissLodingProgress();
        if (action == ACTION_VIDEO_ROWS) {
            // A failed reply and a successful one with a null res both end in the same error
            // toast.
            if (response.isSuccess() && ((VideoRowsBean) response).getRes() != null) {
                SearchResultVideoBean.ResBean video = ((VideoRowsBean) response).getRes();
                mTvName.setText(video.getName());
                // The URL string is parsed as it is, and start is called right after the URI is
                // set.
                mVideoView.setVideoURI(Uri.parse(video.getUrl()));
                mVideoView.start();
            } else {
                showShortToast(R.string.shop_video_error);
            }
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, while the view is still in place.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
