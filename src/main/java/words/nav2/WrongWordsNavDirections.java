/*
 * Builds the navigation actions that leave the wrong-words screens. One goes to the wrong-words
 * study screen and carries a mode id; the other goes to video playback and carries a video id,
 * book id, words id and source tag. Callers obtain actions through the shared factory, and each
 * action is immutable and compares equal exactly when its arguments match.
 */
package words.nav2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WrongWordsNavDirections {
    @NotNull
    public static final Factory factory = new Factory(null);

    public final static class Factory {
        private Factory() {
        }

        // Substitutes the default value for every argument whose bit is set in mask.
        public static NavDirections toWordsCardVideoPlay$default(Factory self, String videoId, long bookId, long wordsId, String from, int mask, Object marker) {
            // No bit replaces videoId, so the video id always passes through. Bits 2 and 4 set the
            // ids to -1, and bit 8 sets from to an empty string. Example: mask 6 with bookId 3 and
            // wordsId 8 calls toWordsCardVideoPlay with -1 and -1.
            return self.toWordsCardVideoPlay(videoId, (mask & 2) != 0 ? -1L : bookId, (mask & 4) == 0 ? wordsId : -1L, (mask & 8) != 0 ? "" : from);
        }

        /**
         * The mode id travels as an int under the key modeId.
         */
        @NotNull
        public final NavDirections toWrongWordsStudy(int modeId) {
            return new ToWrongWordsStudyAction(modeId);
        }

        @NotNull
        public final NavDirections toWordsCardVideoPlay(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            return new WordsCardVideoPlayAction(videoId, bookId, wordsId, from);
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final static class ToWrongWordsStudyAction implements NavDirections {
        private final int modeId;

        public ToWrongWordsStudyAction(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            return R.id.to_words_wrong_words_study_fragment;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("modeId", modeId);
            return bundle;
        }

        public ToWrongWordsStudyAction(int modeId, int i, DefaultConstructorMarker defaultConstructorMarker) {
            // Mask bit 1 replaces modeId with -1.
            this((i & 1) != 0 ? (int) -1 : modeId);
        }

        public ToWrongWordsStudyAction() {
            // With mask 1, the no-argument action carries modeId -1, not 0.
            this(0, 1, null);
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object)
                return true;
            if (!(object instanceof ToWrongWordsStudyAction))
                return false;
            ToWrongWordsStudyAction other = (ToWrongWordsStudyAction) object;
            return modeId == other.modeId;
        }

        @Override
        public int hashCode() {
            // The int mode id serves directly as the hash, which matches equals comparing only
            // that value.
            return modeId;
        }

        @NotNull
        @Override
        public String toString() {
            return "ToWordsWrongWordsStudyFragment(modeId=" + modeId + ")";
        }
    }

    private static final class WordsCardVideoPlayAction implements NavDirections {

        /**
         * videoId and from are non-null, and hashCode relies on this when it calls their hashCode
         * directly.
         */
        @NotNull
        private final String videoId;
        private final long bookId;
        private final long wordsId;
        @NotNull
        private final String from;

        public WordsCardVideoPlayAction(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            this.videoId = videoId;
            this.bookId = bookId;
            this.wordsId = wordsId;
            this.from = from;
        }

        @Override
        public int getActionId() {
            return R.id.words_action_words_wrong_words_card_fragment_to_words_card_video_play_fragment;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            // Strings go in with putString and ids with putLong, under the keys video_id, book_id,
            // words_id and from.
            Bundle bundle = new Bundle();
            bundle.putString("video_id", this.videoId);
            bundle.putLong("book_id", this.bookId);
            bundle.putLong("words_id", this.wordsId);
            bundle.putString("from", this.from);
            return bundle;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object)
                return true;
            if (!(object instanceof WordsCardVideoPlayAction))
                return false;
            WordsCardVideoPlayAction other = (WordsCardVideoPlayAction) object;
            // Strings compare by value through Intrinsics.areEqual and longs with !=. Fields are
            // checked in declaration order, and the first mismatch returns false.
            if (!Intrinsics.areEqual(videoId, other.videoId))
                return false;
            if (bookId != other.bookId)
                return false;
            if (wordsId != other.wordsId)
                return false;
            if (!Intrinsics.areEqual(from, other.from))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with a 31 multiplier. Example: with videoId and from hashing to
            // 0, bookId 1 and wordsId 2 give ((0*31+1)*31+2)*31+0 = 1023.
            return (((videoId.hashCode() * 31 + Long.hashCode(bookId)) * 31 + Long.hashCode(wordsId)) * 31 + from.hashCode());
        }

        @NotNull
        @Override
        public String toString() {
            return "WordsActionWordsWrongWordsCardFragmentToWordsCardVideoPlayFragment(videoId=" + videoId + ", bookId=" + bookId + ", wordsId=" + wordsId + ", from=" + from + ")";
        }

    }
}
