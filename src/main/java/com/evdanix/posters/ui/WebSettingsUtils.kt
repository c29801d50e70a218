package com.evdanix.posters.ui

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The WebView settings of the poster pages: local file access stays off.
 */
object WebSettingsUtils {

    /** The view's settings, with file access switched off before the caller changes the rest. */
    @JvmStatic
    fun getSettings(webView: WebView): WebSettings {
        val settings = webView.settings
        settings.allowFileAccess = false
        return settings
    }

    @JvmStatic
    fun setFileAccess(settings: WebSettings, allow: Boolean) {
        settings.allowFileAccess = allow
    }

    @JvmStatic
    fun setFileUrlAccess(settings: WebSettings, allow: Boolean) {
        settings.allowFileAccessFromFileURLs = allow
        settings.allowUniversalAccessFromFileURLs = allow
    }
}
