/*
 * Checks ListeningPlayer against the local stub server. setUp serves four bytes at the audio path
 * and makes every shadowed media source report a 1000 ms length. startOnPage builds a player bound
 * to a PageActions whose isEnabled answer is fixed per test, starts playback and waits for the
 * fetch to finish. Each test then runs the main looper and checks playback, the animation and how
 * many times the page was asked to retry, the only state the callback writes.
 */
package com.evdanix.cet.listening.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import app.callbacks.PageActions;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import stubserver.StubServer;
import stubserver.StubState;

/** The listening page's player: fetches the sentence audio, plays it and animates while it plays. */
@RunWith(RobolectricTestRunner.class)
public class ListeningPlayerTest {
    private static final String URL = "http://img.test.example/listening/s1.mp3";
    private Application app;
    /**
     * Counts onRetry calls from the player; JUnit makes a new instance for each test, so it starts
     * at 0 every time.
     */
    private int retries;

    @Before
    public void setUp() {
        StubServer.start();
        StubState.reset();
        StubState.putImage("/listening/s1.mp3", new byte[] {1, 2, 3, 4});
        // MediaInfo(1000, 0) gives any source a 1000 ms length and no preparation delay, so
        // playback reaches its end once the looper has run past one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubState.reset();
    }

    /**
     * pageEnabled is what the page answers to isEnabled, standing for whether the listening page
     * is still shown when the audio arrives.
     */
    private ListeningPlayer startOnPage(boolean pageEnabled) throws InterruptedException {
        ListeningPlayer player = new ListeningPlayer(app, null);
        player.setListeningPlayerView(new PageActions() {
            @Override
            public void onRetry() {
                retries++;
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public boolean isEnabled() {
                return pageEnabled;
            }
        });
        player.play(URL);
        // Polls up to 200 times at 50 ms, about 10 s in all, and idles the main looper each round
        // so completion work posted there runs.
        for (int i = 0; i < 200 && player.isDownloading(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the audio is fetched", player.isDownloading());
        return player;
    }

    private static boolean animating(ListeningPlayer player) {
        // Only an AnimationDrawable background on the first child counts as animating; any other
        // background reads as stopped.
        return player.getChildAt(0).getBackground() instanceof AnimationDrawable;
    }

    @Test
    public void theFetchedAudioPlaysWithTheAnimationUntilItEnds() throws Exception {
        ListeningPlayer player = startOnPage(true);
        // Runs the work posted once the fetch finished, so playback has started before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(animating(player));

        // 1500 ms is past the 1000 ms length set in setUp, so the shadow player completes and the
        // animation should be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(player.isPlaying());
        assertFalse(animating(player));
        assertEquals(0, retries);
    }

    @Test
    public void audioFetchedAfterThePageWasLeftIsNotPlayedAndThePageRetries() throws Exception {
        // With isEnabled false, the fetched audio must not start, and onRetry is called exactly
        // once.
        ListeningPlayer player = startOnPage(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        assertFalse(animating(player));
        assertEquals(1, retries);
    }
}
