/*
 * Holds six int fields and five String fields, with a plain getter and setter for each and a
 * toString that prints all eleven; no method checks or derives a value. Every field is a primitive
 * or a String, so Java serialization of an instance needs nothing else to be serializable.
 */
package com.evdanix.cet4.entity;

import java.io.Serializable;

/**
 * 
   *@类 名 称：EvolutionInfo
   *@文 件 名：EvolutionInfo.java
   *@描       述：推荐更多实体类
 */
public class EvolutionInfo implements Serializable{
	  /**
	   * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
	   * removing or retyping a field changes it, and instances serialized earlier then fail to
	   * deserialize.
	   */
	  private int id;
	  private int status;
	  private int orderNum;
	  private int appType;
	  private int sku;
	  private int comId;
	  private String comTitle;
	  private String comSecondTitle;
	  private String liveTitle;
	  private String liveSecondTitle;
	  private String xiaoneng;
	  
	  
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * orderNum is stored as given; nothing here sorts by it or checks its range.
	 */
	public int getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public int getAppType() {
		return appType;
	}
	public void setAppType(int appType) {
		this.appType = appType;
	}
	public int getSku() {
		return sku;
	}
	public void setSku(int sku) {
		this.sku = sku;
	}
	public int getComId() {
		return comId;
	}
	public void setComId(int comId) {
		this.comId = comId;
	}
	public String getComTitle() {
		return comTitle;
	}
	public void setComTitle(String comTitle) {
		this.comTitle = comTitle;
	}
	public String getComSecondTitle() {
		return comSecondTitle;
	}
	public void setComSecondTitle(String comSecondTitle) {
		this.comSecondTitle = comSecondTitle;
	}
	public String getLiveTitle() {
		return liveTitle;
	}
	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
	public String getLiveSecondTitle() {
		return liveSecondTitle;
	}
	public void setLiveSecondTitle(String liveSecondTitle) {
		this.liveSecondTitle = liveSecondTitle;
	}
	public String getXiaoneng() {
		return xiaoneng;
	}
	public void setXiaoneng(String xiaoneng) {
		this.xiaoneng = xiaoneng;
	}

    /**
     * String fields are printed inside quotes, so a null title prints as 'null' within quotes.
     */
    @Override
    public String toString() {
        return "EvolutionInfo{" +
                "id=" + id +
                ", status=" + status +
                ", orderNum=" + orderNum +
                ", appType=" + appType +
                ", sku=" + sku +
                ", comId=" + comId +
                ", comTitle='" + comTitle + '\'' +
                ", comSecondTitle='" + comSecondTitle + '\'' +
                ", liveTitle='" + liveTitle + '\'' +
                ", liveSecondTitle='" + liveSecondTitle + '\'' +
                ", xiaoneng='" + xiaoneng + '\'' +
                '}';
    }
}
