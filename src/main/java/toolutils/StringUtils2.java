package toolutils;

/**
 * String checks of the user store: equality (null-safe) and non-empty.
 */
public class StringUtils2 {

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
