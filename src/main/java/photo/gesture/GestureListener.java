/*
 * Receives drag deltas, scale steps with their focus point, the end of a scale, and fling start
 * and velocity.
 */
package photo.gesture;

public interface GestureListener {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
