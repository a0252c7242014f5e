package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (billing, not served here): a request sent to WeChat. */
public abstract class BaseReq {
    public abstract int getType();
}
