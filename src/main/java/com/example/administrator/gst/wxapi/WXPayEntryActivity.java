/*
 * An Activity with no layout that WeChat opens after payment. It hands the incoming intent to the
 * WeChat API, which calls back onResp for a result, and then finishes straight away.
 */
package com.example.administrator.gst.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.administrator.gst.utils.pay.WxPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付完成后由微信打开，把结果交给 WxPay 后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh API object with the same app id decodes the intent; it need not be the one WxPay
        // registered.
        WXAPIFactory.createWXAPI(this, WxPay.APP_ID).handleIntent(getIntent(), this);
        // Called in onCreate so the screen closes without ever being shown.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded to WxPay; other response types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPay.onPayResp(resp.errCode);
        }
    }
}
