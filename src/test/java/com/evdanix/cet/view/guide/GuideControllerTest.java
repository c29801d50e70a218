/*
 * Shows the guide overlay around an anchor view and closes it again, recording what is reported
 * along the way. The test object itself subscribes on the default EventBus, and the builder's
 * dismiss listener writes to the same list, so each test can check the order of bus events and
 * listener calls together. setUp places a 100 x 40 anchor at (50, 300) in the activity's content
 * and lays it out before any guide reads its position.
 */
package com.evdanix.cet.view.guide;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.report3.GuideViewDismissEvent;
import app.report3.GuideViewEvent;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide overlay of the listening exercise pages: shown around an anchor view, closed again. */
@RunWith(RobolectricTestRunner.class)
public class GuideControllerTest {
    /**
     * Filled by both the bus subscribers and the dismiss listener; on show and on dismiss the bus
     * event is expected before the listener call.
     */
    private final List<String> seen = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;
    private View anchor;

    @Subscribe
    public void onGuide(GuideViewEvent e) {
        seen.add("shown-event");
    }

    @Subscribe
    public void onGuideDismiss(GuideViewDismissEvent e) {
        seen.add("dismissed-event");
    }

    @Before
    public void setUp() {
        // The default bus is process-wide, so the registration made here is undone in tearDown;
        // otherwise this instance would go on recording events raised by later tests.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        anchor = new View(activity);
        // The margins place the anchor at (50, 300)-(150, 340).
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 40);
        lp.leftMargin = 50;
        lp.topMargin = 300;
        root.addView(anchor, lp);
        activity.setContentView(root);
        content = activity.findViewById(android.R.id.content);
        // Runs layout so that the anchor has its bounds before a guide measures the hole around
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private GuideBuilder builder(SimpleGuideItem item) {
        // The 8 dp offset grows the hole around the anchor; the position checks below read it as 8
        // px.
        return new GuideBuilder().setOffsetDp(8).setAnchorView(anchor).addItem(item)
                .setDismissListener(new GuideBuilder.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        seen.add("onDismiss");
                    }

                    @Override
                    public void onShown() {
                        seen.add("onShown");
                    }
                });
    }

    private static SimpleGuideItem item(int x, int y, int marginTop) {
        SimpleGuideItem item = new SimpleGuideItem();
        item.setLayoutId(android.R.layout.simple_list_item_1);
        item.setX(x);
        item.setY(y);
        item.setMarginTop(marginTop);
        return item;
    }

    @Test
    public void aCancelableGuideCoversTheScreenAndATapClosesIt() {
        GuideController guide = builder(item(3, 16, 0)).build();
        guide.show(activity);
        // The mask is added as the content's last child, on top of everything else there.
        View mask = content.getChildAt(content.getChildCount() - 1);
        assertTrue(mask instanceof MaskView);
        // One item added to the builder gives one child in the mask.
        assertEquals(1, ((ViewGroup) mask).getChildCount());
        assertEquals(List.of("shown-event", "onShown"), seen);

        AppLauncher.tap(mask);
        assertNull(mask.getParent());
        assertEquals(List.of("shown-event", "onShown", "dismissed-event", "onDismiss"), seen);
    }

    @Test
    public void anItemSitsBesideTheAnchorsHoleAndATapOnANonCancelableGuideKeepsIt() {
        SimpleGuideItem right = item(2, 16, 7);
        GuideController guide = builder(right).setCancelable(false).build();
        guide.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The test takes the item view from inflate and treats its parent as the mask, so it
        // relies on inflate returning the view the guide already placed.
        View view = right.inflate(activity.getLayoutInflater());
        // the hole is the anchor (50,300)-(150,340) grown by the 8 px offset
        assertEquals(150 + 8, view.getLeft());
        // Worked through: the left edge is the hole's right edge, 150 + 8 = 158; the top is the
        // hole's top plus the item's margin, 300 - 8 + 7 = 299.
        assertEquals(300 - 8 + 7, view.getTop());

        View mask = (View) view.getParent();
        AppLauncher.tap(mask);
        // A non-cancelable guide ignores taps on the mask; only dismiss removes it.
        assertEquals(content, mask.getParent());
        guide.dismiss();
        assertNull(mask.getParent());
    }

    @Test
    public void aGuideWithoutAnAnchorIsNotBuilt() {
        try {
            // Building without setAnchorView is expected to throw GuideBuildException with
            // "anchor" in its message.
            new GuideBuilder().addItem(item(3, 16, 0)).build();
            fail("built without an anchor");
        } catch (GuideBuildException e) {
            assertTrue(e.getMessage().contains("anchor"));
        }
    }
}
