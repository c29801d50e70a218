/*
 * Forwards each line from OkHttp's logging interceptor to Android's info log under one fixed tag.
 */
package qbank.net

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.i("Qbank_Http", message)
    }
}
