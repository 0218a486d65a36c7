/*
 * Same success and failure split as ApiObserver, for answers that carry a list, with an extra hook
 * for the text of a transport error. Each hook has a second name so callers can override either
 * one.
 */
package observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dortanor.base.api.result.ApiListResult;
import com.dortanor.base.api.result.ApiResult;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one ApiListResult: code "200" hands the list to onSuccess, any other code goes to
 * onFailure (default: show the server's msg), and an error's message goes to onErrorMessage.
 * onStarted and onFinished bracket the request. Callers name the hooks two ways: onStarted /
 * onRequestStart, onErrorMessage / onMessage, onFinished / onRequestFinish; by default the
 * first of each pair hands on to the second.
 */
public abstract class ListApiObserver<T> implements Observer<ApiListResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onStarted();
    }

    @Override
    public void onNext(ApiListResult<T> result) {
        if (ApiResult.CODE_SUCCESS.equals(result.getCode())) {
            onSuccess(result.getData());
        } else {
            onFailure(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // e.getMessage() may be null. The message hook always runs before the finish hook.
        onErrorMessage(e.getMessage());
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    public abstract void onSuccess(List<T> data);

    public void onFailure(String code, String msg) {
        // Unlike ApiObserver, a "205" is toasted here too, since the code is not checked.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * An override of onStarted that does not call super stops onRequestStart from running. The
     * same holds for the other two pairs.
     */
    public void onStarted() {
        onRequestStart();
    }

    public void onErrorMessage(String msg) {
        onMessage(msg);
    }

    public void onFinished() {
        onRequestFinish();
    }

    public void onRequestStart() {
    }

    public void onMessage(String msg) {
    }

    public void onRequestFinish() {
    }
}
