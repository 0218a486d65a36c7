package cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignature {
    /**
     * Holds one key per package name for the life of the process.
     */
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap();

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            // A null result here makes getVersion fall back to a random UUID.
            return null;
        }
    }

    private static String getVersion(PackageInfo packageInfo) {
        // With no package info, the version is a random UUID. It is cached, so it stays stable
        // within one process but differs on each launch.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, Key> localSignatureCache = signatureCache;
        Key result = localSignatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both build a key. putIfAbsent keeps the first one stored, so every
            // caller gets the same instance.
            Key alternate = localSignatureCache.putIfAbsent(packageName, result);
            if (alternate != null) {
                result = alternate;
            }
        }

        return result;
    }

    private static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String version = getVersion(packageInfo);
        return new ObjectKey(version);
    }
}
