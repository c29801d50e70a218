/*
 * Checks that the placement launch link resumes a finished record. Setup signs in a stub account,
 * puts it in the login helper and saves a single PlacementTest row for that user with hadfinish 2
 * and its scores filled in. The test routes the link, checks that it resolves to the welcome page,
 * builds that page, and expects it to finish and start the personal report. Building the report
 * must show the expected grade title, post one result to the stub with pass level 4 and grade 2,
 * and then set hadfinish to 1.
 */
package com.evdanix.cet.activity.placement_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import abtest.AbTestManager;
import app.db.DbManagerProvider;
import app.helper.AppRouter;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppInit;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.entity.PlacementTest;
import com.facebook.drawee.backends.pipeline.Fresco;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.PlacementEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The placement test from the app's launch link: the welcome page resumes a finished record on the
 * report page, which sends the result to the server and marks the record as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementTestRouteTest {
    private Application app;
    private int userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        PlacementEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        AppInit.init(app);
        Fresco.initialize(app); // the app does it once the privacy prompt is agreed
        userId = StubState.addAccount("13800000007", "secret7", "placement-user");
        StubState.login("13800000007", "secret7");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setMobile("13800000007");
        // The helper is given a user with just the stub account's id and mobile.
        LoginUserInfoHelper.getInstance().setUserInfo(user);

        PlacementTest test = new PlacementTest();
        test.setUserId(userId);
        // The sku id and app type come from the same helpers the app uses, so the saved record
        // matches the values the app computes for these fields.
        test.setSkuId(AbTestManager.getInstance().getSkuId(true));
        test.setAppType(AppTypeUtils.getAppType(true));
        test.setGrade(2);
        test.setProgress(6);
        // hadfinish starts at 2, and the test expects the report to change it to 1 once the result
        // has been sent.
        test.setHadfinish(2);
        test.setAllScore(7);
        test.setWordSum(4);
        test.setWordRight(3);
        test.setWordScore("75%");
        test.setWordLevel(app.getString(R.string.placementtest_text21));
        test.setListenSum(3);
        test.setListenRight(1);
        test.setReadSum(3);
        test.setReadRight(3);
        // Deleting every row first leaves this record as the only one, so no record from an
        // earlier test is resumed.
        DbManagerProvider.getDbUtils().deleteAll(PlacementTest.class);
        DbManagerProvider.getDbUtils().saveOrUpdate(test);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
        // Fresco is shut down so that the next test's setup can initialize it again.
        Fresco.shutDown();
    }

    @Test
    public void theLaunchLinkResumesTheReportWhichSendsTheResult() throws Exception {
        // The router is expected to start an intent for the built launch URL, which
        // getNextStartedActivity then takes off the queue.
        AppRouter.routeUrl(app, AppRouter.buildLaunchUrl(app, "PlacementFirstActivity"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router starts the launch link", link);
        // Resolving through the package manager checks the link against the declared activities,
        // not only against the intent's own fields.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the launch link is declared", target);
        assertEquals(PlacementFirstActivity_.class.getName(), target.activityInfo.name);

        PlacementFirstActivity first = Robolectric.buildActivity(PlacementFirstActivity_.class, link).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("a finished record opens the report", PersonCenterReportActivity_.class.getName(),
                next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        PersonCenterReportActivity report = Robolectric.buildActivity(PersonCenterReportActivity_.class, next).setup().get();
        assertEquals(app.getString(R.string.placementtest_text312), report.gradeTitle.getText().toString());
        List<Map<String, Object>> sent = PlacementEndpoints.results(userId);
        // The result arrives at the stub after a delay, so the test polls up to 300 rounds of 50
        // ms, idling the main looper each round so that callbacks can run.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            sent = PlacementEndpoints.results(userId);
        }
        assertEquals(1, sent.size());
        // The stub keeps the values as strings, so they are compared as text; grade 2 matches the
        // grade saved in setup.
        assertEquals("4", sent.get(0).get("passLevel"));
        assertEquals("2", sent.get(0).get("userGrade"));
        // The record is marked only after the result is sent, so it gets its own shorter poll of
        // up to 100 rounds of 20 ms.
        for (int i = 0; i < 100 && report.placementTest.getHadfinish() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the sent record is marked as sent", 1, report.placementTest.getHadfinish());
    }
}
