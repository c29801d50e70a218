package com.evdanix.banji.entity;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.model.Lesson;

/**
 * One chapter of a class schedule: its name and its lessons in schedule order.
 */
public class ChapterBean {
    private int chapterId;
    private String chapterName;
    private List<Lesson> childList = new ArrayList<>();

    public ChapterBean(int chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<Lesson> getChildList() {
        return childList;
    }
}
