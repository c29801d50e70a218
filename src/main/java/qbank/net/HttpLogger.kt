package qbank.net

import android.util.Log

/**
 * Sends interceptor log lines to logcat at info level under the "Qbank_Http" tag.
 */
internal object HttpLogger : LogInterceptor.Logger {
    override fun log(message: String) {
        Log.i("Qbank_Http", message)
    }
}
