// Stand-in for the carrier one-click sign-in SDK (package com.rich.oauth), which no registry here
// serves: its log helper, writing to the Android log.
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {

    private static final String TAG = "RichAuth";

    private RichLogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
