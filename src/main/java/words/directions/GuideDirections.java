/*
 * Builds the navigation actions that leave the guide screen. One shared factory creates a
 * NavDirections object for each destination, pairing a fixed action id from R with an argument
 * Bundle that is built fresh on every getArguments call. The study action carries an int under
 * "modeId", and both restudy dialog actions carry a long under "book_id", so receiving screens
 * must read those exact keys and types. Each directions object is immutable, and its equals and
 * hashCode use only its argument. The mask-based overloads let callers leave an argument out, in
 * which case it becomes -1.
 */
package words.directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideDirections {
    @NotNull
    public static final GuideDirectionsFactory factory = new GuideDirectionsFactory(null);

    /**
     * Action to the study fragment. modeId is its only state and the only input to equality.
     */
    private static final class GuideToStudyFragmentDirections implements NavDirections {
        private final int modeId;

        public GuideToStudyFragmentDirections(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            return R.id.guide_to_study_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The destination must read an int under this exact key. A new Bundle is made on each
            // call, so changing a returned Bundle does not affect this object or later calls.
            result.putInt("modeId", this.modeId);
            return result;
        }

        /**
         * Bit 0 of mask means modeId was left out, so it becomes -1. For example, mask 1 with
         * modeId 7 still gives -1, while mask 0 keeps 7. The marker is not used.
         */
        public GuideToStudyFragmentDirections(int modeId, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public GuideToStudyFragmentDirections() {
            // Passes mask 1, so the placeholder 0 is discarded and modeId ends up as -1.
            this(0, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GuideToStudyFragmentDirections)) {
                return false;
            } else {
                GuideToStudyFragmentDirections that = (GuideToStudyFragmentDirections) other;
                return this.modeId == that.modeId;
            }
        }

        @Override
        public int hashCode() {
            // The hash is the raw modeId, which is consistent with equals comparing only that
            // field.
            return this.modeId;
        }

        @Override
        @NotNull
        public String toString() {
            return "GuideToStudyFragment(modeId=" + this.modeId + ")";
        }
    }

    /**
     * Action to the restudy review dialog, carrying the id of a book.
     */
    private static final class GuideToRestudyReviewDialogDirections implements NavDirections {
        private final long bookId;

        public GuideToRestudyReviewDialogDirections(long bookId) {
            this.bookId = bookId;
        }

        @Override
        public int getActionId() {
            return R.id.guide_to_restudy_review_dialog;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // The receiver must read this value as a long under "book_id". The report action in
            // ReviewDirections uses the same key.
            result.putLong("book_id", this.bookId);
            return result;
        }

        public GuideToRestudyReviewDialogDirections(long bookId, int mask, DefaultConstructorMarker marker) {
            // When bit 0 of mask is set, bookId is ignored and replaced with -1L.
            this((mask & 1) != 0 ? -1L : bookId);
        }

        public GuideToRestudyReviewDialogDirections() {
            this(0L, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GuideToRestudyReviewDialogDirections)) {
                return false;
            } else {
                GuideToRestudyReviewDialogDirections that = (GuideToRestudyReviewDialogDirections) other;
                return this.bookId == that.bookId;
            }
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32 bits, so a bookId of -1L, the default, hashes
            // to 0.
            return Long.hashCode(this.bookId);
        }

        @Override
        @NotNull
        public String toString() {
            return "GuideToRestudyReviewDialog(bookId=" + this.bookId + ")";
        }
    }

    /**
     * Same shape as the review dialog action; only the action id and the toString label differ.
     * Because of the instanceof check, an instance of one class never equals an instance of the
     * other, even with the same bookId.
     */
    private static final class GuideToRestudyDialogDirections implements NavDirections {
        private final long bookId;

        public GuideToRestudyDialogDirections(long bookId) {
            this.bookId = bookId;
        }

        @Override
        public int getActionId() {
            return R.id.guide_to_restudy_dialog;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putLong("book_id", this.bookId);
            return result;
        }

        public GuideToRestudyDialogDirections(long bookId, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1L : bookId);
        }

        public GuideToRestudyDialogDirections() {
            this(0L, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof GuideToRestudyDialogDirections)) {
                return false;
            } else {
                GuideToRestudyDialogDirections that = (GuideToRestudyDialogDirections) other;
                return this.bookId == that.bookId;
            }
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.bookId);
        }

        @Override
        @NotNull
        public String toString() {
            return "GuideToRestudyDialog(bookId=" + this.bookId + ")";
        }
    }

    /**
     * The public way to build these actions. The directions classes are private, so callers only
     * ever see them as NavDirections.
     */
    public static final class GuideDirectionsFactory {
        private GuideDirectionsFactory() {
        }

        @NotNull
        public final NavDirections toRestudyDialog(long bookId) {
            return new GuideToRestudyDialogDirections(bookId);
        }

        @NotNull
        public final NavDirections toRestudyReviewDialog(long bookId) {
            return new GuideToRestudyReviewDialogDirections(bookId);
        }

        /**
         * Default-argument bridge. When bit 0 of mask is set, the passed modeId is replaced with
         * -1 before delegating, so toStudy$default(factory, 0, 1, null) builds directions with
         * modeId -1. The handler argument is ignored.
         */
        public static NavDirections toStudy$default(GuideDirectionsFactory factory, int modeId, int mask, Object handler) {
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return factory.toStudy(modeId);
        }

        @NotNull
        public final NavDirections toStudy(int modeId) {
            return new GuideToStudyFragmentDirections(modeId);
        }

        /**
         * Only forwards to the private constructor, so that the static field can create the single
         * instance.
         */
        public GuideDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
