package camera

import android.graphics.Bitmap

/**
 * The essay-camera page as its child pages see it: the device orientation (0/90/180/270), the
 * page's capture mode (the orientation a photo was taken in), the bitmap handed between pages and
 * the blur/edge filter for the scanning preview.
 */
interface CameraOrientation {
    fun getOrientation(): Int

    fun getCurrentBitmap(): Bitmap?

    fun getCaptureMode(): Int

    fun setDisplayMode(mode: Int)

    fun blurBitmap(originBitmap: Bitmap): Bitmap?

    /** Posted on the EventBus when the device turns to another orientation. */
    class OrientationEvent(val orientation: Int)

    companion object {
        fun orientation0(): Int = 0

        fun orientation90(): Int = 90

        fun orientation180(): Int = 180

        fun orientation270(): Int = 270

        fun getDefaultValue(): Int = orientation0()
    }
}
