/*
 * Checks that a forever observer on RequestStateHolder first receives the holder's current state
 * and then each value set, and that getValue returns the latest.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import app.resource.LoadResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The load state that screens follow through a RequestStateHolder. */
@RunWith(RobolectricTestRunner.class)
public class RequestStateHolderTest {

    @Test
    public void anObserverAddedForeverHearsTheCurrentAndEachNewState() {
        RequestStateHolder holder = new RequestStateHolder();
        List<LoadResult> heard = new ArrayList<>();
        holder.observeForever(heard::add);
        holder.setValue(LoadResult.loading());
        holder.setValue(LoadResult.success());
        // complete comes first although the test never set it: the holder starts with it and
        // observeForever hands over the current value at once.
        assertEquals(Arrays.asList(LoadResult.complete(), LoadResult.loading(), LoadResult.success()), heard);
        assertEquals(LoadResult.success(), holder.getValue());
    }
}
