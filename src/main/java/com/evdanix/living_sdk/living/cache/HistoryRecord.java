/*
 * A row of the xUtils table HistoryRecord; RecordHistoryUtils finds and deletes rows by playUrl,
 * and progress measured against duration tells how far playback got.
 */
package com.evdanix.living_sdk.living.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/** How far a downloaded replay was watched: position and length (ms) by its local play path. */
@Table(name = "HistoryRecord")
public class HistoryRecord {

    @Id(column = "id")
    private int id;
    /**
     * playUrl is the lookup key: getHistoryRecord takes the first row whose playUrl equals the
     * path, so with duplicate paths only one row is returned, while deleteHistoryRecord removes
     * all of them.
     */
    @Column(column = "playUrl")
    private String playUrl;
    @Column(column = "progress")
    private long progress;
    @Column(column = "duration")
    private long duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
