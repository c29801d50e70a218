/*
 * Provides null-tolerant CharSequence checks: matching any character of a set (with surrogate
 * pairs handled), counting non-overlapping substring matches, and equality against a list of
 * candidates. Null and empty inputs give false or 0 instead of throwing, except null elements in
 * equalsAny.
 */
package util.text;

public final class StringSearchUtils {
    public static boolean contains(CharSequence str, CharSequence searchStr) {
        // Goes by any character, not a substring: contains("cat", "xa") is true because of 'a'.
        return searchStr == null ? false : containsAnyChar(str, toCharArray2(searchStr));
    }

    public static boolean containsAnyChar(CharSequence cs, char[] searchChars) {
        if (isEmpty(cs) || isEmptyChars(searchChars)) {
            return false;
        }
        int csLength = cs.length();
        int searchLength = searchChars.length;
        int csLast = csLength - 1;
        int searchLast = searchLength - 1;
        for (int i = 0; i < csLength; i++) {
            char ch = cs.charAt(i);
            for (int j = 0; j < searchLength; j++) {
                if (searchChars[j] == ch) {
                    // A high surrogate counts only when the next search char also matches the
                    // following char of cs, so only a whole pair matches. When the surrogate is
                    // the last search char, the lone match is enough.
                    if (Character.isHighSurrogate(ch)) {
                        if (j == searchLast) {
                            return true;
                        }
                        if (i < csLast && searchChars[j + 1] == cs.charAt(i + 1)) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static int countMatches(CharSequence target, CharSequence searchChar) {
        if (!isEmpty(target)) {
            if (!isEmpty(searchChar)) {
                int count = 0;
                int idx = 0;
                // Matches do not overlap: "aaaa" with "aa" finds index 0, then resumes at 2 and
                // finds it again, then stops at 4, giving 2.
                do {
                    idx = indexOfFrom(target, searchChar, idx);
                    if (idx == -1) {
                        return count;
                    }
                    count++;
                    idx += searchChar.length();
                } while (idx < target.length());
                return count;
            }
        }
        return 0;
    }

    public static boolean equalsAny(CharSequence string, CharSequence[] searchStrings) {
        boolean equals = false;
        // Both null counts as equal. A null array with a non-null string gives false.
        if (string != null || searchStrings != null) {
            int i = 0;
            while (searchStrings != null && i < searchStrings.length) {
                // Once a match is found, later elements are not compared. Each comparison uses the
                // element's own equals, so a String element matches only a String with the same
                // content.
                if (equals || searchStrings[i].equals(string)) {
                    equals = true;
                }
                i++;
            }
        } else {
            equals = true;
        }
        return equals;
    }

    private static int indexOfFrom(CharSequence target, CharSequence searchChar, int min) {
        return target.toString().indexOf(searchChar.toString(), min);
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    private static boolean isEmptyChars(char[] chars) {
        return chars == null || chars.length == 0;
    }

    private static char[] toCharArray2(CharSequence cs) {
        // Strings take the toCharArray fast path; other sequences are copied char by char.
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        }
        int sz = cs.length();
        char[] array = new char[cs.length()];
        for (int i = 0; i < sz; i++) {
            array[i] = cs.charAt(i);
        }
        return array;
    }
}
