/*
 * Shows video search results in a RecyclerView, binding each SearchResultVideoBean item's cover,
 * name and two credit values into an item_search_video row. VideoHolder remembers the position it
 * was bound to and reports taps with that position, the clicked view and the whole item view.
 * setDatas replaces the list and refreshes every row.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.SearchResultVideoBean;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

/**
 * 搜索到的视频：封面、名称和所需健康值；点整行（root）或播放键（img_play）交给 OnItemClickListener
 */
public class VideoSearchAdapter extends CustomRecycViewAdapter<SearchResultVideoBean.ResBean> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchResultVideoBean.ResBean> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public VideoSearchAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setDatas(List<SearchResultVideoBean.ResBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public List<SearchResultVideoBean.ResBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCounts() {
        // A null list yields no rows, so nothing is bound before setDatas is called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public CustomViewHolder onCreateCoustomViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(mInflater.inflate(R.layout.item_search_video, parent, false));
    }

    @Override
    public void onBindCustomViewHolder(CustomViewHolder holder, int position) {
        holder.bindData(position);
    }

    private class VideoHolder extends CustomViewHolder implements View.OnClickListener {
        private SimpleDraweeView mImg;
        private TextView mTvName;
        /**
         * The last position passed to bindData, used when the holder is tapped.
         */
        private int mPosition;
        private TextView mTvCredit;

        VideoHolder(View itemView) {
            super(itemView);
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img_video);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCredit = (TextView) itemView.findViewById(R.id.tv_credit);
            // One listener serves both the root and the play button. The v argument of onItemClick
            // tells the caller which one was pressed.
            itemView.findViewById(R.id.root).setOnClickListener(this);
            itemView.findViewById(R.id.img_play).setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            mPosition = position;
            SearchResultVideoBean.ResBean item = mDatas.get(position);
            ImageLoader.loadImage(mImg, item.getPic());
            mTvName.setText(item.getName());
            // shop_video_credit takes two arguments, filled in order from getCredit_del_1 and
            // getCredit_send_1.
            mTvCredit.setText(mContext.getString(R.string.shop_video_credit, item.getCredit_del_1(), item.getCredit_send_1()));
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, itemView, mPosition);
            }
        }
    }
}
