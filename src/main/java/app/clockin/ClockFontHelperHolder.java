/*
 * Factory that the ClockFontHelper Lazy calls once, on first read; it goes through the marker
 * constructor because the no-argument constructor is private.
 */
package app.clockin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the lazily initialized {@link ClockFontHelper} singleton.
 */
final class ClockFontHelperHolder
extends Lambda<ClockFontHelper>
implements Function0<ClockFontHelper> {

    public static final ClockFontHelperHolder INSTANCE = new ClockFontHelperHolder();

    ClockFontHelperHolder() {
        super(0);
    }

    @NotNull
    @Override
    public ClockFontHelper invoke() {
        return new ClockFontHelper(null);
    }
}
