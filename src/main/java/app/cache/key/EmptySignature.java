/*
 * Provides a single shared Glide Key that adds nothing to the disk cache digest, for use where a
 * signature is required but no extra data should change the key.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    private final static EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
