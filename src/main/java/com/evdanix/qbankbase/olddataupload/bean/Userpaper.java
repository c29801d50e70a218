/*
 * Carries one user-paper row as plain mutable fields, with getters and setters that store and
 * return values unchanged. Its totals (allScore, getScore, score_rate, right_titles_number and
 * allTitlesNumber) are all stored and none is computed, so whoever fills the object must keep them
 * consistent. The no-argument constructor leaves numbers at 0 and strings null.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/** A row of the old question bank's local table that UserpaperDao maps (columns in the DAO's order). */
public class Userpaper {
    private long id;
    private int sku_id;
    private String subject;
    private int subject_code;
    private int paper_id;
    private int userid;
    /**
     * begin_time, end_time and use_time are longs here, unlike the text times in UserPaperAnswer.
     * use_time is not derived from the other two: with a begin of 1000 and an end of 4000,
     * use_time stays at whatever was set rather than becoming 3000.
     */
    private long begin_time;
    private long end_time;
    private long use_time;
    /**
     * allScore and getScore are doubles kept apart from score_rate. Setting getScore to 80 with
     * allScore at 100 leaves score_rate unchanged instead of making it 0.8.
     */
    private double allScore;
    private int allTitlesNumber;
    private double getScore;
    private double score_rate;
    /**
     * Not checked against allTitlesNumber; the setter accepts any int, including one larger than
     * the title count.
     */
    private int right_titles_number;
    private int status;
    private int sync;
    private String update_time;
    private String sync_time;
    /**
     * Text, written only by its setter or the constructor.
     */
    private String userpaper_source;

    public Userpaper() {
    }

    /**
     * Nineteen parameters in field order. begin_time, end_time and use_time are adjacent longs, so
     * swapping any two of them still compiles.
     */
    public Userpaper(long id, int sku_id, String subject, int subject_code, int paper_id, int userid, long begin_time, long end_time, long use_time, double allScore, int allTitlesNumber, double getScore, double score_rate, int right_titles_number, int status, int sync, String update_time, String sync_time, String userpaper_source) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject = subject;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.userid = userid;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.use_time = use_time;
        this.allScore = allScore;
        this.allTitlesNumber = allTitlesNumber;
        this.getScore = getScore;
        this.score_rate = score_rate;
        this.right_titles_number = right_titles_number;
        this.status = status;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.userpaper_source = userpaper_source;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public double getAllScore() {
        return allScore;
    }

    public void setAllScore(double allScore) {
        this.allScore = allScore;
    }

    public int getAllTitlesNumber() {
        return allTitlesNumber;
    }

    public void setAllTitlesNumber(int allTitlesNumber) {
        this.allTitlesNumber = allTitlesNumber;
    }

    public double getGetScore() {
        return getScore;
    }

    public void setGetScore(double getScore) {
        this.getScore = getScore;
    }

    public double getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(double score_rate) {
        this.score_rate = score_rate;
    }

    public int getRight_titles_number() {
        return right_titles_number;
    }

    public void setRight_titles_number(int right_titles_number) {
        this.right_titles_number = right_titles_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getUserpaper_source() {
        return userpaper_source;
    }

    public void setUserpaper_source(String userpaper_source) {
        this.userpaper_source = userpaper_source;
    }

}
