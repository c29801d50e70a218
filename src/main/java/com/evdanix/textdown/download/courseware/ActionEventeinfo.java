/*
 * Event object that RxDownManager posts on EventBus after a task action: eventtype holds the
 * action code listed in the class comment, infos the task list to show, and currentfinishInfo the
 * finished task, which RxDownManager sets only with code 0.
 */
package com.evdanix.textdown.download.courseware;

import java.util.List;

/**
 * ==============事件类型================
 * 0.下载完成
 * 1.开始下载
 * 2.暂停下载
 * 3.删除下载
 * 4.开始下载全部
 * 5.暂停下载全部
 */

public class ActionEventeinfo {

   List<TextDownTaskInfo> infos;
   int eventtype;
    TextDownTaskInfo currentfinishInfo;

    public TextDownTaskInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }

    public int getEventtype() {
        return eventtype;
    }

    public List<TextDownTaskInfo> getInfos() {
        return infos;
    }

    public void setCurrentfinishInfo(TextDownTaskInfo currentfinishInfo) {
        this.currentfinishInfo = currentfinishInfo;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setInfos(List<TextDownTaskInfo> infos) {
        this.infos = infos;
    }
}
