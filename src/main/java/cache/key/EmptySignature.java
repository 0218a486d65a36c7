package cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A singleton key that adds nothing to the digest. Equality falls back to identity, which holds
 * because only one instance exists.
 */
public final class EmptySignature implements Key {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String toString() {
        return "EmptySignature";
    }
}
