/*
 * Shows a ListView of service reviews with avatar, nickname, time, project name, text and an
 * optional merchant reply. getView inflates or reuses a row, keeping its MyViewHolder in the view
 * tag, and bindData copies one ResBean into that row. setDatas stores the list by reference and
 * redraws, and a null list gives no rows.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.service.SerappraiseBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.ui.holder.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

public class SerAppraiseAdapter extends BaseAdapter {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SerappraiseBean.ResBean> mData;

    private CallBack mCallBack;

    public SerAppraiseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }

    public void setDatas(List<SerappraiseBean.ResBean> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set, and otherwise the bean at that position.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // The holder is created once per inflated row and kept in the tag, so recycled rows skip
        // the view lookups.
        if (convertView == null){
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.layout_appraise,null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, which is why each field in bindData has an else
        // branch.
        holder.bindData(position);
        return convertView;
    }

    public class MyViewHolder extends ViewHolder{
        private View mItemView;

        private SimpleDraweeView mImg;
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvProject;
        private TextView mTvContent;
        private TextView mTvReply;


        @Override
        public void initView(View itemView) {
            this.mItemView = itemView;
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvProject = (TextView) itemView.findViewById(R.id.tv_project);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvReply = (TextView) itemView.findViewById(R.id.tv_reply);
        }

        @Override
        public void bindData(int position) {
            SerappraiseBean.ResBean item = mData.get(position);
            // The reply is the only view hidden rather than blanked; it shows a fixed prefix
            // followed by the text, so a reply of "Thanks" reads 商家回复：Thanks.
            if (!TextUtils.isEmpty(item.getReply())){
                mTvReply.setText("商家回复："+item.getReply());
                mTvReply.setVisibility(View.VISIBLE);
            }else{
                mTvReply.setVisibility(View.GONE);
            }
            // An empty field clears what a recycled row showed for another review.
            if (!TextUtils.isEmpty(item.getContent())){
                mTvContent.setText(item.getContent());
            }else{
                mTvContent.setText("");
            }
            // With no picture the loader is still called, with null, so every bind makes one
            // avatar load call.
            if (!TextUtils.isEmpty(item.getPic())){
                ImageLoader.loadImage(mImg,item.getPic());
            }else{
                ImageLoader.loadImage(mImg,null);
            }
            if (!TextUtils.isEmpty(item.getCreat_at())){
                mTvTime.setText(item.getCreat_at());
            }else{
                mTvTime.setText("");
            }
            if (!TextUtils.isEmpty(item.getNickname())){
                mTvName.setText(item.getNickname());
            }else{
                mTvName.setText("");
            }
            if (!TextUtils.isEmpty(item.getName())){
               // The R.string.project label followed by the name; with no name the whole line is
               // blanked, label included.
               mTvProject.setText(mContext.getResources().getString(R.string.project)+item.getName());
            }else{
                mTvProject.setText("");
            }
        }
    }
}
