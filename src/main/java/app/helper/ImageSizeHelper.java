/*
 * Shrinks an image size to fit the screen while keeping its aspect ratio; sizes already within the
 * screen come back unchanged as {width, height}.
 */
package app.helper;

import org.jetbrains.annotations.NotNull;

public final class ImageSizeHelper {
    public static final ImageSizeHelper INSTANCE = new ImageSizeHelper();

    private ImageSizeHelper() {
    }

    @NotNull
    public final int[] computeScaledSize(int srcWidth, int srcHeight) {
        int screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int screenHeight = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        int targetWidth = srcWidth;
        int targetHeight = srcHeight;
        if (srcWidth > screenWidth || srcHeight > screenHeight) {
            float curWidth = srcWidth;
            float curHeight = srcHeight;
            float shortSide = Math.min(curWidth, curHeight);
            float longSide = Math.max(curWidth, curHeight);
            // Example on a 1080x1920 screen: 2000x1000 gives scale max(1000/1080, 2000/1920) ≈
            // 1.042, so the result is 1920x960.
            float scale = Math.max(shortSide / screenWidth, longSide / screenHeight);
            targetWidth = (int) (curWidth / scale);
            targetHeight = (int) (curHeight / scale);
        }
        return new int[]{targetWidth, targetHeight};
    }
}
