/*
 * Writes the login token and mall flag cookies for WebView pages and logs the cookie for a URL. It
 * uses CookieSyncManager below API 21 and CookieManager.flush from 21 on. syncTokenCookies reads
 * the token from the PayCreater callback and writes cookies only when that callback exists and
 * openCookie returns true.
 */
package pay.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

/**
 * cookie 相关操作辅助类
 */
public class CookieHelper {

    /**
     * 根据 url 获取其存储的 Cookie 值并输出 log 信息。
     *
     * @param url 链接
     */
    public static void logCookie(Context context, String url) {
        try {
            /**
             * API21以下，先创建一个CookieSyncManager实例，
             * CookieSyncManager会话同步cookie。
             */
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = "";
            // cookie stays empty when the url fails CommonUtils.checkString, and any exception
            // raised while logging is swallowed by the catch below.
            if (CommonUtils.checkString(url) && cookieManager != null) {
                cookie = cookieManager.getCookie(url);
            }
            Log.e("pay_cookie", cookie);
        } catch (Exception e) {
        }
    }

    /**
     * 同步 header token cookies。
     */
    public static void syncTokenCookies() {
        if (PayCreater.getInstance().callBack != null
                && PayCreater.getInstance().callBack.openCookie()) {
            setCookies(AppContextHolder.getApplication(), PayCreater.getInstance().callBack.getToken());
        }
    }

    /**
     * 同步 cookies
     *
     * @param context Context
     * @param token   token
     */
    public static void setCookies(Context context, String token) {
        /**
         * api 21以下，先创建一个CookieSyncManager实例，
         * CookieSyncManager会话同步cookie。
         */
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受 cookies
        cookieManager.setAcceptCookie(true);
        /**
         * 将cookie设置到WebView
         */
        if (CommonUtils.checkString(token)) {
            // The same token is written under two cookie names on the same domain. Without a valid
            // token neither is set, but the series and mallVersion cookies below are still
            // written.
            cookieManager.setCookie(".paymall.example", "head=" + token);
            cookieManager.setCookie(".paymall.example", "d_t=" + token);
        }
        // 系列课标识。
        if (PayCreater.getInstance().isSSX) {
            cookieManager.setCookie(".paymall.example", "series=1");
        }
        // 商城版本标识。
        cookieManager.setCookie(".paymall.example", "mallVersion=1");
        // Persists the cookies, using CookieSyncManager.sync below API 21 and CookieManager.flush
        // on later versions.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }
}
