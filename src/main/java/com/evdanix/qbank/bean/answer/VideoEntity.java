package com.evdanix.qbank.bean.answer;

import java.io.Serializable;

/** One stream of a question's analysis video: its quality and its play url. */
public class VideoEntity implements Serializable {

    private int quality;
    private String playurl;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
