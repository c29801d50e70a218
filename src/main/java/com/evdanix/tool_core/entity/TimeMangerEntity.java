package com.evdanix.tool_core.entity;

/** A timed tip (class about to start, etc.): when it is due (realTime, ms) and how long before it shows (delayedTime, ms), its kind, its texts, and whether it only fires without a dialog. */
public class TimeMangerEntity {
    private long realTime;
    private long delayedTime;
    private int type;
    private boolean noShowDialog;
    private String title;
    private String content;
    private String action;
    private long showTime;

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public long getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNoShowDialog() {
        return noShowDialog;
    }

    public void setNoShowDialog(boolean noShowDialog) {
        this.noShowDialog = noShowDialog;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
