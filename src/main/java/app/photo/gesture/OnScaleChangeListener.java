/*
 * Callback for a scale change, given the factor and the focus point.
 */
package app.photo.gesture;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
