/*
 * Forwards events from a VODPlayer to the VodPlayCallBack passed to the constructor. Init, stop,
 * position, video size, page size, caching, video start, document info and error events go to the
 * matching vod method with their arguments unchanged, most of them after an AppLog line. Pause,
 * resume and seek are only logged, and audio level, chat and chat censor events are dropped.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.util.Log;

import com.evdanix.living_sdk.core.util.AppLog;
import com.evdanix.living_sdk.living.ui.record.VodPlayContract;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.VODPlayer;

import java.util.List;

/**
 * 点播播放器回调接口（常用）
 */
public class VodPlayListener implements VODPlayer.OnVodPlayListener {
    private static final String TAG="VodPlayListener";
    /**
     * Set once in the constructor and never null-checked, so a null callback makes every
     * forwarding method throw NullPointerException as soon as the player reports that event.
     */
    VodPlayContract.VodPlayCallBack callback;

    public VodPlayListener(VodPlayContract.VodPlayCallBack callback) {
        this.callback = callback;
    }

    /**
     * 播放器加载完成回调
     */
    @Override
    public void onInit(int vodPlayer, boolean isVideo, int videoWidth,
                       List<DocInfo> playerErrs) {
        AppLog.log(TAG, "------------onInit");
        callback.vodOnInit(vodPlayer, isVideo, videoWidth, playerErrs);
    }

    /**
     * 播放结束回调
     */
    @Override
    public void onPlayStop() {
        AppLog.log(TAG , "------------onPlayStop");
        callback.vodOnPlayStop();
    }

    /**
     * 播放暂停回调
     */
    @Override
    public void onPlayPause() {
        AppLog.log(TAG, "------------onPlayPause");

    }

    /**
     * 播放恢复回调
     */
    @Override
    public void onPlayResume() {
        AppLog.log(TAG, "------------onPlayResume");
    }

    /**
     * 播放位置回调
     */

    @Override
    public void onPosition(int curT) {
        // Forwarded without any logging, unlike most other events, so position updates add no log
        // output.
        callback.vodOnPosition(curT);

    }

    /**
     * 视频大小回调
     *
     * @param width
     *            :视频宽度
     * @param height
     *            :视频高度
     */
    @Override
    public void onVideoSize(int width, int height, int lDocId) {
        AppLog.log(TAG , "------------onVideoSize"+width+":----:"+height+":----:"+lDocId);
        callback.vodOnVideoSize(width, height, lDocId);
    }

    @Override
    public void onPageSize(int width, int height, int lDocId) {
        AppLog.log(TAG , "------------onPageSize"+width+":----:"+height+":----:"+lDocId);
        // Logs the page size a second time through android.util.Log under the tag newSDK, in
        // addition to the AppLog line above.
        Log.e("newSDK",  "=============onPageSize:i:" + width + ">>>i1:" + height + ">>i2:" + lDocId);
        callback.vodOnPageSize(width, height,lDocId);

    }
    /**
     * seek起始回调
     *
     * @param time
     *            :seekz起始点
     */

    @Override
    public void onSeek(int time) {
        AppLog.log(TAG, "------------onSeek");

    }

    /**
     * 缓冲回调
     *
     * @param start
     *            true :开始缓冲 false：结束缓冲
     */
    @Override

    public void onCaching(boolean start) {
        AppLog.log(TAG, "------------onCaching");
        callback.vodOnCaching(start);
    }

    /**
     * 音频级别变化回调
     *
     * @param level
     *            当前音量级别
     */
    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onVideoStart() {
        callback.vodOnVideoStart();
    }

    /**
     * 聊天消息回调
     */
    @Override
    public void onChat(List<ChatMsg> chatMsgs) {

    }

    /**
     * 文档信息回调
     *
     * @param list
     *            文档信息列表
     */
    @Override
    public void onDocInfo(List<DocInfo> list) {
        AppLog.log(TAG , "------------onDocInfo"+list);
        callback.vodOnDocInfo(list);
        // The list reaches the callback unchanged even when null; only this log line guards
        // against null, printing a size of 0 in that case.
        Log.e("VodGeenSeenPlayer", "=============onDocInfo" + (list != null ? list.size() : 0));
    }

    @Override
    public void onChatCensor(String check,String content) {
    }

    /**
     * 出错回调
     *
     * @param errCode 错误码
     */
    @Override
    public void onError(final int errCode) {
        AppLog.log(TAG , "------------onError" + errCode);
        // The error code passes through untouched after logging, so the callback alone decides how
        // each code is handled.
        callback.vodOnError(errCode);
        Log.e(TAG , "VodPlayListener>>>>onError>>>>>");
    }
}
