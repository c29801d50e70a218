/*
 * Builds navigation directions for four actions. Callers go through the shared actions instance,
 * whose methods wrap their arguments in a small immutable NavDirections object, or in an
 * ActionOnlyNavDirections when there are no arguments. The navigation component reads getActionId
 * for the action and getArguments for a freshly built Bundle under fixed keys, so each key string
 * must match the argument name the target expects. The argument classes compare and hash by value.
 * Their mask constructors fill in defaults: -1 for modeId and bookId, and 0 for each share count.
 */
package com.evdanix.english.words.business.record;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordFragmentDirections {
    /**
     * Single shared entry point; the null argument only selects the public constructor, which
     * forwards to the private one.
     */
    @NotNull
    public static final Actions actions = new Actions(null);

    public static final class Actions {
        private Actions() {
        }

        /**
         * The only way to reach the private constructor from outside; the marker is ignored, so
         * null is passed.
         */
        public Actions(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final NavDirections clockToStudyFragment(int modeId) {
            return (NavDirections)(new ClockToStudyFragment(modeId));
        }

        // Falls back to modeId -1 when bit 1 of mask is set.
        @NotNull
        public static NavDirections clockToStudyFragment$default(Actions actions, int modeId, int mask, Object unused) {
            // Example: mask 1 with modeId 5 navigates with modeId -1, while mask 0 keeps 5; higher
            // bits are ignored.
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return actions.clockToStudyFragment(modeId);
        }

        @NotNull
        public final NavDirections indexToRestudyOrReviewDialog(long bookId) {
            return (NavDirections)(new IndexToRestudyOrReviewDialog(bookId));
        }

        @NotNull
        public final NavDirections toStudyPriorityDialog() {
            // No arguments, so the destination receives nothing beyond the action id.
            return (NavDirections)(new ActionOnlyNavDirections(R.id.to_study_priority_dialog));
        }

        @NotNull
        public final NavDirections toWordsRecordShareFragment(int todayStudyNum, int allStudyNum, int allClockNumOfDay) {
            // All three parameters are ints, so swapping them still compiles but sends the wrong
            // counts.
            return (NavDirections)(new ToWordsWordsRecordShareFragment(todayStudyNum, allStudyNum, allClockNumOfDay));
        }
    }

    private static final class ToWordsWordsRecordShareFragment implements NavDirections {
        private final int todayStudyNum;
        private final int allStudyNum;
        private final int allClockNumOfDay;

        /**
         * Resource id of the navigation action; the target screen is resolved from the navigation
         * graph, not from this class.
         */
        public int getActionId() {
            return R.id.to_words_words_record_share_fragment;
        }

        @NotNull
        public Bundle getArguments() {
            // A new Bundle on every call, so a caller changing it does not affect this object or
            // later calls.
            Bundle result = new Bundle();
            result.putInt("today_study_num", this.todayStudyNum);
            result.putInt("all_study_num", this.allStudyNum);
            result.putInt("all_clock_num_of_day", this.allClockNumOfDay);
            return result;
        }

        // Uses 0 for every argument whose bit is set in mask.
        public ToWordsWordsRecordShareFragment(int todayStudyNum, int allStudyNum, int allClockNumOfDay, int mask, DefaultConstructorMarker marker) {
            // Bit 1 clears todayStudyNum, bit 2 clears allStudyNum and bit 4 clears
            // allClockNumOfDay; e.g. mask 5 with (3, 8, 2) yields (0, 8, 0).
            this((mask & 1) != 0 ? 0 : todayStudyNum, (mask & 2) != 0 ? 0 : allStudyNum, (mask & 4) != 0 ? 0 : allClockNumOfDay);
        }

        public ToWordsWordsRecordShareFragment() {
            // Mask 7 sets all three bits, so every count becomes 0.
            this(0, 0, 0, 7, (DefaultConstructorMarker)null);
        }

        @NotNull
        public String toString() {
            return "ToWordsWordsRecordShareFragment(todayStudyNum=" + this.todayStudyNum + ", allStudyNum=" + this.allStudyNum + ", allClockNumOfDay=" + this.allClockNumOfDay + ")";
        }

        public int hashCode() {
            // Example: counts (1, 2, 3) hash to (1*31+2)*31+3 = 1026.
            return (this.todayStudyNum * 31 + this.allStudyNum) * 31 + this.allClockNumOfDay;
        }

        public boolean equals(@Nullable Object other) {
            // Identity gives true at once; otherwise the result is true only for the same class
            // with all three counts equal.
            if (this != other) {
                if (other instanceof RecordFragmentDirections.ToWordsWordsRecordShareFragment) {
                    RecordFragmentDirections.ToWordsWordsRecordShareFragment that = (RecordFragmentDirections.ToWordsWordsRecordShareFragment)other;
                    if (this.todayStudyNum == that.todayStudyNum && this.allStudyNum == that.allStudyNum && this.allClockNumOfDay == that.allClockNumOfDay) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public ToWordsWordsRecordShareFragment(int todayStudyNum, int allStudyNum, int allClockNumOfDay) {
            this.todayStudyNum = todayStudyNum;
            this.allStudyNum = allStudyNum;
            this.allClockNumOfDay = allClockNumOfDay;
        }
    }

    private static final class ClockToStudyFragment implements NavDirections {
        private final int modeId;

        public int getActionId() {
            return R.id.clock_to_study_fragment;
        }

        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // This key is camelCase, unlike the snake_case keys of the other actions, and must
            // match the receiving argument name exactly.
            result.putInt("modeId", this.modeId);
            return result;
        }

        @NotNull
        public String toString() {
            return "ClockToStudyFragment(modeId=" + this.modeId + ")";
        }

        public int hashCode() {
            // modeId itself is the hash, consistent with equals comparing only modeId.
            return this.modeId;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof RecordFragmentDirections.ClockToStudyFragment) {
                    RecordFragmentDirections.ClockToStudyFragment that = (RecordFragmentDirections.ClockToStudyFragment)other;
                    if (this.modeId == that.modeId) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public ClockToStudyFragment(int modeId) {
            this.modeId = modeId;
        }

        // Uses modeId -1 when bit 1 of mask is set.
        public ClockToStudyFragment(int modeId, int mask, DefaultConstructorMarker marker) {
            // Mask 1 gives -1 whatever modeId is passed; mask 0 keeps the given value.
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public ClockToStudyFragment() {
            // Mask 1 discards the 0 passed here, so the default modeId is -1.
            this(0, 1, (DefaultConstructorMarker)null);
        }
    }

    private static final class IndexToRestudyOrReviewDialog implements NavDirections {
        private final long bookId;

        public int getActionId() {
            return R.id.index_to_restudy_or_review_dialog;
        }

        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // Stored with putLong, so the receiving side must read book_id as a long.
            result.putLong("book_id", this.bookId);
            return result;
        }

        @NotNull
        public String toString() {
            return "IndexToRestudyOrReviewDialog(bookId=" + this.bookId + ")";
        }

        public int hashCode() {
            // Long.hashCode folds the high and low 32 bits together, matching equals on bookId.
            return Long.hashCode(this.bookId);
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof RecordFragmentDirections.IndexToRestudyOrReviewDialog) {
                    RecordFragmentDirections.IndexToRestudyOrReviewDialog that = (RecordFragmentDirections.IndexToRestudyOrReviewDialog)other;
                    if (this.bookId == that.bookId) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public IndexToRestudyOrReviewDialog(long bookId) {
            this.bookId = bookId;
        }

        // Uses bookId -1 when bit 1 of mask is set.
        public IndexToRestudyOrReviewDialog(long bookId, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1L : bookId);
        }

        public IndexToRestudyOrReviewDialog() {
            // Mask 1 replaces the 0L, so the default bookId is -1.
            this(0L, 1, (DefaultConstructorMarker)null);
        }
    }
}
