package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * One of the users who replied to a topic lately (id, name, head picture).
 */
public class TopicReplyUser implements Serializable {
    private int userId;
    private String userName;
    private String picUrl;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
