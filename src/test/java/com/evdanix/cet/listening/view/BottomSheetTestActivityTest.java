/*
 * Builds BottomSheetTestActivity under Robolectric after the app and its image and words modules
 * are set up, then walks the page. The steps are: the report fragment in content_vg, two taps on
 * the open button moving the sheet one way and back, and the guide shown and closed. The main
 * looper is idled after each step so posted work finishes before the checks.
 */
package com.evdanix.cet.listening.view;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import com.evdanix.cet.R;
import com.evdanix.cet.application.WordsModuleInit;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.facebook.drawee.backends.pipeline.Fresco;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/** The bottom-sheet test page: the report page under the sheet, the open button toggling the sheet, the guide button opening the guide over it. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetTestActivityTest {

    @Before
    public void setUp() {
        // StubServer is started and reset before the inits; Fresco is initialized here and shut
        // down in tearDown, so each test's initialize starts from a shut-down Fresco.
        StubServer.start();
        StubState.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app);
        new WordsModuleInit().init();
    }

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void theOpenButtonTogglesTheSheetAndTheGuideButtonShowsTheGuide() {
        BottomSheetTestActivity page = Robolectric.buildActivity(BottomSheetTestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.content_vg));
        assertEquals(ListeningExerciseReportFragment.class,
                page.getSupportFragmentManager().findFragmentById(R.id.content_vg).getClass());

        CetListenAnswerBottomSheetBehavior<View> sheet = CetListenAnswerBottomSheetBehavior.from(page.findViewById(R.id.bottom_sheet_ll));
        // The start state is read rather than assumed: from 4 the two taps must give 5 then 4, and
        // from 5 they must give 4 then 5.
        int start = sheet.getState();
        AppLauncher.tap(page.findViewById(R.id.open_btn));
        ShadowLooper.idleMainLooper();
        // collapsed (4) goes to hidden (5), hidden opens to collapsed
        assertEquals(start == 5 ? 4 : 5, sheet.getState());
        AppLauncher.tap(page.findViewById(R.id.open_btn));
        ShadowLooper.idleMainLooper();
        assertEquals(start == 5 ? 5 : 4, sheet.getState());

        AppLauncher.tap(page.findViewById(R.id.guide_btn));
        ShadowLooper.idleMainLooper();
        // the guide's two items are laid over the page; the bottom one holds the button the page binds
        List<View> iKnow = viewsWithId(page.getWindow().getDecorView(), R.id.cet_listen_question_guide_i_know_tv, new ArrayList<>());
        // Exactly one view with the i-know id must be on screen, and after it is tapped none may
        // remain.
        assertEquals(1, iKnow.size());
        AppLauncher.tap(iKnow.get(0));
        ShadowLooper.idleMainLooper();
        assertEquals(0, viewsWithId(page.getWindow().getDecorView(), R.id.cet_listen_question_guide_i_know_tv, new ArrayList<>()).size());
    }

    /**
     * Walks the tree depth first, checking each view before its children, and adds every match to
     * found, which it also returns; callers pass a new list each time so counts do not add up
     * across calls.
     */
    private static List<View> viewsWithId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                viewsWithId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
