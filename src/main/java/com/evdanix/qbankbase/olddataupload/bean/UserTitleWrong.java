/*
 * Carries one wrong-title row as plain mutable fields, each with a getter and setter that pass the
 * value through unchanged. Numbers such as sku_id, paper_id, userid and title_id are stored side
 * by side, with no check that they fit together. The no-argument constructor leaves numbers at 0
 * and strings null.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/** A row of the old question bank's local table that UserTitleWrongDao maps (columns in the DAO's order). */
public class UserTitleWrong {
    private long id;
    private int sku_id;
    /**
     * subject is text and subject_code is an int. They are set separately, and nothing here keeps
     * them consistent.
     */
    private String subject;
    private int subject_code;
    private int paper_id;
    private int userid;
    private int title_id;
    private int title_type;
    /**
     * join_time, update_time and sync_time are text and are never parsed here.
     */
    private String join_time;
    /**
     * status, sync and is_right accept any int; no range is enforced.
     */
    private int status;
    private int sync;
    private String update_time;
    private String sync_time;
    /**
     * exampoint2_id is declared, and taken by the constructor, before exampoint1_id.
     */
    private int exampoint2_id;
    private int exampoint1_id;
    /**
     * Free text. answer and is_right follow it at the end of the parameter list.
     */
    private String wrongtitle_source;
    private String answer;
    private int is_right;

    public UserTitleWrong() {
    }

    /**
     * Eighteen parameters in field order. Because exampoint2_id comes before exampoint1_id and
     * both are ints, passing them in 1-then-2 order swaps them silently.
     */
    public UserTitleWrong(long id, int sku_id, String subject, int subject_code, int paper_id, int userid, int title_id, int title_type, String join_time, int status, int sync, String update_time, String sync_time, int exampoint2_id, int exampoint1_id, String wrongtitle_source, String answer, int is_right) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject = subject;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.userid = userid;
        this.title_id = title_id;
        this.title_type = title_type;
        this.join_time = join_time;
        this.status = status;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.exampoint2_id = exampoint2_id;
        this.exampoint1_id = exampoint1_id;
        this.wrongtitle_source = wrongtitle_source;
        this.answer = answer;
        this.is_right = is_right;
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

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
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

    public int getExampoint2_id() {
        return exampoint2_id;
    }

    public void setExampoint2_id(int exampoint2_id) {
        this.exampoint2_id = exampoint2_id;
    }

    public int getExampoint1_id() {
        return exampoint1_id;
    }

    public void setExampoint1_id(int exampoint1_id) {
        this.exampoint1_id = exampoint1_id;
    }

    public String getWrongtitle_source() {
        return wrongtitle_source;
    }

    public void setWrongtitle_source(String wrongtitle_source) {
        this.wrongtitle_source = wrongtitle_source;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

}
