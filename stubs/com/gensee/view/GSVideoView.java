// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; the video view shows only the bitmaps it is given.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GSVideoView extends ImageView {
    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderDrawble(Bitmap bitmap, boolean isDefault) {
        setImageBitmap(bitmap);
    }
}
