/*
 * Top half of the product detail screen. setGoodDatas fills the picture, name and formatted price
 * from a ProductDetailBean, and a tap on tv_choose asks the CallBack to open the quantity chooser.
 * The view only displays and forwards: the chosen quantity is handled elsewhere.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.product.ProductDetailBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

/**
 * 商品详情上半部分：图片、名称、价格；点“选择数量”回调 3 打开数量弹框
 */
public class ProDetailtopPageView extends LinearLayout implements View.OnClickListener {
    /**
     * The action code sent with the count-chooser request, so the receiver can tell it apart from
     * other callbacks.
     */
    public static final int ACTION_CHOOSE_COUNT = 3;
    private SimpleDraweeView mImg;
    private TextView mTvName;
    private TextView mTvPrice;
    private CallBack mCallBack;

    public ProDetailtopPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children of layout_product_first_page are inflated straight into this LinearLayout,
        // so the orientation set here decides how they stack.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_product_first_page, this);
        mImg = (SimpleDraweeView) findViewById(R.id.img_good);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        // This view is the only click target with this listener, so onClick needs no id check.
        findViewById(R.id.tv_choose).setOnClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setGoodDatas(ProductDetailBean.ResBean bean) {
        ImageLoader.loadImage(mImg, bean.getPic());
        mTvName.setText(bean.getName());
        // The price is inserted as the format argument of the shop_price string resource.
        mTvPrice.setText(getResources().getString(R.string.shop_price, bean.getPrice()));
    }

    @Override
    public void onClick(View v) {
        // The request carries no data. If no callback is set, the tap is ignored.
        if (mCallBack != null) {
            mCallBack.onBackData(ACTION_CHOOSE_COUNT, null);
        }
    }
}
