/*
 * Base of the screen presenters. It keeps the host whose bindToLifecycle the subclasses compose
 * into their requests, and the view their callbacks report to. host may be null, as for the pay
 * dialog.
 */
package mvp;

import ui.PresenterHost;

/**
 * Holds the lifecycle host and the view of one screen. The host is reachable as host and as
 * lifecycleProvider; both name the same object. detachView drops the view, so callbacks that come
 * back later see null.
 */
public class BasePresenter<V> {
    protected final PresenterHost host;
    protected final PresenterHost lifecycleProvider;
    /**
     * Not final, so detachView can clear it.
     */
    protected V view;

    public BasePresenter(PresenterHost host, V view) {
        this.host = host;
        this.lifecycleProvider = host;
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
