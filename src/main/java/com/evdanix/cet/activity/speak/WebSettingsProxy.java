/*
 * Proxies WebView.getSettings through Lancet so the settings come back with file access turned
 * off.
 */
package com.evdanix.cet.activity.speak;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebSettingsProxy {
    @TargetClass(scope = Scope.SELF, value = "android.webkit.WebView")
    @Proxy("getSettings")
    static WebSettings getSettingsNoFileAccess(WebView webView) {
        // The real settings object is changed in place, so the flag applies to that WebView.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        return webSettings;
    }
}
