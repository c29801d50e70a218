/*
 * Maps one word-study record to the RecordTable table through xUtils annotations, with snake_case
 * column names matching the fields. A record locates a position by user, sku, chapter, mission,
 * group and word index. It also carries counts of wrong and new words, time used, a stage, a
 * synchronize flag with its time, creation and update times, and an ishighword flag. Every field
 * starts at 0, so an instance from the no-argument constructor is an all-zero row until setters
 * run. It also implements Serializable, so instances can be handed around whole by Java
 * serialization as well as stored.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * BaseEntityAuto is named without an import, so it resolves to the class of that name in this same
 * package.
 */
@Table(name = "RecordTable")
public class RecordTable extends BaseEntityAuto implements Serializable {
    /**
     * Column strings must stay equal to what existing rows were written with; changing one makes
     * the field read from a different column.
     */
    @Column(column = "userid")
	private int userid = 0;
    @Column(column = "skuid")
	private int skuid = 0;
    @Column(column = "chapterid")
	private int chapterid = 0;
    @Column(column = "mission_id")
	private int mission_id = 0;
    @Column(column = "group_index")
	private int group_index = 0;
    @Column(column = "word_index")
	private int word_index = 0;
    @Column(column = "wrong_word")
	private int wrong_word = 0;
    @Column(column = "new_word")
	private int new_word = 0;
    @Column(column = "use_time")
	private long use_time = 0;
    @Column(column = "stage")
	private int stage = 0;
    @Column(column = "synchronize")
	private int synchronize = 0;
    @Column(column = "synchronize_time")
	private long synchronize_time = 0;
    @Column(column = "create_time")
	private long create_time = 0;
    @Column(column = "update_time")
	private long update_time = 0;
    @Column(column = "ishighword")
	private int ishighword = 0;



	/**
	 * Needed for reflective row loading; it leaves every field at its 0 initializer.
	 */
	public RecordTable() {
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

	public int getGroup_index() {
		return group_index;
	}

	public void setGroup_index(int group_index) {
		this.group_index = group_index;
	}

	public int getWord_index() {
		return word_index;
	}

	public void setWord_index(int word_index) {
		this.word_index = word_index;
	}

	public int getWrong_word() {
		return wrong_word;
	}

	public void setWrong_word(int wrong_word) {
		this.wrong_word = wrong_word;
	}

	public int getNew_word() {
		return new_word;
	}

	public void setNew_word(int new_word) {
		this.new_word = new_word;
	}

	public long getUse_time() {
		return use_time;
	}

	public void setUse_time(long use_time) {
		this.use_time = use_time;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getSynchronize() {
		return synchronize;
	}

	public void setSynchronize(int synchronize) {
		this.synchronize = synchronize;
	}

	public long getSynchronize_time() {
		return synchronize_time;
	}

	public void setSynchronize_time(long synchronize_time) {
		this.synchronize_time = synchronize_time;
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

	public int getIshighword() {
		return ishighword;
	}

	public void setIshighword(int ishighword) {
		this.ishighword = ishighword;
	}

	/**
	 * Lists only the fields declared here, in declaration order; any fields held by the superclass
	 * are not printed.
	 */
	@Override
	public String toString() {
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
	 * Arguments follow field order exactly. Four of them (use_time, synchronize_time, create_time,
	 * update_time) are long and sit among int parameters, so a long passed into an int slot fails
	 * to compile, but the remaining swaps, int for int or long for long, compile silently.
	 */
	public RecordTable(int userid, int skuid, int chapterid, int mission_id, int group_index, int word_index, int wrong_word, int new_word, long use_time, int stage, int synchronize, long synchronize_time, long create_time, long update_time, int ishighword) {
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
