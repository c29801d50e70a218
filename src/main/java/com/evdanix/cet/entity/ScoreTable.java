/*
 * Maps one row of the local ScoreTable database table through the xUtils annotations, one @Column
 * per field with the column spelled like the field. A row holds the outcome of one test mission
 * for a user, subject and word book: time used, a float score, wrong and new word counts, a
 * high-frequency flag, and upload status with update and upload timestamps. The primary key is
 * inherited from BaseEntityAuto. Rows are filled by setters or by the thirteen-argument
 * constructor, whose parameter order differs from the field order.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 测试成绩表
 */
@Table(name = "ScoreTable")
public class ScoreTable extends BaseEntityAuto {
    @Column(column = "userid")     //用户id
    private int userid;
    @Column(column = "skuid")     //科目id
    private int skuid;
    @Column(column = "chapterid")    //单词本id
    private int chapterid;
    @Column(column = "mission_id")    //测试任务id
    private int mission_id;
    /**
     * A long whose unit is not fixed in this class; writers and readers must agree on it.
     */
    @Column(column = "mission_use_time")  // 本次测试用时
    private long mission_use_time;
    /**
     * This is the only float column, so a fractional score such as 87.5 is stored as is.
     */
    @Column(column = "mission_starts")  //本次测试分数
    private float mission_starts;
    @Column(column = "mission_wrong")  //本次测试错误数
    private int mission_wrong;
    @Column(column = "mission_new")  //新学单词
    private int mission_new;
    @Column(column = "create_time")   //创建时间
    private long create_time;
    @Column(column = "ishighword")    //是否为四级高频词
    private int ishighword;
    /**
     * The upload flag is an int, and which values mean uploaded is decided by the code that sets
     * it, together with synchronize_time.
     */
    @Column(column = "synchronize")    //是否上传服务器
    private int synchronize;
    @Column(column = "update_time")    //最后一次更新时间
    private long update_time;
    @Column(column = "synchronize_time")    //上传服务器时间
    private long synchronize_time;

    public ScoreTable() {
    }

    public int getChapterid() {
        return chapterid;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getIshighword() {
        return ishighword;
    }

    public int getMission_id() {
        return mission_id;
    }

    public int getMission_new() {
        return mission_new;
    }

    public float getMission_starts() {
        return mission_starts;
    }

    public long getMission_use_time() {
        return mission_use_time;
    }

    public int getMission_wrong() {
        return mission_wrong;
    }

    public int getSkuid() {
        return skuid;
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

    public int getUserid() {
        return userid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setIshighword(int ishighword) {
        this.ishighword = ishighword;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public void setMission_new(int mission_new) {
        this.mission_new = mission_new;
    }

    public void setMission_starts(float mission_starts) {
        this.mission_starts = mission_starts;
    }

    public void setMission_use_time(long mission_use_time) {
        this.mission_use_time = mission_use_time;
    }

    public void setMission_wrong(int mission_wrong) {
        this.mission_wrong = mission_wrong;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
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

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the columns in its own order, ending with ishighword, and leaves out the
        // inherited key.
        return "ScoreTable{" +
                "userid=" + userid +
                ", skuid=" + skuid +
                ", chapterid=" + chapterid +
                ", mission_id=" + mission_id +
                ", mission_use_time=" + mission_use_time +
                ", mission_starts=" + mission_starts +
                ", mission_wrong=" + mission_wrong +
                ", mission_new=" + mission_new +
                ", synchronize=" + synchronize +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", synchronize_time=" + synchronize_time +
                ", ishighword=" + ishighword +
                '}';
    }

    /**
     * Here synchronize follows mission_new, then create_time, update_time and synchronize_time,
     * with ishighword last, while the fields declare create_time and ishighword before
     * synchronize. Callers must follow this parameter list, not the field list.
     */
    public ScoreTable(int userid, int skuid, int chapterid, int mission_id, long mission_use_time,
                      float mission_starts, int mission_wrong, int mission_new, int synchronize,
                      long create_time, long update_time, long synchronize_time, int ishighword) {
        this.userid = userid;
        this.skuid = skuid;
        this.chapterid = chapterid;
        this.mission_id = mission_id;
        this.mission_use_time = mission_use_time;
        this.mission_starts = mission_starts;
        this.mission_wrong = mission_wrong;
        this.mission_new = mission_new;
        // Each assignment is independent, so their order has no effect.
        this.create_time = create_time;
        this.ishighword = ishighword;
        this.synchronize = synchronize;
        this.update_time = update_time;
        this.synchronize_time = synchronize_time;
    }
}
