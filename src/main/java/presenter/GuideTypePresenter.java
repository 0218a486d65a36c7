/*
 * Loads the list of guide types and hands it to the view's showTypes on the main thread. The call
 * runs on the IO scheduler, is throttled to its first result in two seconds and is bound to the
 * host's lifecycle.
 */
package presenter;

import com.dortanor.base.bean.GuideTypeData;

import contract.RecordView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ListApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class GuideTypePresenter extends BasePresenter<RecordView> {

    public GuideTypePresenter(PresenterHost host, RecordView view) {
        super(host, view);
    }

    public void loadGuideTypes() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getGuideTypes(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ListApiObserver<GuideTypeData>() {
                    // These four empty overrides replace ListApiObserver's start, error-message,
                    // finish and failure hooks without calling super. No base behaviour runs for
                    // them, and a failed load leaves the view with no call at all.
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
                    public void onSuccess(List<GuideTypeData> data) {
                        if (view != null) {
                            view.showTypes(data);
                        }
                    }
                });
    }
}
