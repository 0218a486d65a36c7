// Plain stand-in for PayTask, the pay entry of Alipay's SDK (com.alipay.sdk:alipaysdk-android).
// Billing can't be had here: with no Alipay app installed the real SDK turns to Alipay's own
// servers. No payment is made: payV2 answers, in the SDK's result shape, that the order was not
// paid. Only a test's own call to answerPaid(true) makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests: whether the payments that follow answer paid (9000) instead of not paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "订单支付失败");
        // Stays empty even when answering 9000; the real PayTask puts the paid order's result
        // string here.
        result.put("result", "");
        return result;
    }
}
