/*
 * Shows one record's copy text read-only, with buttons to copy it, unlock it for editing, or share
 * it. The record arrives as a Serializable intent extra; it is read in initView and fills the text
 * and title in initData. When the screen is destroyed, saveCopyWriting compares the edited text
 * with the stored one and, if they differ, writes the record on the IO scheduler. A successful
 * write posts a RefreshDataEvent so other screens can reload. Soft-keyboard visibility changes
 * also switch the status bar style.
 */
package com.dortanor.copywriting.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import common.RefreshDataEvent;

import app.databinding.EditFormBinding2;

import eventbus.EventBusManager;

import click.ClickGuard;
import util.ClipboardHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import mainthread.MainThreadScheduler;

import mvp.BasePresenter;

import background.IoScheduler;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import storage.DataSource;

public class RecordDetailActivity extends BaseActivity<BasePresenter, EditFormBinding2>
        implements View.OnClickListener {

    public static void start(Context context, MaterialData data) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("key_record", data);
        context.startActivity(intent);
    }

    /**
     * Null when the intent carries no record; in that case initData fills nothing and onDestroy
     * saves nothing.
     */
    private MaterialData material;
    /**
     * Kept before the key listener is removed, so the edit button can bring back normal typing
     * later; removing the listener without keeping it would leave no way back.
     */
    private KeyListener originalKeyListener;

    private DataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        if (null != material) {
            binding.editText.setText(material.getCopyWriting());
            binding.titleView.setText(material.getGenType());
        }
    }

    @Override
    public void initView() {
        readIntentData();
        initTitleBar();
        // The text stays read-only until the edit button is pressed
        originalKeyListener = binding.editText.getKeyListener();
        binding.editText.setFocusable(false);
        binding.editText.setFocusableInTouchMode(false);
        binding.editText.setTextIsSelectable(false);
        binding.editText.setKeyListener(null);
        binding.statusBar.copyButton.setOnClickListener(this);
        binding.statusBar.editButton.setOnClickListener(this);
        binding.statusBar.shareButton.setOnClickListener(this);
        // The helper calls applyStatusBarStyle each time the keyboard opens or closes.
        QMUIKeyboardHelper.setVisibilityEventListener(this, this::applyStatusBarStyle);
    }

    /**
     * Called when the soft keyboard shows or hides. While it is hidden the QMUI helper sets a light
     * status bar; while it shows, the status bar is forced to white. The method always returns false.
     */
    private boolean applyStatusBarStyle(boolean keyboardOpen, int heightDiff) {
        if (!keyboardOpen) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        return false;
    }

    @Override
    protected EditFormBinding2 createBinding() {
        return EditFormBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.copy_button) {
            // The copied text is what is on screen at that moment, trimmed, including any edits
            // not yet saved.
            String text = binding.editText.getText().toString().trim();
            ClipboardUtils.copyText(text);
            showToast("复制成功");
        } else if (id == R.id.edit_button) {
            // Undoes each read-only setting made in initView, then moves the cursor to the end of
            // the text and opens the keyboard.
            if (null != originalKeyListener) {
                binding.editText.setKeyListener(originalKeyListener);
            }
            binding.editText.setTextIsSelectable(true);
            binding.editText.setFocusable(true);
            binding.editText.setFocusableInTouchMode(true);
            binding.editText.requestFocus();
            binding.editText.setSelection(binding.editText.getText().length());
            KeyboardUtils.showSoftInput(binding.editText, 0);
        } else if (id == R.id.share_button) {
            String text = binding.editText.getText().toString().trim();
            ClipboardHelper.shareText(this, text);
        }
    }

    @Override
    protected void onDestroy() {
        // Persist an edited copy text when leaving the screen
        saveCopyWriting(material);
        super.onDestroy();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            material = (MaterialData) intent.getSerializableExtra("key_record");
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void initTitleBar() {
        binding.toolbar.titleText.setText(getString(R.string.detail));
        binding.toolbar.backButton.setOnClickListener(this::onBackClick);
    }

    @SuppressLint("CheckResult")
    private void saveCopyWriting(MaterialData data) {
        if (null == data) return;
        // The text is trimmed before the comparison. For example, a stored "abc" and a field
        // holding "abc  " count as equal, so no write happens.
        final String text = binding.editText.getText().toString().trim();
        if (StringUtils.equals(data.getCopyWriting(), text)) {
            return;
        }
        if (null == dataSource) {
            dataSource = new DataSource(this);
        }
        // The record object is updated in memory before the write, so updateRecord receives the
        // new text.
        data.setCopyWriting(text);
        // The update runs on the IO scheduler and may finish after the activity is gone.
        // onSaveResult is static and touches no views. A failed write is only logged.
        Observable
                .<Boolean>create(emitter -> saveCopy(data, emitter))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(RecordDetailActivity::onSaveResult, Throwable::printStackTrace);
    }

    private void saveCopy(MaterialData data, ObservableEmitter<Boolean> emitter) throws Exception {
        // The Boolean from updateRecord is passed on unchanged; onSaveResult acts only on true.
        emitter.onNext(dataSource.updateRecord(data));
    }

    private static void onSaveResult(Boolean flag) throws Exception {
        if (!flag) return;
        // Posted only after a successful write, so listeners reload data that already holds the
        // new text.
        EventBusManager.getInstance().post(new RefreshDataEvent());
    }
}
