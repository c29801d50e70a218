/*
 * Lancet proxy hooks replace calls to WebSettings.setAllowFileAccess and WebView.getSettings so
 * that file access ends up switched off, whatever the caller asks for.
 */
package com.bokecc.ccdocview;

import android.webkit.WebSettings;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebViewProxy {

    @Proxy("setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void setAllowFileAccessProxy(WebSettings webSettings,
            boolean allow) {
        // The allow argument is ignored; false is always passed.
        webSettings.setAllowFileAccess(false);
    }

    @Proxy("getSettings")
    @TargetClass(value = "android.webkit.WebView", scope = Scope.ALL)
    static WebSettings getSettingsProxy(DocWebView v) {
        WebSettings settings = v.getSettings();
        // Each getSettings call switches file access off again before returning the settings.
        settings.setAllowFileAccess(false);
        return settings;
    }
}
