package stringutil;

/**
 * String checks used by the server-address helpers.
 */
public class StringUtils2 {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
