/*
 * Builds navigation directions for the to_video_play action. Factory.actionToVideoPlay rejects
 * null strings and wraps videoId, bookId, wordsId and from in a ToVideoPlayDirections. Its
 * getArguments copies these into a Bundle under the keys video_id, book_id, words_id and from. The
 * $default entry supplies -1, -1 and an empty string for whichever of the last three arguments its
 * mask selects. Two directions are equal when all four values match.
 */
package words.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WordsDirections {

  @NotNull
  public static final Factory factory = new Factory(null);

  public static final class Factory {
    private Factory() {
    }

    // Kotlin default-argument entry: set mask bits pick the defaults for bookId, wordsId and from
    public static NavDirections actionToVideoPlay$default(Factory factory, String videoId, long bookId, long wordsId, String from, int mask, Object marker) {
      // Example: mask 6 sets bits 2 and 4, so bookId and wordsId both become -1L while from is
      // kept. Bit 1 is never tested, so videoId is always passed through as given.
      return factory.actionToVideoPlay(videoId, (mask & 2) != 0 ? -1L : bookId, (mask & 4) == 0 ? wordsId : -1L, (mask & 8) != 0 ? "" : from);
    }

    @NotNull
    public final NavDirections actionToVideoPlay(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
      Intrinsics.checkNotNullParameter(videoId, "videoId");
      Intrinsics.checkNotNullParameter(from, "from");
      return new WordsDirections.ToVideoPlayDirections(videoId, bookId, wordsId, from);
    }

    /**
     * The static factory field calls this with null; the marker is ignored and only the private
     * constructor runs.
     */
    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  private static final class ToVideoPlayDirections implements NavDirections {
    @NotNull
    private final String videoId;

    private final long bookId;

    private final long wordsId;

    @NotNull
    private final String from;

    public ToVideoPlayDirections(@NotNull String videoId, long bookId, long wordsId, @NotNull String from) {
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
      // A new Bundle is built on each call, and its key names must match the ones the destination
      // reads.
      Bundle __result = new Bundle();
      __result.putString("video_id", this.videoId);
      __result.putLong("book_id", this.bookId);
      __result.putLong("words_id", this.wordsId);
      __result.putString("from", this.from);
      return __result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) {
          return true;
      }
      // Comparing classes, not using instanceof, keeps equals symmetric.
      if (other == null || getClass() != other.getClass()) {
          return false;
      }

      ToVideoPlayDirections that = (ToVideoPlayDirections) other;
      if (!Intrinsics.areEqual(this.videoId, that.videoId)) {
        return false;
      }
      if (this.bookId != that.bookId) {
        return false;
      }
      if (this.wordsId != that.wordsId) {
        return false;
      }
      if (!Intrinsics.areEqual(this.from, that.from)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same four fields that equals compares, combined with multiplier 31. Long
      // hashCode folds high and low halves, so -1L hashes to 0.
      int __result = this.videoId.hashCode();
      __result = 31 * __result + Long.valueOf(this.bookId).hashCode();
      __result = 31 * __result + Long.valueOf(this.wordsId).hashCode();
      __result = 31 * __result + this.from.hashCode();
      return __result;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToVideoPlay("
          + "videoId=" + this.videoId
          + ", bookId=" + this.bookId
          + ", wordsId=" + this.wordsId
          + ", from=" + this.from
          + ")";
    }
  }
}
