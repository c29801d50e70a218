/*
 * Lays five 100-pixel-high cards into a 300×400 RecyclerView through StackLayoutManager with an
 * item offset of 20, then checks the stack after the first layout and after scrolling. setUp idles
 * the main looper so the layout pass has run before any test reads child views. The first test
 * checks the position, scale and drawing order of the visible cards. The second scrolls by one
 * card height and then far past the end.
 */
package com.evdanix.cet.view.stacklayoutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stacked cards of the VIP page: the current card in front, the next ones behind, lower and smaller. */
@RunWith(RobolectricTestRunner.class)
public class StackLayoutManagerTest {
    private RecyclerView list;
    private StackLayoutManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        manager = new StackLayoutManager(StackLayoutManager.ScrollOrientation.BOTTOM_TO_TOP);
        // Each card behind the front one sits this many pixels lower, so positions 0, 1 and 2 get
        // tops 0, 20 and 40.
        manager.setItemOffset(20);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View card = new View(parent.getContext());
                // A fixed height of 100 makes one card equal to one scroll step of 100 in the
                // second test.
                card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // The fixed 300×400 size gives the list a known size for its layout pass.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstCardLiesInFrontWithTwoSmallerCardsBehindIt() {
        // Only three of the five cards are laid out, so position 3 has no view.
        assertEquals(3, list.getChildCount());
        View front = manager.findViewByPosition(0);
        // The front card is the last child, so it is drawn over the two cards behind it.
        assertEquals(front, list.getChildAt(2));
        assertEquals(0, front.getTop());
        assertEquals(1f, front.getScaleX(), 0f);
        assertEquals(20, manager.findViewByPosition(1).getTop());
        // The card one step back is scaled to 0.95; the tolerance only absorbs float rounding.
        assertEquals(0.95f, manager.findViewByPosition(1).getScaleX(), 1e-6f);
        assertEquals(40, manager.findViewByPosition(2).getTop());
        assertNull(manager.findViewByPosition(3));
    }

    @Test
    public void scrollingOneCardBringsTheNextToTheFrontAndStopsAtTheLast() {
        // 100 equals one card height, so position 0 leaves the stack and position 1 takes its top
        // of 0 and its full scale.
        list.scrollBy(0, 100);
        assertNull(manager.findViewByPosition(0));
        assertEquals(0, manager.findViewByPosition(1).getTop());
        assertEquals(1f, manager.findViewByPosition(1).getScaleX(), 0f);

        // Scrolling far past the end leaves the last card, position 4, alone at the front with a
        // top of 0.
        list.scrollBy(0, 1000);
        assertEquals(1, list.getChildCount());
        assertEquals(0, manager.findViewByPosition(4).getTop());
    }
}
