package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, not served here). pay() answers unpaid: a result
 * string whose resultStatus is 6001 (cancelled). Only test code sets {@link #paid}, which makes it
 * answer 9000.
 */
public class PayTask {
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return paid ? "resultStatus={9000};result={" + orderInfo + "};memo={}"
                : "resultStatus={6001};result={};memo={用户取消}";
    }
}
