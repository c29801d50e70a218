// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are fractions (0..1) of the displayed photo */
    void onPhotoTap(View view, float x, float y);
}
