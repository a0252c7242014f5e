// Billing stand-in for Alipay's SDK (not served): it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, not served here). pay() answers unpaid: a result
 * string whose resultStatus is 6001 (cancelled).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
