// Plain stand-in for TTAdSdk, the entry point of the ad network SDK (package
// com.bytedance.sdk.openadsdk), which no registry here serves. No ad network is reachable here:
// init reports failure and no ad is ever served.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** Code of the failure init reports: there is no ad network. */
    private static final int CODE_NO_AD_NETWORK = -1;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Fails at once whatever the config; the real SDK can report success.
        callback.fail(CODE_NO_AD_NETWORK, "no ad network available");
    }
}
