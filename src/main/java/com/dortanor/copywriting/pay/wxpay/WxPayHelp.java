/*
 * Starts a WeChat Pay request from an order bean and routes the later result to a PayCallback. pay
 * saves the activity, callback and bean, creates and registers an IWXAPI for the bean's app id,
 * and publishes the API and itself through static fields. sendPayRequest then checks the client
 * before sending a PayReq. sendReq returns no outcome; the result arrives only when onPayResult is
 * called with a BaseResp, and the static instance makes this helper reachable for that call.
 */
package com.dortanor.copywriting.pay.wxpay;

import android.app.Activity;

import callback.PayCallback;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortanor.base.bean.WxPayBean;

public class WxPayHelp {

    /**
     * Static, so the API and the latest helper outlive this call; each pay overwrites both,
     * leaving only the most recent payment's callback reachable.
     */
    public static IWXAPI api;

    public static WxPayHelp instance;

    private Activity activity;

    private PayCallback callback;

    private WxPayBean payBean;

    private void sendPayRequest(IWXAPI api) {
        // Without WeChat, or on a client that is too old, nothing is sent and onFailure is called
        // right away on the caller's thread.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFailure(ResultCodeEnum.getValue(ResultCodeEnum.NO_INSTALLED),
                        ResultCodeEnum.getMsg(ResultCodeEnum.NO_INSTALLED));
            }
            return;
        }
        // minimum WeChat API level that supports payment
        if (api.getWXAppSupportAPI() < 570425345) {
            if (callback != null) {
                callback.onFailure(ResultCodeEnum.getValue(ResultCodeEnum.UN_SUPPORT),
                        ResultCodeEnum.getMsg(ResultCodeEnum.UN_SUPPORT));
            }
            return;
        }
        // Every request field is copied from the bean unchanged; nothing here computes or checks
        // the sign.
        PayReq req = new PayReq();
        req.appId = payBean.getAppid();
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackageX();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        req.sign = payBean.getSign();
        api.sendReq(req);
    }

    /**
     * Returns without effect when no callback is set. ERR_OK gives onSuccess, user cancel reports
     * "-2", and any other error passes the raw errCode as text with errStr, e.g. -1 becomes "-1".
     */
    public void onPayResult(BaseResp resp) {
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(ResultCodeEnum.getMsg(ResultCodeEnum.SUCCESS));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onFailure(ResultCodeEnum.getValue(ResultCodeEnum.CANCEL),
                    ResultCodeEnum.getMsg(ResultCodeEnum.CANCEL));
        } else {
            callback.onFailure(String.valueOf(resp.errCode), resp.errStr);
        }
    }

    public void pay(Activity context, WxPayBean info, PayCallback callback) {
        this.activity = context;
        this.callback = callback;
        this.payBean = info;
        // The API is created and registered before sendPayRequest runs its install and version
        // checks, so those checks use this fresh instance.
        api = WXAPIFactory.createWXAPI(context, info.getAppid());
        api.registerApp(info.getAppid());
        // Set before the request is sent, so this helper is already reachable when the response
        // comes back.
        instance = this;
        sendPayRequest(api);
    }

    enum ResultCodeEnum {

        SUCCESS("0", "支付成功"),
        FAIL("-1", "支付失败"),
        CANCEL("-2", "取消支付"),
        /**
         * NO_INSTALLED and UN_SUPPORT share code "-5", so callers can tell them apart only by
         * message.
         */
        NO_INSTALLED("-5", "未安装微信"),
        UN_SUPPORT("-5", "不支持微信支付");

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
