package camera

import android.graphics.Bitmap

/**
 * Runs the camera steps in order: a finished step hands its bitmap on to the next one; restart
 * goes back to the first step.
 */
interface CameraChildHost {
    fun onChildFinished(tis: CameraChild, result: Bitmap?)

    fun restart()
}
