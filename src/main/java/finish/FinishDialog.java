package finish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.copywriting.R;

import app.util.DialogManager;
import base.BaseDialog;

/**
 * 违规内容提示弹窗（dialog_sigle_tips）：标题为命中的词，内容为其类别。
 * Confirm only calls the confirm listener (DialogManager closes the dialog and finishes the page);
 * close calls cancel(), which leaves the page open.
 */
public class FinishDialog extends BaseDialog {

    /**
     * 点击确定
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    private TextView titleView;
    private TextView messageView;

    private String titleText;
    private String messageText;
    private OnConfirmListener onConfirmListener;

    public FinishDialog(Context context) {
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
        TextView okView = view.findViewById(R.id.dialog_ok);
        okView.setText(R.string.text_ok);
        okView.setOnClickListener(this::onOkClick);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void initData() {
        refreshTexts();
    }

    private void onOkClick(View v) {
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
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        messageView.setText(messageText);
    }

    public FinishDialog setTitleText(String titleText) {
        this.titleText = titleText;
        refreshTexts();
        return this;
    }

    public FinishDialog setMessageText(String messageText) {
        this.messageText = messageText;
        refreshTexts();
        return this;
    }

    public FinishDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
