/*
 * Carries the xiaoNengId from a tapped welfare image to EventBus subscribers; with the no-argument
 * constructor, the id stays null until it is set.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

public class OnClickNewUserWelfareEvent {
    private String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public OnClickNewUserWelfareEvent() {
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }

    public void setXiaoNengId(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }
}
