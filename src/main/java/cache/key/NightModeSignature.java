package cache.key;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/**
 * The key is based on the night mode of the application Context, and the key of app version
 */

public final class NightModeSignature implements Key {
    private final Key key;
    private final int uiMode;

    private NightModeSignature(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key create(Context context) {
        Key signature = AppVersionSignature.getSignature(context);
        // Only the night bits are kept, so other uiMode bits such as the UI type do not change the
        // key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new NightModeSignature(uiMode, signature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The version key is digested first, then uiMode as 4 big-endian bytes. For example,
        // night-yes 0x20 becomes 00 00 00 20. Changing this order changes every digest.
        key.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NightModeSignature) {
            NightModeSignature that = (NightModeSignature) o;
            return uiMode == that.uiMode && key.equals(that.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
