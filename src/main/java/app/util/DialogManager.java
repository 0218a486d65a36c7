/*
 * Keeps one shared instance that caches at most one dialog of each kind (confirm, member pay,
 * permission and finish) and shows, chains and clears them. Each show method returns at once on a
 * null context, reuses the cached dialog or builds a new one, then sets its texts and confirm
 * listener and shows it. Confirming or cancelling a dialog cancels it and nulls its field, so the
 * next show builds a fresh dialog. Confirming the confirm dialog opens the pay dialog, the
 * permission dialog leads to the system settings screen, and the finish dialog finishes the given
 * activity.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import finish.FinishDialog;

import member.pay.MemberPayDialog;

public class DialogManager {


    private static DialogManager instance;

    /**
     * 单例
     */
    public static DialogManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each field is null when no dialog of that kind is cached; the show methods fill it and the
     * confirm, cancel or dismiss handlers set it back to null.
     */
    private ConfirmDialog2 confirmDialog;
    private MemberPayDialog bottomDialog;
    private ConfirmDialog permissionDialog;
    public FinishDialog finishDialog;

    public ConfirmDialog2 getConfirmDialog() {
        return confirmDialog;
    }

    public MemberPayDialog getBottomDialog() {
        return bottomDialog;
    }

    public ConfirmDialog getPermissionDialog() {
        return permissionDialog;
    }

    public FinishDialog getFinishDialog() {
        return finishDialog;
    }

    /**
     * 返回一个dialog的宽度：屏幕宽度减去 SizeUtils.dp2px(156) 的值，但不小于屏幕宽度的87%
     *
     * @return 弹窗宽度
     */
    public static int getDialogWidth() {
        // Worked example: with ScreenUtils.getScreenWidth()=1080 and SizeUtils.dp2px(156)=468,
        // 1080-468=612 is below 939.6, so the result is 939. The width never drops below 87% of
        // ScreenUtils.getScreenWidth().
        int i = SizeUtils.dp2px(156.0F);
        if (ScreenUtils.getScreenWidth() - i < ScreenUtils.getScreenWidth() * 0.87) {
            i = (int) (ScreenUtils.getScreenWidth() * 0.87);
        } else {
            i = ScreenUtils.getScreenWidth() - i;
        }
        return i;
    }

    /**
     * 显示确认弹窗，sms是要显示的文字消息
     *
     * @param context c
     * @param sms     s
     */
    public void showConfirmDialog(Context context, String sms) {
        if (context == null) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog2(context);
        }
        // A reused dialog keeps the context it was first built with, while the confirm lambda
        // captures the context passed on this call.
        confirmDialog
                .setTitleText(context.getString(2131755473))
                .setMessageText(sms)
                .setConfirmText(context.getString(2131755475))
                .setOnConfirmListener(() -> {
                    onConfirmClicked(context);
                })
                .show();
        // The cancel listener is attached after show(). On cancel it drops the cached dialog, so a
        // later call does not reuse it.
        confirmDialog.setOnCancelListener(dialog -> {
            onConfirmCancel(dialog);
        });
    }

    /**
     * Confirm 弹窗被取消
     *
     * @param dialog 弹窗对象
     */
    private void onConfirmCancel(DialogInterface dialog) {
        Dialog current = confirmDialog;
        if (current != null) {
            current.cancel();
            confirmDialog = null;
        }
    }

    /**
     * 点击 Confirm 弹窗的确认按钮
     *
     * @param context c
     */
    private void onConfirmClicked(Context context) {
        // The confirm dialog is closed and forgotten before the pay dialog opens, so the two are
        // not shown together.
        Dialog current = confirmDialog;
        if (current != null) {
            current.cancel();
            confirmDialog = null;
        }
        // Shows the pay dialog with the same context, through the same null check and reuse as a
        // direct call to showBottomDialog.
        showBottomDialog(context);
    }

    /**
     * 显示底部弹窗
     *
     * @param context c
     */
    public void showBottomDialog(Context context) {
        if (context == null) {
            return;
        }
        if (bottomDialog == null) {
            bottomDialog = new MemberPayDialog(context);
        }
        // The dismiss listener is set on every call, including on a reused dialog, so the field is
        // cleared whenever the pay dialog closes.
        bottomDialog.setOnBottomDialogDismissListener(this::onBottomDialogDismiss);
        bottomDialog.showDialog();
    }

    /**
     * 底部弹窗关闭
     */
    private void onBottomDialogDismiss() {
        if (bottomDialog != null) {
            bottomDialog = null;
        }
    }

    public void showPermissionDialog(Context context, String sms) {
        if (context == null) {
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog(context);
        }
        permissionDialog
                .setTitleText(context.getString(2131755473))
                .setMessageText(sms)
                .setConfirmText("去设置")
                .setOnConfirmListener(() -> {
                    openAppSettings(context);
                })
                .show();
        permissionDialog.setOnCancelListener(dialog -> {
            onPermissionCancel(dialog);
        });
    }

    /**
     * The dialog is closed before leaving for the system app-details screen. That screen expects a
     * "package:" URI, here built from AppUtils.getAppPackageName().
     */
    private void openAppSettings(Context context) {
        Dialog current = permissionDialog;
        if (current != null) {
            current.cancel();
            permissionDialog = null;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + AppUtils.getAppPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    private void onPermissionCancel(DialogInterface dialog) {
        // Same clearing as the confirm dialog: cancel the cached dialog if present, then null the
        // field.
        Dialog current = permissionDialog;
        if (current != null) {
            current.cancel();
            permissionDialog = null;
        }
    }

    /**
     * context builds the dialog, and activity is only used when the user confirms. sms1 becomes
     * the title and sms2 the message.
     */
    public void showFinishDialog(Context context, Activity activity, String sms1, String sms2) {
        if (context == null) {
            return;
        }
        if (finishDialog == null) {
            finishDialog = new FinishDialog(context);
        }
        finishDialog.setTitleText(sms1)
                .setMessageText(sms2)
                .setOnConfirmListener(() -> {
                    onFinishConfirmed(activity);
                })
                .show();
        finishDialog.setOnCancelListener(dialog -> {
            onFinishCancel(dialog);
        });
    }

    private void onFinishCancel(DialogInterface dialog) {
        Dialog current = finishDialog;
        if (current != null) {
            current.cancel();
            finishDialog = null;
        }
    }

    private void onFinishConfirmed(Activity activity) {
        Dialog current = finishDialog;
        if (current != null) {
            current.cancel();
            finishDialog = null;
        }
        // A null activity still closes the dialog; only the finish step is skipped.
        if (activity != null) {
            activity.finish();
        }
    }

}
