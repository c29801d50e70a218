/*
 * Maps one row of the local RecordTable database table through the xUtils annotations: @Table
 * names the table and each field is bound by @Column to a column spelled like the field. A row
 * records a user's progress in a word test for one subject and word book: group and word
 * positions, wrong and new word counts, time spent, stage, a high-frequency flag, and upload
 * status with its timestamps. The primary key is not declared here and is inherited from
 * BaseEntityAuto. Rows are built with setters or the fifteen-argument constructor and read back by
 * getters.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 测试记录表
 */
@Table(name = "RecordTable")
public class RecordTable extends BaseEntityAuto {
    /**
     * The column names are given as explicit strings, so renaming a Java field leaves the stored
     * column unchanged, while editing a column string changes the table's schema.
     */
    @Column(column = "userid")//用户id
    private int userid;
    @Column(column = "skuid")//科目id
    private int skuid;
    @Column(column = "chapterid")//单词本id
    private int chapterid;
    @Column(column = "mission_id")//测试任务id
    private int mission_id;
    /**
     * These two counters are only stored here; nothing in this class advances them or enforces the
     * sixteen-per-group rule described in the comments.
     */
    @Column(column = "group_index")//测试组Index(每测16个组Index+1)
    private int group_index;
    @Column(column = "word_index")//单词Index(16个单词完成为16)
    private int word_index;
    @Column(column = "wrong_word")//错误单词数
    private int wrong_word;
    @Column(column = "new_word")//新学单词数
    private int new_word;
    /**
     * use_time is a long whose unit is not fixed in this class; readers and writers must agree on
     * it.
     */
    @Column(column = "use_time")//测试时长
    private long use_time;
    @Column(column = "stage")//当前背单词阶段
    private int stage;
    /**
     * The upload flag is an int rather than a boolean, and which values mean uploaded is decided
     * by the code that sets it, together with synchronize_time.
     */
    @Column(column = "synchronize")//是否上传服务器
    private int synchronize;
    @Column(column = "synchronize_time")//上传服务器时间戳
    private long synchronize_time;
    @Column(column = "create_time")//创建时间戳
    private long create_time;
    @Column(column = "update_time")//最后跟新时间戳
    private long update_time;
    @Column(column = "ishighword")//是否为四级高频词
    private int ishighword;

    public RecordTable() {
    }

    public int getChapterid() {
        return chapterid;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getGroup_index() {
        return group_index;
    }

    public int getIshighword() {
        return ishighword;
    }

    public int getMission_id() {
        return mission_id;
    }

    public int getNew_word() {
        return new_word;
    }

    public int getSkuid() {
        return skuid;
    }

    public int getStage() {
        return stage;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public long getSynchronize_time() {
        return synchronize_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getUse_time() {
        return use_time;
    }

    public int getUserid() {
        return userid;
    }

    public int getWord_index() {
        return word_index;
    }

    public int getWrong_word() {
        return wrong_word;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setGroup_index(int group_index) {
        this.group_index = group_index;
    }

    public void setIshighword(int ishighword) {
        this.ishighword = ishighword;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public void setNew_word(int new_word) {
        this.new_word = new_word;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public void setSynchronize_time(long synchronize_time) {
        this.synchronize_time = synchronize_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setWord_index(int word_index) {
        this.word_index = word_index;
    }

    public void setWrong_word(int wrong_word) {
        this.wrong_word = wrong_word;
    }

    @Override
    public String toString() {
        // Prints every mapped column in declaration order but not the inherited key, so two rows
        // with equal values print the same.
        return "RecordTable{" +
                "userid=" + userid +
                ", skuid=" + skuid +
                ", chapterid=" + chapterid +
                ", mission_id=" + mission_id +
                ", group_index=" + group_index +
                ", word_index=" + word_index +
                ", wrong_word=" + wrong_word +
                ", new_word=" + new_word +
                ", use_time=" + use_time +
                ", stage=" + stage +
                ", synchronize=" + synchronize +
                ", synchronize_time=" + synchronize_time +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", ishighword=" + ishighword +
                '}';
    }

    /**
     * The parameters run in the same order as the fields, ending with ishighword. Most are ints
     * next to each other, so a swapped pair such as wrong_word and new_word compiles silently and
     * lands in the wrong column.
     */
    public RecordTable(int userid, int skuid, int chapterid, int mission_id, int group_index,
                       int word_index, int wrong_word, int new_word, long use_time, int stage,
                       int synchronize, long synchronize_time, long create_time, long update_time,
                       int ishighword) {
        this.userid = userid;
        this.skuid = skuid;
        this.chapterid = chapterid;
        this.mission_id = mission_id;
        this.group_index = group_index;
        this.word_index = word_index;
        this.wrong_word = wrong_word;
        this.new_word = new_word;
        this.use_time = use_time;
        this.stage = stage;
        this.synchronize = synchronize;
        this.synchronize_time = synchronize_time;
        this.create_time = create_time;
        this.update_time = update_time;
        this.ishighword = ishighword;
    }
}
