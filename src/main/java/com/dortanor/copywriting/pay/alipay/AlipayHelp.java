/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome through a PayCallback.
 * pay stores the activity and callback, then payInBackground starts a thread whose doPay calls
 * PayTask.payV2 with the order string. The result map is posted to a Handler, so parsing and the
 * callback run on the thread that created this helper. The activity and callback live in instance
 * fields, so a second pay before the first result arrives replaces the callback that result will
 * reach.
 */
package com.dortanor.copywriting.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import callback.PayCallback;
import result.PayResult;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelp {

    /**
     * Message tag for the payment result; handleMessage ignores any other value of what.
     */
    private static final int SDK_PAY_FLAG = 17;

    private Activity activity;

    private PayCallback callback;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    String msgStr;

                    // Only status 9000 counts as success; every other status, including 8000
                    // "processing", goes to onFailure.
                    if (TextUtils.equals(resultStatus, ResultCodeEnum.getValue(ResultCodeEnum.SUCCESS))) {
                        if (callback != null) {
                            callback.onSuccess(
                                    ResultCodeEnum.getMsg(ResultCodeEnum.SUCCESS));
                        }
                    } else {
                        msgStr = ResultCodeEnum.getMsg(ResultCodeEnum.FAIL);

                        // Looks the status up among the known codes to pick its message, e.g.
                        // "6001" gives the cancel message, while an unlisted status keeps the
                        // generic fail message; onFailure always gets the raw status.
                        for (int i = 0; i < ResultCodeEnum.values().length; i++) {

                            if (TextUtils.equals(resultStatus, ResultCodeEnum.getValue(ResultCodeEnum.values()[i]))) {
                                msgStr = ResultCodeEnum.getMsg(ResultCodeEnum.values()[i]);
                                break;
                            }
                        }
                        if (callback != null) {
                            callback.onFailure(resultStatus, msgStr);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void doPay(String orderInfo) {
        // payV2 blocks until the payment flow returns its result map, which is why doPay runs on
        // the worker thread.
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    public void pay(Activity activity, String orderInfo, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        payInBackground(orderInfo);
    }

    public void payInBackground(String orderInfo) {
        // Each call starts a new thread.
        Runnable payRunnable = () -> {
            doPay(orderInfo);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Pairs Alipay status codes with user-facing messages; codes are compared as strings, so they
     * must match exactly.
     */
    enum ResultCodeEnum {

        SUCCESS("9000", "支付成功"),
        HANDLING("8000", "正在处理中"),
        FAIL("4000", "支付失败"),
        REPEAT("5000", "重复请求"),
        CANCEL("6001", "取消支付"),
        NETWORK("6002", "网络连接出错"),
        UNKNOWN("6004", "支付结果未知");

        private final String value;


        private final String msg;

        ResultCodeEnum(String value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        static String getValue(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.value;
        }

        static String getMsg(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.msg;
        }
    }
}
