/*
 * Maps one row of the UserPermissions table through xUtils annotations, storing a user's id and
 * name beside integer flags and a status. Every column name in the annotations matches its field
 * name exactly, including the capitalized Tab03 and Tab02.
 */
package com.lanlevio.base.pojo.entity.business.user;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "UserPermissions")
public class UserPermissions extends BaseEntityNoAuto {

    /**
     * Tab03 and Tab02 start with a capital, so the setters can assign them without this., because
     * the parameters tab03 and tab02 differ only in case.
     */
    @Column(column = "Tab03")
    private int Tab03;

    @Column(column = "Tab02")
    private int Tab02;

    @Column(column = "combineOne")
    private int combineOne;

    @Column(column = "combineTwo")
    private int combineTwo;

    @Column(column = "userId")
    private int userId;

    /**
     * vipStatus is an int whose meaning comes from the values callers store. A row where it was
     * never set reads as 0.
     */
    @Column(column = "vipStatus")
    private int vipStatus;

    @Column(column = "username")
    private String username;

    public int getTab03() {
        return Tab03;
    }

    public void setTab03(int tab03) {
        Tab03 = tab03;
    }

    public int getTab02() {
        return Tab02;
    }

    public void setTab02(int tab02) {
        Tab02 = tab02;
    }

    public int getCombineOne() {
        return combineOne;
    }

    public void setCombineOne(int combineOne) {
        this.combineOne = combineOne;
    }

    public int getCombineTwo() {
        return combineTwo;
    }

    public void setCombineTwo(int combineTwo) {
        this.combineTwo = combineTwo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
