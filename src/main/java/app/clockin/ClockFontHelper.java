/*
 * Turns font asset file names into Typeface objects for the clock-in screens, with a default name
 * held in a static field. Companion.getInstance() reads a SYNCHRONIZED Kotlin Lazy, and its first
 * read runs ClockFontHelperHolder to build the one shared instance. getDefaultTypeface passes the
 * default name to getTypeface. getTypeface checks a name-keyed map and, on a miss, loads the asset
 * through the Application returned by Utils.getApp().
 */
package app.clockin;

import android.app.Application;
import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides fonts used by the clock-in module.
 */
public final class ClockFontHelper {

    /**
     * Keyed by the exact asset file name given to getTypeface, including its extension.
     */
    private final Map<String, Typeface> typefaceCache = new LinkedHashMap<String, Typeface>();

    // Default font asset
    @NotNull
    private static String fontFileName = "clock_DINCond-Bold.otf";

    // Lazily created singleton
    private static final Lazy lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ClockFontHelperHolder.INSTANCE);

    /**
     * Gives access to the shared instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final ClockFontHelper getInstance() {
            Lazy lazy = ClockFontHelper.getLazyInstance();
            Companion companion = ClockFontHelper.Companion;
            KProperty property = properties[0];
            // The first read builds the instance under the Lazy's lock; later reads return that
            // same object.
            return (ClockFontHelper) lazy.getValue();
        }

        static final KProperty[] properties = new KProperty[]{
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(Companion.class), "INSTANCE", "getINSTANCE()Lcom/evdanix/clockin/utils/ClockFontHelper;"
                ))
        };
    }

    @NotNull
    public static final Companion Companion = new Companion(null);

    private ClockFontHelper() {
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Returns the default font.
     */
    @Nullable
    public final Typeface getDefaultTypeface() {
        // The name is a static field, so every caller gets the same default.
        return getTypeface(fontFileName);
    }

    /**
     * Returns the font from the cache, or loads it from the assets.
     * A loaded font is not stored in the cache.
     */
    @Nullable
    public final Typeface getTypeface(@NotNull String fileName) {
        Typeface model = typefaceCache.get(fileName);
        if (model == null) {
            Application app = Utils.getApp();
            // On a miss the asset is read from the app's AssetManager. Each call for a name not in
            // the map repeats that load and returns a new Typeface.
            model = Typeface.createFromAsset(app.getAssets(), fileName);
        }
        return model;
    }

    public /* synthetic */ ClockFontHelper(DefaultConstructorMarker marker) {
        this();
    }
}
