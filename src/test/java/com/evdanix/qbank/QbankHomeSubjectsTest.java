/*
 * Seeds two subjects under sku 687, each with one module, and opens the bank home on 四级, whose
 * grid must show 历年真题. It opens the subject picker from the title bar and picks 六级. waitFor polls
 * each step because the grid and the picker fill only after server replies arrive. After the
 * switch, the server must have seen a modelinfos request for subId=2, the grid must still be
 * visible, and the first subject's module must be gone.
 */
package com.evdanix.qbank;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.SignIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.QbankHomeEndpoints;
import stubserver.QbankNtkEndpoints;
import stubserver.StubState;

/**
 * The bank's home after a subject change in the title's subject list: the module grid shows the
 * new subject's modules (none besides its default one here), and none of the subject picked before.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankHomeSubjectsTest {

    @After
    public void tearDown() {
        // Drops the learner signed in by bankHome.
        SignIn.forget();
    }

    @Test
    public void aSubjectWithOnlyItsDefaultModuleEmptiesTheGrid() throws Exception {
        QbankStart.freshServer();
        QbankHomeEndpoints.addSubject(687, 1, "四级");
        QbankHomeEndpoints.addSubject(687, 2, "六级");
        QbankNtkEndpoints.addModel(687, 1, 3, "历年真题", false, false);
        QbankNtkEndpoints.addModel(687, 2, 2, "章节练习", true, false);
        Activity home = QbankStart.bankHome("13800000925", "四级");
        View grid = home.findViewById(R.id.qbank_home_gv);
        // Waits for the first module reply. The assertion after it gives the failure a readable
        // message.
        waitFor(() -> QbankStart.withText(grid, "历年真题") != null);
        assertTrue("the first subject's module shows", QbankStart.withText(grid, "历年真题") != null);

        AppLauncher.tap(AppLauncher.findOnScreen(home, R.id.qbank_home_title_pull_cl));
        // The picker is taken as the application's most recent popup, so no other popup may open
        // between the tap and this line.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // The popup's content view is cast directly, so a picker built from another view type
        // would throw here.
        RecyclerView subjects = (RecyclerView) picker.getContentView();
        waitFor(() -> QbankStart.withText(subjects, "六级") != null);
        AppLauncher.tap(QbankStart.withText(subjects, "六级"));
        // The new subject adds no label to the grid, so the wait is for the old label to vanish.
        waitFor(() -> QbankStart.withText(grid, "历年真题") == null);

        // Requests are matched by substring on path and query, so parameter order does not matter.
        assertTrue("the second subject's modules are asked for", StubState.requests().stream()
                .anyMatch(r -> r.contains("subject/modelinfos") && r.contains("subId=2")));
        // A visible grid shows that the emptiness comes from its content, not from the grid being
        // hidden.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertNull("the first subject's module is gone", QbankStart.withText(grid, "历年真题"));
    }
}
