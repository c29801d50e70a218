package com.evdanix.cet.listening;

import java.util.List;

/**
 * The study stage of a listening article as shown by the stage guide: the stage in effect, the
 * computed one, the article's title and its steps.
 */
public class ListenStageInfo {

    private final int stage;
    private final int computeStage;
    private final String articleTitle;
    private final List<ListenStageItem> items;

    public ListenStageInfo(int stage, int computeStage, String articleTitle, List<ListenStageItem> items) {
        this.stage = stage;
        this.computeStage = computeStage;
        this.articleTitle = articleTitle;
        this.items = items;
    }

    public int getStage() {
        return stage;
    }

    public int getComputeStage() {
        return computeStage;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public List<ListenStageItem> getItems() {
        return items;
    }
}
