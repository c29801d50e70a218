package ep

import android.util.Log

/**
 * Writes a line of the login module's traffic log under a tag (the logcat of the device).
 */
object EventBusHelper {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
