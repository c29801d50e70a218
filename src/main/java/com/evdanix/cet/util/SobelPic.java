/*
 * Singleton holding a native image routine, generate, and createGridBitmap, which draws a grid of
 * 1 dp lines about 4 dp apart with a default Paint onto a new, initially transparent ARGB_8888
 * bitmap of the given size.
 */
package com.evdanix.cet.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.ConvertUtils;

public class SobelPic {
    private static SobelPic instance = new SobelPic();
    private static int gridSpacingDp = 4;

    private SobelPic() {
    }

    public static SobelPic getInstance() {
        return instance;
    }

    private static native int[] generate(int[] data, int width, int height,
                                         int threshold, int color);

    public Bitmap createGridBitmap(int width, int height) {

        float fWidth = width;
        float fCellSpacing = ConvertUtils.dp2px(gridSpacingDp);
        // Stretches the spacing so whole cells fill the width: 1000 px with 12 px spacing gives
        // 83.33 exact against 83 whole cells, so the spacing becomes 12 + 0.33 × 12 / 83 ≈ 12.05
        // and 83 cells span 1000 px.
        float exactCount = fWidth / fCellSpacing;
        float wholeCount = (int) fWidth / (int) fCellSpacing;
        // 把剩余的宽度平摊到每个格子上
        fCellSpacing =
                exactCount > wholeCount ? fCellSpacing
                        + (exactCount - wholeCount)
                        * fCellSpacing
                        / wholeCount : fCellSpacing;
        // width + height lines per direction is more than either direction needs; lines past the
        // edge fall outside the bitmap.
        int productCount = (int) Math.ceil((width + height) / (double) fCellSpacing);
        int index;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(ConvertUtils.dp2px(1));
        // Each loop draws at the origin and shifts it by one cell; restore resets the origin
        // before the other direction.
        canvas.save();
        for (index = 0; index < productCount; index++) {
            canvas.drawLine(0, 0, 0, height, paint);
            canvas.translate(fCellSpacing, 0);
        }
        canvas.restore();
        canvas.save();
        for (index = 0; index < productCount; index++) {
            canvas.drawLine(0, 0, width, 0, paint);
            canvas.translate(0, fCellSpacing);
        }
        canvas.restore();
        return bitmap;
    }
}
