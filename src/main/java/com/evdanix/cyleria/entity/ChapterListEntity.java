package com.evdanix.cyleria.entity;

import java.util.List;

/** The chapter list of a class and the token of its lessons. */
public class ChapterListEntity {
    private String token;
    private List<ChapterBean> chapterList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ChapterBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterBean> chapterList) {
        this.chapterList = chapterList;
    }
}
