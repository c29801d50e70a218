package com.evdanix.community.entity;

/**
 * The community home page's advert: its picture and the link a tap opens.
 */
public class ADBean {
    private String adImgUrl;
    private String adLink;

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
