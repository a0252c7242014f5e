/*
 * Shows picture paths through the CustomRecycViewAdapter base and routes taps either to an
 * add-picture callback or to a full-screen viewer. A list entry equal to "addphoto" marks the add
 * tile rather than a path, and other non-empty entries are loaded as images. setDatas stores the
 * list by reference and redraws, and the viewer receives that same list with the tapped position.
 */
package com.example.administrator.gst.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.administrator.gst.R;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.ui.activity.ArrayPictrueDisplayerActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class PhotoAdapter extends CustomRecycViewAdapter<String> {
    /**
     * Sent to CallBack.onBackData with the tapped position, boxed as an Integer, when the add tile
     * is tapped.
     */
    public static final int ACTION_ADD_PIC = 11;
    public static final int ACTION_DELETE_PIC = 33;

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;

    private CallBack mCallBack;
    private String mFrom;

    public PhotoAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void setDatas(List<String> t) {
        this.mData = t;
        notifyDataSetChanged();
    }

    @Override
    public List<String> getDatas() {
        return mData;
    }

    @Override
    public int getItemCounts() {
        // A null list gives zero items, so bindData never runs before setDatas.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public CustomViewHolder onCreateCoustomViewHolder(ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.item_pic, parent, false);
        return new Holder(item);
    }

    @Override
    public void onBindCustomViewHolder(CustomViewHolder holder, int position) {
        holder.bindData(position);
    }

    public void setState(String from) {
        this.mFrom = from;
    }

    public class Holder extends CustomRecycViewAdapter<String>.CustomViewHolder {
        private SimpleDraweeView mImg;
        private View mItemView;
        private ImageButton mBtnDelete;

        public Holder(View itemView) {
            super(itemView);
            this.mItemView = itemView;
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
            mBtnDelete = (ImageButton) itemView.findViewById(R.id.btn_delete);
        }

        @Override
        public void bindData(final int position) {
            String path = mData.get(position);
            // Both branches hide the delete button. An empty or null path loads nothing but still
            // gets the viewer listener below.
            if (TextUtils.equals(path, "addphoto")) {
                ImageLoader.loadDrawable(mImg, R.drawable.ic_addphoto);
                mBtnDelete.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(path)) {
                ImageLoader.loadImage(mImg, path);
                mBtnDelete.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so a recycled holder never keeps the action
            // of its previous entry.
            if (TextUtils.equals(path, "addphoto")) {
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallBack != null)
                            mCallBack.onBackData(ACTION_ADD_PIC, position);
                    }
                });
            } else {
                mItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs mData to be a Serializable List such as ArrayList, or it
                        // throws at tap time. The viewer gets the whole list, the add marker
                        // included if present, and the position of the tapped entry within it.
                        ArrayPictrueDisplayerActivity.startArrayPictrueDisplayerActivity(mContext, (Serializable) mData, position);
                    }
                });
            }
        }
    }
}
