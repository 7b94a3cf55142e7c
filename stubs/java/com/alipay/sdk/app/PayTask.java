/*
 * Stand-in for the Alipay payment SDK (not served here). It checks the order string it is handed
 * and answers like a wallet that never completes a payment: every order ends unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Never yields 9000, the SDK's success status; no payment page opens here and showLoading is
     * ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) order.put(pair.substring(0, i), pair.substring(i + 1).replace("\"", ""));
        }
        boolean complete = activity != null && !isEmpty(order.get("out_trade_no")) && !isEmpty(order.get("total_fee"));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", complete ? "6001" : "4001");
        result.put("result", "");
        result.put("memo", complete ? "unpaid: " + order.get("out_trade_no") : "incomplete order");
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
