/*
 * Builds the navigation action from the restudy review screen to the study fragment, which carries
 * one int mode under "modeId". The shared factory is the only public way in, and it returns the
 * private directions type as NavDirections. Instances compare by modeId alone. A mode that is left
 * out defaults to -1.
 */
package words.directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RestudyReviewDirections {
    @NotNull
    public static final RestudyReviewDirectionsFactory factory = new RestudyReviewDirectionsFactory(null);

    private static final class RestudyReviewToStudyFragmentDirections implements NavDirections {
        private final int modeId;

        public RestudyReviewToStudyFragmentDirections(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            // This is a separate action id from the restudy and guide study actions, even though
            // all three pass the same "modeId" argument.
            return R.id.restudy_review_to_study_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putInt("modeId", this.modeId);
            return result;
        }

        public RestudyReviewToStudyFragmentDirections(int modeId, int mask, DefaultConstructorMarker marker) {
            // If bit 0 of mask is set, modeId becomes -1. For example, mask 1 with modeId 3 yields
            // -1.
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public RestudyReviewToStudyFragmentDirections() {
            // Mask 1 discards the placeholder 0, so the result has modeId -1.
            this(0, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RestudyReviewToStudyFragmentDirections)) {
                return false;
            } else {
                RestudyReviewToStudyFragmentDirections that = (RestudyReviewToStudyFragmentDirections) other;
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
            return "RestudyReviewToStudyFragment(modeId=" + this.modeId + ")";
        }
    }

    public static final class RestudyReviewDirectionsFactory {
        private RestudyReviewDirectionsFactory() {
        }

        /**
         * The default-argument path: when bit 0 of mask is set, modeId is overwritten with -1
         * before toStudy is called. The handler is not used.
         */
        public static NavDirections toStudy$default(RestudyReviewDirectionsFactory factory, int modeId, int mask, Object handler) {
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return factory.toStudy(modeId);
        }

        @NotNull
        public final NavDirections toStudy(int modeId) {
            return new RestudyReviewToStudyFragmentDirections(modeId);
        }

        public RestudyReviewDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
