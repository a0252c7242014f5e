/*
 * Shows article search results in a RecyclerView, one item_search_article row per DocslistBean
 * with its picture and name. Each ArticleHolder records the position it was last bound to. A tap
 * on the row first notifies the OnItemClickListener, then, if a CallBack is set, sends
 * ACTION_OPEN_ARTICLE with a Data built from that position. The two receivers are optional and
 * independent of each other.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.Data;
import com.example.administrator.gst.bean.SearchResultBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

/**
 * 搜索结果里的文章：点一行回调 993，Data.position 为行号，Data.data1 为文章的分值
 */
public class SearchArticleBotAdapter extends CustomRecycViewAdapter<SearchResultBean.ResBean.DocslistBean> {
    /**
     * The action code passed as the first argument of CallBack.onBackData when a row is opened.
     */
    public static final int ACTION_OPEN_ARTICLE = 993;
    private LayoutInflater mInflater;
    /**
     * Held as given. getDatas returns this same reference, and a null list means zero rows.
     */
    private List<SearchResultBean.ResBean.DocslistBean> mDatas;
    private CallBack mCallBack;
    private OnItemClickListener mOnItemClickListener;

    public SearchArticleBotAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setDatas(List<SearchResultBean.ResBean.DocslistBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public List<SearchResultBean.ResBean.DocslistBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCounts() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public CustomViewHolder onCreateCoustomViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(mInflater.inflate(R.layout.item_search_article, parent, false));
    }

    @Override
    public void onBindCustomViewHolder(CustomViewHolder holder, int position) {
        holder.bindData(position);
    }

    private class ArticleHolder extends CustomViewHolder implements View.OnClickListener {
        private SimpleDraweeView mImg;
        private TextView mTvName;
        /**
         * Set in bindData. onClick uses it to look up the item, so it always refers to the row's
         * last bind.
         */
        private int mPosition;

        ArticleHolder(View itemView) {
            super(itemView);
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img_art);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(int position) {
            mPosition = position;
            SearchResultBean.ResBean.DocslistBean item = mDatas.get(position);
            ImageLoader.loadImage(mImg, item.getPic());
            mTvName.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, itemView, mPosition);
            }
            if (mCallBack != null) {
                Data data = new Data();
                data.position = mPosition;
                // The score is read from the list at tap time. For example, tapping row 2 sends
                // position 2 together with mDatas.get(2).getScore().
                data.data1 = mDatas.get(mPosition).getScore();
                mCallBack.onBackData(ACTION_OPEN_ARTICLE, data);
            }
        }
    }
}
