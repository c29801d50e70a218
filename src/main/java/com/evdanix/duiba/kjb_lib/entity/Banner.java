package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;

/**
 * The group-recommendation banner of a topic: picture and the page it opens.
 */
public class Banner implements Serializable {
    private int id;
    private String title;
    private String picUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
