/*
 * Serves a 5000-byte patterned file from the stub server and starts DownLoadDaoXueService with the
 * item id and URL extras. It polls until the file saved in the cet dir's daoxue folder, named by
 * item id, reaches the full length, then compares every byte.
 */
package com.evdanix.cet.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import app.helper.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubserver.StubState;

/** The guide-video download, started with the intent that a special's page sends when the video is not on the phone yet. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadDaoXueServiceTest {

    @Test
    public void savesTheItemsGuideVideoUnderItsId() throws Exception {
        StubServer.start();
        StubState.reset();
        byte[] video = new byte[5000];
        // The byte cast wraps, so the pattern repeats every 256 bytes and a shifted or cut copy
        // fails the comparison.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        StubState.putImage("/video/daoxue-12.mp4", video);
        Application app = RuntimeEnvironment.getApplication();

        Intent download = new Intent(app, DownLoadDaoXueService.class);
        download.putExtra("itemid", 12);
        download.putExtra("downloadUrl", "http://img.test.example/video/daoxue-12.mp4");
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(DownLoadDaoXueService.class, download).create().startCommand(0, 1);

        File saved = new File(FileUtils.getCetDirPath() + "daoxue/12.mp4");
        // Up to 50 rounds of 100 ms, about 5 s, idling the main looper each time so work posted
        // there runs; it stops early once the full length is on disk.
        for (int i = 0; i < 50 && saved.length() < video.length; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(saved.exists());
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
    }
}
