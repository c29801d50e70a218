package com.evdanix.cet.entity;

/**
 * One recommended-study entry of the home page (learn-app getRecommendStudy): title, subtitle, tag,
 * tip and cover for the card, and the link type (1 to 8) with its content for the tap.
 */
public class RecommendStudy {
    private int linkType;
    private String linkContent;
    private String title;
    private String content;
    private String tag;
    private String tip;
    private String cover;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
