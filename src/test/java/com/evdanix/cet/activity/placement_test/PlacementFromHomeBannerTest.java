package com.evdanix.cet.activity.placement_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.db.DbManagerProvider;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet4.entity.PlacementTest;
import com.lidroid.xutils.db.sqlite.Selector;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The legacy placement test, opened by a home banner whose jump is the app's launch link: the
 * welcome page, the student-info page, and the record they keep on the way to the test paper.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementFromHomeBannerTest {

    @Test
    public void aBannerLinkLeadsThroughTheStudentInfoToThePlacementPaper() throws Exception {
        StubServer.start();
        StubState.reset();
        Map<String, Object> poster = new LinkedHashMap<>();
        poster.put("type", 1);
        poster.put("jumpType", 18);
        poster.put("imgUrl", "http://img.test.example/poster/1.png");
        poster.put("title", "入学测评");
        poster.put("jumpParam", "{\"param\":\"launch://6.PlacementFirstActivity\"}");
        StubState.addPoster(StubState.POSITION, 0, 0, null, 1, 0, poster);
        Activity a = HomeTiles.mainScreen();
        a.findViewById(R.id.cet_main_tab_home_rb).performClick();
        a = AppLauncher.settle(a, 2000);

        AppLauncher.findOnScreen(a, R.id.iv_banner_item).performClick();
        ShadowLooper.idleMainLooper();
        a = HomeTiles.follow(a);
        assertTrue(String.valueOf(a), a instanceof PlacementFirstActivity_);
        TextView start = a.findViewById(R.id.clickTest);
        assertEquals("开始测评", start.getText().toString());
        start.performClick();
        a = HomeTiles.follow(a);

        assertTrue(String.valueOf(a), a instanceof StudentInfoActivity_);
        for (int id : new int[]{R.id.twograde, R.id.nextyear, R.id.jun}) {
            a.findViewById(id).performClick();
        }
        a.findViewById(R.id.startTest).performClick();
        Intent paper = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NextButtonClickConsumer.ANSWER_PAGE, paper.getComponent().getClassName());
        assertEquals(10, paper.getIntExtra("QBANK_PAPER_SOURCE", 0));

        PlacementTest record = DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class).where("userId", "=", -1));
        assertEquals(2, record.getGrade());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, record.getTestTimeYear());
        assertEquals(6, record.getTestTimeMonth());
        assertEquals(3, record.getProgress());
    }
}
