/*
 * Sends one article-generation request and gives its answer to the view along with the user's
 * original input. The request is bound to the host's lifecycle, so it stops when the screen ends.
 * The observer hooks open the shared loading dialog at the start and close it at the finish.
 */
package presenter;

import android.app.Activity;

import com.dortanor.base.bean.ArticleData;

import contract.ResultView;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.LoadingDialog;
import ui.PresenterHost;

public class ResultPresenter extends BasePresenter<ResultView> {

    public ResultPresenter(PresenterHost host, ResultView view) {
        super(host, view);
    }

    /**
     * Generates from keyword (the prompt built from input); input is handed back with the result.
     * The loading dialog shows on activity while the request runs.
     */
    public void generate(Activity activity, String input, String keyword, String gptType, String maxTokens, String messagesListStr) {
        GenerationPresenter.articleRequest(keyword, gptType, maxTokens, messagesListStr)
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<ArticleData>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        // LoadingDialog keeps a single dialog for the process, so a second
                        // generate replaces this dialog, and whichever request finishes first
                        // closes it.
                        LoadingDialog.show(activity);
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ArticleData data) {
                        // onFailure is not overridden, so failures get only ApiObserver's own
                        // handling.
                        if (view != null) {
                            view.onGenerated(data, input);
                        }
                    }
                });
    }
}
