/*
 * Holds one placement-test record and maps it to the PlacementTest table through xUtils DbUtils
 * annotations, with each @Column field stored under a column of the same name. Callers fill an
 * instance through the full constructor or the setters and read it back through the getters. No
 * method derives, checks or links any value, so relations between fields, such as right answers
 * not exceeding totals, are left to the callers. The test date is kept as three separate integers,
 * while creation and update times are longs.
 */
package com.evdanix.cet4.entity;

import com.evdanix.cet.entity.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name is fixed here rather than taken from the class name, so renaming the class keeps
 * the same table, and changing this string points reads and writes at a different table.
 */
@Table(name ="PlacementTest")
public class PlacementTest extends BaseEntityAuto {
    /**
     * 用户ID
     */
    @Column(column = "userId")
    private int userId;
    /**
     * 套卡ID
     */
    @Column(column = "skuId")
    private int skuId;
    //app类型
    @Column(column = "appType")
    private int appType;
    /**
     * 是否初始化
     */
    @Column(column = "hadInit")
    private boolean hadInit;
    /**
     *是否完成
     */
    @Column(column = "hadfinish")
    private int hadfinish;
    /**
     * 进度
     */
    @Column(column = "progress")
    private int progress;
    /**
     * 年级
     */
    @Column(column = "grade")
    private int grade;
    /**
     * 测试时间 年
     */
    @Column(column = "testTimeYear")
    private int testTimeYear;

    /**
     * 测试时间 月
     */
    @Column(column = "testTimeMonth")
    private int testTimeMonth;

    /**
     * 测试时间 日
     */
    @Column(column = "testTimeDays")
    private int testTimeDays;

    /**
     * 单词总数
     */
    @Column(column = "wordSum")
    private int wordSum;
    /**
     * 综合评分
     */
    @Column(column = "allScore")
    private int allScore;
    /**
     * 听力总数
     */
    @Column(column = "listenSum")
    private int listenSum;
    /**
     * 听力正确
     */
    @Column(column = "listenRight")
    private int listenRight;
    /**
     * 阅读总数
     */
    @Column(column = "readSum")
    private int readSum;
    /**
     * 阅读正确
     */
    @Column(column = "readRight")
    private int readRight;

    /**
     * 创建时间
     */
    @Column(column = "createTime")
    private long createTime;

    /**
     * 修改时间
     */
    @Column(column = "updateTime")
    private long updateTime;
    /**
     * 当前通过关数
     */
    @Column(column = "passLevel")
    private int passLevel;
    /**
     * 当前级别
     */
    @Column(column = "wordLevel")
    private String wordLevel;
    /**
     * 正确数
     */
    @Column(column = "wordRight")
    private int wordRight;
    /**
     * 综合得分
     */
    @Column(column = "wordScore")
    private String wordScore;

    public String getWordLevel() {
        return wordLevel;
    }

    /**
     * wordLevel is stored as text, not a number; null is accepted and kept.
     */
    public void setWordLevel(String wordLevel) {
        this.wordLevel = wordLevel;
    }

    /**
     * Kept next to the full constructor because reflective row mapping, as xUtils uses when
     * loading rows, creates instances through a no-argument constructor and then fills the fields.
     */
    public PlacementTest() {
    }

    /**
     * Arguments follow field order. Seven of them (wordSum, listenSum, listenRight, readSum,
     * readRight, passLevel, wordRight) are Integer but land in int fields, so each is
     * auto-unboxed, and a null for any of them throws NullPointerException before the object is
     * built. hadfinish is an int flag, while hadInit is a boolean.
     */
    public PlacementTest(int userId, int skuId, int appType, boolean hadInit, int hadfinish, int progress, int grade, int testTimeYear, int testTimeMonth, int testTimeDays, Integer wordSum, int allScore, Integer listenSum, Integer listenRight, Integer readSum, Integer readRight, long createTime, long updateTime, Integer passLevel, String wordLevel, Integer wordRight, String wordScore) {
        this.userId = userId;
        this.skuId = skuId;
        this.appType = appType;
        this.hadInit = hadInit;
        this.hadfinish = hadfinish;
        this.progress = progress;
        this.grade = grade;
        // The three date parts are stored exactly as given; nothing checks that month or day is in
        // range, so callers decide whether months count from 0 or 1.
        this.testTimeYear = testTimeYear;
        this.testTimeMonth = testTimeMonth;
        this.testTimeDays = testTimeDays;
        this.wordSum = wordSum;
        this.allScore = allScore;
        this.listenSum = listenSum;
        this.listenRight = listenRight;
        this.readSum = readSum;
        this.readRight = readRight;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.passLevel = passLevel;
        this.wordLevel = wordLevel;
        this.wordRight = wordRight;
        this.wordScore = wordScore;
    }

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    /**
     * Takes an Integer for an int field, so null throws NullPointerException on unboxing.
     */
    public void setPassLevel(Integer passLevel) {
        this.passLevel = passLevel;
    }

    /**
     * Boxes the int field on each call, so it never returns null; a record that was never set
     * gives 0.
     */
    public Integer getPassLevel() {
        return passLevel;
    }

    public int getTestTimeDays() {
        return testTimeDays;
    }

    public void setTestTimeDays(int testTimeDays) {
        this.testTimeDays = testTimeDays;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Uses the is- prefix because the field is a boolean, unlike hadfinish, whose accessor uses
     * get-.
     */
    public boolean isHadInit() {
        return hadInit;
    }

    public void setHadInit(boolean hadInit) {
        this.hadInit = hadInit;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getHadfinish() {
        return hadfinish;
    }

    public void setHadfinish(int hadfinish) {
        this.hadfinish = hadfinish;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getTestTimeYear() {
        return testTimeYear;
    }

    public void setTestTimeYear(int testTimeYear) {
        this.testTimeYear = testTimeYear;
    }

    public int getTestTimeMonth() {
        return testTimeMonth;
    }

    public void setTestTimeMonth(int testTimeMonth) {
        this.testTimeMonth = testTimeMonth;
    }

    public int getWordSum() {
        return wordSum;
    }

    public void setWordSum(int wordSum) {
        this.wordSum = wordSum;
    }

    public int getWordRight() {
        return wordRight;
    }

    public void setWordRight(int wordRight) {
        this.wordRight = wordRight;
    }

    /**
     * wordScore is text, unlike the int allScore, so any arithmetic on it needs parsing by the
     * caller.
     */
    public String getWordScore() {
        return wordScore;
    }

    public void setWordScore(String wordScore) {
        this.wordScore = wordScore;
    }

    public int getListenSum() {
        return listenSum;
    }

    public void setListenSum(int listenSum) {
        this.listenSum = listenSum;
    }

    public int getListenRight() {
        return listenRight;
    }

    public void setListenRight(int listenRight) {
        this.listenRight = listenRight;
    }

    public int getReadSum() {
        return readSum;
    }

    public void setReadSum(int readSum) {
        this.readSum = readSum;
    }

    public int getReadRight() {
        return readRight;
    }

    public void setReadRight(int readRight) {
        this.readRight = readRight;
    }
}
