/*
 * Sends a one-click login token to the server and reports the result. submitLogin on the shared
 * instance posts the token, carrier and device id as plain-text parts. The request runs on an IO
 * scheduler and results arrive on the main thread, where a successful LoginInfo goes to the given
 * LoginCallback.
 */
package login;

import app.network.api.ShortTimeoutApiClient;
import app.util.AppInfo;

import com.blankj.utilcode.util.DeviceUtils;
import com.dortanor.base.bean.LoginInfo;

import mainthread.MainThreadScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import listener.LoginCallback;

import observer.ResultObserver;

import ui.LoadingDialog;

import background.IoScheduler;

public class LoginApi {
    private static LoginApi instance;

    /**
     * Lazily creates the single instance, locking only while it is still null.
     */
    public static LoginApi getInstance() {
        if (instance==null){
            synchronized (LoginApi.class){
                if (instance==null){
                    instance=new LoginApi();
                }
            }
        }
        return instance;
    }

    public void submitLogin(String authToken, String carrier, LoginCallback callback) {
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
        MediaType mediaType = AppInfo.getPlainTextMediaType();
        requestBodyMap.put("authToken", RequestBody.create(authToken, mediaType));
        requestBodyMap.put("carrier", RequestBody.create(carrier, mediaType));
        requestBodyMap.put("deviceUniqueCode", RequestBody.create(DeviceUtils.getUniqueDeviceId(), mediaType));
        // throttleFirst passes only the first emission in each two-second window.
        ShortTimeoutApiClient.getService().oneClickLogin(requestBodyMap)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ResultObserver<LoginInfo>() {
                    @Override
                    public void onStart() {
                        // Closes any loading dialog, such as the one OneClickLoginManager shows on
                        // a login tap, as soon as the request starts.
                        LoadingDialog.dismiss();
                        super.onStart();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // A null callback is allowed, and the result is then dropped.
                        if (callback != null) {
                            callback.loginSuc(loginInfo);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the loading dialog again on completion.
                        LoadingDialog.dismiss();
                        super.onComplete();
                    }
                });
    }
}
