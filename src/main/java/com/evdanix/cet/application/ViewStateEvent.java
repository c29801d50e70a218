/*
 * Holds a single public, mutable flag, given through the constructor.
 */
package com.evdanix.cet.application;

/**
 * 描述:显示与隐藏状态事件
 */
public class ViewStateEvent {
    public boolean isShow = false;

    public ViewStateEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
