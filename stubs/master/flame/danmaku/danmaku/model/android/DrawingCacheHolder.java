// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served on Maven Central): nothing is drawn;
// a bitmap and the canvas on it.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class DrawingCacheHolder {
    public Canvas canvas;
    public Bitmap bitmap;
    public int width;
    public int height;

    public void buildCache(int w, int h, int density, boolean checkSizeEquals, int bitsPerPixel) {
        boolean reuse = checkSizeEquals ? (w == width && h == height) : (w <= width && h <= height);
        if (reuse && bitmap != null) {
            bitmap.eraseColor(0);
            return;
        }
        if (bitmap != null) recycle();
        width = w;
        height = h;
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), bitsPerPixel == 16 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        if (density > 0) bitmap.setDensity(density);
        canvas = new Canvas(bitmap);
    }

    /** Would split a cache wider than the display into tiles; one plain bitmap is kept here. */
    public void splitWith(int dispWidth, int dispHeight, int maximumCacheWidth, int maximumCacheHeight) {}

    public void recycle() {
        width = height = 0;
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
        canvas = null;
    }
}
