/*
 * Event carrying a download type; RxDownManager posts it 500 ms after a list query to ask for
 * downloads of that type to start.
 */
package com.evdanix.textdown.download.courseware;

/**
 * 类说明：通知开始下载课件
 */

public class EventStartinfo {
    int downtype;

    public int getDowntype() {
        return downtype;
    }

    public void setDowntype(int downtype) {
        this.downtype = downtype;
    }
}
