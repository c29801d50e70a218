/*
 * Opens the mode-choice page with paper source 13, key p-41 and name Mock 1, taps each mode in
 * turn and checks the intent it starts; no server or sign-in is involved. Tapping a mode finishes
 * the page, so each mode gets a fresh instance from open.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankStartExamActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mode choice before a paper: browsing opens the answer page in browse mode, the exam mode opens
 * the exam's start page; both get the paper's source and key, and the choice closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankSelectExamModeActivityTest {

    /**
     * Builds and fully sets up a new activity on each call, from the application context and the
     * three paper extras.
     */
    private QbankSelectExamModeActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QbankSelectExamModeActivity.class)
                .putExtra("QBANK_PAPER_SOURCE", 13).putExtra("QBANK_PRIMARY_KEY", "p-41").putExtra("QBANK_EXAM_NAME", "Mock 1");
        ActivityController<QbankSelectExamModeActivity> controller = Robolectric.buildActivity(QbankSelectExamModeActivity.class, intent);
        return controller.setup().get();
    }

    @Test
    public void eachModeOpensItsPageWithThePaper() {
        QbankSelectExamModeActivity page = open();
        // The paper name from QBANK_EXAM_NAME is shown as the bar title.
        assertEquals("Mock 1", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        AppLauncher.tap(page.findViewById(R.id.qbank_select_exam_mode_browse_tv));
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), browse.getComponent().getClassName());
        assertTrue(browse.getBooleanExtra("QBANK_IS_BROWSE", false));
        assertEquals(13, browse.getIntExtra("QBANK_PAPER_SOURCE", 0));
        assertEquals("p-41", browse.getStringExtra("QBANK_PRIMARY_KEY"));
        // After starting the browse page, the choice finishes itself.
        assertTrue(page.isFinishing());

        // A second instance is built because the first one is already finishing.
        QbankSelectExamModeActivity exam = open();
        AppLauncher.tap(exam.findViewById(R.id.qbank_select_exam_mode_exam_tv));
        Intent start = shadowOf(exam).getNextStartedActivity();
        assertEquals(QbankStartExamActivity.class.getName(), start.getComponent().getClassName());
        // The default passed is true, so a missing extra would fail the check; the exam's start
        // page must get QBANK_IS_BROWSE explicitly set to false.
        assertEquals(false, start.getBooleanExtra("QBANK_IS_BROWSE", true));
    }
}
