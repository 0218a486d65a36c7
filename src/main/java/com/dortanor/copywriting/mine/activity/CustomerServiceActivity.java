/*
 * Shows a customer-service screen whose QR image comes from CustomerInfoPresenter, and lets the
 * user save that image. initData asks the presenter to load, and the presenter answers through
 * showCustomerData, which keeps the image URL in wxQrUrl and draws it with Glide. The save button
 * reads wxQrUrl, so saving works only after a non-null result has arrived. On older Android
 * versions the save waits for the result of a storage permission request.
 */
package com.dortanor.copywriting.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.CustomerData;
import com.dortanor.copywriting.R;

import contract.CustomerServiceView;

import app.databinding.ActivityCustomerServiceBinding;

import click.ClickGuard;

import permission.PermissionHelper;

import presenter.CustomerInfoPresenter;

import app.util.DialogManager;
import app.util.ImageSaver;

public class CustomerServiceActivity extends BaseActivity<CustomerInfoPresenter, ActivityCustomerServiceBinding> implements CustomerServiceView, View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built when the activity object is created, so it already exists before any click can ask for
     * a permission.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(this);
    /**
     * Stays null until showCustomerData receives data; the save click treats null or empty as not
     * loaded and shows a failure toast.
     */
    private String wxQrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter.loadCustomerInfo();
    }

    @Override
    public void initView() {
        initTitleBar();
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    protected CustomerInfoPresenter createPresenter() {
        return new CustomerInfoPresenter(this, this);
    }

    @Override
    protected ActivityCustomerServiceBinding createBinding() {
        return ActivityCustomerServiceBinding.inflate(getLayoutInflater());
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initTitleBar() {
        binding.toolbar.titleText.setText(getString(R.string.customer_service));
        binding.toolbar.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void showCustomerData(CustomerData data) {
        // A null result leaves the previous URL and image in place.
        if (null == data) return;
        wxQrUrl = data.getWxQr();
        Glide.with(this)
                .load(data.getWxQr())
                .apply(new RequestOptions())
                .centerCrop()
                .into(binding.qrImage);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside ClickGuard's window are dropped, so a double tap starts only one
        // save or one permission request.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.save_button) {
            if (TextUtils.isEmpty(wxQrUrl)) {
                showToast("保存失败");
                return;
            }
            // The storage permission is only requested up to Android 10
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageSaver.saveImage(this, wxQrUrl, "");
            } else {
                permissionHelper
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(this::onPermissionResult);
            }
        }
    }

    /**
     * Receives the outcome of the WRITE_EXTERNAL_STORAGE request: true saves the image at wxQrUrl,
     * and false shows a dialog saying the storage permission is needed.
     */
    private void onPermissionResult(Boolean result) throws Exception {
        if (result) {
            ImageSaver.saveImage(this, wxQrUrl, "");
        } else {
            DialogManager.getInstance()
                    .showPermissionDialog(this, "需要获取存储权限！");
        }
    }
}
