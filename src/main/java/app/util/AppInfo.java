/*
 * Static helpers for app-wide values: whether the user counts as an official member (from
 * MmkvStore), a channel string read from the application's manifest meta-data, and an OkHttp
 * plain-text media type.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dortanor.copywriting.App;

import okhttp3.MediaType;

import app.prefs.MmkvStore;

public class AppInfo {


    public static boolean isOfficialVersion() {
        // True only for a member whose type is not "04"; a null type counts as official, because
        // equals is called on the literal.
        return MmkvStore.isMember() && !"04".equals(MmkvStore.getMemberType());
    }


    public static String getUmengChannel() {
        String umengChannel = "";
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            if (pm != null) {
                // Any missing manager, info or meta-data, or any thrown exception, leaves the
                // empty string; a missing key becomes the text "null" through String.valueOf.
                ApplicationInfo appInfo = pm.getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    umengChannel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            // ignore;
        }
        return umengChannel;
    }

    public static MediaType getPlainTextMediaType() {
        return MediaType.get("text/plain");
    }

}
