/*
 * Builds a form for one guide and turns its answers into a generation request. The intent supplies
 * the guide, its category and its id. initData clears the action list, sets up the length slider
 * and asks the presenter for the guide's actions. onGuideActionsLoaded stores them and renders one
 * text input or one style grid for each enabled action. Every widget writes straight back into its
 * GuideActionData's input, so actionList is the shared state the click handler reads. That handler
 * requires login and validates required inputs, then shows a dialog, asks the presenter to create
 * a task, or opens GenResultActivity with the filled prompt and the selected length.
 */
package com.dortanor.copywriting.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.GenStyleData;
import com.dortanor.base.bean.GuideActionData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.home.adapter.GenStyleAdapter;
import com.dortanor.copywriting.tool.GenType;

import app.databinding.SeekBarPanelBinding;

import app.util.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import click.ClickGuard;

import contract.GenerationView;

import login.OneClickLoginManager;

import app.prefs.MmkvStore;

import presenter.GenerationPresenter;

import com.google.gson.reflect.TypeToken;

/**
 * 创作页面
 */
public class GenerationActivity extends BaseActivity<GenerationPresenter, SeekBarPanelBinding> implements GenerationView, View.OnClickListener {

    private GuideTypeData guideTypeData;
    private GuideData guideData;
    /**
     * Starts as the universal type, is not reassigned in this class, and is passed as-is to
     * createTask.
     */
    private String gptType = GenType.TYPE_UNIVERSAL.getGptType();

    private String guideTypeName;
    /**
     * Holds the guide's actions in server order. Rendering, validation and prompt building all
     * iterate it, and input widgets change its items in place.
     */
    private List<GuideActionData> actionList;
    private int tabIndex = 0;
    /**
     * Sent to the presenter as a string; stays 0 when the intent has no id.
     */
    private int guideId = 0;
    //选中的长度
    private String selectedLength;

    /**
     * Fallback prompt: formats create_brother_replace with the input of the first non-null action
     * only, ignoring the rest. An empty or all-null list gives "". actionList must be non-null.
     */
    private String buildFirstInputText() {
        for (int i = 0; i < actionList.size(); i++) {
            GuideActionData actionData = actionList.get(i);
            if (actionData == null) {
                continue;
            }
            return StringUtils.format(getString(R.string.create_brother_replace), actionData.getInput());
        }
        return "";
    }

    /**
     * 读取 Intent 参数并初始化相关字段
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            tabIndex = intent.getIntExtra("key_tab", 0);
            guideTypeData = intent.getParcelableExtra("key_tab_data");
            guideData = intent.getParcelableExtra("key_guide_data");
            guideId = intent.getIntExtra("key_guide_id", 0);
        }
        // guideTypeName stays null when no guide data was passed.
        if (guideData != null) {
            guideTypeName = guideData.getGuideTypeName();
        }
    }

    /**
     * Fills the guide's template from the actions, and falls back to the first input when there is
     * no guide or the template is empty.
     */
    private String buildPromptContent() {
        if (guideData == null) {
            return buildFirstInputText();
        }
        String content = guideData.getGptTemplateContent();
        if (TextUtils.isEmpty(content)) {
            return buildFirstInputText();
        }
        for (int i = 0; i < actionList.size(); i++) {
            GuideActionData actionData = actionList.get(i);
            if (actionData == null) {
                continue;
            }

            try {
                String input = actionData.getInput();
                // A style action (type 2) whose input is the literal "默认" fills its placeholder
                // with an empty string.
                if (TextUtils.equals("默认", input) && actionData.getActionType() == 2) {
                    input = "";
                }
                // String.replace substitutes every match, so a template naming the same action
                // code twice gets that input in both places. If one action fails (for example a
                // null input makes replace throw), the exception is swallowed and that placeholder
                // stays in the text.
                content = content.replace(StringUtils.format(getString(R.string.replace_holder_fmt), actionData.getGuideActionCode()), input);
            } catch (Exception ignored) {

            }
        }

        return content;
    }

    /**
     * 清空输入框内容
     *
     * @param inputView 编辑框
     * @param clearView 清空按钮视图（可忽略）
     */
    private static void clearEditText(EditText inputView, View clearView) {
        // Clearing the Editable fires afterTextChanged, which refreshes the counter and resets the
        // action's input to "".
        inputView.getText().clear();
    }


    /**
     * 处理风格项点击：更新选中状态并同步到 actionData.input
     *
     * @param styles     样式数据源
     * @param adapter    Adapter 引用
     * @param actionData 当前操作数据
     * @param ad         Base adapter
     * @param view       点击 view
     * @param position   点击项位置
     */
    private static void onStyleItemSelected(List<GenStyleData> styles, GenStyleAdapter adapter, GuideActionData actionData,
                                            BaseQuickAdapter ad, View view, int position) {
        //只选中被点击的一项
        for (int i = 0; i < styles.size(); i++) {
            GenStyleData data = styles.get(i);
            if (data == null) {
                continue;
            }
            // Selection is single-choice: each non-null item is selected only when its index
            // equals the clicked position.
            data.setSelect(position == i);
        }
        adapter.notifyDataSetChanged();
        GenStyleData styleData = styles.get(position);
        if (styleData == null) {
            return;
        }
        // The chosen title becomes the action's input, which validation and prompt building read.
        actionData.setInput(styleData.getItemTitle());
    }

    /**
     * 展开/收起 按钮点击处理
     *
     * @param expanded  长度为1的布尔数组表示当前是否展开（会被修改）
     * @param tvMore    更新后的文本引用
     * @param adapter   风格适配器
     * @param spanCount 网格列数
     * @param v         点击的 view
     */
    private static void onExpandToggled(boolean[] expanded, TextView tvMore,
                                        GenStyleAdapter adapter, int spanCount, View v) {
        // A one-element array holds the flag so the click lambda can change state shared across
        // clicks.
        expanded[0] = !expanded[0];
        tvMore.setText(expanded[0] ? R.string.collapse : R.string.more);
        adapter.setExpanded(expanded[0], spanCount);
    }

    /**
     * 返回按钮点击，关闭当前页面
     *
     * @param view 点击 view
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 添加文本输入项到界面，绑定输入/清空逻辑
     *
     * @param actionData 操作数据
     */
    private void addTextInputItem(final GuideActionData actionData) {
        if (actionData == null) {
            return;
        }
        final String guideActionName = actionData.getGuideActionName();
        final int maxLength = actionData.getMaxLength();
        // Inflated with no parent, then added to the section container in render order.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.generate_input_item, null);
        binding.section.addView(itemView);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView clearView = itemView.findViewById(R.id.view_clear);
        final EditText contentEdit = itemView.findViewById(R.id.et_content);
        TextView requiredView = itemView.findViewById(R.id.tv_required);
        // 根据是否必填设置 UI（星号文字与颜色）
        if (actionData.getRequired() == 1) {
            requiredView.setText("*");
            requiredView.setTextColor(ContextCompat.getColor(this, R.color.colorRequired));
        } else {
            requiredView.setText(R.string.not_required);
            requiredView.setTextColor(ContextCompat.getColor(this, R.color.txtColorHint2));
        }

        contentEdit.setHint(actionData.getGuideActionExample());
        // Height follows maxLength: 400 or more gives 140dp; under 30 gives 25dp and single-line
        // text input; anything else gives 80dp. For example, maxLength 0 takes the 25dp branch
        // because 0 < 30.
        if (maxLength >= 400) {
            contentEdit.setMinimumHeight(SizeUtils.dp2px(140));
        } else if (maxLength < 30) {
            contentEdit.setMinimumHeight(SizeUtils.dp2px(25));
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            contentEdit.setMinimumHeight(SizeUtils.dp2px(80));
        }
        final TextView countView = itemView.findViewById(R.id.tv_current_count);
        // Seeds the input with the field's current text, so the action holds "" rather than a
        // stale value before any typing.
        actionData.setInput(contentEdit.getText().toString());
        // With maxLength 0 or less there is no length filter and the counter text is never set.
        if (maxLength > 0) {
            // LengthFilter caps typed and pasted text at maxLength characters.
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            String inputContent = contentEdit.getText().toString();
            countView.setText(StringUtils.format(getString(R.string.generate_input_count), inputContent.length(), maxLength));
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (maxLength > 0) {
                    String inputContent = contentEdit.getText().toString();
                    countView.setText(StringUtils.format(getString(R.string.generate_input_count), inputContent.length(), maxLength));
                }
                // Keeps the action's input in step with the field on every edit; this is the only
                // place typed text reaches actionList.
                actionData.setInput(contentEdit.getText().toString());
            }
        });
        // 清空按钮
        if (clearView != null) {
            clearView.setOnClickListener(v -> clearEditText(contentEdit, v));
        }
        // 标题设置为具体操作名称
        if (titleView != null) {
            if (!TextUtils.isEmpty(guideActionName)) {
                titleView.setText(guideActionName);
            } else {
                // Fallback title when the action has no name.
                titleView.setText("文案");
            }
        }
    }

    /**
     * 添加风格选择项
     *
     * @param actionData 操作数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addStyleSelectItem(final GuideActionData actionData) {
        final List<GenStyleData> styles = new ArrayList<>();
        String actionListJson = actionData.getGuideActionList();
        List<String> guideActionList = new ArrayList<>();
        if (!TextUtils.isEmpty(actionListJson)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Gson gson = new Gson();
            // The action's option list arrives as a JSON array of strings.
            guideActionList = gson.fromJson(actionListJson, type);
        }
        // The first option is preselected and written to the input, so a required style action
        // with at least one option always passes validation. With no options, the input is left
        // untouched.
        for (int i = 0; i < guideActionList.size(); i++) {
            GenStyleData styleData = new GenStyleData();
            styleData.setItemTitle(guideActionList.get(i));
            styleData.setSelect(i == 0);
            if (i == 0) {
                actionData.setInput(styleData.getItemTitle());
            }
            styles.add(styleData);
        }
        View sectionView = LayoutInflater.from(this.activity).inflate(R.layout.item_generattion_style_lay, null);
        RecyclerView styleView = sectionView.findViewById(R.id.recycler_view);
        TextView titleView = sectionView.findViewById(R.id.tv_title);
        final TextView moreView = sectionView.findViewById(R.id.tv_more);
        View requiredView = sectionView.findViewById(R.id.tv_required);
        requiredView.setVisibility(actionData.getRequired() == 1 ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(actionData.getGuideActionName());
        binding.section.addView(sectionView);
        // Uses 4 columns when there are exactly 4 or 8 options, otherwise 3. For example, 6
        // options give 3 columns and 2 rows.
        final int spanCount = styles.size() == 4 || styles.size() == 8 ? 4 : 3;
        styleView.setLayoutManager(new GridLayoutManager(this, spanCount));
        final GenStyleAdapter styleAdapter = new GenStyleAdapter(styles);
        styleView.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener((ad, view, position) -> {
            onStyleItemSelected(styles, styleAdapter, actionData, ad, view, position);
        });
        setupExpandButton(styles, styleAdapter, moreView, spanCount);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //清空内容,等数据请求完毕后再添加
        if (actionList == null) {
            // Cleared before the request so actions from an earlier load do not linger.
            actionList = new ArrayList<>();
        }
        actionList.clear();
        // initLengthRange reads guideData, which readIntentExtras sets in initView. If it is still
        // null here, the 10/1500 defaults apply.
        setupLengthSeekBar();
        if (presenter != null) {
            //获取对应指令所有入参
            presenter.requestGuideActions(String.valueOf(guideId));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // Intent extras are read first because setupTitle uses guideData and guideTypeName.
        readIntentExtras();
        setupTitle();
        // This is the only view that gets this activity as its click listener.
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    protected GenerationPresenter createPresenter() {
        return new GenerationPresenter(this, this);
    }

    @Override
    protected SeekBarPanelBinding createBinding() {
        return SeekBarPanelBinding.inflate(getLayoutInflater());
    }

    /**
     * 收到指令操作数据后填充 UI
     *
     * @param list 指令操作数据
     */
    @Override
    public void onGuideActionsLoaded(List<GuideActionData> list) {
        // A null or empty response is ignored, so whatever was rendered before stays on screen.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (actionList == null) {
            actionList = new ArrayList<>();
        }
        actionList.clear();
        actionList.addAll(list);
        renderActions();
    }

    @Override
    public void onArticleLoaded(final ArticleData articleData) {
        if (articleData == null) {
            return;
        }

        // Forwards the loaded article together with the slider's current length.
        GenResultActivity.launchWithArticle(this, articleData, guideTypeData, guideData, selectedLength);
    }

    @Override
    public void onClick(View v) {
        // 未登录则拉起一键登录
        if (!MmkvStore.isLogin()) {
            // The login check comes before the view id check, so any click while logged out opens
            // login and does nothing else.
            OneClickLoginManager.getInstance().startOneClickLogin(this);
            return;
        }
        if (v.getId() == R.id.tv_generate_copy) {
            // 防抖处理
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (actionList == null) {
                return;
            }
            // 必要字段校验（文本/风格必填）
            for (int i = 0; i < actionList.size(); i++) {
                GuideActionData actionData = actionList.get(i);
                if (actionData == null) {
                    continue;
                }
                // Disabled actions are skipped here just as they are in renderActions, so hidden
                // fields never block submission.
                if (actionData.getEnableFlag() != 1) {
                    continue;
                }
                // Stops at the first required enabled action with an empty input. Type 1 asks the
                // user to enter a value, type 2 to pick one; other types never block.
                if (actionData.getRequired() == 1 && TextUtils.isEmpty(actionData.getInput())) {
                    if (actionData.getActionType() == 1) {
                        showToast("请输入" + actionData.getGuideActionName());
                        return;
                    } else if (actionData.getActionType() == 2) {
                        showToast("请选择" + actionData.getGuideActionName());
                        return;
                    }
                }
            }
            // A non-member with the pay switch on gets a dialog instead of generation.
            if (!MmkvStore.isMember() && MmkvStore.getPaySwitch()) {
                DialogManager.getInstance().showConfirmDialog(activity, activity.getString(R.string.create_number_empty));
            } else {

                KeyboardUtils.hideSoftInput(binding.extraSection);
                String prompt = buildPromptContent();
                // Config value "1" creates the task in place through the presenter; any other
                // value opens the result screen with the prompt.
                if ("1".equals(MmkvStore.getConfigValue())) {
                    if (presenter != null) {
                        presenter.createTask(this, prompt, gptType, selectedLength, "");
                    }
                } else {
                    GenResultActivity.launch(this, true, guideTypeData, guideData, prompt, selectedLength);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Activity 销毁时进行资源清理
     */
    @Override
    protected void onDestroy() {
        // Dismisses the shared dialogs so they are not left attached to this activity's window
        // after it is destroyed.
        if (DialogManager.getInstance().getBottomDialog() != null) {
            DialogManager.getInstance().getBottomDialog().dismiss();
        }
        if (DialogManager.getInstance().getConfirmDialog() != null) {
            DialogManager.getInstance().getConfirmDialog().dismiss();
        }
        super.onDestroy();
    }

    /**
     * 处理接口返回的任务创建结果
     *
     * @param article 任务创建数据
     * @param errorMsg 错误信息，任务数据为空时提示
     */
    @Override
    public void onTaskCreated(ArticleData article, String errorMsg) {
        //失败
        if (article == null) {
            showToast(errorMsg);
            return;
        }
        // On success, the article's words and labels are shown in the finish dialog.
        DialogManager.getInstance().showFinishDialog(activity, null, article.getWords(), article.getLabels());
    }

    private void setupTitle() {
        String guideName = guideData != null ? guideData.getGuideName() : "";
        // In the "通用" category only the guide name is shown; otherwise the title is
        // "category-guide".
        String titleText = "通用".equals(guideTypeName) ? guideName : guideTypeName + "-" + guideName;
        binding.inner.titleView.setText(titleText);
        binding.inner.backView.setOnClickListener(this::onBackClicked);
    }

    private void renderActions() {
        // Old rows are removed first so a second load does not duplicate them. Only enabled
        // actions of type 1 or 2 produce rows.
        binding.section.removeAllViews();
        for (int i = 0; i < actionList.size(); i++) {
            GuideActionData actionData = actionList.get(i);
            if (actionData == null) {
                continue;
            }

            if (actionData.getEnableFlag() != 1) {
                continue;
            }
            if (actionData.getActionType() == 1) {
                addTextInputItem(actionData);
            } else if (actionData.getActionType() == 2) {
                addStyleSelectItem(actionData);
            }
        }
    }

    /**
     * 启动 GenerationActivity 页面
     */
    public static void start(Context context, int tab, GuideTypeData tabData, int guideId, GuideData guideData) {
        // The extra keys must match the ones readIntentExtras reads.
        Intent intent = new Intent(context, GenerationActivity.class);
        intent.putExtra("key_tab", tab);
        intent.putExtra("key_tab_data", tabData);
        intent.putExtra("key_guide_id", guideId);
        intent.putExtra("key_guide_data", guideData);
        context.startActivity(intent);
    }

    /**
     * 初始化长度 SeekBar，设置范围、默认值以及监听器
     * <p>
     * 该方法会获取最小/最大/默认长度并在拖动时更新选中值与 UI 文本。
     */
    private void setupLengthSeekBar() {
        initLengthRange();
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is kept as a string because it is passed on as the length argument.
                selectedLength = String.valueOf(progress);
                binding.titleText.setText(selectedLength);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * 初始化 Seekbar 的最小/最大/默认长度，更新 UI
     * 取值来源于 guideData，缺省为 10/1500，并写入 selectedLength。
     */
    private void initLengthRange() {
        int minLength = guideData != null ? guideData.getMinLength() : 10;
        int maxLength = guideData != null ? guideData.getMaxLength() : 1500;
        // The maximum goes first: setMin caps the minimum at the current maximum.
        binding.seekBar.setMax(maxLength);
        // setMin exists only on API 26 and above; on older devices the slider starts at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekBar.setMin(minLength);
        }
        // Without guide data the default is (1500 - 10) / 2 = 745.
        int defaultLength = guideData != null ? guideData.getDefaultLength() : (maxLength - minLength) / 2;
        selectedLength = String.valueOf(defaultLength);
        // Progress is set after the range so it is checked against the new bounds.
        binding.seekBar.setProgress(defaultLength);
        binding.titleText.setText(String.valueOf(defaultLength));
    }

    /**
     * 根据 styles 大小决定是否显示展开/收起按钮，并设置点击逻辑
     */
    private void setupExpandButton(List<GenStyleData> styles, GenStyleAdapter adapter,
                                   TextView moreView, int spanCount) {
        // Two full rows; with 3 columns the button appears only when there are more than 6
        // options.
        final int maxCount = spanCount * 2;
        if (styles == null || adapter == null || moreView == null) {
            return;
        }
        if (styles.size() > maxCount) {
            final boolean[] expanded = {false};
            moreView.setText(R.string.more);
            moreView.setVisibility(View.VISIBLE);
            // The grid starts collapsed.
            adapter.setExpanded(false, spanCount);
            moreView.setOnClickListener(v -> onExpandToggled(expanded, moreView, adapter, spanCount, v));
        } else {
            // INVISIBLE keeps the button's space, so the layout does not shift.
            moreView.setVisibility(View.INVISIBLE);
        }
    }
}
