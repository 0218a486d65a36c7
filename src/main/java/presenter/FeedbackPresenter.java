/*
 * Submits a feedback form with a contact address and a problem text, and calls onSubmitSuccess on
 * the view once the server accepts it. Each field is sent as a plain-text part. The request runs
 * on the IO scheduler, reports on the main thread and is bound to the host's lifecycle.
 */
package presenter;

import com.dortanor.base.bean.EmptyData;

import contract.FeedbackView;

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

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(PresenterHost host, FeedbackView view) {
        super(host, view);
    }

    public void submitFeedback(String contact, String content) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("problemDescription", RequestBody.create(content, AppInfo.getPlainTextMediaType()));
        params.put("contactEmail", RequestBody.create(contact, AppInfo.getPlainTextMediaType()));
        // The screenshot part is always sent with an empty body, so the form carries all three
        // fields even when there is no image.
        params.put("problemScreenshot", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .addFeedback(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new SimpleApiObserver<EmptyData>() {
                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            view.onSubmitSuccess();
                        }
                    }
                });
    }
}
