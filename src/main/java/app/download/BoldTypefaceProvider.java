/*
 * Zero-argument function that loads the bold typeface; PingFangFont hands it to its lazy holder.
 */
package app.download;

import android.graphics.Typeface;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BoldTypefaceProvider extends Lambda<Typeface> implements Function0<Typeface> {
    public static final BoldTypefaceProvider INSTANCE = new BoldTypefaceProvider();

    @Override
    @Nullable
    public final Typeface invoke() {
        // Goes through the static bridge, since the loader itself is private.
        return PingFangFont.loadBoldTypefaceOf(PingFangFont.INSTANCE);
    }

    BoldTypefaceProvider() {
        super(0);
    }
}
