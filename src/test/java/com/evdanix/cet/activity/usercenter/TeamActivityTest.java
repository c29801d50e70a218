/*
 * Follows the Settings screen's about-us row to the team page: the intent that row starts is used
 * to build TeamActivity. The page's title must match the usercente_zoomdes string and its grid
 * adapter must hold 21 entries, and tapping its back image must finish it.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** About us, opened from the Settings row: the team page shows its title and the team's pictures, and its back closes it. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
    }

    @Test
    public void theAboutRowOpensTheTeamPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity_.class,
                new Intent(app, SettingActivity_.class)).setup().get();
        AppLauncher.tap(settings.findViewById(R.id.rl_aboutus));
        // Fails here if the row started nothing, before a page is built from a null intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);

        // Building from the recorded intent gives the page exactly what the row sent.
        TeamActivity page = Robolectric.buildActivity(TeamActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.usercente_zoomdes),
                ((TextView) page.findViewById(R.id.textview_action_title)).getText().toString());
        // The count is read from the adapter, so the grid's items need not be laid out.
        assertEquals(21, ((GridView) page.findViewById(R.id.teamwork)).getAdapter().getCount());
        AppLauncher.tap(page.findViewById(R.id.img_action_back));
        // isFinishing is already true once finish() has been called, before the activity is
        // destroyed.
        assertTrue(page.isFinishing());
    }
}
