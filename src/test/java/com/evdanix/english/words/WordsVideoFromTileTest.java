package com.evdanix.english.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.evdanix.cet.R;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.english.words.business.study.view.StudyWordsCardBindingActivity;
import com.evdanix.english.words.business.study.view.StudyWordsCardVideoPlayBindingActivity;
import com.gyf.immersionbar.SupportRequestBarManagerFragment;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VideoEndpoints;
import stubserver.WordsEndpoints;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A word's explanation video, from the home tab's 单词 tile (WordsTileSupport): the card after an answer plays the video the server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsVideoFromTileTest extends WordsTileSupport {
    @Test
    public void aWordsExplanationVideoPlaysFromItsCard() throws Exception {
        wordsHome(true);
        WordsEndpoints.setVideo(71, 7100, "9001", "/img/abandon.png");
        VideoEndpoints.addCourse(0, "单词讲解", 0);
        VideoEndpoints.addLecture(0, 1, "单词讲解", 9001, "abandon", "http://" + StubServer.IMAGE_HOST + "/words/abandon.mp4");
        // a 20-second MP4 as served: its file type box and movie header (timescale 1000, duration 20000)
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 116);
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0);
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(20000);
        StubState.putImage("words/abandon.mp4", mp4.array());
        AppLauncher.tap(a.findViewById(R.id.tv_continue_study));
        click(waitFor(() -> inDialogs("新学优先")));
        assertNotNull(waitFor(() -> "abandon".equals(text(R.id.content_text)) ? a : null));
        click(withText(a.findViewById(R.id.choice_view), "v. 放弃"));
        a = AppLauncher.settle(a, 2000);
        // the card's video entry: its picture under the title "abandon 讲解视频"
        assertNotNull(waitFor(() -> withText(a.getWindow().getDecorView(), "abandon 讲解视频")));
        click(a.findViewById(id("video_review_sdv_02")));
        a = AppLauncher.settle(a, 3000);
        assertTrue(a.getClass().getName(), a instanceof StudyWordsCardVideoPlayBindingActivity);
        assertTrue(StubState.requests().stream().anyMatch(s -> s.contains("video/getVideoUrl") && s.contains("lectureId=9001")));
        assertEquals("查看单词详情", text(id("go_words_card_tv")));
        // the screen sets up its status bar (ImmersionBar keeps its own fragment on each screen it sets up)
        assertTrue(((FragmentActivity) a).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SupportRequestBarManagerFragment));
        // on mobile data the page asks before it plays
        click(waitFor(() -> inDialogs("继续播放")));
        // the player loads the MP4 the address names
        assertNotNull(waitFor(() -> StubState.requests().stream().anyMatch(s -> s.contains("GET http://" + StubServer.IMAGE_HOST + "/words/abandon.mp4")) ? a : null));
        // back leads to the word's card again
        a.onBackPressed();
        a = AppLauncher.settle(a, 3000);
        assertTrue(a.getClass().getName(), a instanceof StudyWordsCardBindingActivity);
        assertNotNull(waitFor(() -> withText(a.findViewById(id("words_detail_layout")), "abandon")));
    }
}
