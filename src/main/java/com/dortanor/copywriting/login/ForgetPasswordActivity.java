/*
 * Drives the forgot-password screen: the user enters a phone number, asks for a verification code,
 * then submits that code with a new password. Every click goes through one onClick switch behind
 * ClickGuard, and each edit in the three fields reruns onTextChanged, which shows or hides the
 * clear and visibility icons and recolours the submit button. A code request calls
 * presenter.getVerCode, and the presenter answers through onVerCodeSuccess, which starts a
 * countdown that locks the code button. submitForm validates and calls presenter.resetPassword,
 * answered by onResetSuccess, which closes the screen.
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

import com.blankj.utilcode.util.ToastUtils;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.VerCodeData;
import com.dortanor.copywriting.R;

import click.ClickGuard;
import contract.ForgetPasswordView;
import app.databinding.EditorFormBinding;
import mainthread.MainThreadScheduler;
import presenter.ForgetPasswordPresenter;
import background.IoScheduler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 功能：忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, EditorFormBinding> implements ForgetPasswordView, View.OnClickListener, TextWatcher {

    /**
     * Length of the resend lock in seconds; startCountdown reads it both to compute each remaining
     * value and to size the stream, so changing it changes both together.
     */
    private int countdownSeconds = 60;

    @Override
    public void initData() {
        
    }

    @Override
    public void initView() {

        // The title-bar arrow goes through onBackPressed, so it behaves like the system back key.
        binding.titleBar.ivBack.setOnClickListener(v -> onBackClicked(v));

        binding.tvGetVerCode.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.ivClearPhone.setOnClickListener(this);
        binding.ivPasswordVisible.setOnClickListener(this);

        // The activity is the one TextWatcher for all three fields, so onTextChanged cannot tell
        // which field changed and re-reads every field each time.
        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.etVerCode.addTextChangedListener(this);

        // Run once at setup so the password field starts in a known mode: if the icon starts
        // unselected, this call selects it and masks the text.
        togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this, this);
    }

    @Override
    protected EditorFormBinding createBinding() {
        return EditorFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick() is true, so no branch below runs for that
        // click.
        if (ClickGuard.getInstance().isFastClick()){
            return;
        }
        switch (v.getId()){

            case R.id.ivPasswordVisible : // 密码可见事件
                togglePasswordVisibility(binding.ivPasswordVisible, binding.etPassword);
                break;

            case R.id.ivClearPhone: // 清除手机号事件
                binding.etPhone.getText().clear();
                break;

            case R.id.tvGetVerCode: // 获取验证码事件

                // Trimmed first, so a phone made only of spaces counts as empty and surrounding
                // spaces do not count toward the length check.
                String phone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                // Only the length is checked, not the characters: "1380013800" (10 characters) is
                // rejected, while any 11-character string passes.
                if (phone.length() != 11) {
                    showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
                    return;
                }
                // Only sends the request; the countdown starts in onVerCodeSuccess, so a request
                // that never succeeds leaves the button usable.
                presenter.getVerCode(phone);
                break;

            case R.id.loginButton: // 保存事件
                submitForm();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String phone    = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String verCode  = binding.etVerCode.getText().toString().trim();

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
        // shift as text appears or disappears.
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

        // Changes only the background; the button stays clickable either way, and submitForm does
        // its own checks.
        if (isFormFilled(phone, password, verCode)) // 若表单已填写完整，则设置为蓝色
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

        // The icon's selected flag records the mode: selected means PasswordTransformationMethod
        // masks the text, unselected means HideReturnsTransformationMethod shows it plainly.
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
    private boolean isFormFilled(String phone, String password, String verCode) {

        // Tests emptiness only, which is looser than validateInputs: a 5-digit phone with a
        // password and code turns the button blue, yet submitting still stops at the length toast.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        if (TextUtils.isEmpty(verCode)) {
            return false;
        }
        return true;
    }

    private void onBackClicked(View v){
        onBackPressed();
    }

    public static void start(Context context){
        // Plain launch with no extras; the screen takes all its input from the user.
        context.startActivity(new Intent(context,ForgetPasswordActivity.class));
    }

    // 验证码按钮倒计时
    private void startCountdown() {

        // Locked before the stream starts so the button cannot trigger a second request; only the
        // value 0 or completion unlocks it.
        binding.tvGetVerCode.setClickable(false);
        // interval(0, 1 s) emits ticks 0, 1, 2… starting at once; map turns tick t into
        // countdownSeconds - t, and take(countdownSeconds + 1) keeps 61 values when the field is
        // 60, so the label reads 60, 59, … 1 and the value 0 restores it. observeOn puts every
        // view update on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .compose(this.bindToLifecycle())
                .map(tick -> countdownSeconds - tick)
                .take(countdownSeconds + 1)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Long secondsLeft) {

                        // The last value, 0, restores the original label and makes the button
                        // clickable again.
                        if (secondsLeft == 0) {
                            binding.tvGetVerCode.setText(R.string.get_ver_code);
                            binding.tvGetVerCode.setClickable(true);
                        } else {
                            // The remaining seconds are placed in front of a fixed suffix, so the
                            // label changes once per second.
                            binding.tvGetVerCode.setText(secondsLeft + "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // take completes the stream right after the value 0, so this repeats the
                        // same reset that onNext has just done.
                        binding.tvGetVerCode.setText(R.string.get_ver_code);
                        binding.tvGetVerCode.setClickable(true);
                    }
                });
    }

    // 提交表单
    private void submitForm() {

        String phone    = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String verCode  = binding.etVerCode.getText().toString().trim();

        // Stops at the first failed check, which has already shown its own toast, so the presenter
        // is never called with bad input.
        if (!validateInputs(phone, verCode, password)) {
            return;
        }
        // Arguments go as phone, code, password, an order that differs from the order the fields
        // are read above.
        presenter.resetPassword(phone,verCode,password);

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows: empty
     * phone, then a phone length other than 11, then empty code, then empty password.
     */
    private boolean validateInputs(String phone, String verCode, String password) {
        if (TextUtils.isEmpty(phone)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return false;
        }
        if (phone.length() != 11) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }
        if (TextUtils.isEmpty(verCode)) {
            showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return false;
        }
        return true;
    }

    @Override
    public void onVerCodeSuccess(VerCodeData verCodeData) {

        // The countdown starts on every success, even when verCodeData is null.
        startCountdown();
        // A captcha in the response is written into the code field; setText fires the TextWatcher,
        // so the submit button recolours as if typed.
        if (verCodeData != null && !TextUtils.isEmpty(verCodeData.getCaptcha())) {
            binding.etVerCode.setText(verCodeData.getCaptcha());
        }
        // Any tips text in the response is shown as a toast after the field is filled.
        if (verCodeData != null && !TextUtils.isEmpty(verCodeData.getTips())) {
            showToast(verCodeData.getTips());
        }
    }

    @Override
    public void onResetSuccess() {
        // A toast, then finish returns the user to the screen that started this one.
        ToastUtils.showShort("\u4fee\u6539\u6210\u529f");
        finish();
    }
}
