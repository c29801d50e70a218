package cet.date;

/**
 * Checks on a tapped word of a sentence: text without any letter (blank, punctuation, digits)
 * has nothing to look up.
 */
public final class TextCheckUtils {

    private TextCheckUtils() {
    }

    public static boolean shouldSkip(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
