/*
 * Serializable wrapper with the same two-list shape as UserMsgKjb, but holding UserMsgSysBean
 * entries in weekList and moreList. The constructor and setters store the given lists as they are,
 * without copying.
 */
package com.lanlevio.base.pojo.entity.business.user;

import java.io.Serializable;
import java.util.List;

public class UserMsgSys implements Serializable {

    private List<UserMsgSysBean> weekList;
    private List<UserMsgSysBean> moreList;

    public UserMsgSys(List<UserMsgSysBean> weekList, List<UserMsgSysBean> moreList) {
        this.weekList = weekList;
        this.moreList = moreList;
    }

    @Override
    public String toString() {
        return "UserMsgSys{" +
                "weekList=" + weekList +
                ", moreList=" + moreList +
                '}';
    }

    /**
     * Both lists stay null after this constructor, and toString then prints weekList=null,
     * moreList=null.
     */
    public UserMsgSys() {

    }

    public List<UserMsgSysBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<UserMsgSysBean> weekList) {
        this.weekList = weekList;
    }

    public List<UserMsgSysBean> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<UserMsgSysBean> moreList) {
        this.moreList = moreList;
    }

}
