package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat Open SDK (billing, not served here). WeChat counts as not installed, so
 * nothing is paid. Only test code sets {@link #paid}: WeChat then counts as installed and answers a
 * payment request as WeChat does, by starting the app's {@code <package>.wxapi.WXPayEntryActivity}
 * with a paid answer (errCode 0) that handleIntent hands to the IWXAPIEventHandler.
 */
public class WXAPIFactory {
    public static boolean paid;
    private static final String EXTRA_ERRCODE = "stub_wx_errcode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return paid;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!paid) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERRCODE, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
    }
}
