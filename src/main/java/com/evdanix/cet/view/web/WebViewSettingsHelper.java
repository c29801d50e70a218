/*
 * Supplies WebView settings with file access switched off; setupWebView in WebViewActivity calls
 * it directly.
 */
package com.evdanix.cet.view.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

// Lancet proxy for WebView.getSettings that turns off file access
class WebViewSettingsHelper {
    @Proxy("getSettings")
    @TargetClass(scope = Scope.SELF, value = "android.webkit.WebView")
    static WebSettings getSettingsWithoutFileAccess(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Applied on each call before the settings are returned, so the WebView cannot reach local
        // files through file URLs.
        settings.setAllowFileAccess(false);
        return settings;
    }
}
