// Billing stand-in for the WeChat Open SDK (not served): WeChat is not installed, so nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat Open SDK (billing, not served here). WeChat counts as not installed, so
 * nothing is paid. Only test code sets {@link #testApi}, which createWXAPI then hands out instead.
 */
public class WXAPIFactory {
    public static IWXAPI testApi;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        if (testApi != null) {
            return testApi;
        }
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public void detach() {
            }
        };
    }
}
