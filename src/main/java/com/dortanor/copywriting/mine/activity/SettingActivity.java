/*
 * Offers the settings actions: clearing the cache, logging out and cancelling the account, and
 * shows the cache size and app version. Logout and account cancellation need a logged-in user and
 * a confirmation in a shared ConfirmDialog before AccountPresenter is called. The presenter
 * answers through onLogoutSuccess or onCancelAccountSuccess, which sign the analytics profile off,
 * clear the stored user data and close the screen.
 */
package com.dortanor.copywriting.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;

import contract.SettingView;

import app.databinding.ThreeLabelFrameBinding;

import dialog.ConfirmDialog;

import helper.CacheHelper;
import click.ClickGuard;

import app.prefs.MmkvStore;

import presenter.AccountPresenter;

import storage.DataSource;

public class SettingActivity extends BaseActivity<AccountPresenter, ThreeLabelFrameBinding>
        implements SettingView, View.OnClickListener {

    public static void start(Context context) {
        Intent settingIntent = new Intent(context, SettingActivity.class);
        context.startActivity(settingIntent);
    }

    /**
     * One dialog field serves both the logout and the cancel-account prompts. It is reset to null
     * after each confirm or cancel, so the next prompt builds a new dialog with its own listeners.
     */
    private ConfirmDialog confirmDialog;
    private DataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        showCacheSize();
        showVersion();
    }

    @Override
    public void initView() {
        initTitleBar();
        binding.leftFrame.setOnClickListener(this);
        binding.rightFrame.setOnClickListener(this);
        binding.label.setOnClickListener(this);
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(this, this);
    }

    @Override
    protected ThreeLabelFrameBinding createBinding() {
        return ThreeLabelFrameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Drops repeat taps, so one tap opens at most one dialog or runs one cache clear.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.leftFrame) {
            clearCache();
        } else if (id == R.id.rightFrame) {
            if(!MmkvStore.isLogin()){
                showToast(R.string.please_login);
                return;
            }
            showLogoutDialog();
        } else if (id == R.id.label) {
            if(!MmkvStore.isLogin()){
                showToast(R.string.please_login);
                return;
            }
            showCancelAccountDialog();
        }
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showShort("退出成功");
        MobclickAgent.onProfileSignOff();
        MmkvStore.clearUserData();
        finish();
    }

    @Override
    public void onCancelAccountSuccess() {
        ToastUtils.showShort("注销成功");
        MobclickAgent.onProfileSignOff();
        if (null == dataSource) {
            dataSource = new DataSource(this);
        }
        // The user id is read before clearUserData runs, so the local rows deleted are those of
        // the account being cancelled.
        dataSource.deleteUserData(MmkvStore.getUserId());
        MmkvStore.clearUserData();
        finish();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initTitleBar() {
        binding.toolbar.titleText.setText(getString(R.string.settings));
        binding.toolbar.backButton.setOnClickListener(this::onBackClick);
    }

    private void showLogoutDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog
                .setTitleText(getString(R.string.tips))
                .setContentText(getString(R.string.logout_tips))
                .setOnConfirmListener(this::onLogoutConfirmed)
                .show();
        // The cancel listener is attached after show; it drops the dialog reference when the
        // dialog is cancelled.
        confirmDialog.setOnCancelListener(this::onLogoutDialogCancel);
    }

    private void onLogoutConfirmed() {
        if (null != confirmDialog) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (null != presenter) {
            presenter.logout();
        }
    }

    private void onLogoutDialogCancel(DialogInterface dialog) {
        if (null != confirmDialog) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    private void showCancelAccountDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog
                .setTitleText(getString(R.string.tips))
                .setContentText(getString(R.string.cancel_account_tips))
                .setContentTextSize(14)
                .setOnConfirmListener(this::onCancelAccountConfirmed)
                .show();
        confirmDialog.setOnCancelListener(this::onCancelAccountDialogCancel);
    }

    private void onCancelAccountConfirmed() {
        if (null != confirmDialog) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        if (null != presenter) {
            presenter.cancelAccount();
        }
    }

    private void onCancelAccountDialogCancel(DialogInterface dialog) {
        if (null != confirmDialog) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }

    private void showCacheSize() {
        try {
            // Any exception from CacheHelper.getSize is rethrown as a RuntimeException, so it
            // propagates out of this method instead of leaving an old size on screen.
            binding.subtitle.setText(CacheHelper.getSize(this));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void clearCache() {
        CacheHelper.clear(this);
        // Reading the size again right after clearing updates the label to the figure after the
        // clear.
        showCacheSize();
        showToast("清除成功");
    }

    /**
     * Shows the version name from the package manager. If the lookup throws or the name is empty,
     * the caption keeps whatever text it already had.
     */
    private void showVersion() {
        String versionName;
        try {
            versionName = getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                binding.caption.setText(versionName);
            }
        } catch (Exception e) {
        }
    }
}
