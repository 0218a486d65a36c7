/*
 * Builds the account screen: a user name and avatar header, a member quota panel and two grids of
 * menu entries. Login and member data are read from MmkvStore first and drawn at once, then the
 * presenter fetches fresh data and calls back into onMemberInfoLoaded, onDictDataLoaded,
 * onLogoutCode and onLoginErrorCode, which write results back to MmkvStore and redraw. Resuming,
 * being shown again after a hide, and a successful LoginEvent each rerun refreshUserInfo. Taps
 * pass through ClickGuard, and most entries open one-click login instead of their target when no
 * login is stored.
 */
package adapter;

import contract.MineView;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.FragmentMineBinding;
import app.prefs.MmkvStore;
import app.url.ApiUrls;
import app.util.AppInfo;
import app.util.DialogManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.MineItem;
import com.dortanor.copywriting.mine.ItemType;
import com.dortanor.copywriting.mine.activity.CustomerServiceActivity;
import com.dortanor.copywriting.mine.activity.FavoritesActivity;
import com.dortanor.copywriting.mine.activity.FeedbackActivity;
import com.dortanor.copywriting.mine.activity.RecordActivity;
import com.dortanor.copywriting.mine.activity.SettingActivity;
import com.dortanor.copywriting.mine.activity.WebActivity;
import com.dortanor.copywriting.mine.adapter.MineItemAdapter;

import login.LoginEvent;
import login.OneClickLoginManager;

import presenter.MemberPresenter;

import app.base.BaseFragment;

import click.ClickGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The EventBus registration made in onLazyInit is paired with the unregister in onDestroy, so
 * login events reach refreshLogin only between those two calls.
 */
public class MineFragment extends BaseFragment<MemberPresenter, FragmentMineBinding> implements MineView, View.OnClickListener {
    /**
     * Shown as the total count while logged in; the remaining count is instead computed from the
     * total carried by MemberInfo.
     */
    private final int vipQuota = 2000;

    /**
     * Left empty; all setup happens in onLazyInit.
     */
    @Override
    public void onPageLoaded() {
    }

    /**
     * The pay switch decides first: when off, all three member views are hidden and nothing else
     * is drawn. When on, the views are made visible before the null check, so a null memberInfo
     * leaves them visible with whatever text they held before.
     */
    private void bindMemberInfo(MemberInfo memberInfo) {
        if (!MmkvStore.getPaySwitch()) {
            this.binding.tvVipTitle.setVisibility(View.GONE);
            this.binding.wordsLayout.setVisibility(View.GONE);
            this.binding.vipLayout.setVisibility(View.GONE);
            return;
        }
        this.binding.tvVipTitle.setVisibility(View.VISIBLE);
        this.binding.wordsLayout.setVisibility(View.VISIBLE);
        this.binding.vipLayout.setVisibility(View.VISIBLE);
        if (memberInfo == null) {
            return;
        }
        // A logged-out user or a non-member gets one fixed pair of texts; a logged-in member gets
        // texts that also depend on AppInfo.isOfficialVersion.
        if (!MmkvStore.isLogin() || !MmkvStore.isMember()) {
            this.binding.tvVipTitle.setText(getString(2131755579));
            this.binding.tvVipOpen.setText(getString(2131755283));
        } else {
            this.binding.tvVipTitle.setText(AppInfo.isOfficialVersion() ? getString(2131755039) : getString(2131755283));
            this.binding.tvVipOpen.setText(getString(AppInfo.isOfficialVersion() ? 2131755083 : 2131755283));
        }
        String vipExpirationTime = memberInfo.getVipExpirationTime();
        // A null or empty expiry becomes an empty string, so String.format never prints the word
        // null into the expiry text.
        if (TextUtils.isEmpty(vipExpirationTime)) {
            vipExpirationTime = "";
        }
        this.binding.tvVipExpire.setText(MmkvStore.isLogin() ? String.format(getString(2131755594), vipExpirationTime) : getString(2131755129));
        this.binding.tvUsedCount.setText(MmkvStore.isLogin() ? String.valueOf(memberInfo.getVipUsageCount()) : "0");
        // Remaining is total minus used, e.g. 50 total and 12 used give 38. A negative result,
        // with used above total, is shown as 0, as is every count while logged out.
        long vipTotalCount = memberInfo.getVipTotalCount() - memberInfo.getVipUsageCount();
        this.binding.tvRemainCount.setText(MmkvStore.isLogin() && vipTotalCount >= 0 ? String.valueOf(vipTotalCount) : "0");
        this.binding.tvTotalCount.setText(MmkvStore.isLogin() ? String.valueOf(this.vipQuota) : "0");
    }

    /**
     * Builds two four-column grids: three entries on top and five below, so the bottom grid wraps
     * to a second row. Each click listener captures its own list, so the clicked position maps
     * back to the MineItem drawn there.
     */
    private void initMenus() {
        final ArrayList arrayList = new ArrayList();
        ItemType itemType = ItemType.ITEM_COPY_WRITING;
        arrayList.add(new MineItem(itemType.getTitle(), 2131558446, itemType.getTypeId()));
        ItemType itemType2 = ItemType.ITEM_FAVORITES;
        arrayList.add(new MineItem(itemType2.getTitle(), 2131558447, itemType2.getTypeId()));
        ItemType itemType3 = ItemType.ITEM_LIKES;
        arrayList.add(new MineItem(itemType3.getTitle(), 2131558448, itemType3.getTypeId()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
        this.binding.rvTopMenu.setLayoutManager(gridLayoutManager);
        final MineItemAdapter mineItemAdapter = new MineItemAdapter(arrayList, this.activity);
        this.binding.rvTopMenu.setAdapter(mineItemAdapter);
        mineItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MineFragment.this.onTopMenuClick(arrayList, baseQuickAdapter, view, i);
            }
        });
        final ArrayList arrayList2 = new ArrayList();
        ItemType itemType4 = ItemType.ITEM_ONLINE_KEFU;
        arrayList2.add(new MineItem(itemType4.getTitle(), 2131558452, itemType4.getTypeId()));
        ItemType itemType5 = ItemType.ITEM_FEEDBACK;
        arrayList2.add(new MineItem(itemType5.getTitle(), 2131558440, itemType5.getTypeId()));
        ItemType itemType6 = ItemType.ITEM_PRIVACY_POLICY;
        arrayList2.add(new MineItem(itemType6.getTitle(), 2131558456, itemType6.getTypeId()));
        ItemType itemType7 = ItemType.ITEM_USER_AGREEMENT;
        arrayList2.add(new MineItem(itemType7.getTitle(), 2131558474, itemType7.getTypeId()));
        ItemType itemType8 = ItemType.ITEM_SETTING;
        arrayList2.add(new MineItem(itemType8.getTitle(), 2131558460, itemType8.getTypeId()));
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.context, 4);
        this.binding.rvBottomMenu.setLayoutManager(gridLayoutManager2);
        final MineItemAdapter mineItemAdapter2 = new MineItemAdapter(arrayList2, this.activity);
        this.binding.rvBottomMenu.setAdapter(mineItemAdapter2);
        mineItemAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MineFragment.this.onBottomMenuClick(arrayList2, baseQuickAdapter, view, i);
            }
        });
    }

    // Shrinks the last three characters of the text to 10 units
    private void shrinkTrailingText(TextView textView) {
        if (textView == null) {
            return;
        }
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        // The text needs at least three characters, otherwise the span start is negative and
        // setSpan rejects it. For example, a length of 8 spans 5..8.
        spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(10.0f), false), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Receives the presenter's member result. A non-null result is saved field by field in
     * MmkvStore, with member status true only for a flag of exactly "1", and then drawn; a null
     * result only redraws the name from the stored copy.
     */
    @Override
    public void onMemberInfoLoaded(MemberInfo memberInfo) {
        if (memberInfo != null) {
            this.binding.userName.setText(MmkvStore.isLogin() ? memberInfo.getUserName() : getString(2131755578));
            MmkvStore.setUserId(memberInfo.getAppMemberId());
            MmkvStore.setUsername(memberInfo.getUserName());
            MmkvStore.setMember("1".equals(memberInfo.getMemberFlag()));
            MmkvStore.setMemberType(memberInfo.getMemberType());
            MmkvStore.setPhone(memberInfo.getPhonenumber());
            MmkvStore.setUserInfo(memberInfo);
            bindMemberInfo(memberInfo);
            return;
        }
        MemberInfo userInfo = MmkvStore.getUserInfo();
        this.binding.userName.setText(MmkvStore.isLogin() ? userInfo.getUserName() : getString(2131755578));
    }

    /**
     * Runs on first display. It draws the stored copy before any network result arrives; when
     * logged in it asks for fresh member info and either loads the stored avatar URL or, if none
     * is stored, requests the avatar dictionary, which answers through onDictDataLoaded.
     */
    @Override
    protected void onLazyInit() {
        EventBus.getDefault().register(this);
        MemberInfo userInfo = MmkvStore.getUserInfo();
        this.binding.userName.setText(MmkvStore.isLogin() ? userInfo.getUserName() : getString(2131755578));
        if (this.presenter != null && MmkvStore.isLogin()) {
            this.presenter.loadMemberInfo();
            if (TextUtils.isEmpty(MmkvStore.getUserAvatar())) {
                this.presenter.loadDictData("app_user_avatar");
            } else {
                Glide.with(this).load(MmkvStore.getUserAvatar()).error(2131558426).centerCrop().into(this.binding.userAvatar);
            }
        }
        // While logged out the default avatar resource replaces any picture loaded earlier.
        if (!MmkvStore.isLogin()) {
            Glide.with(this).load(2131558426).error(2131558426).centerCrop().into(this.binding.userAvatar);
        }
        bindMemberInfo(userInfo);
        this.binding.userName.setOnClickListener(this);
        this.binding.userAvatar.setOnClickListener(this);
        this.binding.tvVipOpen.setOnClickListener(this);
        this.binding.vipLayout.setOnClickListener(this);
        initMenus();
        // Runs after the binding is inflated, so it reshapes the label text the layout already
        // set.
        shrinkTrailingText(this.binding.tvUsedLabel);
        shrinkTrailingText(this.binding.tvRemainLabel);
        shrinkTrailingText(this.binding.tvTotalLabel);
        QMUIStatusBarHelper.setStatusBarLightMode(this.activity);
    }

    /**
     * Only code "205" is handled: the name is reset and stored user data cleared, with the toast
     * shown only if a login was still stored when the code arrived.
     */
    @Override
    public void onLogoutCode(String code) {
        if (TextUtils.equals(code, "205")) {
            this.binding.userName.setText(getString(2131755578));
            if (MmkvStore.isLogin()) {
                ToastUtils.showShort(2131755179);
            }
            MmkvStore.clearUserData();
        }
    }

    /**
     * Fast repeated taps are dropped by ClickGuard. The first pair of view ids opens login or,
     * when logged in, the bottom dialog; the second pair opens login or the settings screen.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case 2131297093:
            case 2131297145:
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this.activity);
                    return;
                } else {
                    DialogManager.getInstance().showBottomDialog(this.activity);
                    return;
                }
            case 2131297110:
            case 2131297111:
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this.activity);
                    return;
                } else {
                    SettingActivity.start(this.activity);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dismisses the shared bottom dialog so it does not stay open after this fragment's view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        if (DialogManager.getInstance().getBottomDialog() != null) {
            DialogManager.getInstance().getBottomDialog().dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Hide and show switches do not call onResume, so becoming visible again restores the light
     * status bar and reloads user data here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            QMUIStatusBarHelper.setStatusBarLightMode(this.activity);
            refreshUserInfo();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        QMUIStatusBarHelper.setStatusBarLightMode(this.activity);
        refreshUserInfo();
        super.onResume();
    }

    /**
     * Draws the stored copy first, then asks the presenter for fresh data: member status on every
     * call, member info only when logged in. Fresh member info comes back through
     * onMemberInfoLoaded.
     */
    private void refreshUserInfo() {
        MemberInfo userInfo = MmkvStore.getUserInfo();
        this.binding.userName.setText(MmkvStore.isLogin() ? userInfo.getUserName() : getString(2131755578));
        bindMemberInfo(userInfo);
        if (this.presenter != null) {
            this.presenter.loadMemberStatus();
            if (MmkvStore.isLogin()) {
                this.presenter.loadMemberInfo();
            }
        }
        if (!MmkvStore.isLogin()) {
            Glide.with(this).load(2131558426).error(2131558426).centerCrop().into(this.binding.userAvatar);
        }
    }

    /**
     * Only code "205" is handled; it resets the name but, unlike onLogoutCode, leaves stored user
     * data in place.
     */
    @Override
    public void onLoginErrorCode(String code) {
        if (TextUtils.equals(code, "205")) {
            this.binding.userName.setText(getString(2131755578));
        }
    }

    /**
     * Delivered on the main thread, so refreshUserInfo may touch views; failed login events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLogin(LoginEvent loginEvent) {
        if (loginEvent.isSuccess()) {
            refreshUserInfo();
        }
    }

    /**
     * Picks a random entry by shuffling the list in place and taking the first, e.g. three avatar
     * URLs each get a one-in-three chance. The chosen value is shown and stored, so later runs of
     * onLazyInit load it directly instead of requesting the dictionary again.
     */
    @Override
    public void onDictDataLoaded(List<DictData> list) {
        if (list != null && list.size() > 0) {
            Collections.shuffle(list);
            DictData dictData = list.get(0);
            if (dictData == null) {
                return;
            }
            Glide.with(this).load(dictData.getDictValue()).error(2131558426).centerCrop().into(this.binding.userAvatar);
            MmkvStore.setUserAvatar(dictData.getDictValue());
        }
    }

    /**
     * The argument bundle stays empty; this fragment reads no arguments.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter(this, this);
    }

    @Override
    protected FragmentMineBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentMineBinding.inflate(inflater, parent, false);
    }

    /**
     * The top and bottom handlers differ only in the list they index; both forward the item's type
     * id.
     */
    private void onTopMenuClick(List list, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MineItem mineItem = (MineItem) list.get(i);
        if (mineItem == null) {
            return;
        }
        onMenuItemClick(mineItem.getTypeId());
    }

    private void onBottomMenuClick(List list, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MineItem mineItem = (MineItem) list.get(i);
        if (mineItem == null) {
            return;
        }
        onMenuItemClick(mineItem.getTypeId());
    }

    /**
     * Maps a type id back to ItemType and opens its screen. The three personal entries require a
     * stored login and open login otherwise; support, privacy policy, user agreement, feedback and
     * settings open without one. Favorites and likes open the same activity, told apart only by
     * the title passed in.
     */
    private void onMenuItemClick(int typeId) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (ItemType.getByType(typeId)) {
            case ITEM_COPY_WRITING:
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this.activity);
                    return;
                } else {
                    RecordActivity.start(this.context);
                    return;
                }
            case ITEM_FAVORITES:
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this.activity);
                    return;
                } else {
                    FavoritesActivity.start(this.context, ItemType.ITEM_FAVORITES.getTitle());
                    return;
                }
            case ITEM_LIKES:
                if (!MmkvStore.isLogin()) {
                    OneClickLoginManager.getInstance().startOneClickLogin(this.activity);
                    return;
                } else {
                    FavoritesActivity.start(this.context, ItemType.ITEM_LIKES.getTitle());
                    return;
                }
            case ITEM_ONLINE_KEFU:
                CustomerServiceActivity.start(this.activity);
                return;
            case ITEM_PRIVACY_POLICY:
                WebActivity.start(this.activity, getString(2131755305), ApiUrls.privacyPolicyUrl);
                return;
            case ITEM_USER_AGREEMENT:
                WebActivity.start(this.activity, getString(2131755586), ApiUrls.userAgreementUrl);
                return;
            case ITEM_FEEDBACK:
                FeedbackActivity.start(this.activity);
                return;
            case ITEM_SETTING:
                SettingActivity.start(this.activity);
                return;
            default:
                return;
        }
    }
}
