/*
 * Builds Navigation component NavDirections for two word screens: one taking a book id and one
 * taking a book id and a word id. Callers go through the shared Factory, which wraps the ids in
 * private direction objects. Each object reports its action id and packs the ids into a Bundle
 * under fixed keys that the destination must read by the same names. Equality and hashing over the
 * ids make two directions with equal arguments compare as equal.
 */
package app.words.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WordsNavDirections {

    /**
     * Single shared factory; code outside the class gets others only through the marker overload.
     */
    @NotNull
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Passes both ids through as given; no -1 default is applied on this path.
         */
        @NotNull
        public final NavDirections toWordsListWordsCardFragment(long bookId, long wordsId) {
            return new ToWordsListWordsCardFragment(bookId, wordsId);
        }

        @NotNull
        public final NavDirections toWordsSearchFragment(long bookId) {
            return new ToWordsSearchFragment(bookId);
        }

        /**
         * Marker overload that just runs the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final class ToWordsSearchFragment implements NavDirections {
        private final long bookId;

        public ToWordsSearchFragment(long bookId) {
            this.bookId = bookId;
        }

        /**
         * Bit 1 of mask replaces bookId with -1, the default book id; e.g. mask = 1 gives bookId -1
         * whatever was passed.
         */
        public ToWordsSearchFragment(long bookId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? -1L : bookId);
        }

        /**
         * The no-argument form sets mask 1, so bookId becomes -1 and the 0L passed is ignored.
         */
        public ToWordsSearchFragment() {
            this(0L, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public int getActionId() {
            return R.id.to_words_search_fragment;
        }

        /**
         * Builds a new Bundle on every call, holding the id under the key book_id.
         */
        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ToWordsSearchFragment)) return false;
            ToWordsSearchFragment wordsSearchFragment = (ToWordsSearchFragment) obj;
            return this.bookId == wordsSearchFragment.bookId;
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares.
            return Long.hashCode(bookId);
        }

        @Override
        @NotNull
        public String toString() {
            return "ToWordsSearchFragment(bookId=" + bookId + ")";
        }
    }

    private static final class ToWordsListWordsCardFragment implements NavDirections {
        private final long bookId;

        private final long wordsId;

        public ToWordsListWordsCardFragment(long bookId, long wordsId) {
            this.bookId = bookId;
            this.wordsId = wordsId;
        }

        /**
         * Mask bit 1 defaults bookId and bit 2 defaults wordsId to -1; e.g. mask 2 with ids 5 and
         * 9 gives bookId 5 and wordsId -1.
         */
        public ToWordsListWordsCardFragment(long bookId, long wordsId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? -1L : bookId, (mask & 2) != 0 ? -1L : wordsId);
        }

        /**
         * Mask 3 sets both bits, so both ids become -1.
         */
        public ToWordsListWordsCardFragment() {
            this(0L, 0L, 3, (DefaultConstructorMarker) null);
        }

        @Override
        public int getActionId() {
            return R.id.to_words_list_words_card_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            // The keys book_id and words_id must match the argument names the destination reads.
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            result.putLong("words_id", this.wordsId);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ToWordsListWordsCardFragment)) return false;
            ToWordsListWordsCardFragment wordsListWordsCardFragment =
                    (ToWordsListWordsCardFragment) obj;
            if (this.bookId != wordsListWordsCardFragment.bookId) return false;
            return this.wordsId == wordsListWordsCardFragment.wordsId;
        }

        @Override
        public int hashCode() {
            // Combines both ids with the usual 31 multiplier, in step with equals.
            int result = Long.hashCode(bookId);
            result = 31 * result + Long.hashCode(wordsId);
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "ToWordsListWordsCardFragment(bookId=" + bookId + ", wordsId=" + wordsId + ")";
        }
    }
}
