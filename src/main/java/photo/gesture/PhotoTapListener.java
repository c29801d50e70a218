package photo.gesture;

import android.view.View;

/**
 * Simple interface used to pass on touch events to clients
 */
public interface PhotoTapListener {
    /**
     * Receives the tapped view and the x and y of the tap.
     */
    void onPhotoTap(View view, float x, float y);
}
