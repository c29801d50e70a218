/*
 * Carries one answer row as plain mutable fields, with getters and setters that store and return
 * values without any check or conversion. The no-argument constructor leaves numbers at 0 and
 * strings null; the full constructor fills all nineteen fields at once.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/** A row of the old question bank's local table that UserPaperAnswerDao maps (columns in the DAO's order). */
public class UserPaperAnswer {
    /**
     * A primitive long, so it is never null; an unset id reads 0.
     */
    private long id;
    private int user_paper_id;
    private int title_id;
    private int title_type;
    /**
     * Free text. Nothing here limits its format or length, and it is null until set.
     */
    private String answer;
    /**
     * is_right and second_is_right are plain ints with no enforced range, so any value a caller
     * sets is stored.
     */
    private int is_right;
    /**
     * begin_time and end_time are text, unlike the long times in Userpaper. Nothing here parses
     * them or checks that end_time follows begin_time.
     */
    private String begin_time;
    private String end_time;
    /**
     * use_time is stored on its own and is not derived from begin_time and end_time, so the three
     * stay consistent only if the writer keeps them so.
     */
    private int use_time;
    /**
     * A double, so fractional scores such as 2.5 are kept.
     */
    private double get_score;
    /**
     * sync, update_time and sync_time are independent fields; each setter touches only its own
     * field.
     */
    private int sync;
    private String update_time;
    private String sync_time;
    private int diffculty_level;
    private int exampoint_id;
    private String answer_source;
    /**
     * Stored alongside exampoint_id; the class holds both without relating them.
     */
    private int first_exampoint_id;
    private int second_is_right;
    private int subject_code;

    public UserPaperAnswer() {
    }

    /**
     * Parameters follow field order. Many neighbours share a type (int or String), so swapped
     * arguments, such as title_type passed before title_id, still compile and land in the wrong
     * fields.
     */
    public UserPaperAnswer(long id, int user_paper_id, int title_id, int title_type, String answer, int is_right, String begin_time, String end_time, int use_time, double get_score, int sync, String update_time, String sync_time, int diffculty_level, int exampoint_id, String answer_source, int first_exampoint_id, int second_is_right, int subject_code) {
        this.id = id;
        this.user_paper_id = user_paper_id;
        this.title_id = title_id;
        this.title_type = title_type;
        this.answer = answer;
        this.is_right = is_right;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.use_time = use_time;
        this.get_score = get_score;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.diffculty_level = diffculty_level;
        this.exampoint_id = exampoint_id;
        this.answer_source = answer_source;
        this.first_exampoint_id = first_exampoint_id;
        this.second_is_right = second_is_right;
        this.subject_code = subject_code;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(int user_paper_id) {
        this.user_paper_id = user_paper_id;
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

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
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

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public String getAnswer_source() {
        return answer_source;
    }

    public void setAnswer_source(String answer_source) {
        this.answer_source = answer_source;
    }

    public int getFirst_exampoint_id() {
        return first_exampoint_id;
    }

    public void setFirst_exampoint_id(int first_exampoint_id) {
        this.first_exampoint_id = first_exampoint_id;
    }

    public int getSecond_is_right() {
        return second_is_right;
    }

    public void setSecond_is_right(int second_is_right) {
        this.second_is_right = second_is_right;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

}
