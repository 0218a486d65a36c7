/*
 * Opens a WeChat customer-service chat through the WeChat Open SDK when the title view is tapped.
 * initData creates the API client, and initView wires the back button and the tap.
 * openCustomerService creates the client itself if it is still null, then checks that WeChat is
 * installed and new enough before it sends the request.
 */
package com.dortanor.copywriting.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;

import app.databinding.TitleBarBinding;
import mvp.BasePresenter;

public class WxServiceActivity extends BaseActivity<BasePresenter, TitleBarBinding> {

    private IWXAPI wxApi;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onServiceClick(View view) {
        openCustomerService();
    }

    private void initToolbar() {
        binding.toolbar.titleText.setText(getString(R.string.wx_service));
        binding.toolbar.backView.setOnClickListener(this::onBackClick);
    }

    //打开微信客服
    private void openCustomerService() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        }

        if (!wxApi.isWXAppInstalled()) {
            showToast("未安装微信");
            return;
        }

        // The installed WeChat reports its supported API level; below
        // SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT the chat can't open, so the user gets a toast
        // instead.
        if (wxApi.getWXAppSupportAPI() < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            showToast("微信版本不支持");
            return;
        }

        // The request names the enterprise by corpId and the service account by its URL, and
        // sendReq hands it to WeChat.
        WXOpenCustomerServiceChat.Req param = new WXOpenCustomerServiceChat.Req();
        param.corpId = "YOUR_CORP_ID";
        param.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        wxApi.sendReq(param);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected TitleBarBinding createBinding() {
        return TitleBarBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
    }

    @Override
    public void initView() {
        initToolbar();

        binding.titleView.setOnClickListener(this::onServiceClick);
    }
}
