/*
 * Builds ResponseActivity through create, start and resume, and checks that exactly one view was
 * put into the content frame, where its layout goes.
 */
package com.evdanix.cet4.activity.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old reply screen shows the layout its @ContentView names. */
@RunWith(RobolectricTestRunner.class)
public class ResponseActivityTest {

    @Test
    public void opensOnItsLayout() {
        ResponseActivity screen = Robolectric.buildActivity(ResponseActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
