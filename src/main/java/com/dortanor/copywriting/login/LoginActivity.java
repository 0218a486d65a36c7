/*
 * Runs the login screen, offering phone-and-password login and WeChat authorization on a form
 * layout it shares with RegisterActivity. initView switches that layout into login mode and wires
 * the clickable views to onClick, where ClickGuard filters rapid taps and a switch routes to
 * login, registration, password recovery, the agreement pages or WeChat. Password login passes
 * validateLogin and calls presenter.login; the WeChat path sends an authorization request, and a
 * String code posted on the event bus reaches wxAuthSuccess, which forwards it to
 * presenter.wxLogin. Success lands in loginSuc, which stores the session, posts a LoginEvent and
 * closes; the bus registration from initData is undone in onDestroy.
 */
package com.dortanor.copywriting.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.rich.oauth.core.RichAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.LoginInfo;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.login.view.LoginView;
import com.dortanor.copywriting.mine.activity.WebActivity;

import click.ClickGuard;
import app.databinding.DetailFormBinding;
import eventbus.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import login.LoginEvent;
import app.prefs.MmkvStore;
import presenter.LoginPresenter;
import app.url.ApiUrls;

/**
 * 功能：登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, DetailFormBinding> implements LoginView, View.OnClickListener, TextWatcher {

    // 微信api
    public static IWXAPI wxApi;

    @Override
    public void initData() {
        // Registration is what lets wxAuthSuccess receive events; it pairs with unregister in
        // onDestroy, without which the bus would keep referencing this activity after it closes.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void initView() {

        // Runs before listeners are attached; it sets the shared DetailFormBinding into login
        // mode, the opposite of what RegisterActivity does with the same layout.
        showLoginMode(); // 显示登录模式

        binding.titleBar.ivBack.setOnClickListener(v -> onBackClicked(v));

        binding.ivClearPhone.setOnClickListener(this);
        binding.ivPasswordVisible.setOnClickListener(this);

        // One watcher serves both fields, so onTextChanged re-reads both on any edit.
        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);

        binding.btnSubmit.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
        binding.ivWechatLogin.setOnClickListener(this);
        // The agreement links live in an included layout, reached through binding.agreementLayout.
        binding.agreementLayout.tvTermsOfService.setOnClickListener(this);
        binding.agreementLayout.tvPrivacyPolicy.setOnClickListener(this);

        // Run once so the password field starts in a known mode, as in the other form screens.
        togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected DetailFormBinding createBinding() {
        return DetailFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick() is true, so a rapid second tap does not
        // start a second login or screen.
        if (ClickGuard.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()){

            case R.id.ivClearPhone: //清除phoneEditText
                binding.etPhone.getText().clear();
                break;

            case R.id.ivPasswordVisible: // 密码可见性切换
                togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
                break;

            // Opens recovery on top of this screen; ForgetPasswordActivity finishes on success and
            // returns here.
            case R.id.forgotPasswordTextView: // 忘记密码事件
                ForgetPasswordActivity.start(this);
                break;

            case R.id.loginButton: // 登录事件
                submitLogin();
                break;

            case R.id.tvRegister: // 注册事件
                // Opens registration on top; its "has account" link and its success both finish it
                // and return here.
                RegisterActivity.start(this);
                break;

            // 协议事件
            case R.id.tvTermsOfService:
                // The page title comes from a string resource and the address from ApiUrls.
                WebActivity.start(this,getString(R.string.user_privacy),ApiUrls.userAgreementUrl);
                break;
            case R.id.tvPrivacyPolicy:
                WebActivity.start(this,getString(R.string.privacy_policy),ApiUrls.privacyPolicyUrl);
                break;

            // 微信一键登录事件

            case R.id.ivWechatLogin:
                // WeChat login has its own agreement check in loginWithWechat, since it does not
                // go through validateLogin.
                loginWithWechat();
                break;


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Both fields are re-read in full on every edit, trimmed the same way validateLogin sees
        // them.
        String phone    = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            binding.ivClearPhone.setVisibility(View.INVISIBLE);
        } else {
            binding.ivClearPhone.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(password)) {
            binding.ivPasswordVisible.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPasswordVisible.setVisibility(View.VISIBLE);
        }

        // Background only; the button stays clickable, and validateLogin decides whether a login
        // is sent.
        if (isLoginFilled(phone, password)) { // 若表单已填写完整，则设置为蓝色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_blue);
        } else { // 表单填写不完整则为默认颜色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives any String posted on the bus and treats it as a WeChat authorization code; the
     * presenter null check skips an event that arrives while no presenter is set.
     */
    @Subscribe
    public void wxAuthSuccess(String code) {
        if (presenter != null) {
            presenter.wxLogin(code);
        }
    }

    // 切换密码可见/隐藏
    private void togglePasswordVisibility(ImageView togglePassword, EditText editText) {

        // Either view being null makes the call a no-op.
        if (togglePassword == null || editText == null) return;

        // The selected flag records the mode: selected means the text is masked, unselected means
        // it is shown plainly.
        if (togglePassword.isSelected()) {
            togglePassword.setSelected(false);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            togglePassword.setSelected(true);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 保持光标在末尾
        editText.setSelection(editText.getText().toString().length());
    }

    // 判断登录表单是否已填写完整
    private boolean isLoginFilled(String phone, String password) {

        // Emptiness only; an 8-digit phone still turns the button blue, and validateLogin rejects
        // it on submit.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            return false;
        }

        return true;
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    public static void start(Context context){
        // Plain launch with no extras.
        context.startActivity(new Intent(context,LoginActivity.class));
    }

    // 提交登录
    private void submitLogin() {

        // 获取用户输入
        String phone = binding.etPhone.getText().toString().trim();
        // Trimmed, so surrounding spaces never reach the presenter.
        String password = binding.etPassword.getText().toString().trim();

        // 验证用户输入
        if (!validateLogin(phone, password)) {
            return;
        }
        // The result comes back through loginSuc; nothing here waits for it.
        presenter.login(phone, password);
    }

    /**
     * Checks stop at the first failure, so only one toast shows: empty phone, then a length other
     * than 11, then empty password, then the unchecked agreement box.
     */
    private boolean validateLogin(String phone, String password) {

        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_hint);
            return false;
        }
        if (phone.length() != 11) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password);
            return false;
        }

        // Reached only after the field checks pass, and done before the agreement check, so the
        // keyboard closes even when that check then fails.
        KeyboardUtils.hideSoftInput(binding.btnSubmit);

        // Checked last, so the agreement toast appears only for an otherwise complete form.
        if (!binding.agreementLayout.cbAgree.isChecked()) {
            showToast("\u8bf7\u52fe\u9009\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b");
            return false;
        }

        return true;
    }

    // 显示登录模式
    private void showLoginMode() {

        // Shows the row that login mode uses and register mode hides.
        binding.llOtherLogin.setVisibility(View.VISIBLE);

        // 隐藏注册相关控件
        binding.tvRegisterTip.setVisibility(View.GONE);
        // Register-only views in the shared layout are removed from layout with GONE.
        binding.vRegisterDivider.setVisibility(View.GONE);
        binding.llConfirmPassword.setVisibility(View.GONE);

        binding.tvForgotPassword.setVisibility(View.VISIBLE);
        binding.btnSubmit.setText(R.string.login);

        // On a fresh screen both fields are empty, so this sets the gray background; the check
        // matters only if the fields already hold text.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();

        if (isLoginFilled(phone, password))  // 若表单已填写完整，则设置为蓝色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_blue);
        else // 表单填写不完整则为默认颜色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
    }

    private void loginWithWechat() {

        // Checked before any SDK call, so no API object is created until the box is ticked.
        if (!binding.agreementLayout.cbAgree.isChecked()) {
            showToast("\u8bf7\u52fe\u9009\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b");
            return;
        }

        // A new API object is created and registered on each tap and stored in the static wxApi,
        // replacing any earlier one.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        if (wxApi == null) {
            return;
        }

        // 检查微信是否安装
        if (!wxApi.isWXAppInstalled()) {
            showToast("\u672a\u5b89\u88c5\u5fae\u4fe1\uff01");
            return;
        }

        // 发起微信授权请求
        SendAuth.Req req = new SendAuth.Req();

        // snsapi_userinfo asks WeChat for user-info authorization; state is returned unchanged
        // with the response, so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_copywriting";

        // Hands the request to the WeChat app; the authorization result is not returned here.
        wxApi.sendReq(req);
    }


    @Override
    public void loginSuc(LoginInfo loginInfo) {
        showToast("\u767b\u5f55\u6210\u529f");

        // The analytics sign-in uses the user name from the response.
        MobclickAgent.onProfileSignIn(loginInfo.getUserName());
        // Token, user name and login flag are stored before the event is posted, so a subscriber
        // that reads the store on receipt finds the new session.
        MmkvStore.setSsoToken(loginInfo.getApp_sso_token());
        MmkvStore.setUsername(loginInfo.getUserName());
        MmkvStore.setLogin(true);

        // Tells other screens that login happened, through the same bus this activity registers
        // on.
        EventBusManager.getInstance().post(new LoginEvent(true));
        // 关闭弹框
        RichAuth.getInstance().closeOauthPage();
        // Closes after the one-tap auth page has been dismissed, returning to the previous screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches wxAuthSuccess during or
        // after teardown.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }
}
