/*
 * Abstract base for screens that pairs a presenter with a view binding. onCreate builds the
 * binding and sets its root as content, sets up the status bar and registers the screen in
 * ActivityRegistry. It then stores this as activity, creates a presenter if none exists yet, and
 * calls initView and then initData. onDestroy detaches the presenter's view and unregisters the
 * screen, and subclasses must call super in both overrides, as @CallSuper marks.
 */
package com.dortanor.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import androidx.viewbinding.ViewBinding;
import app.ui.ActivityRegistry;
import mvp.BasePresenter;
import ui.PresenterHost;

public abstract class BaseActivity<P extends BasePresenter, VB extends ViewBinding> extends RxAppCompatActivity implements PresenterHost {
    protected P presenter;
    // 子类用于布局页面控件的引用
    protected VB binding;
    // 当前Activity的实例,子类用于扩展操作
    protected Activity activity;
    // 当前Activity的Tag,子类用于扩展操作
    protected String tag = getClass().getSimpleName();

    protected void initStatusBar() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    protected void applyStatusBarColor(@ColorInt int color) {
        // activity is assigned in onCreate only after initStatusBar has run, so a call made from
        // an overridden initStatusBar returns here without changing the color.
        if (activity == null)
            return;
        Window window = activity.getWindow();
        // Clears the translucent status flag that initStatusBar may have set, so the window draws
        // the solid color given next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    protected abstract P createPresenter();

    protected abstract VB createBinding();

    public abstract void initView();

    public abstract void initData();

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        initStatusBar();
        ActivityRegistry.getInstance().register(this);
        activity = this;
        // Keeps any presenter a subclass assigned before this point instead of replacing it.
        if (presenter == null)
            presenter = createPresenter();
        initView();
        initData();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        ActivityRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    public void showLoadingDialog() {
    }

    public void cancelLoadingDialog() {
    }

    /**
     * 显示toast
     */
    public void showToast(String text) {
        // The Toast context is activity, which is null until onCreate runs, so call this only
        // after creation.
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resourceId) {
        Toast.makeText(activity, resourceId, Toast.LENGTH_SHORT).show();
    }
}
