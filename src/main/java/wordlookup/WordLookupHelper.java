package wordlookup;

import android.content.Context;

/**
 * Turns a tapped word of a sentence into the word to look up: punctuation and quotes around it
 * go (inner apostrophes and hyphens stay), e.g. "\"apple," gives "apple".
 */
public class WordLookupHelper {

    public String lookup(Context context, String tapped) {
        if (tapped == null) {
            return "";
        }
        String s = tapped.trim();
        int start = 0;
        int end = s.length();
        while (start < end && !Character.isLetterOrDigit(s.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetterOrDigit(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }
}
