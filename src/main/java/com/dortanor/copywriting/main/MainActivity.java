/*
 * Hosts the app's four bottom tabs, each a lazily created fragment that is shown or hidden inside
 * one container. As the MainView it receives config, app-control switches, an update check and
 * member info, and stores them in MmkvStore. The stored update switch later decides whether
 * declining the update dialog closes the activity. Token error "205" clears stored user data and
 * restarts RichAuth pre-login, while a successful LoginEvent from EventBus refreshes member info.
 * The back key sends the user to the home screen instead of finishing.
 */
package com.dortanor.copywriting.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.AppControlInfo;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;
import com.dortanor.copywriting.R;

import app.databinding.InfoPanelBinding;
import app.copywriting.ui.BirthdayFragment;
import adapter.MineFragment;
import login.LoginEvent;
import app.prefs.MmkvStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import home.HomeFragment;
import tool.ToolFragment;
import mainpage.MainPresenter;
import mainpage.MainView;
import dialog.UpdateDialog;
import download.DownloadUtils;

public class MainActivity extends BaseActivity<MainPresenter, InfoPanelBinding> implements MainView, View.OnClickListener {

    /**
     * Fragment tags indexed by tab number; showFragment looks fragments up by these tags, so the
     * order must match its index-to-fragment mapping and the one in changeTab.
     */
    private final String[] fragmentTags = new String[]{"home_fragment", "material_fragment", "tool_fragment", "mine_fragment"};
    private FragmentManager fragmentManager = null;
    /**
     * Index of the visible tab, 0 to 3; it starts at 0, so onCreate shows the home fragment and
     * changeTab ignores a request for tab 0 until another tab is chosen.
     */
    private int currentTab = 0;

    /**
     * Kept between calls so one dialog instance is reused; only cancelUpdateDialog sets it back to
     * null, and dismiss does not.
     */
    private UpdateDialog updateDialog;

    /**
     * Comes from the is_launcher extra and is cleared after the first open-screen report, so that
     * report is sent at most once per instance.
     */
    private boolean isLauncher;

    /**
     * In one transaction, adds the fragment for index if its tag is not yet found or shows it if
     * it is, and hides every other fragment already added. Index 0 is HomeFragment, 1
     * BirthdayFragment, 2 ToolFragment and 3 MineFragment.
     */
    private void showFragment(int index) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        for (int i = 0; i < fragmentTags.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[i]);
            if (i == index) {
                // First visit to this tab: the fragment is created and added under its tag, so
                // later visits take the show branch instead.
                if (fragment == null) {
                    if (index == 0) {
                        fragment = HomeFragment.newInstance();
                    } else if (index == 1) {
                        fragment = BirthdayFragment.newInstance();
                    } else if (index == 2) {
                        fragment = ToolFragment.newInstance();
                    } else if (index == 3) {
                        fragment = MineFragment.newInstance();
                    }
                    transaction.add(R.id.flContent, fragment, fragmentTags[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }

        transaction.commit();
        // Runs the committed transaction at once, so a following findFragmentByTag already sees
        // the fragment that was just added.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Serves as the update dialog's key listener. It ignores the dialog and keyCode arguments and
     * returns true for every back event, down or up, which consumes it so back cannot close the
     * dialog.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Cancel listener of the update dialog; dropping the reference makes the next showUpdateDialog
     * build a new dialog.
     */
    private void cancelUpdateDialog(DialogInterface dialog) {
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
    }

    /**
     * Turns RichAuth debug mode off, passes 8 * 1000 (8000) to setOverTime and starts pre-login on
     * this activity; both the success and the failure callback only log.
     */
    private void initRichAuth() {
        RichAuth.getInstance().setDebugMode(false);
        RichAuth.getInstance().setOverTime(8 * 1000);
        RichAuth.getInstance().preLogin(this, new PreLoginCallback() {

            @Override
            public void onPreLoginFailure(String errorMsg) {
                RichLogUtil.e("预登录失败:" + errorMsg);
            }

            @Override
            public void onPreLoginSuccess() {
                RichLogUtil.e("预登录成功");
            }
        });
    }

    /**
     * Null data shows nothing. If a dialog already exists it is reused, and the key, update and
     * cancel listeners are set again on each call.
     */
    private void showUpdateDialog(UpdateData data) {
        if (data == null) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, data);
        }
        updateDialog.setOnKeyListener(MainActivity::isBackKey);

        // show() is chained onto setOnUpdateListener, so the cancel listener below is attached
        // only after the dialog is already visible.
        updateDialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
            @Override
            public void onConfirm() {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                // The dialog is dismissed before the download starts, using the URL from the data
                // passed to this call.
                DownloadUtils.download(activity, data.getAppDownloadUrl());
            }

            @Override
            public void onCancel() {
                // With the stored update switch on, declining the update toasts and finishes this
                // activity; with it off, the dialog is only dismissed and the app stays usable.
                if (MmkvStore.getUpdateSwitch()) {
                    showToast("您已经取消更新，退出APP");
                    finish();
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
            }
        }).show();
        updateDialog.setOnCancelListener(this::cancelUpdateDialog);
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the target task so MainActivity becomes its root;
     * isLauncher travels as the is_launcher extra that initData reads.
     */
    public static void start(Activity context, boolean isLauncher) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("is_launcher", isLauncher);
        context.startActivity(starter);
    }

    /**
     * Reads is_launcher, defaulting to false when there is no intent or no extra, then issues the
     * four presenter requests; the matching callbacks below store their results.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        isLauncher = false;
        if (intent != null) {
            isLauncher = intent.getBooleanExtra("is_launcher", false);
        }
        if (presenter != null) {
            presenter.loadConfig();
            presenter.loadAppControl();
            presenter.checkUpdate();
            presenter.loadMemberInfo();
        }
    }

    /**
     * Registers for EventBus events, undone in onDestroy, and routes all four tab rows to onClick.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        binding.section1.setOnClickListener(this);
        binding.row1.setOnClickListener(this);
        binding.row4.setOnClickListener(this);
        binding.row2.setOnClickListener(this);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected InfoPanelBinding createBinding() {
        return InfoPanelBinding.inflate(getLayoutInflater());
    }

    /**
     * Highlights the chosen tab's icon and label, resets the other three, then shows its fragment
     * and records the index. Index 2 uses icon4 and text4 and index 3 uses icon3 and text3,
     * matching the row4 and row2 clicks. Asking for the current tab does nothing; an index outside
     * 0 to 3 leaves the icons alone, hides every added fragment and is still stored as currentTab.
     */
    public void changeTab(int index) {
        if (index == currentTab) {
            return;
        }
        switch (index) {
            case 0:
                binding.icon1.setImageResource(R.mipmap.tab1_icon_sel);
                binding.icon2.setImageResource(R.mipmap.tab2_icon_normal);
                binding.icon4.setImageResource(R.mipmap.tab4_icon_normal);
                binding.icon3.setImageResource(R.mipmap.tab3_icon_normal);
                binding.text1.setTextColor(ContextCompat.getColor(this, R.color.textMain));
                binding.text2.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text4.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text3.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                break;
            case 1:
                binding.icon1.setImageResource(R.mipmap.tab1_icon_normal);
                binding.icon2.setImageResource(R.mipmap.tab2_icon_sel);
                binding.icon4.setImageResource(R.mipmap.tab4_icon_normal);
                binding.icon3.setImageResource(R.mipmap.tab3_icon_normal);
                binding.text1.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text2.setTextColor(ContextCompat.getColor(this, R.color.textMain));
                binding.text4.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text3.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                break;
            case 2:
                binding.icon1.setImageResource(R.mipmap.tab1_icon_normal);
                binding.icon2.setImageResource(R.mipmap.tab2_icon_normal);
                binding.icon4.setImageResource(R.mipmap.tab4_icon_sel);
                binding.icon3.setImageResource(R.mipmap.tab3_icon_normal);
                binding.text1.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text2.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text4.setTextColor(ContextCompat.getColor(this, R.color.textMain));
                binding.text3.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                break;
            case 3:
                binding.icon1.setImageResource(R.mipmap.tab1_icon_normal);
                binding.icon2.setImageResource(R.mipmap.tab2_icon_normal);
                binding.icon4.setImageResource(R.mipmap.tab4_icon_normal);
                binding.icon3.setImageResource(R.mipmap.tab3_icon_sel);
                binding.text1.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text2.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text4.setTextColor(ContextCompat.getColor(this, R.color.textMainNor));
                binding.text3.setTextColor(ContextCompat.getColor(this, R.color.textMain));
                break;
            default:
                break;
        }
        showFragment(index);
        currentTab = index;
    }

    @Override
    public void onVersionChecked(UpdateData data) {
        if (data == null) {
            return;
        }
        // Shows the dialog only when the server's version code is strictly higher: an installed 12
        // against a server 13 shows it, while 13 against 13 does not.
        if (AppUtils.getAppVersionCode() < data.getAppVersionCode()) {
            showUpdateDialog(data);
        }
    }

    @Override
    public void onAppControlLoaded(AppControlInfo data) {
        if (data == null) {
            return;
        }
        // The update switch stored here is what onCancel in the update dialog reads to decide
        // whether declining exits.
        MmkvStore.setPaySwitch(data.getPaySwitch());
        MmkvStore.setWxpaySwitch(data.getWxpaySwitch());
        MmkvStore.setAlipaySwitch(data.getAlipaySwitch());
        MmkvStore.setUpdateSwitch(data.getUpdateSwitch());
    }

    @Override
    public void onConfigLoaded(ConfigData data) {
        if (data == null) {
            return;
        }
        MmkvStore.setConfigValue(data.getConfigValue());
    }

    @Override
    public void onMemberInfoLoaded(MemberInfo data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(MmkvStore.getUserId())) {
            MmkvStore.setUserId(data.getAppMemberId());
        }
        MmkvStore.setUserId(data.getAppMemberId());
        MmkvStore.setUsername(data.getUserName());
        // Membership is true only when memberFlag is exactly "1"; null or any other value stores
        // false.
        MmkvStore.setMember("1".equals(data.getMemberFlag()));
        MmkvStore.setMemberType(data.getMemberType());
        MmkvStore.setPhone(data.getPhonenumber());
        MmkvStore.setUserInfo(data);
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            // Uses the same presenter call that refreshLogin makes after a successful login.
            presenter.refreshMemberInfo();
        }
    }

    @Override
    public void onTokenExpired(String errCode) {
        // Only error code "205" is handled; any other code passes through with no effect.
        if (TextUtils.equals(errCode, "205")) {
            // The login state is checked before clearUserData wipes it, so the expiry toast
            // appears only if a user was logged in.
            if (MmkvStore.isLogin()) {
                ToastUtils.showShort(R.string.token_expire);
            }
            MmkvStore.clearUserData();
            // Pre-login restarts only after the stored user data has been cleared.
            initRichAuth();
        }
    }

    @Override
    public void onClick(View v) {
        // row1 selects tab 0, section1 tab 1, row4 tab 2 and row2 tab 3; any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.row1:
                if (currentTab == 0) {
                    return;
                }
                changeTab(0);
                break;
            case R.id.section1: // 文案素材
                if (currentTab == 1) {
                    return;
                }
                changeTab(1);
                break;
            case R.id.row4:
                if (currentTab == 2) {
                    return;
                }
                changeTab(2);
                break;
            case R.id.row2: // 我的
                if (currentTab == 3) {
                    return;
                }
                changeTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; currentTab is 0 on a fresh instance, so the home fragment is
        // shown first.
        showFragment(currentTab);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home screen instead of finishing, so this activity stays in its task;
        // returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
        super.onResume();
        LogUtils.i("MainActivity", "onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Needs window focus, a start with is_launcher true and a presenter. isLauncher is cleared
        // before the report, so later focus changes skip this block.
        if (hasFocus && isLauncher && presenter != null) {
            isLauncher = false;
            LogUtils.i("MainActivity", "appOpenScreenDataReport");
            presenter.reportOpenScreen("chuanshanjia");
        }
    }

    /**
     * Called by EventBus on the main thread; only successful login events trigger a member info
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLogin(LoginEvent event) {
        if (event.isSuccess() && presenter != null) {
            presenter.refreshMemberInfo();
        }
    }
}
