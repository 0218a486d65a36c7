/*
 * Callbacks for password reset: one for the captcha reply and one for a successful reset.
 */
package contract;

import com.dortanor.base.bean.VerCodeData;

import mvp.BaseView;

public interface ForgetPasswordView extends BaseView {

    void onVerCodeSuccess(VerCodeData data);

    void onResetSuccess();
}
