/*
 * Configures the VideoTransferHelper singleton: basic init with a share icon URL and a broadcast
 * action, the API base URLs, a refresh of its stored video data, and two cache settings read from
 * shared preferences. It then registers a VideoReceiver with the local broadcast manager for that
 * same action.
 */
package com.evdanix.cet.application;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.cet.receiver.VideoReceiver;
import com.evdanix.videotransfer.VideoTransferHelper;

import app.helper.SharedPrefsHelper;

import app.http.UrlBuilder;

public class VideoModuleInit {

    public void init(Context mContext) {

        // share相关
        final String SHARE_ICON_URL = "https://assets.example/image/" + mContext.getPackageName() + "/cet_4_share_icon.png";
        // The action is the package name plus a suffix; for example, package a.b gives
        // a.b.videoReceiver.action. The filter at the end of init is built the same way and must
        // keep matching it.
        String receiverStr = mContext.getPackageName() + ".videoReceiver.action";
        VideoTransferHelper.getInstance().init(1, false,
                SHARE_ICON_URL, receiverStr, true);

        // shareUrl reuses this video base, and basekeUrl is the same environment base without the
        // video/ suffix.
        String ketangBaseUrl = HttpUrl.getKE_TANG_URL_ENV() + "video/";
        String baseUrl = UrlBuilder.tuBaseUrl();
        String basekeUrl = HttpUrl.getKE_TANG_URL_ENV();
        String shareUrl = ketangBaseUrl;
        VideoTransferHelper.getInstance().initApiUrl(ketangBaseUrl, baseUrl, basekeUrl, shareUrl);
        VideoTransferHelper.getInstance().updateVideoSqlData();
        // Both cache settings default to true when the preference has never been written.
        boolean islet234g = SharedPrefsHelper.getBoolean(mContext, "isnet4g", true);
        Log.d("VideoModuleInit", "islet234g = " + islet234g);
        VideoTransferHelper.getInstance().setAllow234GCache(islet234g);
        boolean saveAoto = SharedPrefsHelper.getBoolean(mContext, "saveaoto", true);
        VideoTransferHelper.getInstance().setAllowCacheAuto(saveAoto);
        IntentFilter filter = new IntentFilter();
        filter.addAction(mContext.getPackageName() + ".videoReceiver.action");
        // 注册广播
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new VideoReceiver(), filter);
    }

}
