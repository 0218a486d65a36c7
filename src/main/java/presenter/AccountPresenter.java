/*
 * Sends the settings screen's two account requests, logout and destroyMember, and tells the view
 * when each succeeds. Both build a map of plain-text parts and call the short-timeout API service
 * on the IO scheduler. Results come back on the main thread, and the stream is bound to the host's
 * lifecycle. Failures are left to SimpleApiObserver's own handling.
 */
package presenter;

import contract.SettingView;

import com.dortanor.base.bean.EmptyData;

import app.prefs.MmkvStore;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.SimpleApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class AccountPresenter extends BasePresenter<SettingView> {

    public AccountPresenter(PresenterHost host, SettingView view) {
        super(host, view);
    }

    public void logout() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // throttleFirst lets the first emission in each two-second window through and drops any
        // others inside that window.
        ShortTimeoutApiClient.getService()
                .logout(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new SimpleApiObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onLogoutSuccess();
                        }
                    }
                });
    }

    public void cancelAccount() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The phone number read from local storage is the only part sent, and it names the account
        // for this request.
        params.put("phonenumber", RequestBody.create(MmkvStore.getPhone(), AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .destroyMember(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new SimpleApiObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onCancelAccountSuccess();
                        }
                    }
                });
    }
}
