/*
 * Plain stand-in for the Bugly crash-report SDK (com.tencent.bugly:crashreport), whose real
 * package tries to reach the vendor's servers as soon as it starts: it keeps the strategy the app
 * configures and reports nothing anywhere. Only the members App calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static UserStrategy strategy;

    /**
     * Bugly starts catching crashes here; this stub ignores context, appId and isDebug and only
     * keeps userStrategy.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
