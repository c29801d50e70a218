/*
 * Singleton that loads the bold typeface from the bundled font asset via the frame helper and
 * caches it for later callers.
 */
package app.download;

import android.graphics.Typeface;

import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.Nullable;

/**
 * PingFang 字体管理
 *
 */
public final class PingFangFont {

    public static final PingFangFont INSTANCE = new PingFangFont();

    @Nullable
    private static final Lazy boldTypefaceLazy = LazyKt.lazy(BoldTypefaceProvider.INSTANCE);

    private PingFangFont() {
    }

    public static final Typeface loadBoldTypefaceOf(PingFangFont font) {
        return font.loadBoldTypeface();
    }

    private final Typeface loadBoldTypeface() {
        Typeface typeface = TormeVelFrameHelper.getInstance().getFontStyle("assets/fonts/PingFangBold.ttf","baoxian");
        return typeface;
    }

    @Nullable
    public final Typeface getBoldTypeface() {
        return (Typeface) boldTypefaceLazy.getValue();
    }
}
