package screen;

import android.content.Context;

/** The size of the player at the full screen width for a video of the given aspect (e.g. 16:9). */
public final class VideoSizeUtils {
    private VideoSizeUtils() {
    }

    public static final class VideoSize {
        public final int width;
        public final int height;

        VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static VideoSize getVideoSize(Context context, int aspectWidth, int aspectHeight) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return new VideoSize(width, width * aspectHeight / aspectWidth);
    }
}
