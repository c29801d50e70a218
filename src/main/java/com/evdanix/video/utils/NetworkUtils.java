package com.evdanix.video.utils;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import app.util2.SpUtils;
import app.util2.VideoManager;

/**
 * Whether the device has a usable network, for the video pages.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return VideoUtils.isNetworkAvailable(context);
    }

    /**
     * Shares the course page to a WeChat friend; once the share went through, the share invitation
     * is not shown again ("lastShow" -1). The screen's handler gets no message: a failed or
     * cancelled share leaves everything as it was.
     */
    public static void shareToWeChat(final Context context, String title, String url, final Handler handler) {
        VideoUtils.shareToPlatform(context, title, url, null, Wechat.NAME, VideoManager.getShareIcon(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SpUtils.putLong(context, "lastShow", -1L);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }
}
