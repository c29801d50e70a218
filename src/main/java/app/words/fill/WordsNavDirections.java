/*
 * Builds Jetpack Navigation directions for the words screens through a static Factory. One action
 * carries no arguments and leads to the clear-all-wrong dialog. The other carries a book id and
 * three ints to the small report fragment, packs them into a Bundle on request and compares by
 * value.
 */
package app.words.fill;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordsNavDirections {

    /* ----------------------------------- START: 伴生对象 -----------------------------------*/

    @NotNull
    public final static Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor, and the
         * static factory field passes null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NavDirections toClearAllWrongDialog() {
            return new ActionOnlyNavDirections(R.id.to_clear_all_wrong_dialog);
        }

        @NotNull
        public final NavDirections toWordsSmallReport(long bookId, int review, int sprint, int priorityMode) {
            return new ToWordsSmallReportDirections(bookId, review, sprint, priorityMode);
        }
    }

    /* -----------------------------------  END: 伴生对象  -----------------------------------*/

    private static final class ToWordsSmallReportDirections implements NavDirections {


        private final long bookId;

        private final int review;

        private final int sprint;

        private final int priorityMode;

        public ToWordsSmallReportDirections(long bookId, int review, int sprint, int priorityMode) {
          this.bookId = bookId;
          this.review = review;
          this.sprint = sprint;
          this.priorityMode = priorityMode;
        }

        public int getActionId() {
          return R.id.to_words_small_report_fragment;
        }

        @NotNull
        public Bundle getArguments() {
          // Builds a new Bundle on each call. The keys book_id, review, sprint and priority_mode
          // must match the argument names declared for the report destination.
          Bundle __outBundle = new Bundle();
          __outBundle.putLong("book_id", bookId);
          __outBundle.putInt("review", review);
          __outBundle.putInt("sprint", sprint);
          __outBundle.putInt("priority_mode", priorityMode);
          return __outBundle;
        }

        @Override
        public boolean equals(@Nullable Object object) {
          // Equal only to another instance of this class with the same four values. The action id
          // is fixed, so it is not compared.
          if (this == object) {
              return true;
          }
          if (!(object instanceof ToWordsSmallReportDirections)) {
              return false;
          }
          ToWordsSmallReportDirections other = (ToWordsSmallReportDirections)object;
          if (bookId != other.bookId) {
            return false;
          }
          if (review != other.review) {
            return false;
          }
          if (sprint != other.sprint) {
            return false;
          }
          if (priorityMode != other.priorityMode) {
            return false;
          }
          return true;
        }

        @Override
        public int hashCode() {
          // Example: bookId 5, review 1, sprint 0 and priorityMode 2 give 5, then 156, then 4836,
          // and finally 149918.
          int result = Long.hashCode(bookId);
          result = 31 * result + review;
          result = 31 * result + sprint;
          result = 31 * result + priorityMode;
          return result;
        }

        @NotNull
        @Override
        public String toString() {
          // The label names the report fragment rather than this directions class.
          return "ToWordsSmallReportFragment(bookId=" + bookId + ", review=" + review + ", sprint=" + sprint + ", priorityMode=" + priorityMode + ")";
        }
    }
}
