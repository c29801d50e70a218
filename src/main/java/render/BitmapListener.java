/*
 * Callback that receives a captured Bitmap.
 */
package render;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapCaptured(Bitmap bitmap);
}
