/*
 * Holds one listening paper as a list shows it: identity, name, number, cover, year and month, a
 * vip value, and counts of articles and sentences. Each setter stores its argument unchanged and
 * each getter returns it.
 */
package com.evdanix.cet.entity;

/**
 * 一套听力试卷：名称、期号、封面、年月、是否会员专享
 */
public class ListenPaper {

    private long id;
    private String pname;
    private String paperNo;
    private String cover;
    private int year;
    private int month;
    /**
     * Stored as an int, not a boolean, so each caller compares it against the value it expects.
     */
    private int vip;
    /**
     * These totals cover the whole paper; ListenArticle keeps its own per-article sentence count.
     */
    private int articleNum;
    private int sentenceNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getSentenceNum() {
        return sentenceNum;
    }

    public void setSentenceNum(int sentenceNum) {
        this.sentenceNum = sentenceNum;
    }

}
