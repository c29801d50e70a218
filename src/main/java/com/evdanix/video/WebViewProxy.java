/*
 * Lancet @Proxy hooks. getWebSettings replaces calls to WebView.getSettings and switches file
 * access off on the settings before returning them. setFileAccessDisabled replaces
 * WebSettings.setAllowFileAccess and always passes false, ignoring its flag.
 */
package com.evdanix.video;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebViewProxy {
    @Proxy(value = "getSettings")
    @TargetClass(value = "android.webkit.WebView",scope = Scope.SELF)
    static WebSettings getWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        return webSettings;
    }

    @Proxy(value = "setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings",scope = Scope.SELF)
    static void setFileAccessDisabled(WebSettings settings, boolean unused) {
        settings.setAllowFileAccess(false);
    }
}
