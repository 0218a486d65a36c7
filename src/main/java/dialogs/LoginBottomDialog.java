/*
 * Builds a consent dialog from dialog_login_bottom with a tip, the privacy text, two term links
 * and agree and cancel buttons, all with fixed strings. initView anchors the window to the bottom
 * edge and binds every click handler. initData then fills the labels. Tapping a term link opens
 * its page over the dialog without closing it.
 */
package dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dortanor.copywriting.R;
import com.dortanor.copywriting.mine.activity.WebActivity;

import app.url.ApiUrls;
import base.BaseDialog;

/**
 * 一键登录授权页的二次隐私确认弹窗，从底部弹出。
 * The two terms open in WebActivity; confirm calls the confirm listener (OneClickLoginManager closes
 * the dialog and reports the consent to RichAuth); cancel only closes the dialog.
 */
public class LoginBottomDialog extends BaseDialog {

    /**
     * 点击同意
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private TextView titleView;
    private TextView contentView;
    private TextView userAgreementView;
    private TextView privacyPolicyView;
    private TextView agreeView;
    private TextView disagreeView;
    private OnConfirmListener onConfirmListener;

    public LoginBottomDialog(Context context) {
        // The second size is MATCH_PARENT, where the other dialogs pass
        // DialogManager.getDialogWidth(); together with bottom gravity this spans the dialog along
        // the bottom.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_bottom;
    }

    @Override
    public void initView(View view) {
        // The null check keeps initView from failing when no window is returned; BOTTOM gravity
        // pins the dialog to the lower edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        userAgreementView = view.findViewById(R.id.tv_user_agreement);
        userAgreementView.setOnClickListener(this::onUserAgreementClick);
        privacyPolicyView = view.findViewById(R.id.tv_privacy_policy);
        privacyPolicyView.setOnClickListener(this::onPrivacyPolicyClick);
        agreeView = view.findViewById(R.id.dialog_ok);
        agreeView.setOnClickListener(this::onAgreeClick);
        disagreeView = view.findViewById(R.id.dialog_cancel);
        disagreeView.setOnClickListener(this::onDisagreeClick);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.tips_text);
        contentView.setText(R.string.login_privacy_tips);
        // The link labels use the same strings that are passed as page titles to WebActivity, so
        // each label matches the title of the page it opens.
        userAgreementView.setText(context.getString(R.string.user_privacy));
        privacyPolicyView.setText(context.getString(R.string.privacy_policy));
        agreeView.setText(R.string.text_ok);
        disagreeView.setText(R.string.text_cancel);
    }

    private void onUserAgreementClick(View v) {
        // Nothing here dismisses the dialog, so it is still showing when the user returns from the
        // page.
        WebActivity.start(context, context.getString(R.string.user_privacy), ApiUrls.userAgreementUrl);
    }

    private void onPrivacyPolicyClick(View v) {
        WebActivity.start(context, context.getString(R.string.privacy_policy), ApiUrls.privacyPolicyUrl);
    }

    private void onAgreeClick(View v) {
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    private void onDisagreeClick(View v) {
        // dismiss(), not cancel(), so a caller's OnCancelListener is not called; only dismiss
        // listeners run.
        dismiss();
    }

    public LoginBottomDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
