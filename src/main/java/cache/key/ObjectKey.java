package cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        // The wrapped object is passed through Preconditions.checkNotNull before it is stored.
        this.object = Preconditions.checkNotNull(object);
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest uses the toString bytes in Key.CHARSET, while equals and hashCode use the
        // object's own methods. Keep the two consistent.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) o;
            return object.equals(objectKey.object);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return object.hashCode();
    }

    public String toString() {
        return "ObjectKey{object="+object + "}";
    }
}
