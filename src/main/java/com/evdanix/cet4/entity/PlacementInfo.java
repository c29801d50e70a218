/*
 * Carries one placement test result: who took it, the answer date split into year, month and day,
 * word, listening and reading counts, a word score and level, a pass level and a submit time. Most
 * fields are boxed Integer and stay null until set, while a few getters return primitive int.
 * Because int and Integer setters are overloaded, and there is an int setter for the long userId,
 * which one runs depends on the argument's static type.
 */
package com.evdanix.cet4.entity;

public class PlacementInfo {
	
	//userId 用户id
	private long  userId;
	//skuId	商品id
	private Integer skuId;
	//appType 1cet4,2cet6,3考研,4考博
	private Integer appType;
	//userGrade int 年级（1_1，1_2，1_3，1_4，2_1，2_2，3_1，3_2，4），幼儿园为4
	private Integer userGrade;
	//year    Integer  作答日期的年
	private Integer year;
	//month   Integer  作答日期的月
	private Integer month;
	//day     Integer  作答日期的日
	private Integer day;
	//wordSum Integer  单词测试总数
	private Integer wordSum;
	//wordRight Integer  单词正确数量
	private Integer wordRight;
	//wordScore Integer  单词正确率
	private String wordScore;
	//listenSum Integer  听力测试总数
	private Integer listenSum;
	//listenRight Integer  听力正确数量
	private Integer listenRight;
	//submitDate Long 提交时间戳
	private Long submitDate;
	  private  Integer readSum;
	  private  Integer readRight;
	  private  String wordLevel;
	  private  Integer passLevel;

	public String getWordLevel() {
		return wordLevel;
	}

	public void setWordLevel(String wordLevel) {
		this.wordLevel = wordLevel;
	}

	/**
	 * Leaves every boxed field null and userId at 0, so the int getters below must not be called
	 * before their fields are set.
	 */
	public PlacementInfo() {
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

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
	 * Takes all 17 values in field order; many neighbours share the Integer type, so swapping two
	 * of them, say wordSum and wordRight, compiles without warning.
	 */
	public PlacementInfo(long userId, Integer skuId, Integer appType, Integer userGrade, Integer year, Integer month, Integer day, Integer wordSum, Integer wordRight, String wordScore, Integer listenSum, Integer listenRight, Long submitDate, Integer readSum, Integer readRight, String wordLevel, Integer passLevel) {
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
	 * A call with an int argument resolves here rather than to setUserId(long), and the int is
	 * widened into the long field, so setUserId(42) stores 42L.
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Unboxes the Integer field, so a null skuId throws NullPointerException; getAppType and
	 * getUserGrade behave the same way.
	 */
	public int getSkuId() {
		return skuId;
	}

	/**
	 * setSkuId(5) picks this overload because an exact primitive match wins over boxing, while
	 * passing an Integer variable, including null, picks setSkuId(Integer).
	 */
	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getAppType() {
		return appType;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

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
