/*
 * Shows one generated text for a chosen GenType and lets the user regenerate from new input, edit
 * the result and copy it, storing each result as a material record. initView runs parseIntent
 * before the views are set up, then makes the result field read-only while keeping its KeyListener
 * for later editing. Each new result, whether from the intent or from onGenerated, is inserted on
 * an IO thread. saveEdited writes edits back to the last inserted record before a regeneration and
 * on destroy. The database helper is created on first save and reused by the update path.
 */
package com.dortanor.copywriting.tool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;

import app.databinding.DetailFormBinding2;
import app.prefs.MmkvStore;
import app.util.DialogManager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.tool.GenType;

import presenter.ResultPresenter;

import storage.DataSource;

import contract.ResultView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;

import login.OneClickLoginManager;

import click.ClickGuard;
import util.ClipboardHelper;

import background.IoScheduler;
import mainthread.MainThreadScheduler;

public class ResultActivity extends BaseActivity<ResultPresenter, DetailFormBinding2> implements
        ResultView, View.OnClickListener {
    private int typeId;

    private String input;

    private String result;

    /**
     * Passed unchanged to presenter.generate; null when the intent lacks it.
     */
    private String maxTokens;

    /**
     * The result field's original listener, saved before it is cleared so btn_edit can restore
     * editing.
     */
    private KeyListener keyListener;

    private ArticleData article;

    /**
     * The most recently inserted record, which saveEdited compares and updates; it stays null
     * until a result is saved, and saveEdited does nothing while it is null.
     */
    private MaterialData material;

    private DataSource dataSource;

    /**
     * Uses typeId, input and result set by parseIntent. A material record is inserted only when a
     * result came with the intent.
     */
    @Override
    public void initData() {


        binding.etInput.setHint(GenType.getTextHintById(typeId));

        if (!TextUtils.isEmpty(input)) {

            binding.etInput.setText(input);
        }
        if (!TextUtils.isEmpty(result)) {

            binding.etResult.setText(result);
        }
        // 保存素材
        if (!TextUtils.isEmpty(result)) saveMaterial(input, result);
    }

    private void saveMaterial(String input, String res) {
        // updateRecord uses this helper too; it is safe there because material is non-null only
        // after this method has run.
        if (dataSource == null) {
            dataSource = new DataSource(activity);
        }
        // A new record for each result, so regenerating inserts another row instead of replacing
        // the previous one, and material then points at the newest.
        material = new MaterialData();
        material.setCopyWriting(res);
        material.setGenType(GenType.getTitle(typeId));
        material.setGenTypeId(typeId);
        material.setUserId(MmkvStore.getUserId());
        material.setKeyWords(input);
        // Stored as epoch milliseconds.
        material.setTime(new Date().getTime());
        saveInBackground(material);
    }

    @SuppressLint("CheckResult")
    private void saveInBackground(MaterialData record) {

        // insert runs on the IO scheduler, the single onNext reaches the empty onSaveDone on the
        // main thread, and errors are only printed.
        Observable.create(emitter -> persist(record, emitter))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(ResultActivity::onSaveDone, Throwable::printStackTrace);
    }

    private void persist(MaterialData record, ObservableEmitter emitter) throws Exception {

        // If insert throws, Observable.create routes the exception to the error consumer and
        // onNext is skipped.
        dataSource.insert(record);
        emitter.onNext(record);
    }

    private static void onSaveDone(Object result) throws Exception {

    }

    @Override
    public void initView() {

        applyStatusBarColor(Color.WHITE);

        parseIntent();
        initViews();

        // Must be read before setKeyListener(null) below, or the saved listener would be null and
        // editing could not be restored.
        keyListener = binding.etResult.getKeyListener();

        // Read-only display: no focus, selection or key input until btn_edit reverses these steps.
        binding.etResult.setFocusable(false);
        binding.etResult.setFocusableInTouchMode(false);

        binding.etResult.setTextIsSelectable(false);
        binding.etResult.setKeyListener(null);

        binding.btnClear.setOnClickListener(this);
        binding.btnStart.setOnClickListener(this);

        binding.bottomBar.btnEdit.setOnClickListener(this);
        binding.bottomBar.tvCopy.setOnClickListener(this);
        binding.bottomBar.tvCopyRes.setOnClickListener(this);
    }

    private void parseIntent() {

        Intent intent = getIntent();

        // Empty by default so a missing intent leaves input non-null; getStringExtra still returns
        // null when the extra is absent.
        input = "";

        if (null != intent) {

            // A missing type id falls back to TYPE_UNIVERSAL, id 5.
            typeId = intent.getIntExtra("key_type_id", GenType.TYPE_UNIVERSAL.getId());
            input = intent.getStringExtra("key_input");
            maxTokens = intent.getStringExtra("key_max_tokens");
            article = (ArticleData) intent.getSerializableExtra("key_article");


            // The result comes only from the article; without one it stays null and initData
            // neither shows nor saves anything.
            if (article != null) {
                result = article.getResult();
            }
        }
    }

    /**
     * Only the five text types have a label here; TYPE_PIC, TYPE_VIDEO and unknown ids give an
     * empty string.
     */
    private String getTypeTitle(int typeId) {

        if (typeId == GenType.TYPE_WX.getId()) {
            return getString(2131755603);
        } else if (typeId == GenType.TYPE_XHS.getId()) {
            return getString(2131755605);
        } else if (typeId == GenType.TYPE_WEIBO.getId()) {
            return getString(2131755601);
        } else if (typeId == GenType.TYPE_ZHIHU.getId()) {
            return getString(2131755608);
        } else if (typeId == GenType.TYPE_UNIVERSAL.getId()) {
            return getString(2131755580);
        }

        return "";
    }

    private void initViews() {

        binding.titleBar.tvTitle.setText(GenType.getTitle(typeId));

        binding.titleBar.ivBack.setOnClickListener(this::onBackClick);

        // The type label fills the heading's format string and may be empty, as getTypeTitle
        // shows.
        binding.tvResultTitle.setText(StringUtils.getString(2131755148, getTypeTitle(typeId)));
    }

    private void onBackClick(View v) {

        onBackPressed();
    }

    @Override
    protected ResultPresenter createPresenter() {

        return new ResultPresenter(this, this);
    }

    @Override
    protected DetailFormBinding2 createBinding() {

        return DetailFormBinding2.inflate(getLayoutInflater());
    }

    @Override
    public void onGenerated(ArticleData result, String input) {

        // A null article means generation failed: the toast is shown and the previous result and
        // record stay unchanged.
        if (null == result) {
            showToast("生成文案失败");
            return;
        }
        this.result = result.getResult();

        // A null text becomes empty so the field and the record never hold null; an empty result
        // is still inserted as a record.
        if (null == this.result) {
            this.result = "";
        }
        binding.etResult.setText(this.result);
        saveMaterial(input, this.result);
    }



    @Override
    public void onClick(View view) {

        // Clicks that the guard reports as too fast are dropped for every button.
        if (ClickGuard.getInstance().isFastClick()) {

            return;
        }

        switch (view.getId()) {

            // Reverses the read-only setup from initView by restoring the saved listener, then
            // focuses the field and raises the keyboard.
            case R.id.btn_edit:

                if (null != keyListener) {
                    binding.etResult.setKeyListener(keyListener);
                }

                binding.etResult.setTextIsSelectable(true);
                binding.etResult.setFocusable(true);
                binding.etResult.setFocusableInTouchMode(true);
                binding.etResult.requestFocus();

                // Move the cursor to the end of the text
                binding.etResult.setSelection(binding.etResult.getText().length());

                KeyboardUtils.showSoftInput(binding.etResult, 0);
                break;

            case R.id.btn_clear:

                binding.etInput.getText().clear();
                break;

            case R.id.btn_start:

                // A logged-out user is sent to one-click login, and nothing is saved or generated.
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this);
                    return;
                }

                // 保存已编辑的文案
                saveEdited(material);

                // Read after saveEdited, so the edited result is stored before this input starts a
                // new generation.
                String input = binding.etInput.getText().toString().trim();

                // Checks run in order: empty input shows a toast, a non-member with the pay switch
                // on gets a confirm dialog, and only otherwise is the request sent.
                if (TextUtils.isEmpty(input)) {

                    showToast(2131755436);
                } else if (!MmkvStore.isMember() && MmkvStore.getPaySwitch()) {
                    DialogManager.getInstance().showConfirmDialog(activity, activity.getString(2131755467));
                } else {

                    KeyboardUtils.hideSoftInput(binding.etInput);

                    if (null != presenter) {

                        // The type's keyword resource is a format string filled with the input;
                        // for TYPE_WX that is resource 2131755171, sent with type code "B1".
                        String content = StringUtils.getString(GenType.getKeywordParamsById(typeId), input);
                        presenter.generate(activity,
                                input,
                                content,
                                GenType.getGptTypeById(typeId),
                                maxTokens, "");
                    }
                }
                break;

            case R.id.tv_copy:

                // Both copy buttons copy the trimmed result; tv_copy goes through ClipboardHelper,
                // while tv_copy_res uses ClipboardUtils and shows its own toast.
                ClipboardHelper.copy(this, binding.etResult.getText().toString().trim());
                break;
            case R.id.tv_copy_res:

                ClipboardUtils.copyText(binding.etResult.getText().toString().trim());
                showToast("复制成功");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // 保存编辑
        saveEdited(material);
        // Edits are queued before super.onDestroy, but the update itself runs asynchronously on
        // the IO scheduler.
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    private void saveEdited(MaterialData record) {
        if (record == null) return;

        String content = binding.etResult.getText().toString().trim();
        // Skips the write when the trimmed text equals the stored text, e.g. edits that only add
        // trailing spaces.
        if (StringUtils.equals(record.getCopyWriting(), content)) return;

        // The in-memory record changes before the background write, so a later comparison sees the
        // new text even if the update fails.
        record.setCopyWriting(content);
        Observable
                .<Boolean>create(emitter -> updateRecord(record, emitter))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(ResultActivity::onUpdated, Throwable::printStackTrace);
    }

    private void updateRecord(MaterialData record, ObservableEmitter emitter) throws Exception {
        // Emits whatever updateRecord returns; onUpdated ignores it, and an exception goes to the
        // printing error consumer.
        emitter.onNext(dataSource.updateRecord(record));
    }

    private static void onUpdated(Boolean bool) throws Exception {
    }
}
