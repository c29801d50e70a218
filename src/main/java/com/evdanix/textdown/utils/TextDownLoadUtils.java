/*
 * Wraps a database helper and a download manager for courseware task records behind static and
 * instance calls. The constructor stores both helpers in static fields that the static methods
 * read, so getInstance must run first or addDownTaskInfo, update and most other static queries
 * throw a NullPointerException. Adding a task saves it, then hands it to the manager; start,
 * pause, delete and error calls go to the manager, queries to the database helper.
 */
package com.evdanix.textdown.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.textdown.download.courseware.RxDownManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class TextDownLoadUtils {
    public static final String RETROFITDOWN = "rxdown";
    public static DbDownUtil dbUtil;
    public static RxDownManager downmanager;
    private static TextDownLoadUtils instanse;

    public TextDownLoadUtils() {
        dbUtil = DbDownUtil.getInstance();
        downmanager = RxDownManager.getInstance();
    }

    /**
     * Null input is ignored; otherwise the record is saved before the manager receives it.
     */
    public static void addDownTaskInfo(TextDownTaskInfo downTaskInfo) {
        if (downTaskInfo != null) {
            dbUtil.save(downTaskInfo);
            downmanager.setDownLoadInfo(downTaskInfo);
            Log.e("TextDown", "添加下载pdf--" + downTaskInfo.toString());
        }
    }

    public static TextDownLoadUtils getInstance() {
        if (instanse == null) {
            // The second null test stops two threads that both passed the first test from each
            // building an instance; the lock is on the DbDownUtil class object.
            synchronized (DbDownUtil.class) {
                if (instanse == null) {
                    instanse = new TextDownLoadUtils();
                }
            }
        }
        return instanse;
    }

    public static List<TextDownTaskInfo> queryAllDownedinfo() {
        return dbUtil.queryDownedAll();
    }

    public static List<TextDownTaskInfo> queryAllDowninginfo() {
        // Unlike the other static queries, this returns null instead of throwing when getInstance
        // has not yet set the helper.
        DbDownUtil dbDownUtil = dbUtil;
        return dbDownUtil != null ? dbDownUtil.queryDowningAll() : null;
    }

    public static void update(TextDownTaskInfo downTaskInfo) {
        dbUtil.update(downTaskInfo);
    }

    public static void updateDowninginfos() {
        downmanager.updateDowningInfowithbefore();
    }

    public void OnTaskFinish(TextDownTaskInfo info) {
        if (info != null) {
            downmanager.onTaskFinish(info);
        }
    }

    /**
     * Only the first task whose state value is 1 is started, then the loop stops; later tasks in
     * that state are left alone. A null list throws.
     */
    public void activityStart(List<TextDownTaskInfo> downings) {
        for (TextDownTaskInfo d : downings
        ) {
            if (d.getStateInte() == 1) {
                clickStart(d);
                break;
            }
        }
    }

    /**
     * True if the course type has a record in either the downloading or the waiting query; null
     * and empty results both count as none.
     */
    public boolean checkIsHaveDowningInfo(int courseType) {
        List<TextDownTaskInfo> infoList = dbUtil.checkIshavaDowningInfoTypeDowning(courseType);
        List<TextDownTaskInfo> infoList2 = dbUtil.checkIshavaDowningInfoTypeWaiting(courseType);
        if ((infoList != null && infoList.size() > 0) || (infoList2 != null && infoList2.size() > 0)) {
            return true;
        }
        return false;
    }

    public void clickAction(TextDownTaskInfo info) {
        if (info != null) {
            // State 2 starts the task; any other state pauses it, so a task in state 0 goes to
            // clickPuase.
            if (info.getStateInte() == 2) {
                clickStart(info);
            } else {
                clickPuase(info);
            }
        }
    }

    /**
     * A null or empty list never reaches the manager.
     */
    public void clickDelete(List<TextDownTaskInfo> infos) {
        if (infos != null && infos.size() > 0) {
            downmanager.onClickDelete(infos);
        }
    }

    public void clickPauseAll() {
        downmanager.clickPauseALL();
    }

    public void clickPuase(TextDownTaskInfo info) {
        if (info != null) {
            downmanager.pause(info);
        }
    }

    public void clickStart(TextDownTaskInfo info) {
        if (info != null) {
            downmanager.onClickStart(info);
        }
    }

    public void clickStartAll() {
        downmanager.clickStartALL();
    }

    public void getAllDownedCourseClasses() {
        dbUtil.queryDownedAll();
    }

    public void onError(TextDownTaskInfo info) {
        downmanager.onError(info);
    }

    public List<TextDownTaskInfo> queryDownEdbyClassIdAndDowntype(int classId, int downType) {
        return dbUtil.queryDownEdbyClassIdAndDowntype(classId, downType);
    }

    public TextDownTaskInfo queryDowningByFilepath(String filepath) {
        return dbUtil.queryDowningByFilepath(filepath);
    }

    public List<TextDownTaskInfo> queryDowningbyClassIdAndDowntype(int classId, int downType) {
        return dbUtil.queryDowningbyClassIdAndDowntype(downType);
    }

    public List<TextDownTaskInfo> queryDowningbyCourseId(Long classId, int downType) {
        return dbUtil.queryDowningbyCourseId(classId, downType);
    }

    public void setLet234Gdown(boolean let234Gdown) {
        // Saved under key islet234G in the private preferences file named by RETROFITDOWN; commit
        // writes synchronously and its result is discarded.
        SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences(RETROFITDOWN, Context.MODE_PRIVATE);
        sp.edit().putBoolean("islet234G", let234Gdown).commit();
    }

    public void clickPauseAll(int classId) {
        downmanager.clickPauseALL(classId);
    }

    public void clickStartAll(int classId) {
        downmanager.clickStartALL(classId);
    }
}
