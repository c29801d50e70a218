/*
 * Holds what the listening home page needs: the chosen paper's id, name, number, cover, year and
 * month, plus the article being studied as a nested ListenIndexStudyArticle. All members are plain
 * getters and setters with no checks or derived values.
 */
package com.evdanix.cet.entity;

/**
 * 听力首页：当前选中的试卷和正在学习的文章
 */
public class ListenIndex {

    private long id;
    private String pname;
    private String paperNo;
    private String cover;
    /**
     * Year and month are separate ints, and nothing here limits their range.
     */
    private int year;
    private int month;
    /**
     * A reference field, so it stays null until set; check getStudyArticle before reading from it.
     */
    private ListenIndexStudyArticle studyArticle;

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

    public ListenIndexStudyArticle getStudyArticle() {
        return studyArticle;
    }

    public void setStudyArticle(ListenIndexStudyArticle studyArticle) {
        this.studyArticle = studyArticle;
    }

}
