/*
 * Builds the navigation actions used by the review flow. One goes to the review study fragment
 * with an int "modeId". The other goes to the words report fragment with four values: a long book
 * id, two flags and an int count. The shared factory creates both and returns them as
 * NavDirections. Each getArguments call builds a new Bundle under fixed keys that the destinations
 * must read with matching types. Equality covers every argument. In the mask overloads, each bit
 * stands for one argument that was left out: numbers left out become -1 and flags become false.
 */
package words.directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReviewDirections {
    @NotNull
    public static final ReviewDirectionsFactory factory = new ReviewDirectionsFactory(null);

    /**
     * Action to the review study fragment. Its only state is modeId, which is also all that
     * equality and hashing use.
     */
    private static final class ToReviewStudyFragmentDirections implements NavDirections {
        private final int modeId;

        public ToReviewStudyFragmentDirections(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            return R.id.to_review_study_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putInt("modeId", this.modeId);
            return result;
        }

        public ToReviewStudyFragmentDirections(int modeId, int mask, DefaultConstructorMarker marker) {
            // Bit 0 of mask replaces modeId with -1. The no-argument constructor sets that bit, so
            // it always yields -1.
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public ToReviewStudyFragmentDirections() {
            this(0, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ToReviewStudyFragmentDirections)) {
                return false;
            } else {
                ToReviewStudyFragmentDirections that = (ToReviewStudyFragmentDirections) other;
                return this.modeId == that.modeId;
            }
        }

        @Override
        public int hashCode() {
            return this.modeId;
        }

        @Override
        @NotNull
        public String toString() {
            return "ToReviewStudyFragment(modeId=" + this.modeId + ")";
        }
    }

    /**
     * Action to the words report fragment. All four fields take part in equals and hashCode.
     */
    private static final class GuideReviewToWordsReportFragmentDirections implements NavDirections {
        private final long bookId;
        private final boolean allWordsBookLearned;
        private final int canReviewNum;
        private final boolean isReviewMode;

        public GuideReviewToWordsReportFragmentDirections(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode) {
            this.bookId = bookId;
            this.allWordsBookLearned = allWordsBookLearned;
            this.canReviewNum = canReviewNum;
            this.isReviewMode = isReviewMode;
        }

        @Override
        public int getActionId() {
            return R.id.guide_review_to_words_report_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The four keys below use snake case, unlike "modeId" above. The receiver must use
            // these exact keys, with long, boolean, int and boolean types in that order.
            result.putLong("book_id", this.bookId);
            result.putBoolean("all_words_book_learned", this.allWordsBookLearned);
            result.putInt("can_review_num", this.canReviewNum);
            result.putBoolean("is_review_mode", this.isReviewMode);
            return result;
        }

        public GuideReviewToWordsReportFragmentDirections(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode, int mask, DefaultConstructorMarker marker) {
            // Each mask bit stands for one argument that was left out. Bit 1 covers bookId
            // (becomes -1L), bit 2 covers allWordsBookLearned (false), bit 4 covers canReviewNum
            // (-1) and bit 8 covers isReviewMode (false). For example, mask 5 with (9, true, 3,
            // true) yields (-1, true, -1, true).
            this((mask & 1) != 0 ? -1L : bookId, (mask & 2) != 0 ? false : allWordsBookLearned, (mask & 4) != 0 ? -1 : canReviewNum, (mask & 8) != 0 ? false : isReviewMode);
        }

        public GuideReviewToWordsReportFragmentDirections() {
            // Mask 15 sets all four bits, so every placeholder is replaced, giving bookId -1,
            // allWordsBookLearned false, canReviewNum -1 and isReviewMode false.
            this(0L, false, 0, false, 15, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GuideReviewToWordsReportFragmentDirections)) {
                return false;
            } else {
                GuideReviewToWordsReportFragmentDirections that = (GuideReviewToWordsReportFragmentDirections) other;
                // Fields are compared in declaration order, and the first difference returns
                // false.
                if (this.bookId != that.bookId) {
                    return false;
                } else if (this.allWordsBookLearned != that.allWordsBookLearned) {
                    return false;
                } else if (this.canReviewNum != that.canReviewNum) {
                    return false;
                } else {
                    return this.isReviewMode == that.isReviewMode;
                }
            }
        }

        @Override
        public int hashCode() {
            // The usual 31-multiplier combination, with flags counted as 1 or 0. For example,
            // bookId 5, false, canReviewNum 3, false gives ((5*31+0)*31+3)*31+0 = 149048.
            int result = Long.hashCode(this.bookId);
            result = result * 31 + (this.allWordsBookLearned ? 1 : 0);
            result = result * 31 + this.canReviewNum;
            result = result * 31 + (this.isReviewMode ? 1 : 0);
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "GuideReviewToWordsReportFragment(bookId=" + this.bookId + ", allWordsBookLearned=" + this.allWordsBookLearned + ", canReviewNum=" + this.canReviewNum + ", isReviewMode=" + this.isReviewMode + ")";
        }
    }

    public static final class ReviewDirectionsFactory {
        private ReviewDirectionsFactory() {
        }

        /**
         * Applies the same per-bit defaults as the masked constructor before delegating, so a mask
         * of 0 passes every argument through unchanged. The handler is ignored.
         */
        public static NavDirections toWordsReport$default(ReviewDirectionsFactory factory, long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode, int mask, Object handler) {
            return factory.toWordsReport((mask & 1) != 0 ? -1L : bookId, (mask & 2) != 0 ? false : allWordsBookLearned, (mask & 4) != 0 ? -1 : canReviewNum, (mask & 8) != 0 ? false : isReviewMode);
        }

        @NotNull
        public final NavDirections toWordsReport(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode) {
            return new GuideReviewToWordsReportFragmentDirections(bookId, allWordsBookLearned, canReviewNum, isReviewMode);
        }

        /**
         * When bit 0 of mask is set, modeId becomes -1 before toReviewStudy is called. The handler
         * is not read.
         */
        public static NavDirections toReviewStudy$default(ReviewDirectionsFactory factory, int modeId, int mask, Object handler) {
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return factory.toReviewStudy(modeId);
        }

        @NotNull
        public final NavDirections toReviewStudy(int modeId) {
            return new ToReviewStudyFragmentDirections(modeId);
        }

        public ReviewDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
