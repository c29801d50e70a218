/*
 * A Lancet proxy for WebView.getSettings that returns the view's WebSettings after turning file
 * access off; the banner activity fetches its settings through it before each change.
 */
package com.evdanix.cet.activity.banner;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebSettingsHookA {

    // 获取WebSettings并禁止文件访问
    @TargetClass(value = "android.webkit.WebView", scope = Scope.SELF)
    @Proxy("getSettings")
    static WebSettings getSettingsNoFileAccess(WebView webView){
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        return webSettings;
    }


}
