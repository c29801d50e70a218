package com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview;

import android.view.View;

/** Listeners of the zoomable photo view. */
public final class PhotoDraweeViewListeners {
    private PhotoDraweeViewListeners() {
    }

    /** A single tap on the photo (not a double tap, which zooms). */
    public interface OneClickListener {
        void click(View view);
    }
}
