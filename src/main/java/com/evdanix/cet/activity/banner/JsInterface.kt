package com.evdanix.cet.activity.banner

import android.webkit.JavascriptInterface
import app.helper.AppRouter
import com.blankj.utilcode.util.Utils

/**
 * The page's "supportJs" bridge of the mini-program banner: the page asks it to open the WeChat
 * mini program (origin id and path) that the banner names.
 */
class JsInterface(private val originId: String?, private val path: String?) {

    @JavascriptInterface
    fun openWxSmallProgram() {
        AppRouter.launchWxMiniProgram(Utils.getApp(), path ?: "", originId ?: "")
    }
}
