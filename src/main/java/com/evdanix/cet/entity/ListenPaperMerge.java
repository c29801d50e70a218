/*
 * Groups a ListenPaper with its list of ListenArticle objects and a current article. The setters
 * keep the given references, so later changes to the list made elsewhere show here; nothing checks
 * that curArticle is in articles.
 */
package com.evdanix.cet.entity;

import java.util.List;

public class ListenPaperMerge {
    private ListenPaper paper;

    private List<ListenArticle> articles;

    private ListenArticle curArticle;

    public List<ListenArticle> getArticles() {
        return articles;
    }

    public ListenArticle getCurArticle() {
        return curArticle;
    }

    public ListenPaper getPaper() {
        return paper;
    }

    public void setArticles(List<ListenArticle> articles) {
        this.articles = articles;
    }

    public void setCurArticle(ListenArticle curArticle) {
        this.curArticle = curArticle;
    }

    public void setPaper(ListenPaper paper) {
        this.paper = paper;
    }
}
