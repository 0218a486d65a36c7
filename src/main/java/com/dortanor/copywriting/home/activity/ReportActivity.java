/*
 * Feedback form. initView reads the article text from the intent, sets up the title bar, a live
 * character counter and an empty four-column type grid, then asks the presenter for feedback
 * types. onReportTypesLoaded fills the shared reportTypes list and preselects the first item;
 * tapping a type moves the selection and updates feedbackType. Submit checks content and phone,
 * then passes both, with feedbackType and the article text, to the presenter. Success shows a
 * toast and closes the page.
 */
package com.dortanor.copywriting.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.ReportType;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.home.adapter.ReportTypeAdapter;

import app.databinding.SearchListBinding;

import java.util.ArrayList;
import java.util.List;

import click.ClickGuard;

import contract.ReportView;

import presenter.ReportPresenter;

/**
 * 反馈页面
 */

public class ReportActivity extends BaseActivity<ReportPresenter, SearchListBinding> implements ReportView {


    /**
     * Created once in initTypeList over the reportTypes list object.
     */
    private ReportTypeAdapter typeAdapter;
    private List<ReportType> reportTypes;
    /**
     * Used only as the denominator shown in the counter.
     */
    private final String maxWordCount = "400";
    /**
     * Default sent when no types load or none is chosen.
     */
    private String feedbackType = "其他";
    /**
     * May be null when the launcher passed none.
     */
    private String articleResult;

    /**
     * 读取传入 Intent 的相关参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            articleResult = intent.getStringExtra("key_article_result");
        }
    }

    /**
     * 处理提交按钮的点击，检查输入并调用 Presenter 提交反馈
     *
     * @param v 点击 view
     */
    private void onSubmitClicked(View v) {
        // Debounce drops repeated taps.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // Both fields are trimmed, so whitespace-only input counts as empty.
        final String content = binding.filterInput.getText().toString().trim();
        final String phone = binding.searchInput.getText().toString().trim();
        // Content is checked before phone, so at most one toast appears per tap.
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.enter_record_content);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.enter_search_title);
            return;
        }
        if (presenter != null) {
            presenter.submitFeedback(content, phone, feedbackType, articleResult);
        }
    }

    /**
     * 处理类型项点击，更新选中状态并记录 feedbackType
     *
     * @param adapter  Adapter（可忽略）
     * @param view     点击的 view
     * @param position 位置索引
     */
    private void onTypeItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Exactly one item ends up selected; every entry in the list must be non-null.
        for (int i = 0; i < reportTypes.size(); i++) {
            ReportType type = reportTypes.get(i);
            type.setSelect(i == position);
        }
        ReportType itemData = reportTypes.get(position);
        if (itemData != null) {
            itemData.setSelect(true);
            feedbackType = itemData.getFeedbackType();
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * 返回按钮点击，关闭当前页面
     *
     * @param v 点击 view
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * 初始化类型列表
     * <p>
     * 设置 GridLayoutManager 和 Adapter 并绑定点击事件。
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initTypeList() {
        // The same list object is handed to the adapter, and later loads change it in place, so
        // the adapter sees new items without being replaced.
        if (reportTypes == null) {
            reportTypes = new ArrayList<>();
        }
        reportTypes.clear();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.recyclerView.setLayoutManager(layoutManager);
        typeAdapter = new ReportTypeAdapter(reportTypes, this);
        binding.recyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(this::onTypeItemClicked);
    }

    /**
     * 配置内容输入框的长度监听，实时更新显示的字数统计
     */
    private void initContentWatcher() {
        binding.filterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  ab " shows 2 against the 400 limit.
                final String inputContent = binding.filterInput.getText().toString().trim();
                binding.subtitleView.setText(StringUtils.getString(R.string.generate_input_count, String.valueOf(inputContent.length()), maxWordCount));
            }
        });
    }

    /**
     * 初始化顶部标题栏，设置标题文本、背景色与返回按钮行为
     */
    private void initTitleBar() {
        binding.toolbar.titleView.setText(getString(R.string.report));
        binding.toolbar.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        binding.toolbar.backView.setOnClickListener(this::onBackClicked);
    }

    /**
     * 启动 ReportActivity 页面
     */
    public static void start(Context context, String articleResult) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("key_article_result", articleResult);
        context.startActivity(intent);
    }

    /**
     * 将反馈类型列表填充到视图中，默认选中第一项
     *
     * @param list 反馈类型列表
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onReportTypesLoaded(List<ReportType> list) {
        // A null list is ignored. An empty list clears the grid but keeps the previous
        // feedbackType.
        if (list == null) {
            return;
        }
        if (reportTypes == null) {
            reportTypes = new ArrayList<>();
        }
        reportTypes.clear();
        reportTypes.addAll(list);
        if (reportTypes.size() > 0) {
            ReportType itemData = reportTypes.get(0);
            itemData.setSelect(true);
            feedbackType = itemData.getFeedbackType();
        }
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        //do nothing
    }


    /**
     * 初始化界面及交互
     */
    @Override
    public void initView() {
        readIntentExtras();
        initTitleBar();
        // Shows 0 against the limit before any typing.
        binding.subtitleView.setText(StringUtils.getString(R.string.generate_input_count, "0", maxWordCount));
        initContentWatcher();
        // The adapter is created before the request, so typeAdapter exists when the types arrive.
        initTypeList();
        if (presenter != null) {
            presenter.requestReportTypes();
        }
        binding.titleView.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * 创建 ReportPresenter 实例
     *
     * @return ReportPresenter 实现
     */
    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter(this, this);
    }

    /**
     * 初始化并返回 ViewBinding 实例
     *
     * @return SearchListBinding 实例
     */
    @Override
    protected SearchListBinding createBinding() {
        return SearchListBinding.inflate(getLayoutInflater());
    }

    /**
     * 接口回调：反馈提交成功，提示并退出页面
     */
    @Override
    public void onSubmitSuccess() {
        showToast(getString(R.string.submit_succ));
        // Closes the page after a successful submit.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
