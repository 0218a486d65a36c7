/*
 * Loads three things for its view: dictionary entries of a given type, the member's profile, and
 * whether the current login still holds. Each request builds a map of plain-text parts, runs on
 * the IO scheduler, delivers on the main thread and is bound to the host's lifecycle. The profile
 * and login requests call super first on failure, then pass the failure code to the view. The
 * dictionary request empties all of its error hooks.
 */
package presenter;

import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.MemberInfo;

import contract.MineView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;
import observer.ListApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class MemberPresenter extends BasePresenter<MineView> {

    public MemberPresenter(PresenterHost host, MineView view) {
        super(host, view);
    }

    /**
     * type is sent as the dictType part, and the results reach onDictDataLoaded; because every
     * other hook is empty, a failed load produces no view call.
     */
    public void loadDictData(String type) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("dictType", RequestBody.create(type, AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getDictData(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ListApiObserver<DictData>() {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onErrorMessage(String msg) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(List<DictData> data) {
                        if (view != null) {
                            view.onDictDataLoaded(data);
                        }
                    }
                });
    }

    /**
     * This request takes no real parameters, so, like the other parameterless calls here, it sends
     * one part with an empty name and an empty body.
     */
    public void loadMemberInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getMemberInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<MemberInfo>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // Calling super first keeps ApiObserver's own failure handling, and the
                        // view then receives the raw code string to act on.
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.onLoginErrorCode(code);
                        }
                    }

                    @Override
                    public void onSuccess(MemberInfo data) {
                        if (view != null) {
                            view.onMemberInfoLoaded(data);
                        }
                    }
                });
    }

    public void loadMemberStatus() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // checkLogin returns no payload, so success alone triggers onPageLoaded, while a failure
        // passes its code to onLogoutCode.
        ShortTimeoutApiClient.getService()
                .checkLogin(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.onLogoutCode(code);
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onPageLoaded();
                        }
                    }
                });
    }
}
