package com.evdanix.cet.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a web page (title, text, picture, link) straight to one platform, named as ShareSDK names
 * it (e.g. Wechat.NAME, WechatMoments.NAME); the listener hears how it ended.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Shares the web page through the share menu (the learner picks the platform). */
    public static void share(Context context, String title, String text, String imageUrl, String url) {
        cn.sharesdk.onekeyshare.OnekeyShare share = new cn.sharesdk.onekeyshare.OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setText(text);
        share.setImageUrl(imageUrl);
        share.setUrl(url);
        share.show(context);
    }

    public static void share(Context context, String title, String text, String imageUrl, String url,
                             String platformName, PlatformActionListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            if (listener != null) {
                listener.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform " + platformName));
            }
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
