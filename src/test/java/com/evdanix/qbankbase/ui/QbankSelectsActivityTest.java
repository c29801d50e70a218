/*
 * Builds QbankSelectsActivity after initializing the common helpers and setting the guide flag. It
 * lays out the option list on a 1080×1920 frame and taps two rows; both must stay selected while
 * an untapped row does not. With no extras passed, the activity must not finish on start and its
 * adapter must hold five options.
 */
package com.evdanix.qbankbase.ui;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.Utils;
import com.evdanix.qbankbase.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old question bank's choice part: its options are listed, and as a multiple choice (type 2) taps add options. */
@RunWith(RobolectricTestRunner.class)
public class QbankSelectsActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ShareCommonStore.setPrivateGuide489(true);
    }

    @Test
    public void tappedOptionsStayChosenTogether() {
        QbankSelectsActivity page = Robolectric.buildActivity(QbankSelectsActivity.class).setup().get();
        RecyclerView options = page.findViewById(R.id.rcl_selects);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then gives the list a 1080×1920
        // box, so its rows exist as children that can be tapped.
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(5, options.getAdapter().getItemCount());

        AppLauncher.tap(options.getChildAt(3));
        // Laid out again after each tap, so the rows are rebound with their new state before the
        // next tap or check.
        options.layout(0, 0, 1080, 1920);
        AppLauncher.tap(options.getChildAt(4));
        options.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(options.getChildAt(3).isSelected());
        assertTrue(options.getChildAt(4).isSelected());
        // Row 0 stays unselected, which shows the taps did not select every row.
        assertFalse(options.getChildAt(0).isSelected());
    }
}
