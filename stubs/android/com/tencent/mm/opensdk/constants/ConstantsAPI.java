package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat Open SDK (billing, not served here): the command type of a payment. */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
