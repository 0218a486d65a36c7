/*
 * Describes the newest release on the server. A caller can compare appVersionCode with the
 * installed version code; e.g. 12 against an installed 11 means there is a newer build.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Latest app version on the server: version code and name, what changed and the APK URL.
 */
@Keep
public class UpdateData {

    private int appVersionCode;
    private String appVersionName;
    private String updateContent;
    private String appDownloadUrl;

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
