/*
 * Callback for a tap on a photo, given the view and a tap position.
 */
package app.photo.gesture;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
