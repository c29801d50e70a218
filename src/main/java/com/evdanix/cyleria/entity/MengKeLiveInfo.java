package com.evdanix.cyleria.entity;

/**
 * What the partner live player needs to play a lesson: its video id and play authorisation.
 */
public class MengKeLiveInfo {

    private String vid;
    private String playauth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayauth() {
        return playauth;
    }

    public void setPlayauth(String playauth) {
        this.playauth = playauth;
    }
}
