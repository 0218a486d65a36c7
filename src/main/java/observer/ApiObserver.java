/*
 * Turns the single ApiResult of a request into success and failure callbacks, with overridable
 * start and finish hooks that presenters use for loading dialogs.
 */
package observer;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dortanor.base.api.result.ApiResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one ApiResult: code "200" hands the data to onSuccess, any other code goes to
 * onFailure, which by default shows the server's msg. A "205" (token expired) reaches onFailure
 * like any other code, and the view that gets the code decides what to clear.
 * onRequestStart and onRequestFinish bracket the request; finish runs on complete and on error.
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(ApiResult<T> result) {
        // The constant is compared first, so a result with a null code goes to onFailure instead
        // of throwing.
        if (ApiResult.CODE_SUCCESS.equals(result.getCode())) {
            onSuccess(result.getData());
        } else {
            onFailure(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport error only ends the request: no toast, and neither onSuccess nor onFailure
        // runs. Subclasses that must tell the view override onError.
        onRequestFinish();
    }

    @Override
    public void onComplete() {
        onRequestFinish();
    }

    public abstract void onSuccess(T data);

    public void onFailure(String code, String msg) {
        // A "205" is for the view to tell: it toasts only for a user who was logged in.
        if (!TextUtils.isEmpty(msg) && !ApiResult.CODE_TOKEN_INVALID.equals(code)) {
            ToastUtils.showShort(msg);
        }
    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }
}
