/*
 * Fetches the main screen's server data (config, version info, app switches, login state and
 * member info) and reports open-screen ads. Each method builds a part map and calls the
 * short-timeout API service on the IO scheduler. It observes on the main thread, tied to the
 * host's lifecycle, and hands the result to one MainView callback. Only the login check and the
 * member info request override failures, and they route them to onTokenExpired.
 */
package mainpage;

import com.dortanor.base.bean.AppControlInfo;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;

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

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(PresenterHost host, MainView view) {
        super(host, view);
    }

    public void loadConfig() {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The same one-part map is built in the first five methods; reportOpenScreen sends a
        // platform part instead.
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // throttleFirst passes the first emission and drops any other within 2 seconds; the call
        // runs on IoScheduler and is observed on the main thread, and
        // compose(host.bindToLifecycle()) lets the host end the stream with its lifecycle.
        ShortTimeoutApiClient.getService()
                .fetchConfigData(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<ConfigData>() {
                    @Override
                    public void onSuccess(ConfigData data) {
                        // The view is checked at delivery time, so a null view drops the result
                        // silently.
                        if (view != null) {
                            // Only successes reach the view; since onFailure is not overridden
                            // here, failures get whatever ApiObserver does by default.
                            view.onConfigLoaded(data);
                        }
                    }
                });
    }

    public void checkUpdate() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getAppVersion(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<UpdateData>() {
                    @Override
                    public void onSuccess(UpdateData data) {
                        if (view != null) {
                            // Passed on unchanged; any version comparison is left to the view.
                            view.onVersionChecked(data);
                        }
                    }
                });
    }

    public void loadAppControl() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getAppControlInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<AppControlInfo>() {
                    @Override
                    public void onSuccess(AppControlInfo data) {
                        if (view != null) {
                            // The switches are passed on as received; onFailure is not overridden,
                            // so a failed request gives the view no callback.
                            view.onAppControlLoaded(data);
                        }
                    }
                });
    }

    /**
     * Checks the login first: a valid login goes on to refresh the member info through
     * view.onRefresh(), a failed check hands its code to view.onTokenExpired.
     */
    public void loadMemberInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .checkLogin(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // The view decides what the code means, so the message is not shown.
                        if (view != null) {
                            view.onTokenExpired(code);
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            // The response data is not passed on; onRefresh only signals that the
                            // check passed.
                            view.onRefresh();
                        }
                    }
                });
    }

    public void refreshMemberInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getMemberInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<MemberInfo>() {
                    // Failures take the same onTokenExpired route as loadMemberInfo, so the view
                    // handles both requests' codes alike.
                    @Override
                    public void onFailure(String code, String msg) {
                        // The view decides what the code means, so the message is not shown.
                        if (view != null) {
                            view.onTokenExpired(code);
                        }
                    }

                    @Override
                    public void onSuccess(MemberInfo data) {
                        if (view != null) {
                            // Delivered only on success; the view gets either this or
                            // onTokenExpired for a response.
                            view.onMemberInfoLoaded(data);
                        }
                    }
                });
    }

    /**
     * platform names the ad network that showed the open screen.
     */
    public void reportOpenScreen(String platform) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The caller's platform string becomes the only part, under the key platform.
        params.put("platform", RequestBody.create(platform, AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .reportOpenScreen(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    // The reply is ignored; failures get ApiObserver's default handling, since
                    // onFailure is not overridden.
                    @Override
                    public void onSuccess(EmptyData data) {
                    }
                });
    }
}
