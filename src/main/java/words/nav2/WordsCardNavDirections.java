/*
 * Builds the navigation action to the wrong-words card screen, carrying a book id and a words id
 * as long arguments. Callers go through the shared factory instance. The factory wraps the two ids
 * in an immutable action whose equality, hash and text all derive from those ids.
 */
package words.nav2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WordsCardNavDirections {
    @NotNull
    public static final Factory factory = new Factory(null);

    public final static class Factory {
        private Factory() {
        }

        @NotNull
        public final NavDirections toWordsWrongWordsCard(long bookId, long wordsId) {
            return new ToWordsWrongWordsCardAction(bookId, wordsId);
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final static class ToWordsWrongWordsCardAction implements NavDirections {
        private final long bookId;

        private final long wordsId;

        public ToWordsWrongWordsCardAction(long bookId, long wordsId) {
            this.bookId = bookId;
            this.wordsId = wordsId;
        }

        @Override
        public int getActionId() {
            return R.id.to_words_wrong_words_card_fragment;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putLong("book_id", bookId);
            bundle.putLong("words_id", wordsId);
            return bundle;
        }

        public ToWordsWrongWordsCardAction(long bookId, long wordsId, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bit 1 replaces bookId with -1 and bit 2 replaces wordsId with -1. For example,
            // mask 2 with ids 7 and 9 yields bookId 7 and wordsId -1.
            this((i & 1) != 0 ? -1L : bookId, (i & 2) != 0 ? -1L : wordsId);
        }

        public ToWordsWrongWordsCardAction() {
            // Mask 3 sets both bits, so both ids become -1 and the zero arguments are ignored.
            this(0, 0, 3, null);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object)
                return true;
            if (!(object instanceof ToWordsWrongWordsCardAction))
                return false;
            ToWordsWrongWordsCardAction other = (ToWordsWrongWordsCardAction) object;
            // The two actions are equal only when both ids match, and the type check rejects other
            // action classes even when their ids are the same.
            if (bookId != other.bookId)
                return false;
            if (wordsId != other.wordsId)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Example: bookId 2 and wordsId 5 give 2 * 31 + 5 = 67.
            return Long.hashCode(bookId) * 31 + Long.hashCode(wordsId);
        }

        @NotNull
        @Override
        public String toString() {
            return "ToWordsWrongWordsCardFragment(bookId=" + bookId + ", wordsId=" + wordsId + ")";
        }
    }
}
