/*
 * Holds one user's placement-test result: user, sku, course type and grade, the test date as year,
 * month and day plus a submit timestamp, total and correct counts for word, listening and reading
 * questions, a word score string, a word level and a pass flag. Most numbers are boxed Integer
 * fields so they can be left unset, yet getSkuId, getAppType and getUserGrade return int.
 * setUserId, setSkuId, setAppType and setUserGrade each come in two overloads that write the same
 * field. Values come from the full constructor or the setters, and nothing computes one field from
 * another; for example, wordScore is not derived from wordRight and wordSum.
 */
package com.evdanix.cet.entity;

public class PlacementInfo {
    private long userId;                       //用户ID
    private Integer skuId;                       //sku
    private Integer appType;                     //课程类型
    private Integer userGrade;                   //4级6级  1/2
    private Integer year;                        //年份
    private Integer month;                       //月
    private Integer day;                         //每月的第几天
    private Integer wordSum;                     //本次入学测试单词测试题 总数量
    private Integer wordRight;                   //本次入学测试单词测试题 正确数量
    private String wordScore;                 //本次入学测试单词测试题 正确率
    private Integer listenSum;                   //听力测题 总数量
    private Integer listenRight;                 //听力测题 正确数量
    /**
     * Stored separately from year, month and day, and nothing here keeps them in step.
     */
    private Long submitDate;                   //提交日期
    private Integer readSum;                     //阅读测试题 总数量
    private Integer readRight;                   //阅读测试题 正确数量
    private String wordLevel;

    public String getWordLevel() {
        return wordLevel;
    }

    public void setWordLevel(String wordLevel) {
        this.wordLevel = wordLevel;
    }

    public PlacementInfo() {
    }

    /**
     * passLevel is declared below; a field's position in the class does not matter to methods.
     */
    public Integer getPassLevel() {
        return passLevel;
    }

    public void setPassLevel(Integer passLevel) {
        this.passLevel = passLevel;
    }

    private Integer passLevel;                   //是否通过了入学测试
    public Integer getDay() {

        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setUserGrade(Integer userGrade) {
        this.userGrade = userGrade;
    }

    public Long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Long submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * Copies all seventeen arguments into their fields unchanged; many share the type Integer, so
     * arguments given in the wrong order still compile.
     */
    public PlacementInfo(long userId, Integer skuId, Integer appType, Integer userGrade,Integer year,Integer month,Integer day,Integer wordSum,Integer wordRight,
                         String wordScore,Integer listenSum,Integer listenRight,Long submitDate,Integer readSum,Integer readRight,String wordLevel, Integer passLevel) {
        this.userId = userId;
        this.skuId = skuId;
        this.appType = appType;
        this.userGrade = userGrade;
        this.year = year;
        this.month = month;
        this.day = day;
        this.wordSum = wordSum;
        this.wordRight = wordRight;
        this.wordScore = wordScore;
        this.listenSum = listenSum;
        this.listenRight = listenRight;
        this.submitDate = submitDate;
        this.readSum = readSum;
        this.readRight = readRight;
        this.wordLevel = wordLevel;
        this.passLevel = passLevel;
    }

    /**
     * The int overload widens into the long field; setUserId(5) picks this one, while a long
     * argument picks setUserId(long).
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Unboxes skuId, so it must be set first; on an object made with the no-arg constructor the
     * field is null and this call throws NullPointerException.
     */
    public int getSkuId() {
        return skuId;
    }

    /**
     * An int argument picks this overload and is boxed into the same field that setSkuId(Integer)
     * writes; only the Integer overload accepts null.
     */
    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    /**
     * Same unboxing rule as getSkuId: appType must be set before this call.
     */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Same unboxing rule as getSkuId: userGrade must be set before this call.
     */
    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getWordSum() {
        return wordSum;
    }

    public void setWordSum(Integer wordSum) {
        this.wordSum = wordSum;
    }

    public Integer getWordRight() {
        return wordRight;
    }

    public void setWordRight(Integer wordRight) {
        this.wordRight = wordRight;
    }

    public String getWordScore() {
        return wordScore;
    }

    public void setWordScore(String wordScore) {
        this.wordScore = wordScore;
    }

    public Integer getListenSum() {
        return listenSum;
    }

    public void setListenSum(Integer listenSum) {
        this.listenSum = listenSum;
    }

    public Integer getListenRight() {
        return listenRight;
    }

    public void setListenRight(Integer listenRight) {
        this.listenRight = listenRight;
    }

    public Integer getReadSum() {
        return readSum;
    }

    public void setReadSum(Integer readSum) {
        this.readSum = readSum;
    }

    public Integer getReadRight() {
        return readRight;
    }

    public void setReadRight(Integer readRight) {
        this.readRight = readRight;
    }
}
