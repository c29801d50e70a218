package text;

/**
 * String prefix tests in the shape of Kotlin's defaulted calls: (text, prefix, ignoreCase, mask, marker),
 * where bit 2 of the mask means "ignoreCase not given" (so false).
 */
public final class Strings {
    private Strings() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean hasPrefix(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return startsWith(text, prefix, ignoreCase, mask, marker);
    }
}
