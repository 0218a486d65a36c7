/*
 * Drives carrier one-click login through the RichAuth SDK and finishes the sign-in locally.
 * startOneClickLogin runs preLogin; success opens the configured authorization page via
 * showAuthPage, and failure falls back to LoginActivity. A token from the page goes to
 * LoginApi.submitLogin with this manager as callback, and loginSuc stores the session, posts a
 * LoginEvent and closes the page. With the privacy box unchecked, the SDK calls
 * onAuthLoginListener, which shows a LoginBottomDialog kept in the dialog field, and confirming it
 * reports acceptance back to the SDK.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.prefs.MmkvStore;
import app.url.ApiUrls;

import base.BaseDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.RichLogUtil;
import com.umeng.analytics.MobclickAgent;
import com.dortanor.base.bean.LoginInfo;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.login.LoginActivity;

import eventbus.EventBusManager;

import org.json.JSONObject;

import listener.LoginCallback;

import click.ClickGuard;
import ui.LoadingDialog;

import dialogs.LoginBottomDialog;

/**
 * Implements LoginCallback so LoginApi can hand a successful LoginInfo straight to loginSuc.
 */
public class OneClickLoginManager implements LoginCallback {
    private static OneClickLoginManager instance;
    /**
     * The privacy dialog currently shown, or null; showDialog replaces it and onDialogDismissed
     * clears it.
     */
    public LoginBottomDialog dialog;

    public static OneClickLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneClickLoginManager.class) {
                if (instance == null) {
                    instance = new OneClickLoginManager();
                }
            }
        }
        return instance;
    }

    public void showAuthPage(final Activity activity) {
        // Without an activity, nothing is configured or launched.
        if (activity == null) {
            return;
        }
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        //设置授权页自定义布局
        builder.setAuthContentView(createAuthView(activity, R.layout.oauth_root_view));
        //沉浸式状态栏配置
        builder.setStatusBar(Color.TRANSPARENT, true);
        builder.setFitsSystemWindows(false);
        //设置号码栏颜色
        builder.setNumberColor(0xff333333);
        //设置号码栏字体大小
        builder.setNumberSize(22, true);
        //设置号码栏相对X轴偏移
        builder.setNumberOffsetX(0);
        //设置号码栏相对Y轴偏移
        builder.setNumFieldOffsetY(285);
        //设置按钮
        builder.setLoginBtnBg(2131230818);
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(15);
        builder.setLoginBtnTextBold(false);
        builder.setLoginBtnWidth(300);
        builder.setLoginBtnHight(44);
        builder.setLoginBtnTextColor(0xffffffff);
        builder.setLogBtnOffsetY(360);
        builder.setLogBtnMarginLeft(40);
        builder.setLogBtnMarginRight(40);

        //隐私栏未选中时选中时授权按钮监听事件
        builder.setProtocolSelected(false); // 协议栏的CheckBox默认是否选中
        // Selects the SDK's second-dialog handling for an unchecked box; onAuthLoginListener below
        // supplies that dialog through showDialog.
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG);
        builder.setCheckTipText("请勾选并同意服务条款");

        //设置隐私条款信息
        builder.setProtocol("用户协议", ApiUrls.userAgreementUrl);
        builder.setSecondProtocol("隐私政策", ApiUrls.privacyPolicyUrl);

        builder.setPrivacyContentText("我已阅读并同意$$运营商条款$$用户协议、隐私政策");
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyColor(ContextCompat.getColor(activity, 2131099677), ContextCompat.getColor(activity, 2131099722));
        builder.setPrivacyOffsetY(30);
        builder.setPrivacyOffsetY_B(55);

        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyMarginRight(30);
        //设置隐私条款字体大小
        builder.setPrivacyTextSize(12);
        builder.setClauseBaseColor(0xff999999);
        builder.setClauseColor(ContextCompat.getColor(activity, 2131099677));
        builder.setIsGravityCenter(false);
        builder.setCheckBoxLocation(0);
        builder.setCheckBoxImageWidth(14);
        builder.setCheckBoxImageheight(14);
        builder.setPrivacyNavBgColor(0xffffffff);
        builder.setPrivacyNavTextColor(ContextCompat.getColor(activity, 2131099748));
        builder.setPrivacyNavTextSize(15);
        builder.setPrivacyNavReturnBackClauseLayoutResID(2131493079);
        builder.setAuthPageActIn("in_activity", "out_activity");
        builder.setAuthPageActOut("in_activity", "out_activity");
        //收到登录的监听回调后自动关闭授权页
        builder.setAutoClosAuthPage(true);
        builder.setAppLanguageType(0);

        // The finished config is passed with the callback to login, so every builder setting must
        // come before this line.
        UIConfigBuild uiConfigBuild = builder.build();

        //免密登录
        RichAuth.getInstance().login(activity, new TokenCallback() {
            @Override
            public void onTokenSuccessResult(String authToken, String carrier) {
                RichLogUtil.e("token获取成功 token:" + authToken);
                LoginApi.getInstance().submitLogin(authToken, carrier, OneClickLoginManager.this);
            }

            @Override
            public void onTokenFailureResult(String errorMsg) {
                RichLogUtil.e("onTokenFailureResult" + errorMsg);
                // Closes the loading dialog opened in onLoginClickStart before falling back to the
                // regular login screen.
                LoadingDialog.dismiss();
                LoginActivity.start(activity);
            }

            @Override
            public void onCheckboxCheckedChange(boolean isChecked) {
                RichLogUtil.e("授权页勾选框实时监听事件");
            }

            @Override
            public void onAuthLoginListener(Context context) {
                // With no context to build the dialog from, the user only gets a toast asking them
                // to agree.
                if (context == null) {
                    Toast.makeText(activity, "请勾选同意服务条款", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog(context);
            }

            @Override
            public void onPressBackListener(Context context) {
                Log.e("Tag", "onPressBackListener");
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {

            }

            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                RichLogUtil.e("onLoginClickStart");
                // LoginApi's observer dismisses this loading dialog when the request starts or
                // completes, and onTokenFailureResult dismisses it on failure.
                LoadingDialog.show(activity);
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {

                RichLogUtil.e("onLoginClickComplete");
            }
        }, uiConfigBuild);
    }


    /**
     * Inflates the custom auth layout against a full-size RelativeLayout without attaching it, so
     * the layout's root gets LayoutParams from that parent; the inflated view is returned and the
     * wrapper is discarded.
     */
    private View createAuthView(Context mContext, int layoutId) {

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout rl_oauth = (RelativeLayout) LayoutInflater.from(mContext).inflate(layoutId, relativeLayout, false);

        ImageView cmcc_ouath_navi_return = rl_oauth.findViewById(R.id.cmcc_ouath_navi_return);
        cmcc_ouath_navi_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View hidden) {
                //点击图片
                RichLogUtil.e("退出页面");
                // The back arrow closes the SDK authorization page.
                RichAuth.getInstance().closeOauthPage();
            }
        });
        TextView cmcc_ouath_state_text = rl_oauth.findViewById(R.id.cmcc_ouath_state_text);
        // Operator codes 1, 2 and 3 each select a provider notice; any other value leaves the
        // layout's text unchanged.
        switch (RichAuth.getInstance().getOperatorType(mContext)) {
            case "1":
                cmcc_ouath_state_text.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                cmcc_ouath_state_text.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                cmcc_ouath_state_text.setText("手机认证服务由中国电信提供");
                break;
        }
        // The other-way link opens LoginActivity without closing the authorization page here.
        rl_oauth.findViewById(R.id.cmcc_ouath_other_way).setOnClickListener(view -> {
            openLoginPage(mContext, view);
        });
        return rl_oauth;
    }

    private static void openLoginPage(Context mContext, View view) {

        LoginActivity.start(mContext);
    }

    /**
     * Shows a loading dialog, turns off SDK debug mode and sets the pre-fetch timeout before
     * pre-fetching the number; each outcome dismisses the dialog.
     */
    public void preLogin(Activity activity) {
        LoadingDialog.show(activity);
        RichAuth.getInstance().setDebugMode(false);
        //预取号超时时间
        RichAuth.getInstance().setOverTime(8000);
        //预取号
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
                LoadingDialog.dismiss();
                RichLogUtil.e("预登录成功");
                showAuthPage(activity);
            }

            @Override
            public void onPreLoginFailure(String code) {
                LoadingDialog.dismiss();
                RichLogUtil.e("预登录失败:" + code);
                // Any failure code leads to the regular login screen.
                LoginActivity.start(activity);
            }
        });
    }

    /**
     * Dismisses and drops any earlier dialog first, so this manager tracks and shows at most one
     * privacy dialog.
     */
    public void showDialog(final Context context) {
        BaseDialog previous = dialog;
        if (previous != null) {
            previous.dismiss();
            dialog = null;
        }
        dialog = new LoginBottomDialog(context);
        // Both listeners point back here: confirm hands acceptance to the SDK, and dismiss clears
        // the field.
        dialog.setOnConfirmListener(this::onPrivacyConfirmed).setOnBottomDialogDismissListener(this::onDialogDismissed);
        dialog.show();
    }

    private void onPrivacyConfirmed() {
        // A tap that ClickGuard judges too fast is ignored.
        if (ClickGuard.getInstance().isFastClick()) return;
        dialog.dismiss();
        // After closing this dialog, reports to the SDK that the user accepted the terms in the
        // second dialog.
        RichAuth.getInstance().setSecondPrivacyCallback(true);
    }

    private void onDialogDismissed() {
        // Clearing the field keeps showDialog from dismissing a dialog that is already gone.
        if (dialog != null) {
            dialog = null;
        }
    }

    public void startOneClickLogin(Activity activity) {
        // A null activity is ignored; otherwise the flow starts with the number pre-fetch.
        if (activity == null) return;
        preLogin(activity);
    }

    @Override
    public void loginSuc(LoginInfo loginInfo) {
        ToastUtils.showShort("登录成功");
        MobclickAgent.onProfileSignIn(loginInfo.getUserName());
        // Token, user name and login flag are stored before the event is posted, so a subscriber
        // that reads MmkvStore on the event sees the new session.
        MmkvStore.setSsoToken(loginInfo.getApp_sso_token());
        MmkvStore.setUsername(loginInfo.getUserName());
        MmkvStore.setLogin(true);
        EventBusManager.getInstance().post(new LoginEvent(true));
        RichAuth.getInstance().closeOauthPage();
    }
}
