/*
 * Receives drag deltas, fling start points with velocities, scale steps, and the end of a gesture.
 */
package app.photo.gesture;

public interface GestureCallback {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onGestureEnd();
}
