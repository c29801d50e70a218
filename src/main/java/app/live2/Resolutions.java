/*
 * Parallel width and height tables, where index i gives one resolution, for example index 0 is
 * 1280 by 720.
 */
package app.live2;

public class Resolutions {
    /**
     * 分辨率width
     */
    public static int[] widths = new int[] { 1280, 640, 320, 1920 };
    /**
     * 分辨率height
     */
    public static int[] heights = new int[] { 720, 480, 240, 1080 };
}
