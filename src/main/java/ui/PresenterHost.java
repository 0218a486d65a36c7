package ui;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * The lifecycle a presenter binds its requests to. BaseActivity and BaseFragment are hosts: their
 * RxLifecycle base classes supply bindToLifecycle(), which ends a stream when the host ends.
 */
public interface PresenterHost {

    <T> LifecycleTransformer<T> bindToLifecycle();
}
