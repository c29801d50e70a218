/*
 * Builds the navigation action from the word card screen to the video play screen, carrying
 * videoId, bookId, wordsId and from as Bundle arguments. Companion.toVideoPlay is the entry point;
 * it checks both strings for null before creating the private action. toVideoPlay$default first
 * substitutes defaults chosen by a bit mask. Equality and hash cover all four fields, so
 * directions with the same arguments compare equal.
 */
package app.words.nav2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordsCardFragmentDirections {

    @NotNull
    public static final WordsCardFragmentDirections.Companion Companion = new WordsCardFragmentDirections.Companion(null);

    private static final class VideoPlayAction implements NavDirections {
        private final long bookId;
        @NotNull
        private final String from;
        private final long wordsId;
        @NotNull
        private final String videoId;

        /**
         * Both strings must be non-null.
         */
        public VideoPlayAction(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            // A null string fails here with an exception naming the parameter, so the fields,
            // hashCode and equals can rely on non-null values.
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            this.videoId = videoId;
            this.bookId = bookId;
            this.wordsId = wordsId;
            this.from = from;
        }

        @Override
        public int getActionId() {
            // Navigation throws when the current destination has no action with this id, which
            // NavControllerExtKt's wrappers log instead.
            return R.id.words_action_words_search_words_card_fragment_to_words_card_video_play_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            // Strings and longs go in through typed putters, so the receiving side must read
            // video_id and from as strings and the ids as longs.
            Bundle result = new Bundle();
            result.putString("video_id", this.videoId);
            result.putLong("book_id", this.bookId);
            result.putLong("words_id", this.wordsId);
            result.putString("from", this.from);
            return result;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof VideoPlayAction)) {
                return false;
            }
            VideoPlayAction videoPlayAction = (VideoPlayAction) other;
            // Intrinsics.areEqual compares the strings by value through equals, not by reference.
            if (!Intrinsics.areEqual(this.videoId, videoPlayAction.videoId)) {
                return false;
            }
            if (this.bookId != videoPlayAction.bookId) {
                return false;
            }
            if (this.wordsId != videoPlayAction.wordsId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.from, videoPlayAction.from)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: videoId "a" (hash 97), bookId 1, wordsId 2, from "" (hash 0) give ((97 * 31
            // + 1) * 31 + 2) * 31 + 0 = 2890750.
            return (((((this.videoId.hashCode() * 31) + Long.hashCode(this.bookId)) * 31) + Long.hashCode(this.wordsId)) * 31) + this.from.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "WordsActionWordsSearchWordsCardFragmentToWordsCardVideoPlayFragment(videoId=" + this.videoId + ", bookId=" + this.bookId + ", wordsId=" + this.wordsId + ", from=" + this.from + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Bits in mask select defaults: 2 sets bookId to -1, 4 sets wordsId to -1, and 8 sets from
         * to "". videoId has no default. For example, mask = 6 keeps the given from but sets both
         * ids to -1.
         */
        public static NavDirections toVideoPlay$default(Companion companion, String videoId, long bookId, long wordsId, String from, int mask, Object marker) {
            // Example: mask 8 with from "x" passes from as "", while the given ids stay.
            if ((mask & 2) != 0) {
                bookId = -1;
            }
            if ((mask & 4) != 0) {
                wordsId = -1;
            }
            if ((mask & 8) != 0) {
                from = "";
            }
            // Defaults are applied before the null checks in toVideoPlay, so with bit 8 set a null
            // from is replaced by "" and passes.
            return companion.toVideoPlay(videoId, bookId, wordsId, from);
        }

        @NotNull
        public final NavDirections toVideoPlay(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            return new VideoPlayAction(videoId, bookId, wordsId, from);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
