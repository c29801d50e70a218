/*
 * Round-trips a FullCurrentPlan through a Bundle that is written to a Parcel and read back, which
 * is the path saved instance state takes. It then checks that the target score range parsed from
 * the plan's JSON survives.
 */
package com.evdanix.english.words.bean;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference;
import com.evdanix.cet.http.bean.cet.words.WordsBook;
import kotlin.ranges.IntRange;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The current plan, which the study screen keeps in its saved state (a Bundle, parcelled when the app is put away). */
@RunWith(RobolectricTestRunner.class)
public class FullCurrentPlanTest {

    @Test
    public void aPlanReadBackFromTheSavedStateStillHasItsTarget() {
        // as the plan's target comes from learn-app/plan/target-detail
        FullCurrentPlan plan = new FullCurrentPlan(new WordsBook(71, 0, "CET-4 core words", 0, 8, 0, ""),
                new UserWordsPreference(0, 0, 0), 3,
                "{\"examTime\":1781740800000,\"planCompleteTime\":0,\"targetScoreStart\":425,\"targetScoreEnd\":500,"
                        + "\"improveStart\":0,\"improveEnd\":0,\"dayPerWeek\":5}");
        Bundle state = new Bundle();
        state.putSerializable("PLAN_PARAMETERS_KEY", plan);
        Parcel parcel = Parcel.obtain();
        // Writing and re-reading the Parcel forces the plan out of the Bundle's in-memory map, so
        // it is really serialized. The class loader is set before getSerializable so that
        // FullCurrentPlan can be resolved.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(FullCurrentPlan.class.getClassLoader());
        parcel.recycle();

        FullCurrentPlan back = (FullCurrentPlan) restored.getSerializable("PLAN_PARAMETERS_KEY");
        // targetScoreStart 425 and targetScoreEnd 500 in the JSON give the range 425..500.
        assertEquals(new IntRange(425, 500), back.getTargetScore());
    }
}
