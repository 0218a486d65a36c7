/*
 * Serves the generation screen: it loads a guide's actions as a list and generates an article from
 * the form's prompt. articleRequest builds the shared article call with its four plain-text parts,
 * throttling and threads, but no lifecycle binding or observer, so each caller adds its own.
 * createTask binds that call to this presenter's host and wraps it in the loading dialog. It then
 * splits answers into a loaded article and a rejected task.
 */
package presenter;

import android.app.Activity;

import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.GuideActionData;

import contract.GenerationView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.LongTimeoutApiClient;
import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;
import observer.ListApiObserver;

import ui.LoadingDialog;
import ui.PresenterHost;

import background.IoScheduler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class GenerationPresenter extends BasePresenter<GenerationView> {

    public GenerationPresenter(PresenterHost host, GenerationView view) {
        super(host, view);
    }

    public void requestGuideActions(String guideId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // guideId is the only part sent.
        params.put("guideId", RequestBody.create(guideId, AppInfo.getPlainTextMediaType()));

        // A failure code shows the server's message; a transport error reaches no view callback.
        ShortTimeoutApiClient.getService()
                .getGuideActions(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ListApiObserver<GuideActionData>() {
                    @Override
                    public void onSuccess(List<GuideActionData> data) {
                        if (view != null) {
                            view.onGuideActionsLoaded(data);
                        }
                    }
                });
    }

    /**
     * Generates an article from the prompt in one request (the long-timeout client, as generation
     * takes time). The loading dialog shows on activity while the request runs. A generated
     * article goes to onArticleLoaded; a rejected one to onTaskCreated, with the prohibited words
     * and labels when the server sends them.
     */
    public void createTask(Activity activity, String keyword, String gptType, String maxTokens, String messagesListStr) {
        // throttleFirst acts within one stream, so two createTask calls in quick succession send
        // two requests.
        articleRequest(keyword, gptType, maxTokens, messagesListStr)
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<ArticleData>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        LoadingDialog.show(activity);
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        // Runs from both onComplete and onError, so the dialog always closes.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ApiResult<ArticleData> result) {
                        // A rejected prompt (code "600") carries its prohibited words and labels
                        // in data; any other failure has only the message.
                        if (!ApiResult.CODE_SUCCESS.equals(result.getCode())) {
                            if (view != null) {
                                // Any non-"200" code comes here and never reaches onFailure, so no
                                // toast is shown. The view gets data, possibly null, and the
                                // message.
                                view.onTaskCreated(result.getData(), result.getMsg());
                            }
                            return;
                        }
                        super.onNext(result);
                    }

                    @Override
                    public void onSuccess(ArticleData data) {
                        if (view != null) {
                            view.onArticleLoaded(data);
                        }
                    }
                });
    }

    /**
     * The one-request article generation (the long-timeout client, as generation takes time),
     * answered on the main thread. Shared by the form, the result's continuation and the tools.
     */
    static Observable<ApiResult<ArticleData>> articleRequest(String keyword, String gptType, String maxTokens, String messagesListStr) {
        // Each argument becomes one plain-text part. messagesListStr is sent as given, so the
        // caller must already have serialised the history.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("keyword", RequestBody.create(keyword, AppInfo.getPlainTextMediaType()));
        params.put("gptType", RequestBody.create(gptType, AppInfo.getPlainTextMediaType()));
        params.put("maxTokens", RequestBody.create(maxTokens, AppInfo.getPlainTextMediaType()));
        params.put("messagesListStr", RequestBody.create(messagesListStr, AppInfo.getPlainTextMediaType()));

        // No bindToLifecycle here: the method is static and has no host, so callers compose it
        // themselves.
        return LongTimeoutApiClient.getService()
                .fetchArticle(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get());
    }
}
