/*
 * Starts DownLoadService with a package address served by the stub server, then drives the main
 * looper until the service starts an activity. It checks that the started intent is an install
 * view of the package through the app's file provider, and that the bytes saved in the downloads
 * folder match those served.
 */
package com.evdanix.onlineconfig.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** The update package download that the update prompt starts, ending in the system installer. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    @Test
    public void theDownloadedPackageIsHandedToTheInstaller() throws Exception {
        // A 20000-byte body whose bytes cycle through 0..255 as i is cast to byte, so a truncated
        // or reordered download fails the comparison.
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Served under the same path that the start intent's apkurl names.
        StubState.putImage("/update/app.apk", apk);
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DownLoadService.class).putExtra("apkurl", "http://img.test.example/update/app.apk");
        // Creates the service and delivers the start intent as a first start command (flags 0,
        // start id 1).
        Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);

        Intent install = null;
        // Up to 200 rounds of idling and 100 ms sleeps (about 20 seconds) for the download to
        // finish and the installer intent to be started.
        for (int i = 0; i < 200 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            if (install == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the installer is opened", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.evdanix.cet.update.fileprovider", install.getData().getAuthority());
        // the package as the provider shares it (read from its file: closing a provider stream needs
        // a JDK module opened that the test run does not open)
        File shared = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        // The content URI's last segment is taken as the file name inside the external downloads
        // directory.
        assertArrayEquals(apk, Files.readAllBytes(shared.toPath()));
    }
}
