/*
 * Builds the NavDirections that navigate to the video play destination with a video id, book id,
 * words id and source string. Callers use the shared factory: toVideoPlay null-checks the two
 * strings and wraps all four values in a ToVideoPlayAction. The navigation library then reads that
 * action's id and argument Bundle. createDirectionsWithDefaults substitutes -1, -1 and an empty
 * string for whichever of the last three arguments its mask selects.
 */
package videoplay;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayDirections {
    /**
     * The one shared instance, built through the marker constructor with null, which delegates to
     * the private constructor.
     */
    @NotNull
    public static final VideoPlayDirectionsFactory factory = new VideoPlayDirectionsFactory(null);

    public static final class VideoPlayDirectionsFactory {


        private VideoPlayDirectionsFactory() {
        }


        /**
         * Bits 2, 4 and 8 of mask replace bookId, wordsId and from, and videoId is always used as
         * passed. Example: mask 6 gives bookId -1 and wordsId -1 but keeps from.
         */
        public static NavDirections createDirectionsWithDefaults(VideoPlayDirectionsFactory videoPlayDirectionsFactory, String videoId, long bookId, long wordsId, String from, int mask, Object marker) {
            if ((mask & 2) != 0) {
                bookId = -1;
            }
            if ((mask & 4) != 0) {
                wordsId = -1;
            }
            if ((mask & 8) != 0) {
                from = "";
            }

            return videoPlayDirectionsFactory.toVideoPlay(videoId, bookId, wordsId, from);
        }

        @NotNull
        public final NavDirections toVideoPlay(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            return new ToVideoPlayAction(videoId, bookId, wordsId, from);
        }

        public VideoPlayDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Immutable holder for one navigation request; equals, hashCode and toString all use the same
     * four fields.
     */
    private static final class ToVideoPlayAction implements NavDirections {
        private final long bookId;
        @NotNull
        private final String from;
        private final long wordsId;

        @NotNull
        private final String videoId;

        public ToVideoPlayAction(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
            Intrinsics.checkNotNullParameter(videoId, "videoId");
            Intrinsics.checkNotNullParameter(from, "from");
            this.videoId = videoId;
            this.bookId = bookId;
            this.wordsId = wordsId;
            this.from = from;
        }


        @Override
        public int getActionId() {
            return R.id.to_video_play;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, holding the four values under the keys video_id,
            // book_id, words_id and from.
            Bundle bundle = new Bundle();
            bundle.putString("video_id", videoId);
            bundle.putLong("book_id", bookId);
            bundle.putLong("words_id", wordsId);
            bundle.putString("from", from);
            return bundle;
        }


        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof ToVideoPlayAction)) {
                return false;
            }
            ToVideoPlayAction toVideoPlayAction = (ToVideoPlayAction) obj;
            if (!Intrinsics.areEqual(videoId, toVideoPlayAction.videoId)) {
                return false;
            }
            if (bookId != toVideoPlayAction.bookId) {
                return false;
            }
            if (wordsId != toVideoPlayAction.wordsId) {
                return false;
            }
            if (!Intrinsics.areEqual(from, toVideoPlayAction.from)) {
                return false;
            }
            return true;
        }


        @Override
        public int hashCode() {
            // Each step multiplies the running value by 31 and adds the next field's hash; for the
            // default bookId of -1, Long.hashCode gives 0, so that step only multiplies by 31.
            int result = videoId.hashCode();
            result = 31 * result + Long.hashCode(bookId);
            result = 31 * result + Long.hashCode(wordsId);
            result = 31 * result + from.hashCode();
            return result;
        }


        @NotNull
        @Override
        public String toString() {
            return "ToVideoPlay(videoId=" + videoId + ", bookId=" + bookId + ", wordsId=" + wordsId + ", from=" + from + ")";
        }
    }
}
