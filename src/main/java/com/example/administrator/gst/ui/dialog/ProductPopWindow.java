/*
 * Fills the purchase pop-up that PlinMinuPopWindow builds from pop_product with the product's
 * picture, name and formatted price. It also labels the confirm button: only the exact string
 * "cart" gives the add-to-cart label, and every other type, null included, gets the buy label.
 */
package com.example.administrator.gst.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.product.ProductDetailBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

/**
 * 购买 / 加入购物车前确认商品和数量；type（cart、buy、buyx）决定确定按钮的文字
 */
public class ProductPopWindow extends PlinMinuPopWindow {

    public ProductPopWindow(Context context, long count, ProductDetailBean.ResBean bean, String type, int width, int height) {
        // The layout, starting count and size go to PlinMinuPopWindow, and the views below are
        // looked up in the content view it holds after this call.
        super(context, R.layout.pop_product, count, width, height);
        View content = getContentView();
        // The picture path is handed to ImageLoader as the bean returns it.
        ImageLoader.loadImage((SimpleDraweeView) content.findViewById(R.id.img_good), bean.getPic());
        ((TextView) content.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) content.findViewById(R.id.tv_price)).setText(context.getString(R.string.shop_price, bean.getPrice()));
        ((TextView) content.findViewById(R.id.btn_sure)).setText("cart".equals(type) ? R.string.shop_add_cart : R.string.shop_buy);
    }
}
