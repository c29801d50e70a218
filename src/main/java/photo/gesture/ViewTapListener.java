package photo.gesture;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the view is tapped.
 */
public interface ViewTapListener {
    /**
     * Receives the tapped view and the x and y of the tap.
     */
    void onViewTap(View view, float x, float y);
}
