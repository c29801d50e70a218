/*
 * Maps one per-mission score summary to the ScoreTable table through xUtils annotations. It holds
 * the user, sku, chapter and mission it belongs to, time used, a float star value, counts of wrong
 * and new words, an ishighword flag, a synchronize flag with its time, and creation and update
 * times. Its keys match RecordTable's down to the mission level but drop the group and word
 * position. All fields start at 0, with mission_new getting that from Java's int default rather
 * than an initializer, so the no-argument constructor yields an all-zero row.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "ScoreTable")
public class ScoreTable extends BaseEntityAuto implements Serializable {
    @Column(column = "userid")
    private int userid = 0;
    @Column(column = "skuid")
    private int skuid = 0;
    @Column(column = "chapterid")
    private int chapterid = 0;
    @Column(column = "mission_id")
    private int mission_id = 0;
    @Column(column = "mission_use_time")
    private long mission_use_time = 0;
    /**
     * mission_starts is the only float column, so fractional star values such as 2.5 can be
     * stored; the others are int or long.
     */
    @Column(column = "mission_starts")
    private float mission_starts = 0;
    @Column(column = "mission_wrong")
    private int mission_wrong = 0;
    @Column(column = "mission_new")
    private int mission_new;
    @Column(column = "create_time")
    private long create_time = 0;
    @Column(column = "ishighword")
    private int ishighword = 0;
    @Column(column = "synchronize")
    private int synchronize = 0;
    @Column(column = "update_time")
    private long update_time = 0;
	@Column(column = "synchronize_time")
    private long synchronize_time = 0;


    public int getIshighword() {
        return ishighword;
    }

    public void setIshighword(int ishighword) {
        this.ishighword = ishighword;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    public long getMission_use_time() {
        return mission_use_time;
    }

    public void setMission_use_time(long mission_use_time) {
        this.mission_use_time = mission_use_time;
    }

    /**
     * Returns the stored float as is; no rounding to whole stars happens here.
     */
    public float getMission_starts() {
        return mission_starts;
    }

    public void setMission_starts(float mission_starts) {
        this.mission_starts = mission_starts;
    }

    public int getMission_wrong() {
        return mission_wrong;
    }

    public void setMission_wrong(int mission_wrong) {
        this.mission_wrong = mission_wrong;
    }

    public int getMission_new() {
        return mission_new;
    }

    public void setMission_new(int mission_new) {
        this.mission_new = mission_new;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

	public long getSynchronize_time() {
		return synchronize_time;
	}

	public void setSynchronize_time(long synchronize_time) {
		this.synchronize_time = synchronize_time;
	}

	/**
	 * Used by reflective row loading; fields keep their 0 starting values until the loader or
	 * setters fill them.
	 */
	public ScoreTable() {
    }

    /**
     * Parameter order differs from field order: synchronize comes right after mission_new, and
     * ishighword comes last. A call written in column order fails to compile at the first
     * long-for-int slot. However, the three trailing longs create_time, update_time and
     * synchronize_time can be swapped without any error, so match them by name.
     */
    public ScoreTable(int userid, int skuid, int chapterid, int mission_id, long mission_use_time, float mission_starts, int mission_wrong, int mission_new, int synchronize, long create_time, long update_time, long synchronize_time, int ishighword) {
        this.userid = userid;
        this.skuid = skuid;
        this.chapterid = chapterid;
        this.mission_id = mission_id;
        this.mission_use_time = mission_use_time;
        this.mission_starts = mission_starts;
        this.mission_wrong = mission_wrong;
        this.mission_new = mission_new;
        this.create_time = create_time;
        this.ishighword = ishighword;
        this.synchronize = synchronize;
        this.update_time = update_time;
		this.synchronize_time = synchronize_time;
    }

	/**
	 * Prints fields in constructor-parameter order, not declaration order.
	 */
	@Override
	public String toString() {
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
}
