package com.evdanix.banji.ui.schedule.other;

import com.evdanix.banji.entity.ChapterBean;

import duia.duiaapp.core.model.Lesson;

/**
 * A tap in the schedule list, posted on the event bus: the view tapped and its chapter or lesson.
 */
public class ScheduleItemClickEvent {
    private final int viewId;
    private final ChapterBean chapter;
    private final Lesson lesson;

    public ScheduleItemClickEvent(int viewId, ChapterBean chapter, Lesson lesson) {
        this.viewId = viewId;
        this.chapter = chapter;
        this.lesson = lesson;
    }

    public int getViewId() {
        return viewId;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public Lesson getLesson() {
        return lesson;
    }
}
