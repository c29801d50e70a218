/*
 * Carries an account, a chat room id and an int type for the EventSkipMsg table; the values can be
 * set only through the three-argument constructor, since the class has getters but no setters.
 */
package com.lanlevio.base.pojo.entity.business.chat;

import com.lanlevio.base.pojo.entity.base.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 跳转事件消息通知
 */
@Table(name = "EventSkipMsg")
public class EventSkipMsg extends BaseEntityAuto implements Serializable {
    @Column(column = "account")
    private String account;//帐号(有可能是群id或用户名)
    @Column(column = "tid")
    private String tid;//聊天室id
    @Column(column = "type")
    private int type;//1.聊天页面,2.会话列表页面

    public EventSkipMsg(String account, String tid, int type) {
        this.account = account;
        this.tid = tid;
        this.type = type;
    }

    /**
     * Leaves account and tid null and type 0.
     */
    public EventSkipMsg() {
    }

    public int getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }
}
