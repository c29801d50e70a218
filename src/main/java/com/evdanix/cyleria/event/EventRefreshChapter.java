package com.evdanix.cyleria.event;

import java.util.List;

/**
 * EventBus message: the chapters of a class were loaded again; type is the list they belong to
 * (1 videos, 2 homework).
 */
public class EventRefreshChapter {
    private final List<?> chapterBeanList;
    private final int type;

    public EventRefreshChapter(List<?> chapterBeanList, int type) {
        this.chapterBeanList = chapterBeanList;
        this.type = type;
    }

    public List<?> getChapterBeanList() {
        return chapterBeanList;
    }

    public int getType() {
        return type;
    }
}
