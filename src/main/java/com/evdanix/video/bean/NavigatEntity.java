/*
 * Holds one navigation entry as plain mutable state: each setter stores its value as given and
 * each getter returns it unchanged, with no checks or conversions.
 */
package com.evdanix.video.bean;

/**
 * An entry of the video page's function/content navigation: its type and classify, title, content\n(text or url), icon and order, and whether it is selected.
 */
public class NavigatEntity {

    /**
     * type, classify and orderNum are numeric codes with no range enforced here, and an entry that
     * was never set reads 0 for each.
     */
    private int type;
    private int classify;
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Only stored; nothing in this class sorts entries by it.
     */
    private int orderNum;
    /**
     * Starts false; setSelect changes only this entry, so this class does nothing to keep a single
     * selected entry in a list.
     */
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
