/*
 * Collects a feedback text and a contact entry, checks that neither is blank after trimming, and
 * hands both to FeedbackPresenter. The presenter reports success through onSubmitSuccess, which
 * shows a toast and closes the screen.
 */
package com.dortanor.copywriting.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;

import contract.FeedbackView;

import app.databinding.EditFormBinding;

import click.ClickGuard;

import presenter.FeedbackPresenter;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter, EditFormBinding>
        implements FeedbackView {

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitleBar();
        // The submit handler is attached to binding.titleText, so tapping that view runs the
        // checks in onSubmitClick.
        binding.titleText.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, this);
    }

    @Override
    protected EditFormBinding createBinding() {
        return EditFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onSubmitSuccess() {
        showToast("提交成功");
        // Closing here leaves no form behind, so a successful feedback cannot be sent a second
        // time from this screen.
        finish();
    }

    private void onSubmitClick(View v) {
        // Fast repeat taps are ignored, so one tap sends at most one submission.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        String contact = binding.secondEdit.getText().toString().trim();
        String text = binding.firstEdit.getText().toString().trim();
        // The contact is checked first, so when both fields are blank only the contact message
        // appears.
        if (TextUtils.isEmpty(contact)) {
            showToast(R.string.phone_or_qq_tips);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.feedback_cannot_be_empty);
            return;
        }
        if (null != presenter) {
            presenter.submitFeedback(contact, text);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initTitleBar() {
        binding.inner.titleText.setText(getString(R.string.feedback));
        binding.inner.backButton.setOnClickListener(this::onBackClick);
    }
}
