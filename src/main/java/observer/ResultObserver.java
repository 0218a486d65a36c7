/*
 * Adds onStart and onCancel to SimpleApiObserver, so token-expiry handling stays in place.
 */
package observer;

/**
 * SimpleApiObserver with start and cancel hooks: onStart runs when the request is subscribed,
 * onCancel when it ends in an error instead of an answer.
 */
public abstract class ResultObserver<T> extends SimpleApiObserver<T> {

    @Override
    public void onRequestStart() {
        onStart();
    }

    @Override
    public void onError(Throwable e) {
        // super runs first, so onRequestFinish has already run when onCancel is called.
        super.onError(e);
        onCancel();
    }

    public void onStart() {
    }

    public void onCancel() {
    }
}
