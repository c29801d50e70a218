package task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listening review page's queue of completion work, dropped when its view goes. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void queuedWorkRunsLaterInOrderUnlessCancelledFirst() {
        List<String> ran = new ArrayList<>();
        TaskQueue queue = new TaskQueue();
        queue.enqueue(() -> ran.add("finish loading"));
        queue.enqueue(() -> ran.add("hide loading"));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("finish loading", "hide loading"), ran);

        queue.enqueue(() -> ran.add("late"));
        queue.cancel(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.size());
    }
}
