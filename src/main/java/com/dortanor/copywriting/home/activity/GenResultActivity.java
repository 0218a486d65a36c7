/*
 * Shows generated copy in a read-only text field, streams more of it over SSE, and keeps a
 * MaterialData record in DataSource in step with the text. The launch methods pass the guide, tab,
 * prompt, token limit and either the isGen flag or an existing article as intent extras. initView
 * reads them and locks the field, and initData fills it, stores an opened article and starts the
 * first stream. Stream chunks are appended to the field, and "[DONE]" records the user/assistant
 * pair in messages and chatHistoryJson, which go with the next continuation. Continuation runs
 * through the stream or the presenter depending on the stored config value, and onDestroy saves
 * any text changed since the last save.
 */
package com.dortanor.copywriting.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.GuideActionData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.base.bean.ProhibitedData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.tool.GenType;

import okhttp3.sse.EventSource;

import contract.GenResultView;

import app.databinding.ScrollFormBinding;

import storage.DataSource;

import app.util.DialogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.prefs.MmkvStore;

import presenter.GenResultPresenter;

import app.network.api.SseCallback;
import app.network.api.SseClient;

import click.ClickGuard;
import util.ClipboardHelper;
import ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenResultActivity extends BaseActivity<GenResultPresenter, ScrollFormBinding> implements GenResultView, View.OnClickListener {
    /**
     * Set from the intent in readIntentData; guideName, guideId, guideTypeId and guideTypeName are
     * copied out of it there.
     */
    private GuideData guideData;
    private String wordParams;
    /**
     * Last non-empty role seen in a stream chunk; appendExchange gives it to the assistant
     * message.
     */
    private String role;
    private boolean isGen;
    /**
     * Text last read from the field, or the opened article's result before the first layout.
     */
    private String result;
    private ArticleData article;
    private DataSource materialManager;
    /**
     * Null until persistMaterial first inserts a record; after that, saves update this same
     * object.
     */
    private MaterialData material;
    /**
     * The field's original key listener, kept so the bj action can make the field editable again
     * after initView removed it.
     */
    private KeyListener keyListener;
    /**
     * Gson JSON of messages, sent with every stream or presenter request as the conversation so
     * far.
     */
    private String chatHistoryJson;
    private List<ArticleData> messages = new ArrayList<>();
    private String gptType = GenType.TYPE_UNIVERSAL.getGptType();
    private String maxTokens;
    private String guideName;
    private int guideId;
    private int guideTypeId;
    private String guideTypeName;
    private GuideTypeData guideTypeTab;

    /**
     * Opens a generation run: isGen true makes initData start a stream with params as the first
     * prompt.
     */
    public static void launch(Context context, boolean isGen, GuideTypeData tab, GuideData guide
        , String params, String max) {
        Intent intent = new Intent(context, GenResultActivity.class);
        intent.putExtra("key_guide_data", guide);
        intent.putExtra("key_tab_data", tab);
        intent.putExtra("key_word_params", params);
        intent.putExtra("key_max_tokens", max);
        intent.putExtra("key_is_gen", isGen);
        context.startActivity(intent);
    }

    /**
     * Opens an existing article; key_is_gen is not put, so readIntentData reads its false default
     * and requestGeneration opens no stream from initData.
     */
    public static void launchWithArticle(Context context, ArticleData article,
                                         GuideTypeData tab, GuideData guide, String max) {
        Intent intent = new Intent(context, GenResultActivity.class);
        intent.putExtra("key_guide_data", guide);
        intent.putExtra("key_tab_data", tab);
        intent.putExtra("key_max_tokens", max);
        intent.putExtra("key_article", article);
        context.startActivity(intent);
    }

    @Override
    protected ScrollFormBinding createBinding() {
        return ScrollFormBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        applyStatusBarColor(Color.WHITE);
        // Intent data must be read before setupTitle, which builds the title from guideData and
        // guideTypeName.
        readIntentData();
        setupTitle();

        // The listener is saved before being cleared below; clearing it and all focus flags makes
        // the field display-only.
        keyListener = binding.textEdit.getKeyListener();
        binding.textEdit.setFocusable(false);
        binding.textEdit.setFocusableInTouchMode(false);
        binding.textEdit.setTextIsSelectable(false);
        binding.textEdit.setKeyListener(null);

        binding.progress.btnLeft.setOnClickListener(this);
        binding.progress.btnMiddle.setOnClickListener(this);
        binding.progress.btnRight.setOnClickListener(this);
        findViewById(R.id.qbgz).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // result is only non-empty when an article was passed in, so a fresh generation starts
        // with an empty field.
        if (!TextUtils.isEmpty(result)) binding.textEdit.setText(result);
        if (materialManager == null) {
            materialManager = new DataSource(activity);
        }
        // At this point material is still null, so persistMaterial inserts a new record holding
        // the article's text.
        if (article != null) persistMaterial();
        requestGeneration(false);
    }

    private void setupTitle() {
        String name = guideData != null ? guideData.getGuideName() : "";
        // The "通用" type shows only the guide name; any other type is prefixed, e.g. type "A" and
        // guide "B" give "A-B".
        String title = "通用".equals(guideTypeName) ? name : (guideTypeName + "-" + name);
        binding.inner.titleView.setText(title);
        binding.inner.backView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing unless isGen; isContinuation picks the prompt sent and later recorded as the
     * user message.
     */
    private void requestGeneration(boolean isContinuation) {
        if (isGen) {
            // Collects only this request's streamed text, while the field also holds earlier text;
            // appendExchange stores this part as the assistant reply.
            final StringBuilder content = new StringBuilder();
            // Dismissing first keeps a single loading dialog if one is still showing.
            LoadingDialog.dismiss();
            LoadingDialog.show(this);
            // Blocks the titleText tap until onClosed, a failure or "[DONE]" makes it clickable
            // again.
            binding.titleText.setClickable(false);
            final String param;
            if (isContinuation) {
                param = StringUtils.getString(R.string.continue_tips);
            } else {
                param = wordParams;
            }

            // The handlers touch views, so each one posts its work with runOnUiThread.
            SseCallback callback = new SseCallback() {
                @Override
                public void onOpen() {
                }

                @Override
                public void onProhibited(String type, String response, ProhibitedData data) {
                    LoadingDialog.dismiss();
                    runOnUiThread(() -> showProhibitedWords(data, response));
                }

                @Override
                public void onMessage(String message) {
                    runOnUiThread(() -> handleStreamChunk(message, content, param));
                }

                @Override
                public void onFailure(String error, String message) {
                    LoadingDialog.dismiss();
                    runOnUiThread(() -> handleStreamError(message));
                }

                @Override
                public void onClosed() {
                    LoadingDialog.dismiss();
                    runOnUiThread(() -> restoreSendButton());
                }

                private void restoreSendButton() {
                    binding.titleText.setClickable(true);
                    binding.titleText.setVisibility(View.VISIBLE);
                }

                // "[THE END]" aborts the stream, "[DONE]" closes the exchange, anything else is a JSON chunk
                private void handleStreamChunk(String message, StringBuilder content, String param) {
                    try {
                        if (TextUtils.equals("[THE END]", message)) {
                            cancelStream();
                            LoadingDialog.dismiss();
                            return;
                        }
                        if (TextUtils.equals("[DONE]", message)) {
                            appendExchange(content.toString(), param);
                            LoadingDialog.dismiss();
                            return;
                        }

                        // Each ordinary chunk is parsed as an ArticleData; a parse failure lands
                        // in the catch below and only closes the dialog.
                        ArticleData article = ArticleData.objectFromData(message);
                        String text = article.getContent();
                        // Chunks without a role keep the earlier one.
                        if (!TextUtils.isEmpty(article.getRole())) role = article.getRole();
                        if (TextUtils.isEmpty(text)) {
                            LoadingDialog.dismiss();
                            return;
                        }
                        // On a moderation notice the chunk buffer is cleared, the field shows the
                        // mask text and the stream is cancelled. persistMaterial and saveMaterial
                        // both refuse to store text containing that mask.
                        if (text.contains(getString(R.string.sensitive_tips)) || text.contains(getString(R.string.sensitive_tips_input))) {
                            showToast(article.getContent());
                            content.delete(0, content.length());
                            binding.textEdit.setText(R.string.sensitive_tips_mask);
                            binding.textEdit.setSelection(binding.textEdit.getText().length());
                            cancelStream();
                            LoadingDialog.dismiss();
                            return;
                        }
                        // The chunk goes to both the buffer and the field, e.g. field "Hello" plus
                        // chunk " world" gives "Hello world".
                        content.append(text);
                        String existing = binding.textEdit.getText().toString();
                        StringBuilder sb = new StringBuilder(existing).append(text);
                        LoadingDialog.dismiss();
                        binding.textEdit.setText(sb.toString());
                        binding.textEdit.setSelection(binding.textEdit.getText().length());
                        // Posted so the scroll runs after the new text has been laid out.
                        binding.scrollView.post(GenResultActivity.this::scrollToBottom);
                    } catch (Exception e) {
                        LoadingDialog.dismiss();
                    }
                }

                private void handleStreamError(String message) {
                    if (!TextUtils.isEmpty(message)) showToast(message);
                    binding.titleText.setClickable(true);
                    binding.titleText.setVisibility(View.VISIBLE);
                }

                private void showProhibitedWords(ProhibitedData data, String response) {
                    if (data == null) {
                        showToast(response);
                        return;
                    }
                    // Shows the matched words and labels in the finish dialog; a null data falls
                    // back to a toast of the raw response.
                    DialogManager.getInstance().showFinishDialog(activity, GenResultActivity.this, data.getWords(), data.getLabels());
                }
            };
            SseClient.getInstance().connect("/app/gpt/stream"
                    , param, gptType, maxTokens, chatHistoryJson, callback);
        }
    }

    /**
     * Also called from onDestroy, so it must do nothing when no EventSource is open; the closing
     * flag is set before cancel.
     */
    private void cancelStream() {
        EventSource eventSource = SseClient.getInstance().getEventSource();
        if (eventSource != null) {
            SseClient.getInstance().setClosing(true);
            eventSource.cancel();
        }
    }

    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void appendExchange(String contentValue, String param) {
        // Stored trimmed here, but persistMaterial rereads the untrimmed text right after.
        result = binding.textEdit.getText().toString().trim();
        binding.titleText.setClickable(true);
        binding.titleText.setVisibility(View.VISIBLE);
        LogUtils.i(tag, result);
        ArticleData userArticle = new ArticleData();
        userArticle.setContent(param);
        userArticle.setRole("user");
        ArticleData assistantArticle = new ArticleData();
        assistantArticle.setRole(role);
        assistantArticle.setContent(contentValue);
        // Each finished request adds two entries, so after a first run and one continuation
        // messages holds four, in order user, assistant, user, assistant.
        if (messages == null) messages = new ArrayList<>();
        messages.add(userArticle);
        messages.add(assistantArticle);
        chatHistoryJson = new Gson().toJson(messages);
        // The first call inserts the record, and later calls update it.
        persistMaterial();
    }

    private void persistMaterial() {
        // Text that contains the mask is never stored, so a moderated result leaves material null
        // or unchanged.
        result = binding.textEdit.getText().toString();
        if (!TextUtils.isEmpty(result) && result.contains(getString(R.string.sensitive_tips_mask)))
            return;
        if (materialManager == null) {
            materialManager = new DataSource(activity);
        }
        if (material == null) {
            material = new MaterialData();
            material.setCopyWriting(result);
            // genType follows the same naming as the screen title.
            if ("通用".equals(guideTypeName)) {
                material.setGenType(guideName);
            } else {
                material.setGenType(guideTypeName + "-" + guideName);
            }
            material.setGenTypeId(guideTypeId);
            material.setUserId(MmkvStore.getUserId());
            material.setKeyWords("");
            // Creation time in epoch milliseconds.
            material.setTime(new Date().getTime());
            createMaterial(material);
        } else {
            saveMaterial(material);
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            guideData = intent.getParcelableExtra("key_guide_data");
            if (guideData != null) {
                guideName = guideData.getGuideName();
                guideId=guideData.getGuideId();
                guideTypeId = guideData.getGuideTypeId();
                guideTypeName = guideData.getGuideTypeName();
            }
            guideTypeTab = intent.getParcelableExtra("key_tab_data");
            maxTokens = intent.getStringExtra("key_max_tokens");
            wordParams = intent.getStringExtra("key_word_params");
            isGen = intent.getBooleanExtra("key_is_gen", false);
            article = (ArticleData) intent.getSerializableExtra("key_article");
            // An opened article seeds both the displayed text and the history, as the first
            // message sent with continuations.
            if (article != null) {
                result = article.getResult();
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                messages.add(article);
                chatHistoryJson = new Gson().toJson(messages);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are ignored for every action.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fc) {
            // In mode "1" the continuation goes through the presenter instead of the stream
            if ("1".equals(MmkvStore.getConfigValue())) {
                // Needs history to continue; the presenter answers through onArticleResult or
                // onProhibitedContent.
                if (!TextUtils.isEmpty(chatHistoryJson) && presenter != null) {
                    presenter.continueArticle(this, StringUtils.getString(R.string.continue_tips),
                            gptType, maxTokens, chatHistoryJson);
                }
            } else {
                requestGeneration(true);
            }
        } else if (id == R.id.copy) {
            ClipboardHelper.copy(this, binding.textEdit.getText().toString().trim());
        } else if (id == R.id.qbgz) {
            ClipboardUtils.copyText(binding.textEdit.getText().toString().trim());
            showToast("复制成功");
        } else if (id == R.id.bj) {
            // Undoes the lock from initView and opens the keyboard with the cursor at the end.
            if (keyListener != null) binding.textEdit.setKeyListener(keyListener);
            binding.textEdit.setTextIsSelectable(true);
            binding.textEdit.setFocusable(true);
            binding.textEdit.setFocusableInTouchMode(true);
            binding.textEdit.requestFocus();
            binding.textEdit.setSelection(binding.textEdit.getText().length());
            KeyboardUtils.showSoftInput(binding.textEdit, 0);
        } else if (id == R.id.report) {
            String text = binding.textEdit.getText().toString().trim();
            // Empty or whitespace-only text blocks the report.
            if (StringUtils.isEmpty(text)) {
                showToast("请生成内容");
                return;
            }
            ReportActivity.start(this, text);
        }
    }

    /**
     * Runs on the io thread inside saveMaterial's Observable and emits DataSource's update result,
     * which is ignored.
     */
    private void updateMaterial(MaterialData data, ObservableEmitter o) throws Exception {
        o.onNext(materialManager.updateMaterial(data));
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed and the stream cancelled before the activity goes away.
        if (DialogManager.getInstance().getFinishDialog() != null) {
            DialogManager.getInstance().getFinishDialog().dismiss();
        }
        LoadingDialog.dismiss();
        cancelStream();
        String text = binding.textEdit.getText().toString().trim();
        // With no stored record, or text equal to the saved copy, nothing is written.
        if (material == null) {
            super.onDestroy();
            return;
        }
        if (TextUtils.equals(material.getCopyWriting(), text)) {
            super.onDestroy();
            return;
        }
        // The field is read before super.onDestroy; the save then runs in the background.
        saveMaterial(material);
        super.onDestroy();
    }

    @Override
    protected GenResultPresenter createPresenter() {
        return new GenResultPresenter(this, this);
    }

    @Override
    public void onGuideActions(List<GuideActionData> list) {}

    @Override
    public void onProhibitedContent(ArticleData data, String message) {
        if (data == null) {
            showToast(message);
            return;
        }
        DialogManager.getInstance().showFinishDialog(activity, this, data.getWords(), data.getLabels());
    }

    @Override
    public void onArticleResult(ArticleData data) {
        if (data == null) {
            showToast("生成文案失败");
            return;
        }
        article = data;
        // The presenter result is added after a blank line, e.g. "A" and result "B" give "A\n\nB".
        StringBuilder sb = new StringBuilder(binding.textEdit.getText().toString());
        sb.append("\n\n");
        sb.append(data.getResult());
        binding.textEdit.setText(sb.toString());
        binding.scrollView.post(this::scrollToBottom);
        // Returns without writing when no record was ever inserted.
        saveMaterial(material);
        if (messages == null) messages = new ArrayList<>();
        // In mode "1" the history is replaced by the latest article alone instead of growing.
        if ("1".equals(MmkvStore.getConfigValue())) {
            messages.clear();
        }
        messages.add(data);
        chatHistoryJson = new Gson().toJson(messages);
    }

    /**
     * Inserts on the io thread; success is ignored and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private void createMaterial(MaterialData data) {
        Observable.create(o -> storeMaterial(data, o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResult -> { }, Throwable::printStackTrace);
    }

    private void storeMaterial(MaterialData data, ObservableEmitter o) throws Exception {
        materialManager.insertMaterial(data);
        o.onNext(data);
    }

    @SuppressLint("CheckResult")
    private void saveMaterial(MaterialData data) {
        // Skips a null record, unchanged trimmed text, or text containing the mask.
        if (data == null) return;
        String content = binding.textEdit.getText().toString().trim();
        if (StringUtils.equals(data.getCopyWriting(), content)) return;
        // The moderation notice never replaces the saved text, as in persistMaterial.
        if (content.contains(getString(R.string.sensitive_tips_mask))) return;
        // The object is updated before the background write, so later comparisons see the new text
        // at once.
        data.setCopyWriting(content);
        Observable.<Boolean>create(o -> updateMaterial(data, o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveResult -> { }, Throwable::printStackTrace);
    }
}
