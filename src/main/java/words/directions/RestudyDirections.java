/*
 * Builds the one navigation action from the restudy screen to the study fragment, which passes an
 * int mode under the key "modeId". Callers go through the shared factory, which hands back the
 * private directions class as a plain NavDirections. Equality and hashing depend only on modeId. A
 * mode that is left out becomes -1.
 */
package words.directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RestudyDirections {
    @NotNull
    public static final RestudyDirectionsFactory factory = new RestudyDirectionsFactory(null);

    private static final class RestudyToStudyFragmentDirections implements NavDirections {
        private final int modeId;

        public RestudyToStudyFragmentDirections(int modeId) {
            this.modeId = modeId;
        }

        @Override
        public int getActionId() {
            // This action id differs from the ones in GuideDirections and ReviewDirections, so the
            // same study destination is reached through separate actions.
            return R.id.restudy_to_study_fragment;
        }

        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putInt("modeId", this.modeId);
            return result;
        }

        public RestudyToStudyFragmentDirections(int modeId, int mask, DefaultConstructorMarker marker) {
            // Bit 0 of mask replaces modeId with -1. The no-argument constructor uses mask 1, so
            // it always produces -1.
            this((mask & 1) != 0 ? -1 : modeId);
        }

        public RestudyToStudyFragmentDirections() {
            this(0, 1, (DefaultConstructorMarker) null);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RestudyToStudyFragmentDirections)) {
                return false;
            } else {
                RestudyToStudyFragmentDirections that = (RestudyToStudyFragmentDirections) other;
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
            return "RestudyToStudyFragment(modeId=" + this.modeId + ")";
        }
    }

    public static final class RestudyDirectionsFactory {
        private RestudyDirectionsFactory() {
        }

        /**
         * When bit 0 of mask is set, any passed modeId is discarded in favour of -1, and the
         * result goes through toStudy. The handler is ignored.
         */
        public static NavDirections toStudy$default(RestudyDirectionsFactory factory, int modeId, int mask, Object handler) {
            if ((mask & 1) != 0) {
                modeId = -1;
            }

            return factory.toStudy(modeId);
        }

        @NotNull
        public final NavDirections toStudy(int modeId) {
            return new RestudyToStudyFragmentDirections(modeId);
        }

        public RestudyDirectionsFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
