/*
 * Stores listen-all progress in the SharedPreferences file "listen_all_original", with every key
 * built from the current user id so users keep separate values. Per video it keeps an accumulated
 * listen time and a flag marking playback inside listen-all; per day it keeps one total listen
 * time. Additions read the stored value and write back the sum.
 */
package listen2;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mars.xlog.Log;

import java.util.Date;

import app.account.UserInfoUtils;

/**
 * 听全部原声 本地数据管理
 */
public final class ListenAllOriginalDao {
    private static final String NAME = "listen_all_original";

    /**
     * 指定原声视频 是否在听全部中播放的标记key
     */
    private String onceTagKey(long musicId) {
        // One key per user id and music id pair; the same video under another user is a separate
        // flag.
        return "listen_all_original_once_tag_" + UserInfoUtils.getUserId2() + "_" + musicId;
    }

    /**
     * 原声视频 听全部时长key
     */
    private String originalTimeKey(long musicId) {
        return "listen_all_original_time_" + UserInfoUtils.getUserId2() + "_" + musicId;
    }

    private String todayTimeKey() {
        // The yyyyMMdd date part makes the total restart at 0 on a new day, while keys for past
        // days stay stored.
        return "listen_all_time_" + UserInfoUtils.getUserId2() + "_" + TimeUtils.getSafeDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * 增加 今天 原声视频 听全部的总听读时长
     *
     * @param addedTime 增加的时长
     */
    final public void addListenTime(int addedTime) {
        String todayTimeKey = todayTimeKey();
        int listenTotalTime = SPUtils.getInstance(NAME).getInt(todayTimeKey, 0);
        Log.d("ListenAllOriginalDao", "addedTime = " + addedTime + " , listenTotalTime = " + listenTotalTime);
        // Example: a stored 120 plus addedTime 30 writes 150 under today's key; units are whatever
        // callers pass.
        SPUtils.getInstance(NAME).put(todayTimeKey, listenTotalTime + addedTime);
    }

    /**
     * 获取 原声视频 听全部时长
     *
     * @param musicId 原声视频video id
     */
    final public long getOriginalTime(long musicId) {
        String originalTimeKey = originalTimeKey(musicId);
        // Read without an explicit default, unlike the other getters in this class.
        return SPUtils.getInstance(NAME).getLong(originalTimeKey);
    }

    /**
     * 获取 今天 原声视频 听全部总时长
     */
    final public int getTodayTime() {
        String todayTimeKey = todayTimeKey();
        return SPUtils.getInstance(NAME).getInt(todayTimeKey, 0);
    }

    /**
     * 获取指定原声视频是否是在听全部中播放
     *
     * @param musicId 原声视频video id
     * @return true 听全部中播放
     */
    final public boolean isOriginalOnce(long musicId) {
        String onceKey = onceTagKey(musicId);
        // An unset or cleared flag reads as false.
        return SPUtils.getInstance(NAME).getBoolean(onceKey, false);
    }

    /**
     * 标记指定原声视频是在听全部中播放
     *
     * @param musicId 原声视频video id
     */
    final public void markOriginalOnce(long musicId) {
        String onceKey = onceTagKey(musicId);
        SPUtils.getInstance(NAME).put(onceKey, true);
    }

    /**
     * 指定原声视频不是听全部播放
     *
     * @param musicId 原声视频video id
     */
    final public void clearOriginalOnce(long musicId) {
        String onceTagKey = onceTagKey(musicId);
        // Removing the key makes isOriginalOnce return its false default again.
        SPUtils.getInstance(NAME).remove(onceTagKey);
    }

    /**
     * 增加音频 听全部时长
     *
     * @param duration 增加的听全部时长
     */
    final public void addOriginalTime(long musicId, long duration) {
        String originalTimeKey = originalTimeKey(musicId);
        // Adds onto getOriginalTime's value, so the first add builds on whatever that read returns
        // for a missing key.
        long origin = getOriginalTime(musicId);
        SPUtils.getInstance(NAME).put(originalTimeKey, origin + duration);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
