/*
 * Reuses the one-button tip dialog unchanged; the caller sets its title, message and confirm
 * listener through the inherited setters.
 */
package finish;

import android.content.Context;

import dialog.ConfirmDialog2;

/**
 * 违规内容提示弹窗（dialog_sigle_tips）：标题为命中的词，内容为其类别。
 * Confirm only calls the confirm listener (DialogManager closes the dialog and finishes the page);
 * close calls cancel(), which leaves the page open.
 */
public class FinishDialog extends ConfirmDialog2 {

    public FinishDialog(Context context) {
        super(context);
    }
}
