/*
 * Runs the two server steps around text extraction. The first fetches the member's info, carrying
 * the chosen mime type through to the view; the second deducts a word count. Both requests are
 * bound to the host's lifecycle and show the loading dialog from onRequestStart. Both report any
 * failure to the view as a number: the parsed server code for an answered failure, or 0 for a
 * transport error. deductWordCount closes the dialog on finish, while requestMemberInfo leaves it
 * open.
 */
package presenter;

import android.app.Activity;

import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.MemberInfo;

import contract.ExtractView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.LoadingDialog;
import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ExtractPresenter extends BasePresenter<ExtractView> {

    public ExtractPresenter(PresenterHost host, ExtractView view) {
        super(host, view);
    }

    /**
     * The server's failure code as a number; 0 when there is none (no answer, or not a number).
     */
    private static int toResCode(String code) {
        // For example, "205" gives 205. null, "abc" or a value beyond int range such as
        // "3000000000" throw NumberFormatException and give 0.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads the member's remaining words before recognition. The loading dialog shown here stays
     * up for the recognition that follows; the screen closes it when it shows the upload state.
     */
    public void requestMemberInfo(Activity activity, int selectedMimeType) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // bindToLifecycle is called on host, so this presenter needs a non-null host.
        ShortTimeoutApiClient.getService()
                .getMemberInfo(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<MemberInfo>() {
                    @Override
                    public void onRequestStart() {
                        // super is an empty hook; the dialog goes up as soon as the request is
                        // subscribed.
                        super.onRequestStart();
                        LoadingDialog.show(activity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets 0 because a transport error carries no server code.
                        super.onError(e);
                        if (view != null) {
                            view.onRequestFailed(0);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // super first shows the server message (skipped for "205"). The view then
                        // gets the parsed code, or 0 if it is not a number.
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.onRequestFailed(toResCode(code));
                        }
                    }

                    @Override
                    public void onSuccess(MemberInfo data) {
                        if (view != null) {
                            // selectedMimeType is not sent; it is only handed back with the
                            // answer.
                            view.onMemberInfoLoaded(data, selectedMimeType);
                        }
                    }
                });
    }

    /**
     * Deducts count words from the member's quota; the view gets the deducted count back.
     */
    public void deductWordCount(Activity activity, long count) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // count goes up as its decimal text, e.g. 1500 as "1500".
        params.put("deductWords", RequestBody.create(String.valueOf(count), AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .countPay(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<EmptyData>() {
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        LoadingDialog.show(activity);
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        // ApiObserver calls onRequestFinish from both onComplete and onError, so
                        // the dialog closes either way.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onRequestFailed(0);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.onRequestFailed(toResCode(code));
                        }
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        if (view != null) {
                            // The view gets the count that was sent, not a value from the answer,
                            // whose EmptyData body is unused.
                            view.onWordsDeducted(count);
                        }
                    }
                });
    }
}
