package com.evdanix.cyleria.ui.tormevel.other;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;

/**
 * EventBus message of a tap in a chapter's lesson list: which lesson of which chapter, what was tapped
 * (clickType: 0 play, 1 courseware, 2 homework, 3 exam-point practice, 4 ask a question) and which
 * list (type) it came from.
 */
public class ChapterEvent {
    private CourseBean courseBean;
    private ChapterBean chapterBean;
    private int clickType;
    private int type;

    public ChapterEvent(ChapterBean chapterBean, int clickType, int type) {
        this(null, chapterBean, clickType, type);
    }

    public ChapterEvent(CourseBean courseBean, ChapterBean chapterBean, int clickType, int type) {
        this.courseBean = courseBean;
        this.chapterBean = chapterBean;
        this.clickType = clickType;
        this.type = type;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public ChapterBean getChapterBean() {
        return chapterBean;
    }

    public int getClickType() {
        return clickType;
    }

    public int getType() {
        return type;
    }
}
