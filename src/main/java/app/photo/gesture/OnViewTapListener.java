/*
 * Callback for a tap on a view, given the view and the tap coordinates.
 */
package app.photo.gesture;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
