package presenter;

import android.app.Activity;

import com.dortanor.base.bean.ArticleData;

import contract.ResultView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.LongTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.LoadingDialog;
import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ResultPresenter extends BasePresenter<ResultView> {

    public ResultPresenter(PresenterHost host, ResultView view) {
        super(host, view);
    }

    /**
     * Generates from keyword (the prompt built from input); input is handed back with the result.
     * The loading dialog shows on activity while the request runs.
     */
    public void generate(Activity activity, String input, String keyword, String gptType, String maxTokens, String messagesListStr) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("keyword", RequestBody.create(keyword, AppInfo.getPlainTextMediaType()));
        params.put("gptType", RequestBody.create(gptType, AppInfo.getPlainTextMediaType()));
        params.put("maxTokens", RequestBody.create(maxTokens, AppInfo.getPlainTextMediaType()));
        params.put("messagesListStr", RequestBody.create(messagesListStr, AppInfo.getPlainTextMediaType()));

        LongTimeoutApiClient.getService()
                .fetchArticle(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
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
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ArticleData data) {
                        if (view != null) {
                            view.onGenerated(data, input);
                        }
                    }
                });
    }
}
