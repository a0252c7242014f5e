package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (billing, not served here): WeChat's answer; errCode 0 is paid. */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
