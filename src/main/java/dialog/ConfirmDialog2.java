/*
 * Builds a one-button tip dialog from dialog_sigle_tips, with a title, a message, a confirm button
 * and a close icon. Setters keep their values in fields and push them through refreshTexts once
 * the views exist. The confirm label falls back to text_ok when unset. FinishDialog reuses this
 * class unchanged.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.copywriting.R;

import app.util.DialogManager;
import base.BaseDialog;

/**
 * 单按钮提示弹窗：标题、内容、确定按钮和右上角关闭（dialog_sigle_tips）。
 * Close calls cancel(), so the caller's OnCancelListener runs; confirm only calls the confirm
 * listener, which closes the dialog itself.
 */
public class ConfirmDialog2 extends BaseDialog {

    /**
     * 点击确定
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private TextView titleView;
    private TextView messageView;
    private TextView okView;

    private String titleText;
    private String messageText;
    private String confirmText;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog2(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, DialogManager.getDialogWidth());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sigle_tips;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        messageView = view.findViewById(R.id.dialog_content);
        okView = view.findViewById(R.id.dialog_ok);
        okView.setOnClickListener(this::onOkClick);
        // The close icon is not kept in a field because nothing changes it after its click handler
        // is bound.
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        refreshTexts();
    }

    private void onOkClick(View v) {
        // Without a listener, a confirm tap does nothing and the dialog stays open.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    private void onCloseClick(View v) {
        cancel();
    }

    /**
     * Views exist only after the first show, so texts set before it are applied by initData.
     */
    private void refreshTexts() {
        // A null titleView means initView has not run yet, so the values wait in the fields until
        // initData.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        messageView.setText(messageText);
        // A null confirm text shows text_ok, so resetting it to null restores the default label.
        okView.setText(confirmText != null ? confirmText : context.getString(R.string.text_ok));
    }

    /**
     * Setters return this for chaining, and each one rewrites all three texts.
     */
    public ConfirmDialog2 setTitleText(String titleText) {
        this.titleText = titleText;
        refreshTexts();
        return this;
    }

    public ConfirmDialog2 setMessageText(String messageText) {
        this.messageText = messageText;
        refreshTexts();
        return this;
    }

    public ConfirmDialog2 setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        refreshTexts();
        return this;
    }

    /**
     * Read only when the button is tapped, so it may be set before or after show.
     */
    public ConfirmDialog2 setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
