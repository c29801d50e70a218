/*
 * Navigation actions from the words report screen. Each is an immutable NavDirections value that
 * carries an action id from R.id and packs its fields into an argument Bundle. Callers get them
 * from the static factory, whose methods build a value from explicit arguments, while the $default
 * methods and marker constructors apply defaults chosen by bits of a mask. equals and hashCode
 * cover all fields, so two actions with the same arguments compare equal.
 */
package app.words.navigation2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WordsReportDirections {
    /**
     * The action classes are private, so code outside this class gets them only through this
     * factory.
     */
    @NotNull
    public final static WordsReportDirections.WordsReportDirectionsFactory factory = new WordsReportDirections.WordsReportDirectionsFactory((DefaultConstructorMarker) null);

    private static final class ToGuideReviewDialogDirections implements NavDirections {
        /**
         * Stored under "book_id" in the arguments Bundle.
         */
        private final long bookId;

        /**
         * Builds a new Bundle on every call, so each caller gets its own copy.
         */
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            return result;
        }

        public int getActionId() {
            return R.id.to_guide_review_dialog;
        }

        /**
         * Bit 1 of defaultsMask replaces bookId with -1; other bits are ignored.
         */
        public ToGuideReviewDialogDirections(long bookId, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? -1L : bookId);
        }

        /**
         * Passes mask 1, so the 0L is replaced and bookId becomes -1.
         */
        public ToGuideReviewDialogDirections() {
            this(0L, 1, (DefaultConstructorMarker) null);
        }

        public ToGuideReviewDialogDirections(long bookId) {
            this.bookId = bookId;
        }

        @NotNull
        public String toString() {
            return "ToGuideReviewDialog(bookId=" + this.bookId + ")";
        }

        /**
         * Consistent with equals, which compares only bookId.
         */
        public int hashCode() {
            return Long.hashCode(this.bookId);
        }

        /**
         * Equal only to another ToGuideReviewDialogDirections with the same bookId.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof WordsReportDirections.ToGuideReviewDialogDirections) {
                    WordsReportDirections.ToGuideReviewDialogDirections that = (WordsReportDirections.ToGuideReviewDialogDirections) other;
                    if (this.bookId == that.bookId) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }
    }

    private static final class ToWordsReportDirections implements NavDirections {
        private final long bookId;
        private final boolean allWordsBookLearned;
        private final int canReviewNum;
        private final boolean isReviewMode;

        /**
         * The receiving destination must read the keys "book_id", "all_words_book_learned",
         * "can_review_num" and "is_review_mode".
         */
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            result.putBoolean("all_words_book_learned", this.allWordsBookLearned);
            result.putInt("can_review_num", this.canReviewNum);
            result.putBoolean("is_review_mode", this.isReviewMode);
            return result;
        }

        public int getActionId() {
            return R.id.to_words_report_fragment;
        }

        /**
         * Mask bits 1, 2, 4 and 8 default bookId to -1, allWordsBookLearned to false, canReviewNum
         * to -1 and isReviewMode to false. For example, mask 5 keeps only the two booleans as
         * passed.
         */
        public ToWordsReportDirections(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? -1L : bookId, (defaultsMask & 2) != 0 ? false : allWordsBookLearned,
                    (defaultsMask & 4) != 0 ? -1 : canReviewNum, (defaultsMask & 8) != 0 ? false : isReviewMode);
        }

        /**
         * Mask 15 sets all four bits, giving (-1, false, -1, false) whatever literal values are
         * passed.
         */
        public ToWordsReportDirections() {
            this(0L, false, 0, false, 15, (DefaultConstructorMarker) null);
        }

        public ToWordsReportDirections(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode) {
            this.bookId = bookId;
            this.allWordsBookLearned = allWordsBookLearned;
            this.canReviewNum = canReviewNum;
            this.isReviewMode = isReviewMode;
        }

        @NotNull
        public String toString() {
            return "ToWordsReportFragment(bookId=" + this.bookId + ", allWordsBookLearned=" + this.allWordsBookLearned + ", canReviewNum=" + this.canReviewNum + ", isReviewMode=" + this.isReviewMode + ")";
        }

        /**
         * Combines the fields with multiplier 31, with booleans counting as 1 or 0. Example:
         * bookId 5, allWordsBookLearned true, canReviewNum 3 and isReviewMode false give 5*31=155,
         * then (155+1)*31+3=4839, then 4839*31+0=150009. Large values wrap around int silently.
         */
        public int hashCode() {
            int result = Long.hashCode(this.bookId) * 31;
            int learnedHash = this.allWordsBookLearned ? 1 : 0;
            result = ((result + learnedHash) * 31 + this.canReviewNum) * 31;
            int reviewHash = this.isReviewMode ? 1 : 0;
            return result + reviewHash;
        }

        /**
         * Equal only when the other object is the same class and all four fields match.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof WordsReportDirections.ToWordsReportDirections) {
                    WordsReportDirections.ToWordsReportDirections that = (WordsReportDirections.ToWordsReportDirections) other;
                    if (this.bookId == that.bookId && this.allWordsBookLearned == that.allWordsBookLearned && this.canReviewNum == that.canReviewNum && this.isReviewMode == that.isReviewMode) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }
    }

    private static final class SmallReportToStudyDirections implements NavDirections {
        /**
         * Stored under "modeId", in camel case unlike the other keys.
         */
        private final int modeId;

        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putInt("modeId", this.modeId);
            return result;
        }

        public int getActionId() {
            return R.id.small_report_to_study_fragment;
        }

        /**
         * Bit 1 of defaultsMask turns modeId into -1.
         */
        public SmallReportToStudyDirections(int modeId, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? -1 : modeId);
        }

        /**
         * Mask 1 makes the default modeId -1.
         */
        public SmallReportToStudyDirections() {
            this(0, 1, (DefaultConstructorMarker) null);
        }

        public SmallReportToStudyDirections(int modeId) {
            this.modeId = modeId;
        }

        @NotNull
        public String toString() {
            return "SmallReportToStudyFragment(modeId=" + this.modeId + ")";
        }

        /**
         * The int modeId is its own hash, consistent with equals.
         */
        public int hashCode() {
            return this.modeId;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof WordsReportDirections.SmallReportToStudyDirections) {
                    WordsReportDirections.SmallReportToStudyDirections that = (WordsReportDirections.SmallReportToStudyDirections) other;
                    if (this.modeId == that.modeId) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }
    }

    public static final class WordsReportDirectionsFactory {
        /**
         * These build actions from explicit arguments, without applying any default.
         */
        @NotNull
        public final NavDirections smallReportToStudy(int modeId) {
            return (NavDirections) (new WordsReportDirections.SmallReportToStudyDirections(modeId));
        }

        @NotNull
        public final NavDirections toGuideReviewDialog(long bookId) {
            return (NavDirections) (new WordsReportDirections.ToGuideReviewDialogDirections(bookId));
        }

        @NotNull
        public final NavDirections toWordsReport(long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode) {
            return (NavDirections) (new WordsReportDirections.ToWordsReportDirections(bookId, allWordsBookLearned, canReviewNum, isReviewMode));
        }

        /**
         * Kotlin-style default helper: bit 1 of defaultsMask replaces modeId with -1 before
         * delegating, and the last parameter is not read.
         */
        public static NavDirections smallReportToStudy$default(WordsReportDirections.WordsReportDirectionsFactory instance, int modeId, int defaultsMask, Object ignored) {
            if ((defaultsMask & 1) != 0) {
                modeId = -1;
            }

            return instance.smallReportToStudy(modeId);
        }

        /**
         * Applies the same four mask bits as the ToWordsReportDirections marker constructor, then
         * delegates to toWordsReport. Example: mask 8 with isReviewMode true sends false.
         */
        public static NavDirections toWordsReport$default(WordsReportDirections.WordsReportDirectionsFactory instance, long bookId, boolean allWordsBookLearned, int canReviewNum, boolean isReviewMode, int defaultsMask, Object ignored) {
            if ((defaultsMask & 1) != 0) {
                bookId = -1L;
            }

            if ((defaultsMask & 2) != 0) {
                allWordsBookLearned = false;
            }

            if ((defaultsMask & 4) != 0) {
                canReviewNum = -1;
            }

            if ((defaultsMask & 8) != 0) {
                isReviewMode = false;
            }

            return instance.toWordsReport(bookId, allWordsBookLearned, canReviewNum, isReviewMode);
        }

        private WordsReportDirectionsFactory() {
        }

        public WordsReportDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
