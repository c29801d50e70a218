package com.evdanix.cet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.cet.R;

import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.SignIn;

import com.evdanix.unique_id.DuiaUniqueID;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.QbankEndpoints;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.UserBehaviourEndpoints;

/**
 * The host's background jobs, each from where the program starts it: the user-behaviour sync that the main
 * screen runs when it shows (the day's study reaches the server as records, which the Me tab then counts), and
 * the log package that the NPS feedback broadcast has made for a report.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    @Before
    public void server() {
        StubServer.start();
        StubState.reset();
    }

    @After
    public void signOut() {
        AppLauncher.pauseWhenLeaving = false;
        SignIn.forget();
    }

    @Test
    public void theDaysAnswersReachTheServerWhenTheMainScreenShowsAfterSignIn() throws Exception {
        int userId = StubState.addAccount("13800000432", "secret", "Mia");
        QbankEndpoints.addPaper("901", "四级真题", 30);
        long first = QbankEndpoints.addTitle("901", "单选", 1, "Q1", List.of("go", "went"), List.of("B"), 1);
        long second = QbankEndpoints.addTitle("901", "单选", 1, "Q2", List.of("is", "are"), List.of("A"), 1);
        QbankEndpoints.addHandedInPaper(userId, "901", 1, Map.of(first, List.of("B"), second, List.of("B")));

        // leaving the main screen for sign-in pauses it and coming back resumes it, as on a phone
        AppLauncher.pauseWhenLeaving = true;
        Activity main = HomeTiles.mainScreen();
        SignIn.oneKey(main, "13800000432");
        AppLauncher.settle(main, 2000);

        // one title right (weight 10) and one wrong (weight 5): one question-bank record (code 5) of 15
        List<Map<String, Object>> steps = UserBehaviourEndpoints.stepsOf(userId);
        assertEquals(1, steps.size());
        assertEquals(5L, steps.get(0).get("moduleCode"));
        assertEquals(15L, steps.get(0).get("hurtValue"));

        // the Me tab of the next start counts the server's records: one day studied, 15 damage
        Activity again = HomeTiles.mainScreen();
        AppLauncher.tap(again.findViewById(R.id.cet_main_tab_user_center_rb));
        AppLauncher.settle(again, 2000);
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_studynum)).getText().toString());
        assertEquals("15", ((TextView) again.findViewById(R.id.tv_hurtnum)).getText().toString());
    }

    @Test
    public void theNpsFeedbackBroadcastPacksTheLogsUnderTheDeviceIdLeavingRecordingsOut() throws Exception {
        Activity main = HomeTiles.mainScreen();
        // what a live class left in its log folder: its log, and a recording that the package leaves out
        File live = new File(main.getFilesDir(), "bokecc_log");
        live.mkdirs();
        java.nio.file.Files.writeString(new File(live, "room.log").toPath(), "joined room 7");
        java.nio.file.Files.writeString(new File(live, "talk.mp3").toPath(), "audio");
        // the person allows file access when the feedback asks for it
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.sendBroadcast(new Intent(main.getPackageName() + ".npsFeedbackShare").setPackage(main.getPackageName())
                .putExtra("nps_castType", "nps_feedback"));
        File dir = new File(main.getCacheDir(), "logupload");
        for (int i = 0; i < 10 && dir.list() == null; i++) AppLauncher.settle(main, 500);
        AppLauncher.settle(main, 500);

        String[] zips = dir.list();
        assertEquals(1, zips.length);
        assertTrue(zips[0].startsWith(DuiaUniqueID.Companion.getINSTANCE().getUniqueID() + "_"));
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(dir, zips[0]))) {
            assertEquals(1, zip.size());
            assertTrue(zip.entries().nextElement().getName().endsWith("bokecc_log/room.log"));
        }
    }
}
