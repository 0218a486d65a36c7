/*
 * Shows an update prompt from dialog_update, filled from the UpdateData given to the constructor:
 * the version name and update notes, with fixed title and button labels. The data is final and
 * read in initData, so a dialog shows one update for its whole life. Both buttons act only through
 * the OnUpdateListener.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.base.bean.UpdateData;
import com.dortanor.copywriting.R;

import app.util.DialogManager;
import base.BaseDialog;

/**
 * 版本更新弹窗（dialog_update）：显示服务端返回的版本号和更新内容。
 * Both buttons only report to the OnUpdateListener; the caller decides whether the dialog closes,
 * the download starts or the app exits. A touch outside does not close it.
 */
public class UpdateDialog extends BaseDialog {

    public interface OnUpdateListener {
        /** 立即更新 */
        void onConfirm();

        /** 取消更新 */
        void onCancel();
    }

    /**
     * initData calls its getters without a check, so a null UpdateData would fail when the dialog
     * is first shown.
     */
    private final UpdateData updateData;
    private OnUpdateListener onUpdateListener;

    private TextView titleView;
    private TextView versionView;
    private TextView contentView;
    private TextView okView;
    private TextView cancelView;

    public UpdateDialog(Context context, UpdateData updateData) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, DialogManager.getDialogWidth());
        this.updateData = updateData;
        // Set in the constructor so it holds from the first show; it stops outside touches only,
        // not the back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        versionView = view.findViewById(R.id.tv_version);
        contentView = view.findViewById(R.id.tv_update_content);
        okView = view.findViewById(R.id.dialog_ok);
        okView.setOnClickListener(this::onOkClick);
        cancelView = view.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.found_new_version);
        versionView.setText(updateData.getAppVersionName());
        contentView.setText(updateData.getUpdateContent());
        okView.setText(R.string.update_now);
        cancelView.setText(R.string.text_cancel);
    }

    private void onOkClick(View v) {
        // With no listener set, either button tap is ignored and the dialog stays as it is.
        if (onUpdateListener != null) {
            onUpdateListener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        if (onUpdateListener != null) {
            onUpdateListener.onCancel();
        }
    }

    /**
     * Returns this so it can be chained after the constructor; it is read at tap time.
     */
    public UpdateDialog setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
        return this;
    }
}
