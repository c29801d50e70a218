/*
 * Builds OpenLectureActivity with only a fileName extra. It checks the subject title, the back-row
 * title and the hidden sort row, then taps the back row and checks that the activity is finishing.
 */
package com.evdanix.banji_sdk.activity;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.evdanix.banji_sdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lecture screen shows the lecture's name over the page and its back row closes it. */
@RunWith(RobolectricTestRunner.class)
public class OpenLectureActivityTest {

    @Test
    public void showsTheLectureNameAndClosesOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenLectureActivity.class);
        intent.putExtra("fileName", "Unit 3 handout");
        OpenLectureActivity page = Robolectric.buildActivity(OpenLectureActivity.class, intent).setup().get();

        assertEquals("Unit 3 handout", ((TextView) page.findViewById(R.id.subject_title)).getText().toString());
        // The expected text is read through page.getString, so the check follows the string
        // resource for whatever locale is in use.
        assertEquals(page.getString(R.string.lecture_title),
                ((TextView) page.findViewById(R.id.view_back_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_sort).getVisibility());

        AppLauncher.tap(page.findViewById(R.id.view_back_ll));
        // isFinishing is true as soon as finish() has been called, even though the activity has
        // not been destroyed yet.
        assertTrue(page.isFinishing());
    }
}
