/*
 * Lets the user pick an image or a video, extracts its text, then charges the used characters and
 * stores the text as material. A tap reaches openPicker through a permission request. With the pay
 * switch off the file goes straight to recognition; otherwise the presenter loads member info
 * first and onMemberInfoLoaded checks the remaining count. Images go through OCR on an IO thread,
 * and videos have their audio extracted with ffmpeg and then transcribed. Saving asks the
 * presenter to deduct words, and onWordsDeducted then shows the text and inserts it into
 * DataSource once, with the saveDone flag and resetState governing repeats.
 */
package com.dortanor.copywriting.copywriting.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.PicToTextData;
import com.dortanor.copywriting.tool.GenType;

import app.util.DialogManager;
import app.util.ImageSaver;

import app.prefs.MmkvStore;

import app.databinding.ActivityExtractBinding;

import ocr.OcrClient;

import presenter.ExtractPresenter;

import contract.ExtractView;

import storage.DataSource;

import mainthread.MainThreadScheduler;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import media.GlideImageEngine;
import media.SpeechTranscriber;

import click.ClickGuard;
import ui.LoadingDialog;

import background.IoScheduler;

/**
 * Screen for extracting text from a picked image (OCR) or video (audio transcription).
 *
 * @Description : 提取文字（视频、图片）
 */
public class ExtractActivity extends BaseActivity<ExtractPresenter, ActivityExtractBinding> implements ExtractView, View.OnClickListener {
    private final PermissionHelper permissions = new PermissionHelper(this);
    /**
     * Created lazily on the first save, then reused.
     */
    private DataSource materialSaver;
    /**
     * Empty after resetState; set by handleOcrResult for images or by uploadAudio for videos.
     */
    private String recognizedText;
    private String typeLabel;
    private String filePath;
    /**
     * Chooses between the image path and the video path for permissions, picking and recognition.
     */
    private int genTypeId;
    /**
     * Set only after a successful insert; blocks a second deduction and save until resetState
     * clears it for the next file.
     */
    private boolean saveDone;
    /**
     * Set from member info and lowered by onWordsDeducted. When the pay switch is off,
     * onMemberInfoLoaded never runs, so this keeps its default of 0 and a save asks to deduct 0
     * words.
     */
    private long remainingCount;

    /**
     * The type id travels under "key_type_id", which readIntentType reads back.
     */
    public static void start(Context context, int typeId) {
        Intent intent = new Intent(context, ExtractActivity.class);
        intent.putExtra("key_type_id", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialogs do not outlive the activity window they are attached to.
        if (DialogManager.getInstance().getPermissionDialog() != null) {
            DialogManager.getInstance().getPermissionDialog().dismiss();
        }
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void initView() {
        readIntentType();
        initTitleBar();
        //设置状态栏
        applyStatusBarColor(Color.WHITE);

        // The label is chosen by whether the type is the picture type and is inserted into the
        // status and re-upload texts below.
        typeLabel = getString(GenType.TYPE_PIC.getId() == genTypeId ? 2131755293 : 2131755591);
        binding.tvGenType.setText(GenType.getTitle(genTypeId));
        binding.tvUploadStatus.setText(StringUtils.getString(2131755471, typeLabel));
        binding.tvUploadAgain.setText(StringUtils.getString(2131755582, typeLabel));
        binding.resultLayout.setVisibility(View.GONE);

        //监听事件
        binding.tvUploadAgain.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnCopy.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected ExtractPresenter createPresenter() {
        return new ExtractPresenter(this, this);
    }

    @Override
    protected ActivityExtractBinding createBinding() {
        return ActivityExtractBinding.inflate(getLayoutInflater());
    }

    /**
     * 读取传递过来的数据
     */
    private void readIntentType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // With no extra the video type is used; if there is no intent at all, genTypeId stays 0.
        genTypeId = intent.getIntExtra("key_type_id", GenType.TYPE_VIDEO.getId());
    }

    private void initTitleBar() {
        binding.titleBar.tvTitle.setText(GenType.getTitle(genTypeId));
        binding.titleBar.ivBack.setOnClickListener(view -> onBackClicked(view));
    }

    @Override
    public void onClick(View view) {
        // Repeated taps within the guard's interval are ignored.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        int id = view.getId();
        // Branches on the clicked view: the first copies the text, the second picks a new file for
        // the current type, and the third charges and saves.
        if (id == 2131297019) {
            //复制文本到剪切板
            ClipboardUtils.copyText(recognizedText);
            showToast("复制成功");
        } else if (id == 2131297087) {
            if (GenType.TYPE_PIC.getId() == genTypeId) {
                requestImagePermission();
            } else {
                requestVideoPermission();
            }
        } else if (id == 2131297029) {
            if (TextUtils.isEmpty(recognizedText)) {
                showToast("未识别到文案");
            } else if (presenter != null && !saveDone) {
                // Charges at most what is left. With 120 recognized characters and 50 remaining,
                // 50 is deducted; with 30 characters and 50 remaining, 30 is deducted. The text is
                // shown and saved only when onWordsDeducted is called back.
                presenter.deductWordCount(activity, Math.min(recognizedText.length(), remainingCount));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestVideoPermission() {
        // Android 13 and later use the video-specific media permission; older versions use
        // external storage read.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions.request(permission).subscribe(granted -> onVideoPermissionResult(granted));
    }

    @SuppressLint("CheckResult")
    private void requestImagePermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions.request(permission).subscribe(granted -> onImagePermissionResult(granted));
    }

    /**
     * Always dismisses the loading dialog first, so every success or failure path ends the spinner
     * here.
     */
    private void showUploadState(boolean uploadSuccess) {
        LoadingDialog.dismiss();
        if (uploadSuccess) {
            //识别成功，显示识别成功给UI
            binding.tvUploadStatus.setText(StringUtils.getString(2131755584, typeLabel));
            binding.tvUploadStatus.setTextColor(ContextCompat.getColor(activity, 2131099713));
            setLeftDrawable(binding.tvUploadStatus, 2131558473);
        } else {
            //识别失败，显示识别失败给UI
            binding.tvUploadStatus.setText(StringUtils.getString(2131755583, typeLabel));
            binding.tvUploadStatus.setTextColor(ContextCompat.getColor(activity, 2131099744));
            setLeftDrawable(binding.tvUploadStatus, 2131558472);
        }

    }

    /**
     * Single selection, and the camera entry is offered only for images. The selected mime type is
     * passed on to the presenter so that onMemberInfoLoaded can route the file to the right
     * recognizer.
     */
    private void openPicker(int selectedMimeType) {
        PictureSelector.create(this)
                .openGallery(selectedMimeType)
                .setImageEngine(GlideImageEngine.getInstance())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(SelectMimeType.ofImage() == selectedMimeType)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or null pick counts as a failed upload.
                        if (result == null || result.size() <= 0) {
                            showUploadState(false);
                            return;
                        }
                        filePath = result.get(0).getRealPath();
                        if (!MmkvStore.getPaySwitch()) {
                            // 支付开关关闭时直接识别
                            LoadingDialog.show(activity);
                            if (SelectMimeType.ofVideo() == selectedMimeType) {
                                recognizeVideo(filePath);
                            } else {
                                recognizeImage(filePath);
                            }
                            return;
                        }
                        // With the pay switch on, recognition waits for member info so that the
                        // remaining count can be checked first.
                        if (presenter != null) {
                            presenter.requestMemberInfo(activity, selectedMimeType);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消操作
                    }
                });
    }

    /**
     * Clears the previous result and hides the result area before each recognition. It also resets
     * saveDone so the new text can be charged and saved.
     */
    private void resetState() {
        recognizedText = "";
        filePath = "";
        binding.tvUploadStatus.setText("上传中……");
        binding.tvUploadStatus.setTextColor(ContextCompat.getColor(this, 2131099677));
        binding.tvContent.setText(recognizedText);
        binding.tvContent.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.GONE);
        binding.tvUploadStatus.setCompoundDrawables(null, null, null, null);
        saveDone = false;
    }

    /**
     * 给TextView设置左边Drawable
     *
     * @param tv                TextView
     * @param leftDrawableResId 要设置的LeftDrawable的ID
     */
    private void setLeftDrawable(TextView tv, int leftDrawableResId) {
        // A null view or a zero resource id leaves the view unchanged.
        if (tv == null || leftDrawableResId == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(activity, leftDrawableResId);
        if (drawable == null) {
            return;
        }
        //此为必须写的属性，否则在TextView上不回显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    private void onVideoPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            //所有权限都已授权
            openPicker(SelectMimeType.ofVideo());
        } else {
            DialogManager.getInstance().showPermissionDialog(this, "需要读取视频权限！");
        }
    }

    private void onImagePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            //所有权限都已授权
            openPicker(SelectMimeType.ofImage());
        } else {
            DialogManager.getInstance().showPermissionDialog(this, "需要读取照片权限！");
        }
    }

    //<editor-fold desc="按钮事件">
    private void onBackClicked(View v) {
        this.onBackPressed();
    }
    //</editor-fold>

    //<editor-fold desc="识别操作">
    @SuppressLint("CheckResult")
    private void recognizeImage(String filePath) {
        LoadingDialog.show(activity);
        resetState();//重置
        if (TextUtils.isEmpty(filePath)) {
            showUploadState(false);
            return;
        }
        // 初始化OCR客户端
        OcrClient client = new OcrClient("YOUR_OCR_APP_ID", "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
        // 可选：设置网络连接参数
        client.setConnectionTimeout(2000);
        client.setSocketTimeout(60000);

        // 传入可选参数调用接口
        HashMap<String, String> options = new HashMap<String, String>();
        options.put("language_type", "CHN_ENG");
        options.put("detect_direction", "true");
        options.put("detect_language", "true");
        options.put("probability", "true");

        // The OCR call runs on the IO scheduler, and the result comes back on the main thread
        // because handleOcrResult updates views.
        Observable.<PicToTextData>create(emitter -> runOcr(client, filePath, options, emitter))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(o -> {
                    handleOcrResult(o);
                });

    }

    /**
     * Decodes and compresses the file, runs general OCR and parses the JSON reply. Any exception
     * leaves an empty PicToTextData, so one item is always emitted; with neither words nor an
     * error code, handleOcrResult treats it as a failure.
     */
    private static void runOcr(OcrClient client, String filePath, HashMap<String, String> options, final ObservableEmitter<PicToTextData> emitter) throws Exception {
        PicToTextData data = new PicToTextData();
        try {
            data = PicToTextData.objectFromData(client.recognizeGeneral(
                    ImageSaver.compressBitmap(BitmapFactory.decodeFile(filePath)), options).toString());
        } catch (Exception e) {
            // 识别或解析失败时发送空数据
        }
        emitter.onNext(data);
    }

    private void handleOcrResult(PicToTextData result) throws Exception {
        // A response with neither a words list nor an error code counts as a failed upload.
        if (result == null || (result.getWords_result() == null && TextUtils.isEmpty(result.getError_code()))) {
            showToast("上传失败!");
            showUploadState(false);
            return;
        }
        // The service reported an error, so its message is shown to the user.
        if (!TextUtils.isEmpty(result.getError_code())) {
            //显示错误信息
            showToast(result.getError_msg());
            showUploadState(false);
            return;
        }
        List<PicToTextData.WordsResultBean> wordsResultBeans = result.getWords_result();
        StringBuffer sb = new StringBuffer();
        // Joins the non-null word entries, each followed by a space; for example, "ab" and "cd"
        // become "ab cd ".
        for (PicToTextData.WordsResultBean wb : wordsResultBeans) {
            if (wb != null) {
                sb.append(wb.getWords()).append(" ");
            }
        }
        recognizedText = sb.toString();
        showUploadState(true);
    }

    @SuppressLint("CheckResult")
    private void recognizeVideo(String filePath) {
        resetState();//重置
        // An empty path fails before ffmpeg is started.
        if (TextUtils.isEmpty(filePath)) {
            showUploadState(false);
            return;
        }
        //提取音频，并上传音频
        extractAudio(filePath);
    }

    //提取音频
    private void extractAudio(String videoPath) {
        // Uses one fixed output file, and "-y" lets each run overwrite the previous extraction.
        // "-vn" drops the video stream so only mp3 audio is written.
        String audioPath = ImageSaver.appFilesPath + "extract_audio.mp3";
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.clearCommands();
        cmdlist.append("ffmpeg")
                .append("-i")
                .append(videoPath)
                .append("-f")
                .append("mp3")
                .append("-acodec")
                .append("libmp3lame")
                .append("-y")
                .append("-vn")
                .append(audioPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmdlist.build())
                .subscribe(new RxFFmpegSubscriber() {
                    // Transcription starts only after ffmpeg reports completion; cancel and error
                    // end in the failed state instead.
                    @Override
                    public void onFinish() {
                        //提取完成后，上传音频文件
                        uploadAudio(audioPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        showUploadState(false);
                        showToast("上传失败");
                    }

                    @Override
                    public void onError(String message) {
                        showUploadState(false);
                        showToast("上传失败");
                    }
                });
    }

    private void uploadAudio(String audioPath) {
        // Sends the extracted audio file for speech-to-text. On success the returned text becomes
        // the recognized text and the success state is shown.
        SpeechTranscriber.getInstance().transcribe(activity, audioPath, new SpeechTranscriber.TranscribeCallback() {
            @Override
            public void onSuccess(String text) {
                recognizedText = text;
                showUploadState(true);
                showToast("上传成功");
            }

            @Override
            public void onError() {
                showUploadState(false);
                showToast("上传失败");
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="保存素材">
    private void saveMaterial() {
        // Does nothing once saved or when there is no text. The stored copy is read from
        // tvContent, which onWordsDeducted has just filled with recognizedText.
        if (saveDone) {
            return;
        }
        if (TextUtils.isEmpty(recognizedText)) {
            return;
        }
        if (materialSaver == null) {
            materialSaver = new DataSource(activity);
        }
        MaterialData materialData = new MaterialData();
        materialData.setCopyWriting(binding.tvContent.getText().toString());
        materialData.setGenType(GenType.getTitle(genTypeId));
        materialData.setGenTypeId(genTypeId);
        materialData.setUserId(MmkvStore.getUserId());
        materialData.setKeyWords("");
        materialData.setTime(new Date().getTime());
        saveMaterialAsync(materialData);
    }

    @SuppressLint("CheckResult")
    private void saveMaterialAsync(MaterialData data) {
        // Inserts on the IO scheduler and marks completion on the main thread. A failed insert is
        // only logged, so saveDone stays false.
        Observable.create(emitter -> saveMaterialData(data, emitter))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(o -> onSaveDone(o), e -> LogUtils.e(e));
    }

    private void saveMaterialData(MaterialData data, ObservableEmitter emitter) throws Exception {
        materialSaver.insert(data);
        emitter.onNext(data);
    }

    private void onSaveDone(Object o) throws Exception {
        saveDone = true;
    }
    //</editor-fold>

    //<editor-fold desc="ExtractView">
    @Override
    public void onMemberInfoLoaded(MemberInfo memberInfo, int selectedMimeType) {
        if (memberInfo == null) {
            showUploadState(false);
            LogUtils.e("info is null");
            return;
        }
        // Remaining words are the total minus the used count; for example, 1000 total and 980 used
        // leave 20.
        remainingCount = memberInfo.getVipTotalCount() - memberInfo.getVipUsageCount();

        MmkvStore.setUserId(memberInfo.getAppMemberId());
        MmkvStore.setUsername(memberInfo.getUserName());
        // Only the flag value "1" marks the user as a member.
        MmkvStore.setMember("1".equals(memberInfo.getMemberFlag()));
        MmkvStore.setMemberType(memberInfo.getMemberType());
        MmkvStore.setPhone(memberInfo.getPhonenumber());
        //缓存用户信息
        MmkvStore.setUserInfo(memberInfo);

        // A count of zero or less stops before any recognition starts.
        if (remainingCount <= 0) {
            showToast("可用字数不足");
            showUploadState(false);
            return;
        }

        if (SelectMimeType.ofVideo() == selectedMimeType) {
            recognizeVideo(filePath);
        } else {
            recognizeImage(filePath);
        }
    }

    @Override
    public void onWordsDeducted(long countFromStatus) {
        // Clamps at zero. With 20 remaining, a deduction of 30 gives 0 and a deduction of 5 gives
        // 15.
        remainingCount = countFromStatus > remainingCount ? 0 : remainingCount - countFromStatus;
        binding.resultLayout.setVisibility(View.VISIBLE);
        binding.tvContent.setVisibility(View.VISIBLE);
        binding.tvContent.setText(recognizedText);
        saveMaterial();
    }

    @Override
    public void onRequestFailed(int resCode) {
        // Any failed presenter request ends in the failed upload state, which also dismisses the
        // loading dialog.
        showUploadState(false);
    }
    //</editor-fold>
}
