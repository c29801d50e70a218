/*
 * Carries one answer-item row as plain mutable fields, with getters and setters that pass values
 * through unchanged. It links to its paper only through the user_paper_id number, which comes
 * last. The no-argument constructor leaves numbers at 0 and strings null.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/** A row of the old question bank's local table that UserPaperAnswerItemDao maps (columns in the DAO's order). */
public class UserPaperAnswerItem {
    /**
     * A primitive long, so it is never null; unset, it reads 0.
     */
    private long id;
    private int answer_type;
    private int answer_id;
    /**
     * Stored as given. This class neither numbers items nor checks that orders are unique within a
     * paper.
     */
    private int title_order;
    private String direction;
    private String subject_name;
    private String subject_info;
    /**
     * money and get_score are doubles and are kept as set, with no rounding here.
     */
    private double money;
    private String answer;
    private double get_score;
    /**
     * sync, update_time and sync_time change only through their own setters or the constructor.
     */
    private int sync;
    private String update_time;
    private String sync_time;
    /**
     * Although this is the item's link to its paper, it is the last constructor parameter, so
     * positional calls must put it after sync_time.
     */
    private int user_paper_id;

    public UserPaperAnswerItem() {
    }

    /**
     * Fourteen parameters in field order. Same-typed neighbours such as subject_name and
     * subject_info can be swapped without a compile error.
     */
    public UserPaperAnswerItem(long id, int answer_type, int answer_id, int title_order, String direction, String subject_name, String subject_info, double money, String answer, double get_score, int sync, String update_time, String sync_time, int user_paper_id) {
        this.id = id;
        this.answer_type = answer_type;
        this.answer_id = answer_id;
        this.title_order = title_order;
        this.direction = direction;
        this.subject_name = subject_name;
        this.subject_info = subject_info;
        this.money = money;
        this.answer = answer;
        this.get_score = get_score;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.user_paper_id = user_paper_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getTitle_order() {
        return title_order;
    }

    public void setTitle_order(int title_order) {
        this.title_order = title_order;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_info() {
        return subject_info;
    }

    public void setSubject_info(String subject_info) {
        this.subject_info = subject_info;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public double getGet_score() {
        return get_score;
    }

    public void setGet_score(double get_score) {
        this.get_score = get_score;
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

    public int getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(int user_paper_id) {
        this.user_paper_id = user_paper_id;
    }

}
