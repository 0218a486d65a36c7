/*
 * Replacement for Tencent MMKV (com.tencent.mmkv.MMKV), whose native library can't load on the JVM.
 * It keeps only the members MmkvStore and App call; each MMKV ID is an Android SharedPreferences
 * file of the same name.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * This must run before mmkvWithID, which otherwise fails here with a NullPointerException on
     * appContext, where MMKV throws IllegalStateException; MMKV's initialize also returns its root
     * directory.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public void encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
