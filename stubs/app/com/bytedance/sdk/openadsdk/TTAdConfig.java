// Plain stand-in for TTAdConfig of the ad network SDK (package com.bytedance.sdk.openadsdk), which
// no registry here serves: the settings handed to TTAdSdk.init. The stand-in serves no ad, so the
// settings are taken and not used.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder asyncInit(boolean async) {
            return this;
        }

        public TTAdConfig build() {
            // Holds none of the values given to the builder; the real config carries them to
            // TTAdSdk.init.
            return new TTAdConfig();
        }
    }
}
