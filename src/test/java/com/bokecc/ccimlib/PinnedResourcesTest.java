/*
 * Checks that the resource ids in the library's R class still point at the right entries in the
 * app's resource table. A layout inflates and contains its title view, the layout id maps back to
 * its entry name, and a color and an animation load. After the app theme is set, an appcompat
 * theme attribute resolves to a fixed color.
 */
package com.bokecc.ccimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ids that the first commit's R classes hold name their resources in the one resource table. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void pinnedIdsResolveAndThemeAttributesStillWork() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set first so that the colorPrimary lookup further down reads AppTheme's
        // value rather than the activity's default theme.
        a.setTheme(com.evdanix.cet.R.style.AppTheme);
        View v = LayoutInflater.from(a).inflate(R.layout.cs_dialog_textview_layout, null);
        assertNotNull(v.findViewById(R.id.dialog_tv_title));
        assertEquals("cs_dialog_textview_layout", a.getResources().getResourceEntryName(R.layout.cs_dialog_textview_layout));
        // getColor returns an ARGB int, so opaque black is 0xFF000000; passing a null theme reads
        // the plain resource value.
        assertEquals(0xFF000000, a.getResources().getColor(R.color.black, null));
        assertNotNull(AnimationUtils.loadAnimation(a, R.anim.cs_bottom_enter));
        TypedValue tv = new TypedValue();
        assertTrue(a.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, tv, true));
        // Because resolveAttribute is called with resolveRefs true, any reference is followed, and
        // data holds the final ARGB color.
        assertEquals(0xFF2BBE7D, tv.data);
    }
}
