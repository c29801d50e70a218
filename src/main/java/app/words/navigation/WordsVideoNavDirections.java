/*
 * Builds the NavDirections for one navigation action that carries a video id, a book id, a word id
 * and a source tag. The shared Factory checks that both strings are non-null, then wraps all four
 * values in a private direction object whose Bundle uses the keys video_id, book_id, words_id and
 * from. The $default variant fills omitted values from a bit mask before delegating to the same
 * factory method.
 */
package app.words.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WordsVideoNavDirections {

    @NotNull
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final NavDirections toWordsCardVideoPlay(
                @NotNull String videoId,
                long bookId,
                long wordsId,
                @NotNull String from
        ) {
            // A null for either string throws from the Kotlin intrinsic before any object is
            // built.
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            return new ToWordsCardVideoPlayDirections(videoId, bookId, wordsId, from);
        }

        /**
         * Mask bit 2 defaults bookId, bit 4 defaults wordsId and bit 8 defaults from; bit 1 is
         * never checked, so videoId is always used as passed. E.g. mask 12 with bookId 3 keeps
         * bookId 3, sets wordsId to -1 and sets from to an empty string. The marker argument is
         * ignored.
         */
        public static NavDirections toWordsCardVideoPlay$default(
                Factory factory,
                String videoId,
                long bookId,
                long wordsId,
                String from,
                int mask,
                Object marker
        ) {
            if ((mask & 2) != 0) {
                bookId = -1L;
            }

            if ((mask & 4) != 0) {
                wordsId = -1L;
            }

            if ((mask & 8) != 0) {
                from = "";
            }

            return factory.toWordsCardVideoPlay(videoId, bookId, wordsId, from);
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final class ToWordsCardVideoPlayDirections implements NavDirections {
        @NotNull
        private final String videoId;
        private final long bookId;
        private final long wordsId;
        @NotNull
        private final String from;

        /**
         * Checks the strings again here, so the object never holds a null string whichever path
         * builds it.
         */
        public ToWordsCardVideoPlayDirections(@NotNull String videoId,
                                              long bookId,
                                              long wordsId,
                                              @NotNull String from) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            this.videoId = videoId;
            this.bookId = bookId;
            this.wordsId = wordsId;
            this.from = from;
        }

        @Override
        public int getActionId() {
            return R.id.words_action_words_list_words_card_fragment_to_words_card_video_play_fragment;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putString("video_id", videoId);
            result.putLong("book_id", bookId);
            result.putLong("words_id", wordsId);
            result.putString("from", from);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ToWordsCardVideoPlayDirections)) return false;
            ToWordsCardVideoPlayDirections wordsCardVideoPlayDirections = (ToWordsCardVideoPlayDirections) obj;
            // Strings compare by content through areEqual, the longs by value.
            if (!Intrinsics.areEqual(videoId, wordsCardVideoPlayDirections.videoId)) return false;
            if (bookId != wordsCardVideoPlayDirections.bookId) return false;
            if (wordsId != wordsCardVideoPlayDirections.wordsId) return false;
            if (!Intrinsics.areEqual(from, wordsCardVideoPlayDirections.from)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the usual 31 multiplier in the order equals checks them;
            // both strings are non-null, so no null guard is needed.
            int result = videoId.hashCode();
            result = 31 * result + Long.hashCode(bookId);
            result = 31 * result + Long.hashCode(wordsId);
            result = 31 * result + from.hashCode();
            return result;
        }

        @NotNull
        @Override
        public String toString() {
            // The printed label differs from the class name, so log output shows this action-style
            // text.
            return "WordsActionWordsListWordsCardFragmentToWordsCardVideoPlayFragment(" +
                    "videoId=" + videoId +
                    ", bookId=" + bookId +
                    ", wordsId=" + wordsId +
                    ", from=" + from +
                    ')';
        }
    }
}
