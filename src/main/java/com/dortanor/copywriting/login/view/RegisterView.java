/*
 * Callbacks matching the login view's toast and loading-dialog calls, ending in a
 * registration-success signal that carries no data.
 */
package com.dortanor.copywriting.login.view;

import androidx.annotation.Keep;

import mvp.BaseView;

@Keep
public interface RegisterView extends BaseView {

    void showToast(int strId);

    void showToast(String msg);

    void showLoadingDialog();

    void cancelLoadingDialog();

    void registerSuc();
}
