// Plain stand-in for RichAuth, the entry point of the carrier one-click sign-in SDK (package
// com.rich.oauth), which no registry here serves and whose service (the carriers' number gateway)
// can't be reached here. It offers no carrier login: init and preLogin report failure and login
// reports no token, so the app takes its own way in (LoginActivity). No auth page is ever shown,
// so there is nothing to close or to confirm.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {

    private static final String TAG = "RichAuth";
    /** Code and message of every failure: there is no carrier gateway to sign in through. */
    private static final String CODE_NO_GATEWAY = "-1";
    private static final String MSG_NO_GATEWAY = "no carrier one-click login available";

    private static final RichAuth INSTANCE = new RichAuth();

    private boolean debugMode;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitCallback callback) {
        log("init " + appId + ": " + MSG_NO_GATEWAY);
        callback.onInitFailure(CODE_NO_GATEWAY);
    }

    /** In debug mode the stand-in logs what it answers. */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** The time allowed for preLogin; the stand-in answers at once, so it is never reached. */
    public void setOverTime(int overTime) {
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        log("preLogin: " + MSG_NO_GATEWAY);
        callback.onPreLoginFailure(CODE_NO_GATEWAY);
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild uiConfig) {
        log("login: " + MSG_NO_GATEWAY);
        callback.onTokenFailureResult(MSG_NO_GATEWAY);
    }

    /** No auth page is shown by the stand-in, so there is none to close. */
    public void closeOauthPage() {
    }

    /** Confirms the second privacy dialog of an auth page; the stand-in shows none. */
    public void setSecondPrivacyCallback(boolean agreed) {
    }

    /**
     * The carrier of the SIM, from its MCC+MNC: "1" China Mobile, "2" China Unicom, "3" China
     * Telecom, "0" any other or none.
     */
    public String getOperatorType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return "0";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    private void log(String msg) {
        if (debugMode) {
            Log.d(TAG, msg);
        }
    }
}
