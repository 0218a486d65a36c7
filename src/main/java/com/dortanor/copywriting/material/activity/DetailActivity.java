/*
 * Shows one material passed in the launch intent and lets the user copy its text, share it,
 * up-vote it and favourite it. The up-vote and favourite flags are stored per user and article in
 * a local DataSource. loadMaterialState reads any saved record on an IO thread and applies it on
 * the main thread. Each toggle then calls saveMaterialState, which inserts, updates or deletes
 * that record. savedMaterial is shared by the load and save paths: while it is null, the next save
 * inserts.
 */
package com.dortanor.copywriting.material.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.R;

import databinding.ActivityDetailBinding;
import storage.DataSource;
import image.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;

import login.OneClickLoginManager;

import mainthread.MainThreadScheduler;

import app.prefs.MmkvStore;

import mvp.BasePresenter;

import background.IoScheduler;

import click.ClickGuard;
import util.ClipboardHelper;

/**
 * 素材详情
 */
public class DetailActivity extends BaseActivity<BasePresenter, ActivityDetailBinding> implements View.OnClickListener {

    /**
     * Displayed counts. They start from the intent values, go up by one when a flag is set
     * locally, and never drop below zero.
     */
    private long upVoteCount = 0;
    private long favouriteCount = 0;
    /**
     * Current toggle state, which fillLocalMaterial copies into the saved record.
     */
    private boolean upVoted = false;
    private boolean favorited = false;

    /**
     * 数据
     */
    private MaterialData materialData, savedMaterial;
    /**
     * 数据源
     */
    private DataSource materialRepository;

    public static void start(Context context, MaterialData data) {
        Intent intent = new Intent(context, DetailActivity.class);
        // Passed as a Serializable extra and read back with getSerializableExtra in
        // readIntentData.
        intent.putExtra("MATERIAL_DATA", data);
        context.startActivity(intent);
    }

    @Override
    protected ActivityDetailBinding createBinding() {
        return ActivityDetailBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        // Must come before initData, which does nothing while materialData is still null.
        readIntentData();  //读取数据

        initTitleBar();       //标题

        binding.upVote.setOnClickListener(this);
        binding.favorite.setOnClickListener(this);
        binding.copy.setOnClickListener(this);
        binding.headShare.setOnClickListener(this);
        applyStatusBarColor(Color.WHITE);
    }

    @Override
    public void initData() {
        // Without intent data nothing is shown and no repository is created. saveMaterialState
        // also returns early in that case, so the save tasks never run without a repository.
        if (materialData != null) {
            Glide.with(this).load(materialData.getMaterialCover()).into(binding.cover);
            binding.articleDescription.setText(materialData.getArticleDescription());
            binding.articleTitle.setText(materialData.getArticleTitle());
            this.upVoteCount = materialData.getUpVote();
            this.favouriteCount = materialData.getFavourite();
            // Both buttons start with their text labels; showLocalMaterial swaps in a number only
            // when the saved record has the flag set.
            binding.upVote.setText(R.string.up_vote);
            binding.favorite.setText(R.string.favorite);
            // Asynchronous, so the buttons can briefly show the unselected state before the saved
            // flags arrive.
            loadMaterialState();
        }
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            materialData = (MaterialData) intent.getSerializableExtra("MATERIAL_DATA");
        }
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.copy:
                //复制文本
                String content = binding.articleDescription.getText().toString().trim();
                ClipboardUtils.copyText(content);
                showToast("复制成功");
                break;
            case R.id.head_share:
                //分享
                Bitmap bitmap = ImageUtils.viewToBitmap(binding.shareContent);
                if (bitmap == null) {
                    ClipboardHelper.shareText(activity, binding.articleDescription.getText().toString().trim());
                } else {
                    ClipboardHelper.shareFile(this, ImageUtils.saveBitmap(bitmap, "share"), "image/*");
                }
                break;
            case R.id.favorite:
                //收藏
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this);
                    return;
                }
                // The button's selected state decides the direction of the toggle. For example,
                // with an intent count of 5, selecting shows 6, and deselecting brings it back to
                // 5 and restores the text label.
                if (binding.favorite.isSelected()) {
                    favorited = false;
                    binding.favorite.setSelected(false);
                    if (favouriteCount > 0) {
                        --favouriteCount;
                    }
                    binding.favorite.setText(R.string.favorite);
                } else {
                    favorited = true;
                    binding.favorite.setSelected(true);
                    binding.favorite.setText(String.valueOf(++favouriteCount));
                }
                // Persists after every toggle, so the local record always follows the latest tap.
                saveMaterialState();
                break;
            case R.id.up_vote:
                //点个赞
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this);
                    return;
                }
                // Same toggle rule as favourite: the count is shown only while selected and is
                // guarded at zero on deselect.
                if (binding.upVote.isSelected()) {
                    upVoted = false;
                    binding.upVote.setSelected(false);
                    if (upVoteCount > 0) {
                        --upVoteCount;
                    }
                    binding.upVote.setText(R.string.up_vote);
                } else {
                    upVoted = true;
                    binding.upVote.setSelected(true);
                    binding.upVote.setText(String.valueOf(++upVoteCount));
                }
                saveMaterialState();
                break;
        }
    }

    //region 本地数据操作
    @SuppressLint("CheckResult")
    private void loadMaterialState() {
        // Created once here and reused by every insert, update and delete task.
        if (materialRepository == null) {
            materialRepository = new DataSource(activity);
        }
        // The query runs on the IO thread and the UI update on the main thread; errors are only
        // printed.
        Observable.create(this::loadLocalMaterial)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(this::showLocalMaterial, Throwable::printStackTrace);
    }

    private void loadLocalMaterial(ObservableEmitter<MaterialData> oe) throws Exception {
        // Sets savedMaterial as a side effect, so later saves update this record instead of
        // inserting. When no record exists, nothing is emitted and the buttons keep their
        // defaults.
        savedMaterial = materialRepository.findMaterial(MmkvStore.getUserId(), materialData.getArticleId());
        if (savedMaterial == null) return;
        oe.onNext(savedMaterial);
    }

    /**
     * The flags come from the saved record. The counts below are taken from the materialData field,
     * which holds the intent data.
     */
    private void showLocalMaterial(MaterialData saved) throws Exception {
        this.upVoted = saved.getIsUpVote();
        this.favorited = saved.getIsFavorites();
        binding.upVote.setSelected(this.upVoted);
        binding.favorite.setSelected(this.favorited);
        // For example, an intent up-vote of 10 with a saved up-vote becomes 11 and is shown as
        // "11".
        this.upVoteCount = this.upVoted ? this.materialData.getUpVote() + 1 : this.materialData.getUpVote();
        this.favouriteCount = this.favorited ? this.materialData.getFavourite() + 1 : this.materialData.getFavourite();
        binding.upVote.setText(this.upVoted ? String.valueOf(upVoteCount) : getString(R.string.up_vote));
        binding.favorite.setText(this.favorited ? String.valueOf(favouriteCount) : getString(R.string.favorite));
    }

    /**
     * The first save inserts a record, and later saves update the same object. When neither flag
     * is set, the record is removed and the next save inserts it again.
     */
    private void saveMaterialState() {
        // With no intent data there is nothing to key the record on, so nothing is saved.
        if (materialData == null) return;
        if (this.savedMaterial == null) {
            this.savedMaterial = new MaterialData();
            fillLocalMaterial();
            insertMaterial(this.savedMaterial);
        } else {
            fillLocalMaterial();
            updateLocalMaterial(this.savedMaterial);
        }
        // The record is kept while at least one of the flags is set.
        if (this.savedMaterial.getIsFavorites() || this.savedMaterial.getIsUpVote())
            return;
        // deleteLocalMaterial calls deleteMaterial on the record; the next save inserts a new one.
        deleteLocalMaterial(this.savedMaterial);
        this.savedMaterial = null;
    }

    /**
     * Copies identity and content from the intent data and the flags from the fields. The counts
     * stored are the intent's counts, not the displayed ones, which matches how showLocalMaterial
     * adds one itself. userId ties the record to the user that findMaterial queries by.
     */
    private void fillLocalMaterial() {
        if (savedMaterial == null) return;
        savedMaterial.setArticleId(materialData.getArticleId());
        savedMaterial.setIsMaterial(true);
        savedMaterial.setIsUpVote(upVoted);
        savedMaterial.setIsFavorites(favorited);
        savedMaterial.setAppCode(materialData.getAppCode());
        savedMaterial.setArticleDescription(materialData.getArticleDescription());
        savedMaterial.setArticleTitle(materialData.getArticleTitle());
        savedMaterial.setMaterialCover(materialData.getMaterialCover());
        savedMaterial.setScenesId(materialData.getScenesId());
        savedMaterial.setUpVote(materialData.getUpVote());
        savedMaterial.setFavourite(materialData.getFavourite());
        // Stores the time of the latest change in epoch milliseconds.
        savedMaterial.setTime(new Date().getTime());
        savedMaterial.setUserId(MmkvStore.getUserId());
    }

    @SuppressLint("CheckResult")
    private void updateLocalMaterial(MaterialData material) {
        // The repository result is emitted but ignored by the empty subscriber; failures are only
        // printed.
        Observable.create(oe -> updateMaterialTask(material, oe))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(res -> {
                }, Throwable::printStackTrace);
    }

    private void updateMaterialTask(MaterialData mt, ObservableEmitter oe) throws Exception {
        oe.onNext(materialRepository.updateMaterial(mt));
    }

    @SuppressLint("CheckResult")
    private void insertMaterial(MaterialData mt) {
        Observable.create(oe -> insertMaterialTask(mt, oe))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(res -> {
                }, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    private void deleteLocalMaterial(MaterialData mt) {
        Observable.create(oe -> deleteMaterialTask(mt, oe))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(res -> {
                }, Throwable::printStackTrace);
    }

    private void insertMaterialTask(MaterialData materialData, ObservableEmitter oe) throws Exception {
        materialRepository.insertMaterial(materialData);
        // Emits the inserted object itself, since insertMaterial returns nothing that is used
        // here.
        oe.onNext(materialData);
    }

    private void deleteMaterialTask(MaterialData mt, ObservableEmitter oe) throws Exception {
        oe.onNext(materialRepository.deleteMaterial(mt));
    }

// endregion

    private void initTitleBar() {
        // The title is a fixed string resource; unlike CopyWritingActivity, nothing is read from
        // the intent.
        binding.titleBar.title.setText(getString(R.string.copy_detail));
        binding.titleBar.back.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
