/*
 * Routes the first screen. onCreate either goes straight to openMain when consent is already
 * stored, or shows a non-cancelable consent dialog. That dialog's confirm and dismiss callbacks
 * share the agreed flag, so they can tell a confirm from a refusal.
 */
package com.dortanor.copywriting.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortanor.copywriting.App;

import app.prefs.MmkvStore;
import dialogs.LoginBottomDialog;

/**
 * The launcher. On the first run it asks consent to the user agreement and the privacy policy;
 * consent is stored and App's consent-gated inits run, then the main screen opens. Later runs go
 * straight on; refusing closes the app.
 */
public class SplashActivity extends AppCompatActivity {
    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MmkvStore.isAgree()) {
            openMain();
            return;
        }
        LoginBottomDialog dialog = new LoginBottomDialog(this);
        dialog.setOnConfirmListener(() -> {
            // Set before dismiss, because dismissing fires the dismiss listener, which finishes
            // the activity unless this flag is true.
            agreed = true;
            dialog.dismiss();
            onAgreed();
        }).setOnBottomDialogDismissListener(() -> {
            if (!agreed) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onAgreed() {
        // Stored first, so later launches skip the dialog even if one of the inits below throws.
        MmkvStore.setAgree(true);
        App app = App.getInstance();
        app.initUmeng();
        app.initCrashReport();
        app.initTTAdSdk();
        app.initRichAuth();
        openMain();
    }

    private void openMain() {
        MainActivity.start(this, true);
        // finish takes the splash off the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}
