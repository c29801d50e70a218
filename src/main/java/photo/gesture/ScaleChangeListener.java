package photo.gesture;

/**
 * Callback when the scale changes
 */
public interface ScaleChangeListener {
    /**
     * Receives the scale factor and the focus point it is applied around.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
