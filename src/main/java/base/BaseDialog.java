/*
 * A template for the app's dialogs: a subclass supplies the layout id and two setup hooks, and
 * onCreate inflates, installs and sizes the view before calling initView and then initData. The
 * dismiss forwarding is wired once in the constructor and calls whichever listener is set when the
 * dismiss happens, so the listener may be set or replaced after construction.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dortanor.copywriting.R;

/**
 * Base of the app's dialogs (style Dialog_BottomDialog). The window is sized to the height and
 * width given to the constructor (pixels, or -1 for MATCH_PARENT / -2 for WRAP_CONTENT). The
 * layout is inflated and initView/initData run in onCreate, i.e. on the first show, after the
 * subclass's own fields are set up.
 */
public abstract class BaseDialog extends Dialog {

    /**
     * Called once the dialog is dismissed, however it was closed.
     */
    public interface OnBottomDialogDismissListener {
        void onDismiss();
    }

    protected Context context;
    private final int height;
    private final int width;
    private OnBottomDialogDismissListener onBottomDialogDismissListener;

    public BaseDialog(Context context, int height, int width) {
        super(context, R.style.Dialog_BottomDialog);
        this.context = context;
        this.height = height;
        this.width = width;
        // This takes the platform's single OnDismissListener slot; a later setOnDismissListener
        // call on this dialog replaces it, and the bottom-dialog listener then stops firing.
        setOnDismissListener(dialog -> {
            if (onBottomDialogDismissListener != null) {
                onBottomDialogDismissListener.onDismiss();
            }
        });
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout params from the XML are dropped and
        // the window size set below alone decides the dialog's size.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // setLayout takes width first, the reverse of the constructor's order; e.g. a
            // constructor call with height -2 and width -1 gives a full-width window that wraps
            // its content's height.
            window.setLayout(width, height);
        }
        // initView runs before initData, so data loading can fill views that initView has already
        // looked up.
        initView(view);
        initData();
    }

    /**
     * Returns this so the call can be chained, as SplashActivity does after setOnConfirmListener.
     */
    public BaseDialog setOnBottomDialogDismissListener(OnBottomDialogDismissListener listener) {
        this.onBottomDialogDismissListener = listener;
        return this;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
