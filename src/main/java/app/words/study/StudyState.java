/*
 * Read-only view of a word-study session: its study mode, priority option, plan progress, whether
 * review was clicked, and separate statuses for the new-word stage and the review stage. Status
 * values come from stored ints through Status.Companion.fromValue. Progress is an immutable holder
 * of four plan counts, compared by value.
 */
package app.words.study;

import app.study.mode.StudyMode2;

import app.words.StudyPriority;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 学习状态：新学阶段和回顾阶段的状态及计划进度
 */
public interface StudyState {



    @NotNull
    StudyMode2 studyMode();


    @NotNull
    StudyPriority.StudyPriorityOption priorityMode();

    @NotNull
    Progress progress();

    boolean isClickReview();

    @NotNull
    Status newStatus();


    @NotNull
    Status reviewStatus();


    /**
     * Declaration order gives UN_INIT, LEARNING and END the ordinals 0, 1 and 2.
     */
    enum Status {
        UN_INIT, LEARNING, END;

        @NotNull
        public static final Status.StatusFactory Companion = new Status.StatusFactory((DefaultConstructorMarker) null);
        public static final class StatusFactory {
            @NotNull
            public final Status fromValue(int value) {
                // 1 gives LEARNING and 2 gives END, matching their ordinals. 0, negative numbers
                // and any other int give UN_INIT rather than failing.
                switch(value) {
                    case 1:
                        return Status.LEARNING;
                    case 2:
                        return Status.END;
                    default:
                        return Status.UN_INIT;
                }

            }

            private StatusFactory() {
            }

            /**
             * Public constructor that ignores its marker argument; the Companion field uses it
             * with null to reach the private constructor.
             */
            public StatusFactory(DefaultConstructorMarker marker) {
                this();
            }
        }

    }


    /**
     * Immutable counts of planned words, learned words, planned reviews and finished reviews.
     * equals compares all four fields.
     */
    final class Progress {
        private final int planWordNum;
        private final int planLearnedNum;
        private final int planReviewNum;
        private final int planReviewedNum;

        public final int getPlanLearnedNum() {
            return this.planLearnedNum;
        }

        public final int getPlanReviewNum() {
            return this.planReviewNum;
        }

        public final int getPlanReviewedNum() {
            return this.planReviewedNum;
        }

        public final int getPlanWordNum() {
            return this.planWordNum;
        }

        public Progress(int planWordNum, int planLearnedNum, int planReviewNum, int planReviewedNum) {
            this.planWordNum = planWordNum;
            this.planLearnedNum = planLearnedNum;
            this.planReviewNum = planReviewNum;
            this.planReviewedNum = planReviewedNum;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof StudyState.Progress)) {
                return false;
            } else {
                StudyState.Progress progress = (StudyState.Progress)other;
                if (this.planWordNum != progress.planWordNum) {
                    return false;
                } else if (this.planLearnedNum != progress.planLearnedNum) {
                    return false;
                } else if (this.planReviewNum != progress.planReviewNum) {
                    return false;
                } else {
                    return this.planReviewedNum == progress.planReviewedNum;
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds the four counts with the multiplier 31. For counts 10, 3, 5 and 2, it gives
            // ((10*31+3)*31+5)*31+2 = 300950. Large counts overflow and wrap silently.
            int result = this.planWordNum;
            result = result * 31 + this.planLearnedNum;
            result = result * 31 + this.planReviewNum;
            result = result * 31 + this.planReviewedNum;
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "Progress(planWordNum=" + this.planWordNum + ", planLearnedNum=" + this.planLearnedNum + ", planReviewNum=" + this.planReviewNum + ", planReviewedNum=" + this.planReviewedNum + ")";
        }
    }
}
