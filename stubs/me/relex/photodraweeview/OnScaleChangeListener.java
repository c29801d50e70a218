// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
