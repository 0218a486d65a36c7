/*
 * Registers a phone number with a password, showing and hiding the view's loading dialog around
 * the request and telling the view on success. The request is throttled and bound to the host's
 * lifecycle. A failed answer shows only the server's message.
 */
package presenter;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.copywriting.login.view.RegisterView;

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

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(PresenterHost host, RegisterView view) {
        super(host, view);
    }

    public void register(String phone, String password) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("phonenumber", RequestBody.create(phone, AppInfo.getPlainTextMediaType()));
        // Unlike login, no device id is sent.
        params.put("password", RequestBody.create(password, AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .register(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        // Runs on complete and on error alike.
                        if (view != null) {
                            view.cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            // registerSuc takes nothing; the EmptyData body is dropped.
                            view.registerSuc();
                        }
                    }
                });
    }
}
