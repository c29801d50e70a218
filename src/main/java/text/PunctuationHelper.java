/*
 * Turns full-width and CJK punctuation, plus curly double quotes, into their ASCII forms.
 */
package text;

public class PunctuationHelper {
    /**
     * The chained replaces build a new string; a null stem throws.
     */
    public static String normalizePunctuation(String stem) {
        return stem.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '\"')
                .replace('”', '\"');
    }

}
