/*
 * Gives fragments one view binding per created view and one presenter per fragment instance,
 * through hooks a subclass fills in: createPresenter must be written, while createBinding or
 * createViewBinding, initData and onLazyInit are optional. The callbacks share state in the order
 * attach, create view, view created, resume, destroy view, destroy. The presenter outlives view
 * recreation, while lazyInitDone is tied to the current view.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle3.components.support.RxFragment;

import mvp.BasePresenter;
import ui.PresenterHost;

/**
 * Base of the app's fragments, and the lifecycle host of their presenters.
 * <ul>
 * <li>onCreateView: binding from createBinding (whose default is createViewBinding: a subclass
 * overrides one of the two), then presenter from createPresenter if none exists yet.</li>
 * <li>onViewCreated: initData, once per created view.</li>
 * <li>first onResume of each view: onLazyInit, so a page that a pager keeps but does not show
 * (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) loads only when it is first shown.</li>
 * <li>onDestroy: presenter.detachView.</li>
 * </ul>
 */
public abstract class BaseFragment<P extends BasePresenter, VB extends ViewBinding> extends RxFragment implements PresenterHost {
    /**
     * Set once per fragment instance, and kept across view recreation because onCreateView builds
     * it only when null.
     */
    protected P presenter;
    /**
     * Replaced on every onCreateView, so it refers to the latest created view.
     */
    protected VB binding;
    /**
     * Null until onAttach runs.
     */
    protected Context context;
    protected Activity activity;
    // onLazyInit has run for the current view
    private boolean lazyInitDone;

    protected abstract P createPresenter();

    /**
     * A subclass must override this or createViewBinding; with neither, binding is null and
     * onCreateView throws NullPointerException at getRoot.
     */
    protected VB createBinding(LayoutInflater inflater, ViewGroup container) {
        return createViewBinding(inflater, container);
    }

    protected VB createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void initData() {
    }

    protected void onLazyInit() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        // On a view recreated from the back stack, presenter is already set, so createPresenter
        // runs only once for this fragment.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the hook runs, so onLazyInit runs once per view: create, resume
        // (runs), pause, resume (skipped), destroy view, recreate, resume (runs again).
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here lets the next created view load again on its first resume.
        lazyInitDone = false;
    }

    @Override
    public void onDestroy() {
        // The presenter is null when no view was ever created.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
