package app.words.cardtype

/**
 * Puts a word's meanings (one per line as the server sends them, e.g. "n. 苹果\nv. ...") on one
 * line: blank lines dropped, the rest trimmed and joined with the separator.
 */
object MeaningFormatter {

    @JvmStatic
    @JvmOverloads
    fun format(means: String?, separator: String = "  "): String? {
        if (means == null) return null
        return means.split('\n', '\r')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(separator)
    }
}
