/*
 * Holds fixed date-format pattern strings for static lookup, and the private constructor prevents
 * instances. The dashed patterns put hyphens between year, month and day, while the compact
 * patterns join the three with no separators.
 */
package app.words;

import org.jetbrains.annotations.NotNull;

public final class DateFormats {

    /**
     * With only static members and a private constructor, no caller can construct this holder.
     */
    private DateFormats() {
    }

    @NotNull
    private static final String dashedDatePattern = "yyyy-MM-dd";

    @NotNull
    private static final String compactDatePattern = "yyyyMMdd";

    @NotNull
    public static final String getCompactDatePattern() {
        return compactDatePattern;
    }

    @NotNull
    private static final String dashedDatePatternAlt = "yyyy-MM-dd";

    @NotNull
    public static final String getDashedDatePatternAlt() {
        return dashedDatePatternAlt;
    }

    @NotNull
    private static final String compactDatePatternAlt = "yyyyMMdd";

    @NotNull
    public static final String getCompactDatePatternAlt() {
        return compactDatePatternAlt;
    }
}
