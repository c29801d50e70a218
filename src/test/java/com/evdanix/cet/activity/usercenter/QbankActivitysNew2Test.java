/*
 * Tests the "My questions" screen's favourites tab on top of QbankListLearner, which supplies
 * signIn and the userId, sku, subject and app used here. setUp stores two collected titles of
 * different paper types for the learner; openCollectTab builds the screen, checks its title and
 * switches to the third tab. One test waits until the list adapter holds both rows; the other
 * opens the tab's filter popup, picks an entry and checks the selection flags.
 */
package com.evdanix.cet.activity.usercenter;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.QbankPopuWindowEntity;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.ui.qbanklist.QbankListLearner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;

/**
 * "My questions" (wrong titles, records, favourites): its third tab shows the titles the user
 * collected, and that tab's filter popup keeps one chosen paper type.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankActivitysNew2Test extends QbankListLearner {
    @Before
    public void setUp() {
        signIn("13800000081");
        // Two titles, one of the chapter type and one of the special type, so the unfiltered list
        // should show exactly two rows.
        QbankListEndpoints.addCollectedTitle(userId, sku, subject, PaperTypeConstants.paperType.chapter(), 601, "Choose the right tense.");
        QbankListEndpoints.addCollectedTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 602, "Translate the sentence.");
    }

    private QbankActivitysNew2_ openCollectTab() throws Exception {
        QbankActivitysNew2_ page = Robolectric.buildActivity(QbankActivitysNew2_.class,
                new Intent(app, QbankActivitysNew2_.class)).setup().get();
        assertEquals("我的做题", ((TextView) page.findViewById(R.id.textview_action_title)).getText().toString());
        AppLauncher.tap(page.findViewById(R.id.rl_tab3));
        // Idles the main looper so the tab switch and any work it posted finish before the caller
        // looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static RecyclerView rows(QbankActivitysNew2_ page) {
        // The list's id comes from the qbankbase module's resources, as the view is declared
        // there.
        return page.findViewById(com.evdanix.qbankbase.R.id.qbank_rc_collect_list);
    }

    @Test
    public void theFavouritesTabShowsTheUsersCollectedTitles() throws Exception {
        QbankActivitysNew2_ page = openCollectTab();
        // The list view, its adapter and the row count are checked in that order, so a view or
        // adapter not yet created gives false instead of a NullPointerException.
        waitFor(() -> rows(page) != null && rows(page).getAdapter() != null && rows(page).getAdapter().getItemCount() == 2);
        assertEquals(2, rows(page).getAdapter().getItemCount());
    }

    @Test
    public void theFavouritesFilterMarksOnlyTheChosenPaperType() throws Exception {
        QbankActivitysNew2_ page = openCollectTab();

        // a second tap on the chosen tab asks for its filter popup (the tab throttles taps for 2 s)
        page.onTabSelected(2, true);
        // The popup is taken from the application's shadow, which returns the latest popup shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView entries = popup.getContentView().findViewById(R.id.lv_popuwindow);
        // The filter list must offer four entries; the click at position 1 passes 1 both as
        // position and as id.
        assertEquals(4, entries.getAdapter().getCount());
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1); // 专项练习

        // Choosing an entry closes the popup, and the flags then mark only the chosen type: entry
        // 1 selected and entry 0 not.
        assertFalse(popup.isShowing());
        assertTrue(((QbankPopuWindowEntity) entries.getAdapter().getItem(1)).isIsselected());
        assertFalse(((QbankPopuWindowEntity) entries.getAdapter().getItem(0)).isIsselected());
    }
}
