// Stand-in for PhotoDraweeView (me.relex.photodraweeview, not served on Maven Central): just the members
// the app calls; a Fresco SimpleDraweeView with pinch/double-tap zoom and drag done by a Matrix.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
