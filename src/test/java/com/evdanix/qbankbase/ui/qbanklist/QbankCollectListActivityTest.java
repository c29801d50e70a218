/*
 * Checks that the favourites list asks the stub server for the signed-in user's collected titles
 * and shows only theirs. setUp starts the app and signs a learner in through QbankListLearner, and
 * tearDown signs out and resets the stub state. The test seeds two titles for that user and one
 * for another user, opens the list and checks the row count, the bar title, the second row's text
 * and the logged request.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.cet.tools.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.launch.VersionCache;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.QbankListEndpoints;
import stubserver.StubState;

/**
 * The favourites list that the old question bank's home opens (its collect entry): it shows the
 * titles the user collected in the current sku and subject, as the server keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankCollectListActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = QbankListLearner.startApp();
        QbankListLearner.addLearner("13800000071");
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        StubState.reset();
    }

    @Test
    public void theListShowsTheUsersCollectedTitles() throws Exception {
        // The user id, sku and subject are read after sign-in so the seeded titles match what the
        // list asks for.
        long userId = VersionCache.getUserId();
        int sku = VersionCache.getVersion().getSkuCode();
        int subject = VersionCache.getVersion().getSubjectCode();
        QbankListEndpoints.addCollectedTitle(userId, sku, subject, PaperTypeConstants.paperType.chapter(), 501, "Choose the right tense.");
        QbankListEndpoints.addCollectedTitle(userId, sku, subject, PaperTypeConstants.paperType.special(), 502, "Translate the sentence.");
        // This title belongs to userId + 1, so it must not appear; that is why two rows are
        // expected.
        QbankListEndpoints.addCollectedTitle(userId + 1, sku, subject, PaperTypeConstants.paperType.chapter(), 503, "Another user's title.");

        QbankCollectListActivity page = Robolectric.buildActivity(QbankCollectListActivity.class,
                new Intent(app, QbankCollectListActivity.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.qbank_rc_collect_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Measuring with 0 (unspecified) and then laying out creates the row views that getChildAt
        // reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("收藏夹", ((TextView) page.findViewById(R.id.bar_title)).getText().toString());
        // Rows follow the order of seeding, so the special-type title is second.
        assertEquals("Translate the sentence.",
                ((TextView) rows.getChildAt(1).findViewById(R.id.qbank_tv_collect_content)).getText().toString());
        // The stub server logs each request, which shows that the list asked for the signed-in
        // user's collected titles.
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("collect/list") && s.contains("userId=" + userId)));
    }
}
