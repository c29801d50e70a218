/*
 * Base record for a queued pop-up: priority orders the queue (PuwManager shows the lowest first)
 * and displaySpace says where it may show, defaulting to HOME_PAGE.
 */
package com.evdanix.puwmanager;

/**
 * 被管理的弹窗，要加入弹窗队列必须继承这个类
 */
public class ManagedPuw {

    public enum DisplaySpace {

        ANY_WHERE(1),       //任何地方都可显示
        HOME_PAGE(2),       //首页可显示，比如首页第一个tab  页面
        HOME_FRAGMENT(3)    //首页的第一个Fragment可显示;

        ;
        private int value = 0;

        DisplaySpace(int value) {    //必须是private的，否则编译错误
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public int priority;//弹窗优先级

    public DisplaySpace displaySpace = DisplaySpace.HOME_PAGE;//展示Space
}
