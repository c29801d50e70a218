/*
 * Exposes a fixed book-id key string and a fallback book id, both read through instance getters on
 * the single shared instance.
 */
package app.words;

import org.jetbrains.annotations.NotNull;

public final class WordsBookConfig {

    @NotNull
    public static final WordsBookConfig instance = new WordsBookConfig();
    private WordsBookConfig() {
    }

    @NotNull
    private static final String bookIdKey = "words_book_id";

    @NotNull
    public final String getBookIdKey() {
        return bookIdKey;
    }

    /**
     * This fallback is returned as-is by getDefaultBookId and is paired with the "words_book_id"
     * key above.
     */
    private static final long defaultBookId = 3L;

    public final long getDefaultBookId() {
        return defaultBookId;
    }
}
