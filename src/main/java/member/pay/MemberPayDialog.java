/*
 * Shows a membership purchase dialog made of a grid of rights, a grid of plan names, a grid of the
 * plans under the chosen name, a pay-method toggle and a pay button. initData picks the default
 * pay method from the MmkvStore switches, asks MemberPayPresenter for rights and plans, and builds
 * the two plan grids. The results come back through onRightsLoaded and onPlansLoaded, which fill
 * the shared lists and preselect the first name and its first plan. Tapping a name refills
 * subPlans from groupPlans, tapping a sub plan sets mSelectData, and both paths end in
 * updatePrice. The pay button sends mSelectData's plan id to the presenter for the chosen method,
 * and the order callbacks start AlipayHelp or WxPayHelp, storing member status in MmkvStore on
 * success.
 */
package member.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.MmkvStore;
import app.url.ApiUrls;
import app.util.DialogManager;

import base.BaseDialog;

import callback.PayCallback;

import click.ClickGuard;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.mine.activity.WebActivity;
import com.dortanor.copywriting.mine.adapter.MemberPlanAdapter;
import com.dortanor.copywriting.mine.adapter.MemberRightsAdapter;
import com.dortanor.copywriting.pay.PayType;
import com.dortanor.copywriting.pay.alipay.AlipayHelp;
import com.dortanor.copywriting.pay.wxpay.WxPayHelp;

import contract.MemberPayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员支付
 */
public class MemberPayDialog extends BaseDialog implements MemberPayView, View.OnClickListener {

    /**
     * Outer columns get a full spacing at the edge and inner edges get half, so two neighbours add
     * up to one full gap; the first row gets no top gap. With spanCount 3 and spacing 30 px:
     * position 0 gets left 30, right 15, top 0; position 4 (row 1, middle column) gets left 15,
     * right 15, top 30; position 5 gets left 15, right 30, top 30.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns; it must match the GridLayoutManager span and must not be zero, since
         * it is used as a divisor and modulus.
         */
        private int spanCount;
        /**
         * Gap in pixels; callers convert from dp with SizeUtils.dp2px before passing it in.
         */
        private int spacing;

        public GridSpacingDecoration(int spanCount, int spacing) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //设置左间距
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {//最左边
                outRect.left = spacing;
            } else {
                outRect.left = spacing / 2;
            }

            //设置上间距
            if (parent.getChildAdapterPosition(view) / spanCount > 0) {
                outRect.top = spacing;
            } else { // 第一行
                outRect.top = 0;
            }

            //设置右间距
            if (parent.getChildAdapterPosition(view) % spanCount == spanCount - 1) {//最右边
                outRect.right = spacing;
            } else { // 中间
                outRect.right = spacing / 2;
            }
        }
    }

    /**
     * Created in initData; every data request and order creation goes through it, so the pay
     * branch of onClick relies on initData having run.
     */
    private MemberPayPresenter presenter;

    //关闭
    private ImageView closeIcon;

    //权益列表
    private RecyclerView rightsList;
    //套餐列表
    private RecyclerView vipPlanList;
    //套餐子列表
    private RecyclerView subPlanList;

    //选择周期文本
    private TextView periodText;

    //支付方式
    private PayType payType= PayType.WXPAY ;
    //支付宝
    private View alipayOption;
    //微信支付
    private View wxPayOption;
    //需要支付的价格
    private TextView priceText;
    //支付按钮
    private TextView payButton;
    //用户协议
    private TextView agreementText;

    //权益列表适配器
    private MemberRightsAdapter rightsAdapter;
    //套餐列表适配器
    private MemberPlanAdapter planAdapter;
    //套餐子列表适配器
    private MemberPlanAdapter subPlanAdapter;

    //所有套餐数据
    private List<MemberPlanData> allPlans;
    //去重后的套餐数据
    private List<MemberPlanData> uniquePlans;
    //分组后的数据
    private List<MemberPlanData> subPlans;
    //权益数据
    private List<MemberRightsData> rightsData;

    //分组数据
    private Map<String, List<MemberPlanData>> groupPlans;

    //选中的套餐数据 用于支付
    private MemberPlanData mSelectData = new MemberPlanData();

    public MemberPayDialog(Context ctx) {
        super(ctx, -1, DialogManager.getDialogWidth());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_memeber_pay;
    }

    @Override
    public void initView(View view) {
        // initData later reads alipayOption and wxPayOption found here, so this binding must
        // happen before initData.
        closeIcon = view.findViewById(R.id.closeIcon);

        rightsList = view.findViewById(R.id.rightsList);
        vipPlanList = view.findViewById(R.id.vipPlanList);
        subPlanList = view.findViewById(R.id.subPlanList);

        periodText = view.findViewById(R.id.periodText);

        alipayOption = view.findViewById(R.id.alipayOption);
        alipayOption.setOnClickListener(this);
        wxPayOption = view.findViewById(R.id.wxPayOption);
        wxPayOption.setOnClickListener(this);
        priceText = view.findViewById(R.id.priceText);
        // Stays empty until a plan is selected and updatePrice writes its actual price.
        priceText.setText("");
        payButton = view.findViewById(R.id.payButton);
        payButton.setOnClickListener(this);

        agreementText = view.findViewById(R.id.agreementText);
        agreementText.setOnClickListener(this);

        //更新支付方式的UI
        alipayOption.setVisibility(MmkvStore.getAlipaySwitch() ? View.VISIBLE:View.GONE);
        // Each pay option is visible only while its MmkvStore switch is on.
        wxPayOption.setVisibility(MmkvStore.getWxpaySwitch() ? View.VISIBLE:View.GONE);
    }

    @Override
    public void initData() {
        //如果两个支付方式都开启了就默认微信，如果只开启了一种就默认该种
        if (MmkvStore.getAlipaySwitch() && !MmkvStore.getWxpaySwitch()){
            // Alipay becomes the default only when it is the sole enabled method; when both
            // switches are on, or neither, the else branch picks WeChat Pay.
            payType = PayType.ALIPAY;
            // ico_xuanz1 goes on the chosen option and ico_xuanz2 on the other; onClick uses the
            // same pairing when the user switches.
            alipayOption.setBackgroundResource(R.drawable.ico_xuanz1);
            wxPayOption.setBackgroundResource(R.drawable.ico_xuanz2);
        }else{
            payType = PayType.WXPAY;
            alipayOption.setBackgroundResource(R.drawable.ico_xuanz2);
            wxPayOption.setBackgroundResource(R.drawable.ico_xuanz1);
        }

        // Both requests are issued before the plan adapters are built, which is why onPlansLoaded
        // checks each adapter for null before refreshing it.
        presenter = new MemberPayPresenter(this);
        //获取权益列表数据
        presenter.requestRightsList();
        //获取套餐列表数据
        presenter.requestPlanList();

        closeIcon.setOnClickListener(this::onCloseClick);

        // These lists are created once and afterwards only cleared and refilled, so the list
        // objects handed to the adapters below are the ones later updates change.
        if (uniquePlans == null) uniquePlans = new ArrayList<>();
        uniquePlans.clear();
        if (subPlans == null) subPlans = new ArrayList<>();
        subPlans.clear();
        if (groupPlans == null) groupPlans = new HashMap<>();
        groupPlans.clear();
        if (rightsData == null) rightsData = new ArrayList<>();
        rightsData.clear();

        //设置初始选择一个月
        updatePeriodText(0);

        // Only the two plan grids are built here; the rights grid is built in onRightsLoaded once
        // its data arrives.
        initPlanList();
        initSubPlanList();
    }

    /**
     * 初始化子套餐列表
     */
    private void initSubPlanList() {
        // Three columns, matching the spanCount given to GridSpacingDecoration; the last adapter
        // argument is false for this grid and true for the plan-name grid.
        GridLayoutManager vipPlanLayoutManager = new GridLayoutManager(context, 3);
        subPlanList.setLayoutManager(vipPlanLayoutManager);
        subPlanList.addItemDecoration(new GridSpacingDecoration(3, SizeUtils.dp2px(10)));
        subPlanAdapter = new MemberPlanAdapter(subPlans,context,R.layout.layout_member_plan_list_item,false);
        subPlanList.setAdapter(subPlanAdapter);
        // A tap here changes only mSelectData and the price, never the plan-name selection.
        subPlanAdapter.setOnItemClickListener(this::onSubPlanItemClick);
    }

    /**
     * 初始化套餐列表
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initPlanList() {

        GridLayoutManager vipPlanLayoutManager = new GridLayoutManager(context, 3);
        vipPlanList.setLayoutManager(vipPlanLayoutManager);
        vipPlanList.addItemDecoration(new GridSpacingDecoration(3, SizeUtils.dp2px(10)));
        planAdapter = new MemberPlanAdapter(uniquePlans,context,R.layout.layout_member_plan_list_item,true);
        vipPlanList.setAdapter(planAdapter);
        // A tap here swaps the contents of subPlans and selects that group's first plan.
        planAdapter.setOnItemClickListener(this::onPlanItemClick);
    }

    /**
     * 初始化权益列表
     */
    private void initRightsList() {
        GridLayoutManager vipRightsLayoutManager = new GridLayoutManager(context, 4);
        rightsList.setLayoutManager(vipRightsLayoutManager);
        // Runs on every rights load, so each load puts a new layout manager and a new adapter over
        // rightsData.
        rightsAdapter = new MemberRightsAdapter(rightsData);
        rightsList.setAdapter(rightsAdapter);

    }

    /**
     * 套餐点击
     */
    private void onPlanItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (uniquePlans == null)return;

        //选中点击的套餐
        for (int i = 0; i < uniquePlans.size(); i++) {
            MemberPlanData data = uniquePlans.get(i);
            if (data == null)continue;

            // Every entry is cleared first so exactly one name stays marked. Each entry is the
            // same object as the first plan of its group in groupPlans, so this flag also shows on
            // that plan in the sub grid.
            data.setSelect(false);
            if (position == i){
                // updateSubPlans also moves mSelectData and the price to the first plan of the
                // tapped group.
                data.setSelect(true);
                //更新对应的子item
                updateSubPlans(data);
            }
        }
        //更新对应的描述
        updatePeriodText(position);

        //刷新选择状态
        if (planAdapter != null)planAdapter.notifyDataSetChanged();
    }

    /**
     * Marks only the tapped sub plan and makes it the plan the pay button buys; position indexes
     * subPlans directly, so it must lie within subPlans' size.
     */
    private void onSubPlanItemClick(BaseQuickAdapter adapter, View view, int position){
        if (subPlans == null)return;

        for (int i = 0; i < subPlans.size(); i++) {
            subPlans.get(i).setSelect(false);
            if (position == i){
                subPlans.get(i).setSelect(true);
            }
        }

        if (subPlanAdapter != null)subPlanAdapter.notifyDataSetChanged();
        mSelectData = subPlans.get(position);
        updatePrice();
    }

    /**
     * 更新子列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateSubPlans(MemberPlanData currentData) {
        // The group key is the plan name, the same key onPlansLoaded deduplicates and groups by; a
        // name without a group leaves subPlans and the selection unchanged.
        if (groupPlans == null || currentData == null)return;

        //根据对应的描述获取集合
        List<MemberPlanData> list = groupPlans.get(currentData.getPlanName());
        if (list == null)return;

        if (subPlans == null) subPlans = new ArrayList<>();
        // subPlans is emptied and refilled in place with the group's plans rather than replaced by
        // the group list itself.
        subPlans.clear();
        subPlans.addAll(list);

        //初始设置第一个选中
        for (int i = 0; i < subPlans.size(); i++) {
            MemberPlanData data = subPlans.get(i);
            if (data == null)continue;
            data.setSelect(false);
            // Only index 0 is selected and mSelectData follows it, so after any name tap the price
            // shown is that of the group's first plan.
            if (i == 0){
                data.setSelect(true);
                mSelectData = data;
                updatePrice();
            }
        }

        //刷新选择状态
        if (subPlanAdapter != null)subPlanAdapter.notifyDataSetChanged();
    }


    /**
     * 更新描述文本
     */
    private void updatePeriodText(int period) {
        // Only positions 0, 1 and 2 have text (one, three and six months); any other position
        // leaves periodText as it was. The text depends on the tapped position in the name grid,
        // not on the data of the plan at that position.
        switch (period) {
            case 0:
                periodText.setText(StringUtils.getString(R.string.member_select_text, StringUtils.getString(R.string.one_month_text)));
                break;
            case 1:
                periodText.setText(StringUtils.getString(R.string.member_select_text, StringUtils.getString(R.string.three_month_text)));
                break;
            case 2:
                periodText.setText(StringUtils.getString(R.string.member_select_text, StringUtils.getString(R.string.six_month_text)));
                break;
        }
    }


    /**
     * 更新需要支付的金额
     */
    private void updatePrice() {
        // mSelectData starts as an empty MemberPlanData, so it is non-null before plans load; a
        // null actual price is shown as empty text.
        if (mSelectData == null)return;

        //更新显示选中的金额
        if (mSelectData.getActualPrice() != null) {
            // String.valueOf prints the value as it is, with no currency sign or formatting.
            priceText.setText(String.valueOf(mSelectData.getActualPrice()));
        } else {
            priceText.setText("");
        }

    }

    /**
     * 关闭界面
     */
    private void onCloseClick(View v) {
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.alipayOption://支付宝
                // Tapping the method that is already chosen returns early, so the backgrounds and
                // payType stay as they are.
                if (payType == PayType.ALIPAY)return;
                alipayOption.setBackgroundResource(R.drawable.ico_xuanz1);
                wxPayOption.setBackgroundResource(R.drawable.ico_xuanz2);

                payType = PayType.ALIPAY;

                break;
            case R.id.wxPayOption://微信支付
                if (payType == PayType.WXPAY)return;
                alipayOption.setBackgroundResource(R.drawable.ico_xuanz2);
                wxPayOption.setBackgroundResource(R.drawable.ico_xuanz1);

                payType = PayType.WXPAY;

                break;
            case R.id.payButton:
                // ClickGuard drops repeated quick taps, so one press does not start two orders.
                if (ClickGuard.getInstance().isFastClick())return;

                //未选择支付方式
                if (payType == null){
                    showToast("请选择支付方式");
                    return;
                }

                //未选择套餐数据
                if (mSelectData == null){
                    LogUtils.i("mSelectData is null");
                    return;
                }
                LogUtils.i("mSelectData id "+mSelectData.getPlanId());

                //支付宝
                if (payType == PayType.ALIPAY){
                    // Only the plan id is passed; the created order is handled in
                    // onAlipayOrderCreated or onWxPayOrderCreated.
                    presenter.createAlipayOrder(mSelectData.getPlanId());
                }else if (payType == PayType.WXPAY){ //微信支付
                    presenter.createWxPayOrder(mSelectData.getPlanId());
                }

                break;
            case R.id.agreementText:
                //用户协议
                WebActivity.start(context, context.getString(R.string.user_agreement), ApiUrls.userAgreementUrl);
                break;
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRightsLoaded(List<MemberRightsData> list) {
        // A null list is ignored and keeps the previous rights; an empty list clears them.
        if (list == null)return;

        if (rightsData == null) rightsData = new ArrayList<>();
        rightsData.clear();
        rightsData.addAll(list);

        initRightsList();
    }

    @Override
    public void onPlansLoaded(List<MemberPlanData> list) {
        // A null list leaves all plan state untouched; otherwise allPlans, uniquePlans and
        // subPlans are rebuilt from scratch.
        if (list == null)return;

        if (allPlans == null) allPlans = new ArrayList<>();
        allPlans.clear();
        if (uniquePlans == null) uniquePlans = new ArrayList<>();
        uniquePlans.clear();
        if (subPlans == null) subPlans = new ArrayList<>();
        subPlans.clear();
        allPlans.addAll(list);

        //去重重复数据
        Map<String,String> map = new HashMap<>();
        for (MemberPlanData data : allPlans){
            //如果包含一样的数据 就不添加
            if (map.containsKey(data.getPlanName()))continue;
            map.put(data.getPlanName(),data.getPlanName());
            uniquePlans.add(data);
        }

        //将数据分组
        if (groupPlans == null)groupPlans = new HashMap<>();
        groupPlans.clear();
        for (MemberPlanData data : allPlans){
            if (data == null)continue;
            List<MemberPlanData> groupList;
            //如果包含
            if (groupPlans.containsKey(data.getPlanName())){
                groupList = groupPlans.get(data.getPlanName());
                if (groupList == null)groupList = new ArrayList<>();
            }else{
                groupList = new ArrayList<>();
            }

            groupList.add(data);
            // put runs for every plan; for a name already present it stores the same list object
            // back.
            groupPlans.put(data.getPlanName(),groupList);
        }

        //默认选中第一个
        if (uniquePlans.size() > 0){
            if (uniquePlans.get(0) != null){
                // The first name and the first plan of its group are one and the same object, so
                // both setSelect calls mark it, and mSelectData and the price start from that
                // plan.
                MemberPlanData data = uniquePlans.get(0);
                //赋值是否选中
                data.setSelect(true);
                List<MemberPlanData> subData = groupPlans.get(data.getPlanName());
                if (subData != null && subData.size() > 0){
                    if (subData.get(0) != null){
                        subData.get(0).setSelect(true);

                        //添加子列表
                        subPlans.addAll(subData);

                        mSelectData = subData.get(0);
                        updatePrice();
                    }
                }
            }
        }

        //刷新选择状态
        if (planAdapter != null)planAdapter.notifyDataSetChanged();
        if (subPlanAdapter != null)subPlanAdapter.notifyDataSetChanged();
    }



    @Override
    public void onAlipayOrderCreated(AlipayBean alipayBean) {
        //拉起支付宝
        AlipayHelp alipayHelp = new AlipayHelp();
        // context must be an Activity here, or the cast throws ClassCastException; getPayBody
        // supplies the order string handed to AlipayHelp.
        alipayHelp.pay((Activity) context, alipayBean.getPayBody(), new PayCallback() {
            @Override
            public void onSuccess(String code) {
                // On success the code string becomes the toast text, and the member flag and type
                // are stored in MmkvStore before the dialog closes; failure only shows the message
                // and leaves the dialog open for another try.
                showToast(code);
                //设置是会员状态
                MmkvStore.setMember(true);
                MmkvStore.setMemberType("01");
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onWxPayOrderCreated(WxPayBean wxPayBean) {
        //拉起微信支付
        WxPayHelp payHelp = new WxPayHelp();
        // Same flow as the Alipay callback, but the whole WxPayBean goes to WxPayHelp; success
        // stores the same member flag and type "01" and closes the dialog.
        payHelp.pay((Activity) context, wxPayBean, new PayCallback() {
            @Override
            public void onSuccess(String code) {
                showToast(code);
                //设置是会员状态
                MmkvStore.setMember(true);
                MmkvStore.setMemberType("01");
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }
}
