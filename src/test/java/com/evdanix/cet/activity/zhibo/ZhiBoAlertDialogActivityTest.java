/*
 * Tests the live-start prompt by building it under Robolectric with a bundle that holds a lesson
 * title and a live id, then reading its title line. setUp gives the application to
 * AppContextHolder and sets a store flag before any prompt is built. The test marks id "77" as
 * reserved and tearDown clears that reservation again. Each call to prompt builds a separate
 * activity, so the booked prompt and the unbooked prompt can be checked side by side.
 */
package com.evdanix.cet.activity.zhibo;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import com.evdanix.cet4.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.zhibo.util.ReservationChecker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-start prompt: it tells a booked lesson from an unbooked one, and cancel closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoAlertDialogActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
    }

    @After
    public void tearDown() {
        // Undoes the reservation the test makes, so a later test starts with id 77 unbooked.
        ReservationChecker.setReserved("77", false);
    }

    private ZhiBoAlertDialogActivity prompt(String urlId) {
        Bundle live = new Bundle();
        live.putString("videoTitle", "Listening Live");
        live.putString("zhiBoUrlId", urlId);
        // The title and id go in as one nested Bundle under the extra key "bundle", not as
        // top-level extras. setup() takes the activity through create, start and resume, so its
        // views exist when it is returned.
        return Robolectric.buildActivity(ZhiBoAlertDialogActivity.class,
                new Intent(app, ZhiBoAlertDialogActivity.class).putExtra("bundle", live)).setup().get();
    }

    @Test
    public void aBookedLessonIsAnnouncedAsBookedAndCancelClosesThePrompt() {
        ReservationChecker.setReserved("77", true);
        ZhiBoAlertDialogActivity booked = prompt("77");
        TextView title = booked.findViewById(R.id.cet_activity_dialog_title_tv);
        // A booked lesson's title is the first resource string, then the video title, then the
        // second resource string. With this bundle that is the first string + "Listening Live" +
        // the second string.
        assertEquals(app.getString(R.string.cet_zhibo_list_yuyue_daole_1) + "Listening Live"
                + app.getString(R.string.cet_zhibo_list_yuyue_daole_2), title.getText().toString());

        // Id 78 was never reserved, so this prompt takes the unbooked wording; only its opening
        // resource string is checked.
        ZhiBoAlertDialogActivity other = prompt("78");
        TextView otherTitle = other.findViewById(R.id.cet_activity_dialog_title_tv);
        assertTrue(otherTitle.getText().toString().startsWith(app.getString(R.string.cet_zhibo_list_no_yuyue_daole_1)));
        assertFalse(other.isFinishing());
        // The prompt is not finishing before the tap; tapping the cancel view starts its finish.
        AppLauncher.tap(other.findViewById(R.id.cet_activity_dialog_concel_tv));
        assertTrue(other.isFinishing());
    }
}
