/*
 * Holds one static Dialog. show dismisses the old one before building a new one, and dismiss
 * closes the dialog and clears the reference, so a repeated dismiss does nothing.
 */
package ui;

import android.app.Dialog;
import android.content.Context;

import com.dortanor.copywriting.R;

/**
 * One loading dialog for the whole process (layout layout_loading, style load_dialog). show
 * replaces any dialog still open, so a show is closed by the next dismiss whichever screen opened
 * it. Call both on the main thread.
 */
public class LoadingDialog {
    private static Dialog dialog;

    /**
     * Not cancelable: it stays until dismiss().
     */
    public static void show(Context context) {
        show(context, false);
    }

    /**
     * cancelable lets the back key close the dialog. A touch outside never does.
     */
    public static void show(Context context, boolean cancelable) {
        // A null context shows nothing and leaves any dialog already open in place.
        if (context == null) {
            return;
        }
        dismiss();
        dialog = new Dialog(context, R.style.load_dialog);
        dialog.setContentView(R.layout.layout_loading);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is already hidden, so the static field no longer holds
            // the closed dialog or its context.
            dialog = null;
        }
    }
}
