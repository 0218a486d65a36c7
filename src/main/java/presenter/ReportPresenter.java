/*
 * Loads the list of report types and submits a report about an article. The types come through
 * ListApiObserver to onReportTypesLoaded. The report goes to the feedback endpoint with a
 * SimpleApiObserver, so a token-expired answer also clears the stored user data. Both requests are
 * throttled and bound to the host's lifecycle.
 */
package presenter;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.ReportType;

import contract.ReportView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ListApiObserver;
import observer.SimpleApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportView> {

    public ReportPresenter(PresenterHost host, ReportView view) {
        super(host, view);
    }

    public void requestReportTypes() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // A failure code is toasted even for "205"; the list is passed on as received.
        ShortTimeoutApiClient.getService()
                .getFeedbackTypes(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ListApiObserver<ReportType>() {
                    @Override
                    public void onSuccess(List<ReportType> data) {
                        if (view != null) {
                            view.onReportTypesLoaded(data);
                        }
                    }
                });
    }

    /**
     * Sends the report through the feedback endpoint: the description and contact as in
     * FeedbackPresenter, plus the chosen type and the reported article text.
     */
    public void submitFeedback(String content, String phone, String feedbackType, String articleResult) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("problemDescription", RequestBody.create(content, AppInfo.getPlainTextMediaType()));
        // The phone argument is sent under the contactEmail key.
        params.put("contactEmail", RequestBody.create(phone, AppInfo.getPlainTextMediaType()));
        params.put("feedbackType", RequestBody.create(feedbackType, AppInfo.getPlainTextMediaType()));
        params.put("articleResult", RequestBody.create(articleResult, AppInfo.getPlainTextMediaType()));

        // SimpleApiObserver clears user data on "205" before the toast check. No view callback
        // runs on a failure.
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
