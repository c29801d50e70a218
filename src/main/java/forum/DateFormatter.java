package forum;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.m_2;

/**
 * Formats epoch milliseconds with a pattern in the default locale and time zone.
 */
public final class DateFormatter {

  @NotNull
  public static final String formatTime(long time, @NotNull String formate) {
    m_2.g(formate, "formate");
    Date date = new Date(time);
    // A new formatter per call, because SimpleDateFormat is not thread safe.
    SimpleDateFormat format1 = new SimpleDateFormat(formate);
    String times = format1.format(date);
    m_2.c(times, "format1.format(date)");
    return times;
  }
}
