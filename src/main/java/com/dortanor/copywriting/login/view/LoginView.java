/*
 * Callbacks a login screen implements so its presenter can show toasts, toggle a loading dialog
 * and report a successful login.
 */
package com.dortanor.copywriting.login.view;

import androidx.annotation.Keep;

import com.dortanor.base.bean.LoginInfo;

import mvp.BaseView;

@Keep
public interface LoginView extends BaseView {

    void showToast(int strId);

    void showToast(String msg);

    void showLoadingDialog();

    void cancelLoadingDialog();

    void loginSuc(LoginInfo loginInfo);
}
