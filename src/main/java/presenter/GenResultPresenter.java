/*
 * Asks for a continuation of an existing article and routes the answer to the result screen. A
 * generated article goes to onArticleResult, and any other answer to onProhibitedContent. It
 * reuses GenerationPresenter.articleRequest, so parts, threads and throttling match the first
 * generation. This class only adds the lifecycle binding and a loading dialog.
 */
package presenter;

import android.app.Activity;

import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.ArticleData;

import contract.GenResultView;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.LoadingDialog;
import ui.PresenterHost;

public class GenResultPresenter extends BasePresenter<GenResultView> {

    public GenResultPresenter(PresenterHost host, GenResultView view) {
        super(host, view);
    }

    /**
     * Continues the article: keyword is the continue prompt and messagesListStr the chat history
     * as JSON. The loading dialog shows on activity while the request runs.
     */
    public void continueArticle(Activity activity, String keyword, String gptType, String maxTokens, String messagesListStr) {
        // articleRequest is package-private and static, reachable here because both presenters are
        // in the presenter package.
        GenerationPresenter.articleRequest(keyword, gptType, maxTokens, messagesListStr)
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
                        // Finish runs on complete and on error, so a failed continuation still
                        // closes the dialog.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ApiResult<ArticleData> result) {
                        // A rejected prompt (code "600") carries its prohibited words and labels
                        // in data; any other failure has only the message.
                        if (!ApiResult.CODE_SUCCESS.equals(result.getCode())) {
                            // Every non-"200" code lands here, "205" included. The return skips
                            // super.onNext, so ApiObserver's onFailure and its toast never run for
                            // this request. data may be null for codes other than "600".
                            if (view != null) {
                                view.onProhibitedContent(result.getData(), result.getMsg());
                            }
                            return;
                        }
                        super.onNext(result);
                    }

                    @Override
                    public void onSuccess(ArticleData data) {
                        if (view != null) {
                            view.onArticleResult(data);
                        }
                    }
                });
    }
}
