/*
 * Keeps one shared FontHelper, created lazily under a lock, that loads Typefaces from the app's
 * assets and keeps each one by asset path. The three named getters each call loadTypeface with a
 * fixed asset path. Callers reach the instance through Companion.getINSTANCE, which reads the lazy
 * holder.
 */
package font;

import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 保存常用的Typeface实例，体积较大，需要单例复用
 */
public final class FontHelper {
    @NotNull
    public static final Companion Companion = new Companion();

    private final static String CONDENSED_BOLD_FONT_PATH = "fonts/DINCond-Bold.otf";
    private final static String PRO_BOLD_FONT_PATH = "fonts/DINPro-Bold.otf";
    private final static String PRO_MEDIUM_FONT_PATH = "fonts/DINPro-Medium.otf";

    /**
     * Keyed by asset path; an entry is added on its first load and is never removed.
     */
    private final Map<String, Typeface> typefaceCache = new LinkedHashMap<>();

    private FontHelper() {
    }

    @Nullable
    public final Typeface getBoldCondensedTypeface() {
        return loadTypeface(CONDENSED_BOLD_FONT_PATH);
    }

    @Nullable
    public final Typeface getProBoldTypeface() {
        return loadTypeface(PRO_BOLD_FONT_PATH);
    }

    @Nullable
    public final Typeface getProMediumTypeface() {
        return loadTypeface(PRO_MEDIUM_FONT_PATH);
    }

    /**
     * A miss loads the font through the application's AssetManager and stores it, so a second call
     * with the same path returns the same Typeface object.
     */
    @Nullable
    public final Typeface loadTypeface(@NotNull String fileName) {
        Typeface result = typefaceCache.get(fileName);
        if (result == null) {
            result = Typeface.createFromAsset(Utils.getApp().getAssets(), fileName);
            typefaceCache.put(fileName, result);
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final FontHelper getINSTANCE() {
            return FontHelper.getLazyInstance().getValue();
        }
    }

    /**
     * SYNCHRONIZED mode means concurrent first calls build only one FontHelper.
     */
    private final static Lazy<FontHelper> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new FontHelper());

    @NotNull
    public static final Lazy<FontHelper> getLazyInstance() {
        return lazyInstance;
    }
}
