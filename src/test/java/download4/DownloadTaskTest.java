/*
 * Tests the download engine in two ways. One test serves 300,000 bytes from the stub server and
 * waits for DownloadEvents to report the finished bean. The other calls DownloadTask.update on its
 * own to show how a resumed download's totals and progress are counted.
 */
package download4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.evdanix.video.bean.DownloadInfoBean;
import download3.DownloadEvents;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;
import stubserver.StubState;

/** One video download of the download engine (DownloadEvents.startDownload): bytes to the file, progress, done. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Test
    public void aServedVideoIsWrittenWholeAndReportedDone() throws Exception {
        StubServer.start();
        byte[] video = new byte[300_000];
        for (int i = 0; i < video.length; i++) {
            // Byte i is i * 31 cut down to a byte, so the content varies along the file, and a
            // shifted or partly written copy fails the array comparison.
            video[i] = (byte) (i * 31);
        }
        StubState.putImage("video/lesson1.mp4", video);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos/lesson1.mp4");
        DownloadInfoBean info = new DownloadInfoBean();
        info.setDownloadUrl("http://" + StubServer.IMAGE_HOST + "/video/lesson1.mp4");
        info.setFileSavePath(out.getPath());
        info.setVideoId("701");
        info.setCourseId(70);
        List<DownloadInfoBean> done = new ArrayList<>();
        // The finish listener adds each finished bean to done, and the loop below stops as soon as
        // done is non-empty.
        DownloadEvents.getInstance().addFinishListener(done::add);

        DownloadEvents.getInstance().startDownload(info);
        // Waits for at most 300 rounds, each idling the main looper and sleeping 50 ms, which is
        // about 15 seconds.
        for (int i = 0; i < 300 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue("the download ends", done.contains(info));
        assertEquals(5, info.getStateInte());
        assertEquals(100, info.getProgress());
        // Every byte of the served array must be in the saved file, in the same order.
        assertArrayEquals(video, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aResumedDownloadCountsTheBytesAlreadyOnDisk() {
        DownloadInfoBean info = new DownloadInfoBean();
        // With 100,000 bytes already read, an update of 50,000 more against 200,000 gives a count
        // length of 100,000 + 200,000 = 300,000, a read length of 150,000, and progress 150,000 /
        // 300,000 = 50.
        info.setReadLength(100_000);
        DownloadTask<Object> task = new DownloadTask<>(info);
        task.update(50_000, 200_000, false);
        assertEquals(300_000, info.getCountLength());
        assertEquals(150_000, info.getReadLength());
        assertEquals(50, info.getProgress());
    }
}
