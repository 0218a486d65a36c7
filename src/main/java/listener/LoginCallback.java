/*
 * Hands the accepted login's LoginInfo back to whoever started the one-click login.
 */
package listener;

import com.dortanor.base.bean.LoginInfo;

/**
 * Told by LoginApi.submitLogin when the server accepted a one-click login.
 */
public interface LoginCallback {

    void loginSuc(LoginInfo loginInfo);
}
