package com.evdanix.qbank.bean.answer;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the wrong-question or collected-question list that the list screen shares with the
 * answer page: the total count and the questions loaded so far.
 */
public class WrongTopicNewsetEntity {

    private int titleCount;
    private List<TitleEntity> titles = new ArrayList<>();

    public WrongTopicNewsetEntity() {
    }

    public WrongTopicNewsetEntity(int titleCount, List<TitleEntity> titles) {
        this.titleCount = titleCount;
        this.titles = titles;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public List<TitleEntity> getTitles() {
        return titles;
    }

    public void setTitles(List<TitleEntity> titles) {
        this.titles = titles;
    }
}
