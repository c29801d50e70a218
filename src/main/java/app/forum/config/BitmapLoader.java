/*
 * Exposes a URL-to-compressed-bitmap download as an RxJava mapping function, through one shared
 * instance that BlurRequests uses.
 */
package app.forum.config;

import android.graphics.Bitmap;

import com.evdanix.duiba.base_core.util.BitmapUtilKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class BitmapLoader<T, R> implements Function {
    public static final BitmapLoader instance = new BitmapLoader();

    @Nullable
    public final Bitmap apply(@NotNull String netUrl) {
        Intrinsics.checkParameterIsNotNull(netUrl, "netUrl");
        return BitmapUtilKt.getBitmapByUrlAndCompress(netUrl);
    }

    @Override
    public Object apply(Object o) {
        // The untyped bridge casts, so a non-String element throws ClassCastException.
        return apply((String) o);
    }
}
