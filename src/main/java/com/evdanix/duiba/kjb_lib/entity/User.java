/*
 * Represents an account as a serializable bean that the xUtils database layer stores in table
 * User, with its id taken from BaseEntityNoAuto. Several getters do not return the raw field:
 * getUsername and getEmail fall back to a name looked up by id, getPicUrl turns null into an empty
 * string, and getMobile hides values that fail a simple shape check. toString, by contrast, prints
 * the raw fields.
 */
package com.evdanix.duiba.kjb_lib.entity;

import android.text.TextUtils;

import com.evdanix.cet.entity.BaseEntityNoAuto;
import com.evdanix.duiba.kjb_lib.util.ScanUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "User")
public class User extends BaseEntityNoAuto implements Serializable {

    @Column(column = "email")
    private String email;
    @Column(column = "password")
    private String password;
    @Column(column = "login3rds")
    private int login3rds;
    @Column(column = "username")
    private String username;
    @Column(column = "registDate")
    private String registDate;
    @Column(column = "createtime")
    private String createtime;
    @Column(column = "picUrl")
    private String picUrl;
    @Column(column = "alive")
    private int alive;
    @Column(column = "mobile")
    private String mobile;
    @Column(column = "userAddress")
    private String userAddress;
    @Column(column = "birthday")
    private String birthday;
    @Column(column = "sex")
    private String sex;
    @Column(column = "vip") //是否是vip
    private int vip;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Checks email first, then the raw username field, then ScanUtil.getNameById(getId()), so an
     * account with only a username reports that username here. Example: email null and username
     * "amy" return "amy"; if both are empty, the looked-up name is returned.
     */
    public String getEmail() {
        return TextUtils.isEmpty(email)?TextUtils.isEmpty(username)?ScanUtil.getNameById(getId()):username:email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLogin3rds() {
        return login3rds;
    }

    public void setLogin3rds(int login3rds) {
        this.login3rds = login3rds;
    }

    /**
     * A null or empty username is replaced by the name ScanUtil.getNameById returns for this id; a
     * non-empty one is returned unchanged.
     */
    public String getUsername() {
        return TextUtils.isEmpty(username)?ScanUtil.getNameById(getId()):username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Callers get "" instead of null, so string operations on the result need no null check.
     */
    public String getPicUrl() {
        return TextUtils.isEmpty(picUrl)?"":picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAlive() {
        return alive;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public User() {
        super();
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    /**
     * A non-empty value is kept only if it is exactly 11 characters long and does not contain
     * ".com"; any other non-empty value becomes "". Null or "" passes through unchanged, so
     * callers can still receive null. Example: a 7-character value gives "", and an 11-digit
     * number is returned as stored.
     */
    public String getMobile() {
        if (!TextUtils.isEmpty(mobile) && mobile.length() != 11) {
            return "";
        } else if (!TextUtils.isEmpty(mobile) && mobile.contains(".com")) {
            return "";
        } else {
            return mobile;
        }
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Does not touch id or createtime; createtime stays null until setCreatetime is called.
     */
    public User(String email, String password, int login3rds, String username, String registDate, String picUrl, int alive, String mobile, String userAddress, String birthday, String sex, int vip) {
        this.email = email;
        this.password = password;
        this.login3rds = login3rds;
        this.username = username;
        this.registDate = registDate;
        this.picUrl = picUrl;
        this.alive = alive;
        this.mobile = mobile;
        this.userAddress = userAddress;
        this.birthday = birthday;
        this.sex = sex;
        this.vip = vip;
    }

    /**
     * Builds the string from the raw fields, so it can show null where the getters would
     * substitute a fallback name, "" or a cleared mobile.
     */
    @Override
    public String toString() {
        return "User{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", login3rds=" + login3rds +
                ", username='" + username + '\'' +
                ", registDate='" + registDate + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", alive=" + alive +
                ", mobile='" + mobile + '\'' +
                ", userAddress='" + userAddress + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", vip=" + vip +
                '}';
    }
}
