/*
 * Drives password recovery. One request has the server send a verification code to a phone, and a
 * second resets the password with the phone, the received code and the new password. Both are
 * bound to the host's lifecycle and report only success to the view. A failure code shows the
 * server's message through ApiObserver, and a transport error is silent. Nothing in this class
 * ties the reset to an earlier code request.
 */
package presenter;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.VerCodeData;

import contract.ForgetPasswordView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(PresenterHost host, ForgetPasswordView view) {
        super(host, view);
    }

    /**
     * Asks the server to send a verification code to phone.
     */
    public void getVerCode(String phone) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // phonenumber is the same key that resetPassword, login and register use.
        params.put("phonenumber", RequestBody.create(phone, AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .requestCaptcha(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<VerCodeData>() {
                    @Override
                    public void onSuccess(VerCodeData data) {
                        if (view != null) {
                            // VerCodeData is passed on unchanged.
                            view.onVerCodeSuccess(data);
                        }
                    }
                });
    }

    public void resetPassword(String phone, String verCode, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phonenumber", RequestBody.create(phone, AppInfo.getPlainTextMediaType()));
        // verCode goes up under the key captcha.
        params.put("captcha", RequestBody.create(verCode, AppInfo.getPlainTextMediaType()));
        params.put("password", RequestBody.create(password, AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .forgetPassword(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            // onResetSuccess takes no data; the EmptyData body is dropped.
                            view.onResetSuccess();
                        }
                    }
                });
    }
}
