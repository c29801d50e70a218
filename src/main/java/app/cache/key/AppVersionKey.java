/*
 * Builds a Glide cache key from the app version signature plus the night-mode bits of the current
 * configuration, so cached results differ between light and dark mode. updateDiskCacheKey, equals
 * and hashCode all use the same two values.
 */
package app.cache.key;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class AppVersionKey implements Key {

    private final Key baseKey;
    private final int uiMode;

    private AppVersionKey(int uiMode, Key baseKey) {
        this.uiMode = uiMode;
        this.baseKey = baseKey;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key key = AppVersionSignature.getSignature(context);
        // Masking keeps only the night-mode bits, so other uiMode flags such as the device type
        // don't split the cache.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new AppVersionKey(uiMode, key);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        baseKey.updateDiskCacheKey(messageDigest);
        // Writes the mode as 4 bytes (32 / 8) after the base key's bytes.
        messageDigest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppVersionKey) {
            AppVersionKey other = (AppVersionKey) o;
            // Uses the same two fields as hashCode and updateDiskCacheKey.
            return uiMode == other.uiMode && baseKey.equals(other.baseKey);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(baseKey, uiMode);
    }
}
