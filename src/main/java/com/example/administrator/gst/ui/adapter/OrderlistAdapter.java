/*
 * Shows a list of orders as ListView rows and turns row and button taps into navigation or
 * callback actions. setData stores the list together with a source tag. getView inflates or reuses
 * a row, keeps its LVHolder in the view tag and has the holder bind the order at that position.
 * bindData fills the texts and the first goods picture, then, unless the source tag is "1", picks
 * the visible action buttons from item.showWhichBtn(). Button taps hand one of the ACTION_TO_
 * codes and the order to the CallBack given to setmCallBack, and setOrderIsGY changes which labels
 * and buttons appear and is passed on to the order detail screen.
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
import com.example.administrator.gst.bean.OrderDatas;
import com.example.administrator.gst.interfaces.CallBack;
import com.example.administrator.gst.interfaces.OnItemClickListener;
import com.example.administrator.gst.ui.activity.order.AfterDetailActivity;
import com.example.administrator.gst.ui.activity.order.OrderDetailActivity;
import com.example.administrator.gst.ui.holder.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

import java.util.List;

public class OrderlistAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OrderDatas.ResBean> mOrderDatas;
    private OnItemClickListener mOnItemClickListener;
    private CallBack mCallBack;

    /**
     * Read by the status label choice, orderReceive, orderFinish and the row click, and 0 until
     * setOrderIsGY is called. In orderReceive and orderFinish only 0 and 2 pick a branch; with
     * another value the logistics, receive, pay and cancel buttons keep the GONE state bindData
     * gave them.
     */
    private int mOrderIsGY = 0;//订单是否是国韵 国韵
    /**
     * Source tag set by setData: "1" makes a row open AfterDetailActivity and shows no buttons,
     * and "50" takes part in choosing the status label.
     */
    private String mFrom;

    /**
     * Action codes sent as the first argument of CallBack.onBackData, with the tapped order as the
     * second, so the receiver can tell the buttons apart.
     */
    public static final int ACTION_TO_CANCLEORDER = 3;//取消订单
    public static final int ACTION_TO_PAY = 4;//去支付
    public static final int ACTION_TO_SEELOGISTIC = 5;//查看物流
    public static final int ACTION_TO_SURERECEIVE = 6;//确认收货
    public static final int ACTION_TO_AFTERSERVICE = 8;//售后

    public OrderlistAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and the source tag together, then redraws; a null list gives zero rows.
     * The list is stored by reference, so changes made through getDatas show after the next
     * notifyDataSetChanged.
     */
    public void setData(List<OrderDatas.ResBean> datas, String from) {
        this.mFrom = from;
        this.mOrderDatas = datas;
        notifyDataSetChanged();
    }

    public List<OrderDatas.ResBean> getDatas() {
        return mOrderDatas;
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mOrderDatas == null ? 0 : mOrderDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderDatas == null ? null : mOrderDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so the same order can get a different id after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LVHolder holder = null;
        // No row to recycle: inflate one using parent for layout params without attaching it, and
        // keep the holder in the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_orderlist, parent, false);
            holder = new LVHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LVHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so whatever bindData sets must be set
        // again for each order.
        holder.bindData(position);
        return convertView;
    }

    /**
     * Caches the views of one row; one instance lives per inflated row and is rebound to whichever
     * order the row currently shows.
     */
    public class LVHolder extends ViewHolder {
        private TextView mTvOrderNum;//订单号
        private SimpleDraweeView mImg;//图片
        private TextView mTvGoDetail;//明细
        private TextView mTvCount;//数量
        private TextView mTvMoney;//多少钱
        private TextView mTvStatu;//订单状态
        private TextView mTvAllMoney;//共 多少钱
        private TextView mTvCountAll;//共多少货
        private TextView mBtnCancle;//取消
        private TextView mBtnGopay;//去支付
        private TextView mBtnLogistic;//查看物流
        private TextView mBtnReceive;//确认收货
        private TextView mBtnAfter;//售后
        private View mItemView;

        @Override
        public void initView(View itemView) {
            this.mItemView = itemView;
            mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_ordernum);
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
            mTvGoDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_order_money);
            mTvStatu = (TextView) itemView.findViewById(R.id.tv_statu);
            mTvAllMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mBtnCancle = (TextView) itemView.findViewById(R.id.btn_cancle);
            mBtnGopay = (TextView) itemView.findViewById(R.id.btn_gopay);
            mBtnAfter = (TextView) itemView.findViewById(R.id.btn_aftersale);
            mBtnLogistic = (TextView) itemView.findViewById(R.id.btn_logistic);
            mBtnReceive = (TextView) itemView.findViewById(R.id.btn_receive);
            mTvCountAll = (TextView) itemView.findViewById(R.id.tv_count_all);
        }

        @Override
        public void bindData(int position) {
            final OrderDatas.ResBean item = mOrderDatas.get(position);
            // Every button starts hidden, also those a recycled row showed for another order; the
            // switch further down shows this order's own, except on the after-sale list.
            mBtnLogistic.setVisibility(View.GONE);
            mBtnAfter.setVisibility(View.GONE);
            mBtnReceive.setVisibility(View.GONE);
            mBtnGopay.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getOrderid())) {
                //单号
                mTvOrderNum.setText(item.getOrderid());
            }
            // With the flag at 2 the first two branches replace the server's status name with a
            // fixed label, either because the whole list came with source "50" or because the
            // source is empty and this order's own status is "50"; otherwise status_name is shown
            // when present.
            if (mOrderIsGY == 2 && TextUtils.equals("50", mFrom)) {//国韵待核销
                mTvStatu.setText("待核销");
            } else if (mOrderIsGY == 2 && TextUtils.equals(mFrom, "")
                    && TextUtils.equals(item.getStatus(), "50")) {//全部里面的待核销
                mTvStatu.setText("待核销");
            } else if (!TextUtils.isEmpty(item.getStatus_name())) {
                //订单状态
                mTvStatu.setText(item.getStatus_name());
            }

            // Only the first goods entry supplies picture, name, count and unit price; a null or
            // empty goods list leaves these views and both totals untouched.
            if (item.getGoodslist() != null && !item.getGoodslist().isEmpty()) {
                if (!TextUtils.isEmpty(item.getGoodslist().get(0).getGoods_pic())) {
                    //图片
                    ImageLoader.loadImage(mImg, item.getGoodslist().get(0)
                            .getGoods_pic());
                }
                if (!TextUtils.isEmpty(item.getGoodslist().get(0).getGoods_name())) {
                    mTvGoDetail.setText(item.getGoodslist().get(0).getGoods_name());
                }
                if (!TextUtils.isEmpty(item.getGoodslist().get(0).getOrder_number())) {
                    // The count is the R.string.empty text with the first entry's order_number
                    // appended.
                    mTvCount.setText(mContext.getResources().getString(R.string.empty) + item.getGoodslist().get(0).getOrder_number());
                }
                if (!TextUtils.isEmpty(item.getGoodslist().get(0).getOrder_price())) {
                    mTvMoney.setText(item.getGoodslist().get(0).getOrder_price());
                }
                if (!TextUtils.isEmpty(item.getOrder_price_pay())) {
                    mTvAllMoney.setText(item.getOrder_price_pay());
                }
                // Built from three parts: with three goods entries it reads the selorder text,
                // then "3", then the goods text. It counts entries in the list, not the quantities
                // inside them.
                mTvCountAll.setText(mContext.getResources().getString(R.string.selorder)
                        + item.getGoodslist().size() + mContext.getResources().getString(R.string.goods));
            }
            // Set on every bind so a recycled row opens the order it now shows. mFrom is read at
            // tap time, so a later setData with a new tag changes what rows already on screen
            // open.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(mFrom, "1")){//售后界面
                        AfterDetailActivity.startADactivity(mContext , item);
                    }else{//不是售后的界面 去订单详情界面
                        OrderDetailActivity.startOrderDetailActivity(mContext, item, mOrderIsGY);
                    }
                }
            });
            //订单状态 按钮显示（是售后界面的数据  就不显示按钮了）
            if (!TextUtils.equals(mFrom,"1")) switch (item.showWhichBtn()) {
                // Any code other than these four leaves every button hidden from the reset at the
                // top of bindData.
                case "20"://待支付
                    orderToPay(item);
                    break;
                case "30"://待发货
                    orderPut(item);
                    break;
                case "50"://待收货
                    orderReceive(item);
                    break;
                case "60"://已完成
                    orderFinish(item);
                    break;
            }
        }

        /**
         * Pay and cancel both report this order through the callback; with no CallBack set a tap
         * does nothing.
         */
        private void orderToPay(final OrderDatas.ResBean item) {
            mBtnGopay.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.VISIBLE);

            // Hides the other three again, so this method's result does not depend on the reset in
            // bindData having run first.
            mBtnAfter.setVisibility(View.GONE);
            mBtnLogistic.setVisibility(View.GONE);
            mBtnReceive.setVisibility(View.GONE);

            mBtnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//取消订单
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_CANCLEORDER, item);
                }
            });

            mBtnGopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//去支付页面
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_PAY, item);
                }
            });
        }

        /**
         * Only after-sale may show, and only when isrefund equals "1". Its listener is set even
         * when the button is hidden, because a GONE view takes no taps.
         */
        private void orderPut(final OrderDatas.ResBean item) {
            mBtnGopay.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.GONE);
            mBtnLogistic.setVisibility(View.GONE);
            mBtnReceive.setVisibility(View.GONE);
            if (TextUtils.equals(item.getIsrefund(), "1"))
                mBtnAfter.setVisibility(View.VISIBLE);
            else
                mBtnAfter.setVisibility(View.GONE);

            mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//售后
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_AFTERSERVICE, item);
                }
            });

        }

        /**
         * Flag 0 shows logistics and confirm-receipt, and flag 2 hides both. The after-sale button
         * follows isrefund in either case, whatever the flag.
         */
        private void orderReceive(final OrderDatas.ResBean item) {

            if (mOrderIsGY == 0) {
                mBtnLogistic.setVisibility(View.VISIBLE);
                mBtnReceive.setVisibility(View.VISIBLE);
                mBtnGopay.setVisibility(View.GONE);
                mBtnCancle.setVisibility(View.GONE);
            } else if (mOrderIsGY == 2) {
                mBtnLogistic.setVisibility(View.GONE);
                mBtnReceive.setVisibility(View.GONE);
                mBtnGopay.setVisibility(View.GONE);
                mBtnCancle.setVisibility(View.GONE);
            }

            // Listeners are attached whatever the flag; each captures the item of this bind, so a
            // recycled button reports the order now shown.
            mBtnLogistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//查看物流
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_SEELOGISTIC, item);
                }
            });

            if (TextUtils.equals(item.getIsrefund(), "1"))
                mBtnAfter.setVisibility(View.VISIBLE);
            else
                mBtnAfter.setVisibility(View.GONE);

            mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//售后
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_AFTERSERVICE, item);
                }
            });

            mBtnReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//确认收货
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_SURERECEIVE, item);
                }
            });
        }

        /**
         * With flag 0 logistics shows and after-sale follows isrefund, and with flag 2 all five
         * buttons are hidden. Confirm-receipt stays hidden in both cases.
         */
        private void orderFinish(final OrderDatas.ResBean item) {
            if (mOrderIsGY == 0) {
                mBtnLogistic.setVisibility(View.VISIBLE);
                mBtnReceive.setVisibility(View.GONE);
                mBtnGopay.setVisibility(View.GONE);
                mBtnCancle.setVisibility(View.GONE);

                if (TextUtils.equals(item.getIsrefund(), "1"))
                    mBtnAfter.setVisibility(View.VISIBLE);
                else
                    mBtnAfter.setVisibility(View.GONE);
            } else if (mOrderIsGY == 2) {
                mBtnLogistic.setVisibility(View.GONE);
                mBtnReceive.setVisibility(View.GONE);
                mBtnGopay.setVisibility(View.GONE);
                mBtnCancle.setVisibility(View.GONE);
                mBtnAfter.setVisibility(View.GONE);
            }


            mBtnLogistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//查看物流
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_SEELOGISTIC, item);
                }
            });

            mBtnAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//售后
                    if (mCallBack != null)
                        mCallBack.onBackData(ACTION_TO_AFTERSERVICE, item);
                }
            });
        }
    }

    /**
     * Takes effect on the next bind; rows already on screen change only after notifyDataSetChanged
     * or setData.
     */
    public void setOrderIsGY(int mOrderIsGY) {
        this.mOrderIsGY = mOrderIsGY;
    }
}
