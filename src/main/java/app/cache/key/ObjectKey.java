/*
 * Wraps any non-null object as a Glide Key whose disk digest is the bytes of the object's
 * toString, while equals and hashCode delegate to the object itself.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {

    private final Object value;


    /**
     * The value must not be null, because equals, hashCode and updateDiskCacheKey all dereference it.
     */
    public ObjectKey(@NonNull Object object) {
        value = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest depends only on toString, so values that print the same, such as the String
        // "42" and the Integer 42, produce the same disk key even though equals treats them as
        // different.
        messageDigest.update(value.toString().getBytes(CHARSET));
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return  value.equals(other.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + value +
                '}';
    }
}
