package com.evdanix.duiadown.model;

import android.content.Context;

import com.evdanix.textdown.DownTaskEntity;

/**
 * A downloader of one kind of task (CC replays, Gensee replays, plain files) behind DuiaDownTools:
 * restore its tasks, add one, change its state, act on a tap, delete one.
 */
public interface IDuiaDownProxy {
    void init();

    void addDown(DownTaskEntity entity);

    void changeStatus(DownTaskEntity entity, int status);

    void clickAction(Context context, DownTaskEntity entity);

    void delete(DownTaskEntity entity);
}
