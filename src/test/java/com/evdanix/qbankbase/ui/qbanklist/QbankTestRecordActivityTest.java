/*
 * Checks the practice-record page with a learner signed in. Records are seeded through
 * QbankListEndpoints under userId, sku, subject and a paper type. QbankTestRecordActivity's record
 * fragment fetches them and shows one record per row, and a type filter in a popup switches to
 * another type's records. Each test waits for the adapter count and lays the list out before
 * reading rows and the intents that taps start. The filter test must also let a repeated first
 * request settle before changing type, or a late answer would replace the new rows.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;

/**
 * The practice records that the old question bank's home opens (its 记录 entry): the papers of one
 * type the user took, a finished one opening its report and an unfinished one the answer page.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankTestRecordActivityTest extends QbankListLearner {
    @Before
    public void setUp() {
        // signIn sets userId, sku and subject, which every seeded record below is keyed by.
        signIn("13800000082");
    }

    @Test
    public void theChapterTestsTheUserTookShowWithTheirScoreAndOpenReportOrAnswerPage() throws Exception {
        int chapter = PaperTypeConstants.paperType.chapter();
        // p1 is the finished record, with "8" and 6; its row is expected to show grade 75, which
        // matches 6 of 8 as a percentage.
        QbankListEndpoints.addPaperRecord(userId, sku, subject, chapter, "p1", "Unit 1 test", "u1", 100, "8", 6);
        // p2 has 2 and an empty score, making it the unfinished record with button 继续练习.
        QbankListEndpoints.addPaperRecord(userId, sku, subject, chapter, "p2", "Unit 2 test", "u2", 2, "", 0);
        // This record belongs to userId + 1, another user, so only two rows are expected.
        QbankListEndpoints.addPaperRecord(userId + 1, sku, subject, chapter, "p3", "Another user's test", "u3", 100, "8", 8);

        QbankTestRecordActivity page = Robolectric.buildActivity(QbankTestRecordActivity.class,
                new Intent(app, QbankTestRecordActivity.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_test_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        assertEquals("做题记录", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("章节测试", ((TextView) page.findViewById(R.id.qbank_tv_type)).getText().toString());
        // The unfinished record comes first: row 0 is p2 and row 1 is p1, the reverse of the order
        // they were seeded.
        View unfinished = rows.getChildAt(0);
        View finished = rows.getChildAt(1);
        assertEquals("继续练习", ((TextView) unfinished.findViewById(R.id.qbank_tv_begin_btn)).getText().toString());
        assertEquals("查看报告", ((TextView) finished.findViewById(R.id.qbank_tv_begin_btn)).getText().toString());
        assertEquals("75", ((TextView) finished.findViewById(R.id.qbank_tv_grade)).getText().toString());

        AppLauncher.tap(finished.findViewById(R.id.qbank_tv_begin_btn));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("u1", report.getStringExtra("QBANK_USERPAPERNUMBER"));
        // The unfinished paper opens the answer page with its user paper number u2 as
        // QBANK_PRIMARY_KEY and paper source 5.
        AppLauncher.tap(unfinished.findViewById(R.id.qbank_tv_begin_btn));
        Intent answer = shadowOf(page).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("u2", answer.getStringExtra("QBANK_PRIMARY_KEY"));
        assertEquals(5, answer.getIntExtra("QBANK_PAPER_SOURCE", 0));
    }

    @Test
    public void pickingAnotherTypeInTheFilterShowsThatTypesRecords() throws Exception {
        // One chapter record and one special-practice record; the page starts on the chapter type,
        // so one row shows first.
        QbankListEndpoints.addPaperRecord(userId, sku, subject, PaperTypeConstants.paperType.chapter(), "p1", "Unit 1 test", "u1", 2, "", 0);
        QbankListEndpoints.addPaperRecord(userId, sku, subject, PaperTypeConstants.paperType.special(), "p4", "Reading", "u4", 100, "60", 0);

        QbankTestRecordActivity page = Robolectric.buildActivity(QbankTestRecordActivity.class,
                new Intent(app, QbankTestRecordActivity.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_test_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // A first show asks for the first type twice (onViewCreated and onResume): the second answer
        // lands too before the filter changes, or it would overwrite the other type's rows.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 50 ms sleep followed by draining the main looper give the background
            // answer about half a second to be posted and handled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The record list lives in the fragment found under this tag, which also owns the type
        // popup.
        QbankTestRecordFragment records = (QbankTestRecordFragment) page.getSupportFragmentManager()
                .findFragmentByTag("RECORD_LIST_FRAGMENT_TAG");
        // The popup may not exist right after setup, so the test waits for the fragment's static
        // accessor to return it before tapping rl_right to show it.
        waitFor(() -> QbankTestRecordFragment.getPopupWindow(records) != null);
        AppLauncher.tap(page.findViewById(R.id.rl_right));
        PopupWindow popup = QbankTestRecordFragment.getPopupWindow(records);
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView types = (ListView) popup.getContentView();
        // Clicking position 2 of the type list (passing 2 as the row id too) selects the type
        // whose title, checked below, is 专项练习.
        types.performItemClick(null, 2, 2);
        waitFor(() -> "Reading".equals(paperName(rows)));

        assertEquals("专项练习", ((TextView) page.findViewById(R.id.qbank_tv_type)).getText().toString());
        assertEquals("Reading", paperName(rows));
    }

    /**
     * Lays the list out and returns the single row's paper name, or null while the row count is
     * not 1, so waitFor keeps polling during the switch.
     */
    private static String paperName(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        if (rows.getChildCount() != 1) return null;
        return ((TextView) rows.getChildAt(0).findViewById(R.id.qbank_tv_test_paper_name)).getText().toString();
    }
}
