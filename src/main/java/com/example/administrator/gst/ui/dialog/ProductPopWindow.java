package com.example.administrator.gst.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.product.ProductDetailBean;
import com.example.administrator.gst.utils.PlusMinusZeroView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

/**
 * 购买 / 加入购物车前确认商品和数量；type（cart、buy、buyx）决定确定按钮的文字
 */
public class ProductPopWindow extends PopupWindow {
    private Context mContext;
    private ItemClickCallBack mCallBack;

    public ProductPopWindow(Context context, long count, ProductDetailBean.ResBean bean, String type, int width, int height) {
        super(width, height);
        mContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_product, null);
        ImageLoader.loadImage((SimpleDraweeView) content.findViewById(R.id.img_good), bean.getPic());
        ((TextView) content.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) content.findViewById(R.id.tv_price)).setText(context.getString(R.string.shop_price, bean.getPrice()));
        final PlusMinusZeroView plusMinus = (PlusMinusZeroView) content.findViewById(R.id.plus_minus);
        plusMinus.setCount(count);
        TextView sure = (TextView) content.findViewById(R.id.btn_sure);
        sure.setText("cart".equals(type) ? R.string.shop_add_cart : R.string.shop_buy);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onItemClick(plusMinus.getCurrentCount());
                }
            }
        });
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setCallBack(ItemClickCallBack callBack) {
        mCallBack = callBack;
    }

    public void showAtLocation(int gravity, int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), gravity, x, y);
    }

    public interface ItemClickCallBack {
        void onItemClick(long number);
    }
}
