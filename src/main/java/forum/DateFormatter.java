/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern supplied by the caller, using
 * the default time zone and locale.
 */
package forum;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {

  @NotNull
  public static final String formatTime(long time, @NotNull String formate) {
    Intrinsics.checkNotNullParameter(formate, "formate");
    Date date = new Date(time);
    // A new formatter is built on every call, so no SimpleDateFormat is shared between threads. An
    // invalid pattern throws IllegalArgumentException.
    SimpleDateFormat format1 = new SimpleDateFormat(formate);
    String times = format1.format(date);
    Intrinsics.checkNotNullExpressionValue(times, "format1.format(date)");
    return times;
  }
}
