/*
 * Supplies one cache-signature Key per package name, built from the installed versionCode and kept
 * in a process-wide concurrent map. getSignature checks the map, builds a key on a miss, and keeps
 * whichever key was stored first if two threads race. If package info cannot be loaded, a random
 * UUID is used instead, so the key stays fixed for this process but differs on the next start.
 */
package app.cache.key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class AppVersionSignature {

    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<String, Key>();

    @Nullable
    private static PackageInfo loadPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    private static String getVersionString(@Nullable PackageInfo packageInfo) {
        // versionCode is the integer field of PackageInfo, so 42 becomes "42".
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key key = signatureCache.get(packageName);
        if (key == null) {
            key = createSignature(context);
            // putIfAbsent returns the earlier value if another thread stored first, so every
            // caller shares one key per package.
            Key currentKey = signatureCache.putIfAbsent(packageName, key);
            if (currentKey != null) {
                key = currentKey;
            }
        }
        return key;
    }

    @NonNull
    private static Key createSignature(@NonNull Context context) {
        PackageInfo packageInfo = loadPackageInfo(context);
        String versionCode = getVersionString(packageInfo);
        return new ObjectKey(versionCode);
    }

}
