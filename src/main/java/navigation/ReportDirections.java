/*
 * Supplies Navigation directions out of the report screen. Three private NavDirections classes
 * each hold one id and put it into a Bundle under a fixed action id, and a factory exposed as
 * ACTIONS builds them, so callers see only the NavDirections interface. Equality rests on the
 * single argument, so two directions with the same id compare equal. The default-argument forms
 * set the id to -1 when mask bit 1 is set.
 */
package navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> 报告页的导航 Directions
 */
public final class ReportDirections {


    /**
     * Created through the constructor that takes a DefaultConstructorMarker, which only calls the
     * private no-arg one; null is fine since the marker is ignored.
     */
    @NotNull
    public static final ReportDirectionsFactory ACTIONS = new ReportDirectionsFactory(null);
    /**
     * @property modeId int
     */
    private static final class ReportToWordsStudyFragment
            implements NavDirections {

        /**
         * Sent as "modeId" in the arguments; it is -1 when built through the default-argument
         * constructors.
         */
        private final int modeId;

        public ReportToWordsStudyFragment(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            return R.id.report_to_words_study_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle res = new Bundle();
            // The key has to match the argument name the destination reads; a fresh Bundle is made
            // on each call.
            res.putInt("modeId", modeId);
            return res;
        }

        // 默认参数构造：mask 第 1 位为 1 时 modeId 取 -1
        public ReportToWordsStudyFragment(int modeId, int mask, DefaultConstructorMarker marker) {
            // Example: mask 1 gives modeId -1 whatever was passed, while mask 0 keeps the passed
            // value.
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public ReportToWordsStudyFragment() {
            // Passes mask 1, so the no-arg form always yields modeId -1, not the 0 passed here.
            this(0, 1, null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ReportDirections.ReportToWordsStudyFragment)) return false;
            ReportDirections.ReportToWordsStudyFragment that = (ReportDirections.ReportToWordsStudyFragment) other;
            // Equality and hashCode both rest on modeId alone, which keeps them consistent.
            if (this.modeId != that.modeId) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(modeId);
        }

        @Override
        @NotNull
        public String toString() {
            return "ReportToWordsStudyFragment(modeId=" + modeId + ")";
        }

    }

    /**
     * @property bookId long
     */
    private static final class ReportToRestudyReviewDialog
            implements NavDirections {

        private final long bookId;

        public ReportToRestudyReviewDialog(long bookId) {
            this.bookId = bookId;
        }

        @Override
        public int getActionId() {
            return R.id.report_to_restudy_review_dialog;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle res = new Bundle();
            // The restudy directions use the key "book_id", unlike "modeId" in the study
            // direction.
            res.putLong("book_id", bookId);
            return res;
        }

        // 默认参数构造：mask 第 1 位为 1 时 bookId 取 -1
        public ReportToRestudyReviewDialog(long bookId, int mask, DefaultConstructorMarker marker) {
            // Same default rule: mask bit 1 replaces bookId with -1L.
            this((mask & 1) != 0 ? -1L : bookId);
        }

        public ReportToRestudyReviewDialog() {
            // The no-arg form ends with bookId -1L.
            this(0L, 1, null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ReportDirections.ReportToRestudyReviewDialog)) return false;
            ReportDirections.ReportToRestudyReviewDialog that = (ReportDirections.ReportToRestudyReviewDialog) other;
            if (this.bookId != that.bookId) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(bookId);
        }

        @Override
        @NotNull
        public String toString() {
            return "ReportToRestudyReviewDialog(bookId=" + bookId + ")";
        }
    }

    /**
     * @property bookId long
     */
    private static final class ReportToRestudyDialog
            implements NavDirections {

        private final long bookId;

        public ReportToRestudyDialog(long bookId) {
            this.bookId = bookId;
        }

        @Override
        public int getActionId() {
            // Differs from ReportToRestudyReviewDialog only in the action id; the argument and its
            // key are the same.
            return R.id.report_to_restudy_dialog;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle res = new Bundle();
            res.putLong("book_id", bookId);
            return res;
        }

        // 默认参数构造：mask 第 1 位为 1 时 bookId 取 -1
        public ReportToRestudyDialog(long bookId, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? -1L : bookId);
        }

        public ReportToRestudyDialog() {
            this(0L, 1, null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ReportDirections.ReportToRestudyDialog)) return false;
            ReportDirections.ReportToRestudyDialog that = (ReportDirections.ReportToRestudyDialog) other;
            if (this.bookId != that.bookId) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(bookId);
        }

        @Override
        @NotNull
        public String toString() {
            return "ReportToRestudyDialog(bookId=" + bookId + ")";
        }
    }

    /**
     * 此处简写为 ReportDirections.ACTIONS.reportToRestudyDialog(id);
     */
    public static final class ReportDirectionsFactory {

        /**
         * Private, so instances come only from the marker constructor that ACTIONS uses.
         */
        private ReportDirectionsFactory() {

        }

        @NotNull
        public final NavDirections reportToRestudyDialog(long bookId) {
            return new ReportToRestudyDialog(bookId);
        }

        @NotNull
        public final NavDirections reportToRestudyReviewDialog(long bookId) {
            return new ReportToRestudyReviewDialog(bookId);
        }

        @NotNull
        public final NavDirections reportToWordsStudyFragment(int modeId) {
            return new ReportToWordsStudyFragment(modeId);
        }

        // 默认参数调用：mask 第 1 位为 1 时 modeId 取 -1
        public static NavDirections reportToWordsStudyFragment$default(ReportDirectionsFactory reportDirectionsFactory,
                int modeId, int mask, Object handler) {
            // Example: modeId 7 with mask 1 becomes -1, and with mask 0 stays 7; handler is
            // ignored.
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return reportDirectionsFactory.reportToWordsStudyFragment(modeId);
        }


        /**
         * The marker argument is unused; it only gives this constructor a signature distinct from
         * the private one.
         */
        public ReportDirectionsFactory(DefaultConstructorMarker reportDirectionsFactory) {
            this();
        }


    }
}
