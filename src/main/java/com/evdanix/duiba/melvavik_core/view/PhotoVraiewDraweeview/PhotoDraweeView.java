/*
 * Wraps the library's zoomable photo view and turns its photo-tap callback, which gives the view
 * and the tap's coordinates, into the app's one-argument click listener.
 */
package com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's zoomable photo view: the photodraweeview one, with single taps handed to a OneClickListener. */
public class PhotoDraweeView extends me.relex.photodraweeview.PhotoDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoDraweeViewOneClickListener(final PhotoDraweeViewListeners.OneClickListener listener) {
        // A null listener clears the tap listener; otherwise the x and y of the tap are dropped
        // and only the view is passed on.
        setOnPhotoTapListener(listener == null ? null : (view, x, y) -> listener.click(view));
    }
}
