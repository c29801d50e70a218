/*
 * Builds the navigation action to the word search card, carrying a book id and a words id as long
 * arguments named book_id and words_id. Callers get it through Companion.toWordsSearchCard, since
 * the action type itself is private. Equality and hashing go by both ids, so equal arguments give
 * equal directions.
 */
package app.words.nav2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToWordsSearchCardDirections {

    @NotNull
    public static final ToWordsSearchCardDirections.Companion Companion = new ToWordsSearchCardDirections.Companion(null);

    private static final class ToWordsSearchCardAction implements NavDirections {
        private final long bookId;
        private final long wordsId;

        /**
         * Mask 3 sets both bits, so both ids default to -1.
         */
        public ToWordsSearchCardAction() {
            this(0, 0, 3, null);
        }

        public ToWordsSearchCardAction(long bookId, long wordsId) {
            this.bookId = bookId;
            this.wordsId = wordsId;
        }

        // Defaults both ids to -1 where the matching mask bit is set.
        public ToWordsSearchCardAction(long bookId, long wordsId, int mask, DefaultConstructorMarker marker) {
            // Example: (7, 9, 2) keeps bookId 7 and sets wordsId to -1.
            this((mask & 1) != 0 ? -1L : bookId, (mask & 2) != 0 ? -1L : wordsId);
        }

        @Override
        public int getActionId() {
            // Navigation throws when the current destination has no action with this id, which
            // NavControllerExtKt's wrappers log instead.
            return R.id.to_words_search_card;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            // A new Bundle is built on each call; the key names must match the destination's
            // argument names.
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            result.putLong("words_id", this.wordsId);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToWordsSearchCardAction)) {
                return false;
            }
            ToWordsSearchCardAction toWordsSearchCardAction = (ToWordsSearchCardAction) other;
            if (this.bookId != toWordsSearchCardAction.bookId) {
                return false;
            }
            if (this.wordsId != toWordsSearchCardAction.wordsId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: bookId 1 and wordsId 2 give 1 * 31 + 2 = 33.
            return (Long.hashCode(this.bookId) * 31) + Long.hashCode(this.wordsId);
        }

        @Override
        @NotNull
        public String toString() {
            return "ToWordsSearchCard(bookId=" + this.bookId + ", wordsId=" + this.wordsId + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final NavDirections toWordsSearchCard(long bookId, long wordsId) {
            return new ToWordsSearchCardAction(bookId, wordsId);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
