package camera

import android.graphics.Bitmap

/**
 * One step of the essay-camera pipeline (take photo, crop, scan): it gets the host and the bitmap
 * of the step before it, and hears when the pipeline starts over.
 */
interface CameraChild {
    fun attach(host: CameraChildHost, bitmap: Bitmap?)

    fun onRestart()
}
