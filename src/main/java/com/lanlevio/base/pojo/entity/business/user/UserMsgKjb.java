/*
 * Serializable wrapper that groups UserMsgKjbBean entries into two lists, weekList and moreList,
 * given through the constructor or the setters. The lists are stored by reference without copying,
 * so later changes by the caller show through here.
 */
package com.lanlevio.base.pojo.entity.business.user;

import java.io.Serializable;
import java.util.List;

public class UserMsgKjb implements Serializable{
    private List<UserMsgKjbBean> weekList;
    private List<UserMsgKjbBean> moreList;

    @Override
    public String toString() {
        return "UserMsgKjb{" +
                "weekList=" + weekList +
                ", moreList=" + moreList +
                '}';
    }

    public UserMsgKjb(List<UserMsgKjbBean> weekList, List<UserMsgKjbBean> moreList) {
        this.weekList = weekList;
        this.moreList = moreList;
    }

    /**
     * Leaves both lists null until the setters run, so readers must check for null before
     * iterating.
     */
    public UserMsgKjb() {

    }

    public List<UserMsgKjbBean> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<UserMsgKjbBean> moreList) {
        this.moreList = moreList;
    }

    public List<UserMsgKjbBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<UserMsgKjbBean> weekList) {
        this.weekList = weekList;
    }
}
