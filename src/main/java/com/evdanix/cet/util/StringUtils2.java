package com.evdanix.cet.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers of the app module's older screens: emptiness checks, joining event names and
 * texts, and the account field check.
 */
public class StringUtils2 {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /** The parts one after the other, each as String.valueOf (so null gives "null"). */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public static String format(Object[] parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Whether the text holds the word (as the callers then replace it in the text). */
    public static boolean containsWord(String text, String word) {
        return text != null && !TextUtils.isEmpty(word) && text.contains(word);
    }

    /** Two decimals, e.g. 1.5 gives "1.50". */
    public static String formatDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** An account name: an e-mail address or a mainland mobile number (11 digits from 1). */
    public static boolean isEmail(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim();
        return EMAIL.matcher(t).matches() || MOBILE.matcher(t).matches();
    }
}
