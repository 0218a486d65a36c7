/*
 * handleIntent routes a WeChat callback to onReq or onResp on this activity. onResp passes the
 * payment response to the static WxPayHelp.instance and then finishes. onCreate finishes at once
 * when there is nothing to handle.
 */
package com.dortanor.copywriting.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dortanor.copywriting.pay.wxpay.WxPayHelp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands the result of a payment to <package>.wxapi.WXPayEntryActivity. The result goes on
 * to the WxPayHelp that sent the request (WxPayHelp.api, WxPayHelp.instance); then this closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request was sent from this process (or the intent is not WeChat's): nothing to hand on.
        if (WxPayHelp.api == null || !WxPayHelp.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Reads the static instance without a null check, so the helper that sent the request must
        // still be set in this process.
        WxPayHelp.instance.onPayResult(resp);
        finish();
    }
}
