/*
 * Posts a CourseChapterInfo event with the course and chapter of the listener that scheduled it,
 * passing 0 and 1 unchanged.
 */
package com.evdanix.cyleria.ui_new.course.view.base;

import com.evdanix.tool_core.helper.EventBusHelper;

import app.download.CourseChapterInfo;

class PlayPostRunnable implements Runnable {
    final PlayClickListener clickListener;

    PlayPostRunnable(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        EventBusHelper.post(new CourseChapterInfo(this.clickListener.course, this.clickListener.chapter, 0, 1));
    }
}
