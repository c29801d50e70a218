package com.evdanix.cet.entity;

/**
 * A banner of the app: its picture and the page it leads to.
 */
public class CetBanners {
    private int id;
    private String title;
    private String image;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
