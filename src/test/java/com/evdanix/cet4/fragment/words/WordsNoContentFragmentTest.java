/*
 * Adds WordsNoContentFragment_ to a bare FragmentActivity and checks the size its empty-state
 * picture gets from the screen width. Fresco is started inside the test and shut down afterwards.
 */
package com.evdanix.cet4.fragment.words;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dictation empty state: its picture is stretched to 1.4 times the screen's width. */
@RunWith(RobolectricTestRunner.class)
public class WordsNoContentFragmentTest {

    @After
    public void tearDown() {
        Fresco.shutDown();
    }

    @Test
    public void thePictureIsOnePointFourScreensHigh() {
        Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WordsNoContentFragment_()).commitNow();
        ShadowLooper.idleMainLooper();

        View image = activity.findViewById(R.id.img_words_moren);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Integer division makes this exactly 1.4 times the width only for widths divisible by 10:
        // 720 gives 72×4+720=1008, but 725 gives 288+725=1013.
        assertEquals(width / 10 * 4 + width, image.getLayoutParams().height);
        // -1 is MATCH_PARENT, so the picture fills the width.
        assertEquals(-1, image.getLayoutParams().width);
    }
}
