/*
 * Splits the Alipay result string on semicolons and extracts the text inside the braces of the
 * resultStatus and result items. Other items, such as memo, are skipped.
 */
package com.example.administrator.gst.utils.pay;

import android.text.TextUtils;

/**
 * 解析支付宝 PayTask.pay 返回的结果串：resultStatus={...};result={...};memo={...}（memo 不用）
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus must be tested first, because it also starts with "result" and would
            // otherwise be taken by the second branch.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between key={ and the last closing brace, so braces inside the value
        // survive: result={a{b}} gives a{b}.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
