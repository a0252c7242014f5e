/*
 * Top half of the store detail screen. setGoodDatas fills the store's picture, name, address,
 * distance, description and phone from a SerDetailBean and keeps the phone number. Taps on the
 * phone text, the map icon and the three review tabs all reach one onClick. It reports each tap
 * through the CallBack with its own code, and a tab tap also moves the selection.
 */
package com.example.administrator.gst.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.gst.R;
import com.example.administrator.gst.bean.service.SerDetailBean;
import com.example.administrator.gst.interfaces.CallBack;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinetor.app.utils.frescoUtils.ImageLoader;

/**
 * 门店详情上半部分：图片、名称、地址、距离、简介；电话回调 1 带号码，最新/好评/差评回调 222/333/444，
 * 导航回调 555
 */
public class SertopPageView extends LinearLayout implements View.OnClickListener {
    private SimpleDraweeView mImg;
    private TextView mTvName;
    private TextView mTvAddress;
    private TextView mTvDistance;
    private TextView mTvRemark;
    private TextView mTvTel;
    /**
     * The three review tabs, in the order newest, best, worst. Exactly one is selected at a time.
     */
    private TextView[] mTabs;
    private CallBack mCallBack;
    /**
     * Phone number saved by setGoodDatas and sent with a phone tap. It is null until data is
     * bound.
     */
    private String mTel;

    public SertopPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_sertop, this);
        mImg = (SimpleDraweeView) findViewById(R.id.img_store);
        mTvName = (TextView) findViewById(R.id.tv_store_name);
        mTvAddress = (TextView) findViewById(R.id.tv_store_address);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvRemark = (TextView) findViewById(R.id.tv_store_remark);
        mTvTel = (TextView) findViewById(R.id.tv_tel);
        mTabs = new TextView[]{(TextView) findViewById(R.id.tv_newest), (TextView) findViewById(R.id.tv_best),
                (TextView) findViewById(R.id.tv_worst)};
        // The first tab starts selected, matching the newest filter the list is expected to show
        // first.
        mTabs[0].setSelected(true);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mTvTel.setOnClickListener(this);
        // The only click targets are the three tabs, tv_tel and img_gps, which the default branch
        // in onClick relies on.
        findViewById(R.id.img_gps).setOnClickListener(this);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setGoodDatas(SerDetailBean.ResBean bean) {
        // Only the first store picture is shown. With a null or empty list, the image is left as
        // it was.
        if (bean.getStore_pics() != null && !bean.getStore_pics().isEmpty()) {
            ImageLoader.loadImage(mImg, bean.getStore_pics().get(0));
        }
        mTvName.setText(bean.getStore_name());
        mTvAddress.setText(bean.getStore_address());
        mTvDistance.setText(bean.getDistance());
        mTvRemark.setText(bean.getStore_remark());
        mTel = bean.getStore_tel();
        mTvTel.setText(mTel);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, taps do nothing and the tab selection does not change either.
        if (mCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tel:
                mCallBack.onBackData(1, mTel);
                break;
            case R.id.img_gps:
                mCallBack.onBackData(555, null);
                break;
            // Any other view reaching here is one of the three tabs, because only the tabs, tv_tel
            // and img_gps have this listener.
            default:
                for (int i = 0; i < mTabs.length; i++) {
                    // Selects the tapped tab and clears the other two by comparing references.
                    mTabs[i].setSelected(mTabs[i] == v);
                }
                // tv_newest maps to 222, tv_best to 333, and any other tab, which is only
                // tv_worst, to 444. Tapping the tab that is already selected still fires the
                // callback.
                mCallBack.onBackData(v.getId() == R.id.tv_newest ? 222 : v.getId() == R.id.tv_best ? 333 : 444, null);
                break;
        }
    }
}
