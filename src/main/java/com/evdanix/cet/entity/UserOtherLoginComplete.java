/*
 * Holds the ten fields of a user record as plain values: an int id plus strings for email,
 * unionName, password, loginType, nickName, three picture URLs and registDate. The only
 * constructor takes all ten at once, so every instance starts with each field assigned. The
 * setters can then replace any field independently. No value is validated or converted, and
 * toString renders every field.
 */
package com.evdanix.cet.entity;

//信息填写完整后的数据。

public class UserOtherLoginComplete {
	
	private int id	;
	private String email;
	private String unionName;
	private String password;
	private String loginType;
	private String nickName;
	private String picUrl;
	private String picUrlMin;
	private String picUrlMid;
	/**
	 * Registration date kept as an unparsed string; its format is whatever the caller supplies.
	 */
	private String registDate;
	
	
	/**
	 * Sole constructor; there is no no-argument form, so callers must pass all ten values, using
	 * null for any unknown string.
	 */
	public UserOtherLoginComplete(int id, String email, String unionName,
			String password, String loginType, String nickName,
			String picUrl, String picUrlMin, String picUrlMid, String registDate) {
		super();
		this.id = id;
		this.email = email;
		this.unionName = unionName;
		this.password = password;
		this.loginType = loginType;
		this.nickName = nickName;
		this.picUrl = picUrl;
		this.picUrlMin = picUrlMin;
		this.picUrlMid = picUrlMid;
		this.registDate = registDate;
	}
	
	public String getEmail() {
		return email;
	}
	public int getId() {
		return id;
	}
	public String getLoginType() {
		return loginType;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPassword() {
		return password;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getPicUrlMid() {
		return picUrlMid;
	}
	public String getPicUrlMin() {
		return picUrlMin;
	}
	public String getRegistDate() {
		return registDate;
	}
	public String getUnionName() {
		return unionName;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setPicUrlMid(String picUrlMid) {
		this.picUrlMid = picUrlMid;
	}
	public void setPicUrlMin(String picUrlMin) {
		this.picUrlMin = picUrlMin;
	}
	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}
	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}
	/**
	 * Wraps each string field in quotes, so a null prints as 'null' and an empty value prints as
	 * ''.
	 */
	@Override
	public String toString() {
		return "UserOtherLoginComplete{" +
				"id=" + id +
				", email='" + email + '\'' +
				", unionName='" + unionName + '\'' +
				", password='" + password + '\'' +
				", loginType='" + loginType + '\'' +
				", nickName='" + nickName + '\'' +
				", picUrl='" + picUrl + '\'' +
				", picUrlMin='" + picUrlMin + '\'' +
				", picUrlMid='" + picUrlMid + '\'' +
				", registDate='" + registDate + '\'' +
				'}';
	}
}
