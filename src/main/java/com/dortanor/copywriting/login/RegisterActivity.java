/*
 * Runs the registration screen on the same DetailFormBinding layout LoginActivity uses, switched
 * into register mode by showRegisterMode. The user enters a phone number, a password and its
 * confirmation; onTextChanged, shared by all three fields, toggles the clear and visibility icons
 * and colours the submit button. A submit click passes validateRegister and then calls
 * presenter.register with the phone and password only; the presenter answers through registerSuc,
 * which closes the screen. The "already have an account" link just finishes this activity instead
 * of starting a new login screen.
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
import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.login.view.RegisterView;
import com.dortanor.copywriting.mine.activity.WebActivity;

import click.ClickGuard;
import app.databinding.DetailFormBinding;
import presenter.RegisterPresenter;
import app.url.ApiUrls;

/**
 * 功能：注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, DetailFormBinding> implements RegisterView, View.OnClickListener, TextWatcher {

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        // Runs before listeners are attached, so the shared layout is already in register mode
        // when the user can interact.
        showRegisterMode();

        binding.titleBar.ivBack.setOnClickListener(v -> onBackClicked(v));

        binding.ivClearPhone.setOnClickListener(this);
        binding.ivPasswordVisible.setOnClickListener(this);
        // The confirm field has its own icon, toggled independently of the first password icon.
        binding.ivPasswordVisibleConfirm.setOnClickListener(this);

        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        // One watcher serves all three fields, so onTextChanged re-reads all of them on any edit.
        binding.etConfirmPassword.addTextChangedListener(this);

        binding.btnSubmit.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        // The same view shows the register link in login mode, so its text is replaced here.
        binding.tvRegister.setText(R.string.has_account_login);

        binding.tvForgotPassword.setOnClickListener(this);
        binding.agreementLayout.tvTermsOfService.setOnClickListener(this);
        binding.agreementLayout.tvPrivacyPolicy.setOnClickListener(this);

        // Each password field is set to its starting mode separately; the two icons keep separate
        // selected flags.
        togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
        togglePasswordVisibility(binding.ivPasswordVisibleConfirm, binding.etConfirmPassword);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, this);
    }

    @Override
    protected DetailFormBinding createBinding() {
        return DetailFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick() is true, so a quick second tap does not send
        // a second registration.
        if (ClickGuard.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()){

            case R.id.ivClearPhone:
                binding.etPhone.getText().clear();
                break;

            case R.id.ivPasswordVisible: // 密码可见性切换
                togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
                break;

            case R.id.ivPasswordVisibleConfirm: // 确认密码可见性切换
                togglePasswordVisibility(binding.ivPasswordVisibleConfirm, binding.etConfirmPassword);
                break;

            case R.id.tvRegister: // 立即登录
                // Finishing returns to whatever started this screen, such as LoginActivity through
                // RegisterActivity.start, rather than stacking another login screen.
                finish();
                break;

            case R.id.loginButton: // 注册事件
                submitRegister();
                break;

            // 协议事件
            case R.id.tvTermsOfService:
                // The page title comes from a string resource and the address from ApiUrls, as on
                // the login screen.
                WebActivity.start(this,getString(R.string.user_privacy),ApiUrls.userAgreementUrl);
                break;
            case R.id.tvPrivacyPolicy:
                WebActivity.start(this,getString(R.string.privacy_policy),ApiUrls.privacyPolicyUrl);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // All three fields are re-read in full on each edit, trimmed the same way validateRegister
        // sees them.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etConfirmPassword.getText().toString().trim();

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

        // The confirm icon appears only when the confirm field holds non-space text.
        if (TextUtils.isEmpty(confirmPassword)) {
            binding.ivPasswordVisibleConfirm.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPasswordVisibleConfirm.setVisibility(View.VISIBLE);
        }

        // Background only; a mismatch such as "abc" and "abd" still turns it blue, and
        // validateRegister rejects it on submit.
        if (isFormFilled(phone, password, confirmPassword)) // 若表单已填写完整，则设置为蓝色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_blue);
        else // 表单填写不完整则为默认颜色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    // 切换密码可见/隐藏
    private void togglePasswordVisibility(ImageView togglePassword, EditText editText) {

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

    // 判断表单是否填写完整
    private boolean isFormFilled(String phone, String password, String confirmPassword) {

        // Emptiness only; length and the match between the passwords are left to validateRegister.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            return false;
        }

        return true;
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    public static void start(Context context){
        // Plain launch with no extras.
        context.startActivity(new Intent(context,RegisterActivity.class));
    }

    // 提交注册
    private void submitRegister() {

        // 获取用户输入
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        // The confirmation is read only to compare locally; it is never sent.
        String confirmPassword = binding.etConfirmPassword.getText().toString().trim();

        // 验证用户输入
        if (!validateRegister(phone, password, confirmPassword)) {
            // A failed check has already shown its toast, so nothing is sent.
            return;
        }
        // Only phone and password reach the presenter; the reply comes back through registerSuc.
        presenter.register(phone, password);
    }

    /**
     * Checks stop at the first failure: empty phone, length other than 11, empty password, empty
     * confirmation, mismatch, then the agreement box.
     */
    private boolean validateRegister(String phone, String password, String confirmPassword) {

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

        if (TextUtils.isEmpty(confirmPassword)) {
            showToast(R.string.confirm_password);
            return false;
        }

        // Compared after trimming and with case kept, so "pass1 " matches "pass1" but "Pass1" does
        // not.
        if (!password.equals(confirmPassword)) {
            showToast("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return false;
        }

        // Hidden once every field check has passed, before the agreement check, so it closes even
        // when that check fails.
        KeyboardUtils.hideSoftInput(binding.btnSubmit);

        // Checked last, so this toast shows only for an otherwise valid form.
        if (!binding.agreementLayout.cbAgree.isChecked()) {
            showToast("\u8bf7\u52fe\u9009\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b");
            return false;
        }

        return true;


    }

    // 显示注册模式
    private void showRegisterMode() {

        // Hides the row that login mode shows.
        binding.llOtherLogin.setVisibility(View.GONE);

        // 显示注册相关控件
        binding.tvRegisterTip.setVisibility(View.VISIBLE);
        binding.vRegisterDivider.setVisibility(View.VISIBLE);
        // The confirm-password row is needed only here, so register mode makes it visible.
        binding.llConfirmPassword.setVisibility(View.VISIBLE);

        binding.tvForgotPassword.setVisibility(View.GONE);
        // The shared submit button is relabelled; its clicks still route through the same id in
        // onClick.
        binding.btnSubmit.setText(R.string.register);

        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etConfirmPassword.getText().toString().trim();

        // On a fresh screen all three fields are empty, so this sets the gray background.
        if (isFormFilled(phone, password, confirmPassword))  // 若表单已填写完整，则设置为蓝色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_blue);
        else // 表单填写不完整则为默认颜色
            binding.btnSubmit.setBackgroundResource(R.drawable.bg_btn_gray);
    }

    @Override
    public void registerSuc() {
        // A toast, then finish returns to the screen that opened registration.
        showToast("\u6ce8\u518c\u6210\u529f");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Only calls super; unlike LoginActivity, nothing was registered in initData that needs
        // undoing.
        super.onDestroy();
    }
}
