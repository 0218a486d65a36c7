/*
 * Builds a two-button confirmation dialog from dialog_custom, with a title, a content text, an
 * optional content size and a confirm label. Each setter stores its value in a field and calls
 * refreshTexts. refreshTexts writes every stored value to the views, but only once initView has
 * found them. The cancel label is fixed, and the confirm label falls back to text_ok.
 */
package dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.copywriting.R;

import app.util.DialogManager;
import base.BaseDialog;

/**
 * 确认弹窗：标题、内容、确定和取消按钮（dialog_custom）。
 * The setters may be called before the first show or on a dialog being reused; either way the
 * texts reach the views. Cancel calls cancel(), so the caller's OnCancelListener runs; confirm
 * only calls the confirm listener, which closes the dialog itself.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * 点击确定
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private TextView titleView;
    private TextView contentView;
    private TextView okView;
    private TextView cancelView;

    private String titleText;
    private String contentText;
    private String confirmText;
    /** 内容字号（sp），0 时保持布局中的字号 */
    private int contentTextSize;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, DialogManager.getDialogWidth());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        okView = view.findViewById(R.id.dialog_ok);
        cancelView = view.findViewById(R.id.dialog_cancel);
        // Both handlers are bound once, when the layout is inflated; neither of them dismisses the
        // dialog directly.
        okView.setOnClickListener(this::onOkClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData() {
        // Only the confirm label can be changed by callers; this one is always text_cancel.
        cancelView.setText(R.string.text_cancel);
        refreshTexts();
    }

    private void onOkClick(View v) {
        // With no listener set, a confirm tap does nothing and the dialog stays open, since
        // nothing here dismisses it.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * Views exist only after the first show, so texts set before it are applied by initData.
     */
    private void refreshTexts() {
        // titleView is the first view initView assigns, so null here means no view exists yet and
        // the values simply wait in the fields.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        contentView.setText(contentText);
        // Only positive sizes are applied, in sp, so 14 becomes 14sp. Setting 0 later skips this
        // branch, so the view keeps the last size that was applied.
        if (contentTextSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        }
        // A null confirm text, the initial state, shows text_ok, so passing null again restores
        // the default label.
        okView.setText(confirmText != null ? confirmText : context.getString(R.string.text_ok));
    }

    /**
     * Every setter returns this for chaining and rewrites all texts, not only the one it changed.
     */
    public ConfirmDialog setTitleText(String titleText) {
        this.titleText = titleText;
        refreshTexts();
        return this;
    }

    public ConfirmDialog setContentText(String contentText) {
        this.contentText = contentText;
        refreshTexts();
        return this;
    }

    /**
     * Same as setContentText: the message is the dialog's content.
     */
    public ConfirmDialog setMessageText(String messageText) {
        return setContentText(messageText);
    }

    public ConfirmDialog setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        refreshTexts();
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        refreshTexts();
        return this;
    }

    /**
     * Only stored here; it is read when the button is tapped, so it can be set before or after
     * show.
     */
    public ConfirmDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
