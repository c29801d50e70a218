/*
 * Persistent per-word state row, mapped through xUtils annotations to the WordStateTable table. It
 * ties a user id, word id and sku id to a review state, wrong and new flags, a synchronize flag
 * and four long time columns. Values are set either all at once through the twelve-argument
 * constructor or one by one on a blank instance via setters. toString prints every column.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "WordStateTable")
public class WordStateTable implements Serializable {
    /**
     * Blank instance for filling one field at a time; id and every other column start at 0.
     */
    public WordStateTable(){}
    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "userid")
    private int userid;
    @Column(column = "wordid")
    private int wordid;
    @Column(column = "skuid")
    private int skuid;

    /**
     * review_state, synchronize, iswrong and isnew are stored as raw ints, and the class attaches
     * no meaning to particular values.
     */
    @Column(column = "review_state")
    private int review_state;
    @Column(column = "synchronize")
    private int synchronize;
    @Column(column = "iswrong")
    private int iswrong;

    @Column(column = "isnew")
    private int isnew;
    /**
     * testtime and the other three time columns are longs, and the class fixes no unit or epoch
     * for them.
     */
    @Column(column = "testtime")
    private long testtime;
    @Column(column = "synchronize_time")
    private long synchronize_time;
    @Column(column = "create_time")
    private long create_time;
    @Column(column = "update_time")
    private long update_time;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getSkuid() {
        return skuid;
    }

    public void setSkuid(int skuid) {
        this.skuid = skuid;
    }

    public int getReview_state() {
        return review_state;
    }

    public void setReview_state(int review_state) {
        this.review_state = review_state;
    }

    public int getSynchronize() {
        return synchronize;
    }

    public void setSynchronize(int synchronize) {
        this.synchronize = synchronize;
    }

    public int getIswrong() {
        return iswrong;
    }

    public void setIswrong(int iswrong) {
        this.iswrong = iswrong;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public long getTesttime() {
        return testtime;
    }

    public void setTesttime(long testtime) {
        this.testtime = testtime;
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

    @Override
    public String toString() {
        return "WordStateTable{" +
                "id=" + id +
                ", userid=" + userid +
                ", wordid=" + wordid +
                ", skuid=" + skuid +
                ", review_state=" + review_state +
                ", synchronize=" + synchronize +
                ", iswrong=" + iswrong +
                ", isnew=" + isnew +
                ", testtime=" + testtime +
                ", synchronize_time=" + synchronize_time +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                '}';
    }

    /**
     * Arguments follow the order of the field declarations, starting with id. Because they are
     * passed by position, swapping two neighbouring ints such as wordid and skuid, or two longs,
     * still compiles.
     */
    public WordStateTable(int id, int userid, int wordid, int skuid, int review_state, int synchronize, int iswrong, int isnew, long testtime, long synchronize_time, long create_time, long update_time) {

        this.id = id;
        this.userid = userid;
        this.wordid = wordid;
        this.skuid = skuid;
        this.review_state = review_state;
        this.synchronize = synchronize;
        this.iswrong = iswrong;
        this.isnew = isnew;
        this.testtime = testtime;
        this.synchronize_time = synchronize_time;
        this.create_time = create_time;
        this.update_time = update_time;
    }
}
