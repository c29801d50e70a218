/*
 * Its invoke builds a new CalendarDataCache through the marker constructor, since the no-argument
 * constructor is private; the Lazy in CalendarDataCache calls it once, on first read.
 */
package app.clockin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the lazily initialized {@link CalendarDataCache} singleton.
 */
final class CalendarDataCacheHolder extends Lambda<CalendarDataCache> implements Function0<CalendarDataCache> {

    public static final CalendarDataCacheHolder INSTANCE = new CalendarDataCacheHolder();

    CalendarDataCacheHolder() {
        super(0);
    }

    @NotNull
    @Override
    public CalendarDataCache invoke() {
        return new CalendarDataCache(null);
    }
}
