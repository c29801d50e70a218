package app.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the picture of a view that is going away: the view lets go of its drawable, and a bitmap
 * the view alone held (a mutable bitmap in a BitmapDrawable; resource bitmaps are shared and immutable) is recycled.
 */
public final class ImageRecycler {

    private ImageRecycler() {
    }

    public static void recycle(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable()) {
                bitmap.recycle();
            }
        }
    }
}
