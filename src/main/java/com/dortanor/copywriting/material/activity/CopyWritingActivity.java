/*
 * Shows a screen with a title bar and fills its content area with a MaterialTabsFragment. The two
 * static starters put the title and, optionally, a scene id into the launch intent. initView reads
 * them and sets the title bar, and initData then builds the fragment from the scene id. The
 * fragment therefore depends on initView having read the intent before initData runs.
 */
package com.dortanor.copywriting.material.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortanor.base.base.BaseActivity;
import com.dortanor.copywriting.R;

import databinding.ActivityCopyWritingBinding;
import app.copywriting.ui.MaterialTabsFragment;
import mvp.BasePresenter;

public class CopyWritingActivity extends BaseActivity<BasePresenter, ActivityCopyWritingBinding> {

    /**
     * Starts empty, but getStringExtra replaces it with null when the intent has no title extra.
     */
    private String title = "";
    /**
     * Stays 0 when the activity was launched through start, which puts no scene extra.
     */
    private int sceneId;
    private MaterialTabsFragment fragment;


    /**
     * Puts no scene id, so the fragment receives the default scene id 0.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, CopyWritingActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startWithScene(Context context, String title, int scenesId) {
        Intent intent = new Intent(context, CopyWritingActivity.class);
        intent.putExtra("title", title);
        // The "scenes_id" key must match the key read in initView, or the scene silently falls
        // back to 0.
        intent.putExtra("scenes_id", scenesId);
        context.startActivity(intent);
    }


    @Override
    protected ActivityCopyWritingBinding createBinding() {
        return ActivityCopyWritingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        addFragment(); //添加碎片
    }


    @Override
    public void initView() {
        //获取标题
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            sceneId = intent.getIntExtra("scenes_id", 0);
        }
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 添加碎片
     */
    private void addFragment() {
        // Uses the sceneId read in initView; if that has not run yet, the fragment gets 0.
        fragment = MaterialTabsFragment.newInstance(false, sceneId);
        // replace rather than add, so a second call swaps the fragment instead of stacking another
        // one in content_layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    private void initTitleBar() {
        binding.titleBar.title.setText(title);
        // The title bar's back view behaves like the system back key.
        binding.titleBar.back.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
