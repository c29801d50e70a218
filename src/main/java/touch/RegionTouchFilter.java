/*
 * Accepts a motion event when its position lies inside any registered rectangle, checking them in
 * insertion order and stopping at the first hit; with no regions every event is rejected.
 * Rectangles are added one by one and kept until clearRegions empties the list.
 */
package touch;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.evdanix.cet.flutter.view.FilterTouchFlutterView.TouchFilter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RegionTouchFilter implements TouchFilter {

    @NotNull
    private final List<RectF> regions = new ArrayList<>();

    @Override
    public boolean accept(@NotNull MotionEvent event) {
        int lastIndex = regions.size() - 1;
        if (lastIndex >= 0) {
            int index = 0;
            int next;

            do {
                next = index + 1;
                // getX and getY give the first pointer's position; RectF.contains excludes the
                // right and bottom edges and rejects empty rectangles.
                if (regions.get(index).contains(event.getX(), event.getY())) {
                    return true;
                }
                index = next;
            } while (next <= lastIndex);
        }

        return false;
    }

    public final void addRegion(@NotNull RectF region) {
        regions.add(region);
    }

    public final void clearRegions() {
        regions.clear();
    }
}
