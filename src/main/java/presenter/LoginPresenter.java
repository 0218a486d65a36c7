/*
 * Signs the user in by phone and password, or by a WeChat auth code, through one shared request
 * method. Each entry point builds its own parts, always adding the device's unique id, and hands
 * the endpoint's Observable to request. request adds throttling, threads and the host's lifecycle,
 * and brackets the call with the view's loading dialog. It passes the LoginInfo to loginSuc.
 */
package presenter;

import com.blankj.utilcode.util.DeviceUtils;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.LoginInfo;
import com.dortanor.copywriting.login.view.LoginView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(PresenterHost host, LoginView view) {
        super(host, view);
    }

    /**
     * Phone and password login. The device code goes up as with the one-click login.
     */
    public void login(String phone, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phonenumber", RequestBody.create(phone, AppInfo.getPlainTextMediaType()));
        params.put("password", RequestBody.create(password, AppInfo.getPlainTextMediaType()));
        // The device id is read on every call, on the calling thread, before the request is built.
        params.put("deviceUniqueCode", RequestBody.create(DeviceUtils.getUniqueDeviceId(), AppInfo.getPlainTextMediaType()));

        request(ShortTimeoutApiClient.getService().login(params));
    }

    /**
     * code is the auth code the WeChat SDK returned.
     */
    public void wxLogin(String code) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("code", RequestBody.create(code, AppInfo.getPlainTextMediaType()));
        params.put("deviceUniqueCode", RequestBody.create(DeviceUtils.getUniqueDeviceId(), AppInfo.getPlainTextMediaType()));

        request(ShortTimeoutApiClient.getService().loginWithWx(params));
    }

    /**
     * Takes the not-yet-subscribed call; subscribing here is what sends it.
     */
    private void request(Observable<ApiResult<LoginInfo>> observable) {
        observable
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<LoginInfo>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        if (view != null) {
                            // The view shows the dialog itself, unlike the screens that use
                            // LoadingDialog with an Activity.
                            view.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (view != null) {
                            // Called from both onComplete and onError, so the dialog closes even
                            // when the network fails.
                            view.cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(LoginInfo data) {
                        if (view != null) {
                            // On a failure code the user sees only the server's toast and the
                            // dialog closing; loginSuc is not called.
                            view.loginSuc(data);
                        }
                    }
                });
    }
}
