package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.cet.tools.AppLauncher;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.SpUtils;
import com.evdanix.qbankbase.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;

/**
 * The study-progress planets (课堂学情) of the old question bank: the parts of the current sku and
 * subject with their levels, the stars earned up to the first weak level, and the switch between
 * practice and challenge mode, which is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankXqActivityTest extends QbankListLearner {
    @Before
    public void setUp() {
        signIn("13800000084");
    }

    @Test
    public void thePlanetsShowTheLevelsUpToTheFirstWeakOneAndTheStarsEarned() throws Exception {
        QbankListEndpoints.addXqLevel(sku, subject, "Listening", "l1", "Short talks", 95);
        QbankListEndpoints.addXqLevel(sku, subject, "Listening", "l2", "Long talks", 45);
        QbankListEndpoints.addXqLevel(sku, subject, "Reading", "r1", "Cloze", 20);
        QbankListEndpoints.addXqLevel(sku, subject, "Reading", "r2", "Matching", 0);

        QbankXqActivity page = Robolectric.buildActivity(QbankXqActivity.class, new Intent(app, QbankXqActivity.class)).setup().get();
        RecyclerView parts = page.findViewById(R.id.rv_xq);
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 2);

        assertEquals(2, parts.getAdapter().getItemCount());
        // 3 stars for 95, 1 for 45, none for 20 (the first level under 30: the walk stops there) of 4 x 3
        assertEquals("4 / 12", ((TextView) page.findViewById(R.id.tv_star_part)).getText().toString());
        assertEquals("练习", ((TextView) page.findViewById(R.id.tv_state_text)).getText().toString());

        AppLauncher.tap(page.findViewById(R.id.ll_advance));
        assertEquals("闯关", ((TextView) page.findViewById(R.id.tv_state_text)).getText().toString());
        assertEquals(true, SpUtils.getBoolean(app, "qbank-setting", "qbank_xq_test_modle", false));
        AppLauncher.tap(page.findViewById(R.id.ll_error));
        assertEquals(QbankErrorListActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
