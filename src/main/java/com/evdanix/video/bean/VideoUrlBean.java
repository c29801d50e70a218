package com.evdanix.video.bean;

/**
 * A playable url of a lecture video in one definition (videoDefinition: 1 standard, higher is\nsharper), with the player/line code (videoPlay, a number as text).
 */
public class VideoUrlBean implements Comparable<VideoUrlBean> {

    private int videoDefinition;
    private String videoPlay;
    private String videoUrl;

    public int getVideoDefinition() {
        return videoDefinition;
    }

    public void setVideoDefinition(int videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public String getVideoPlay() {
        return videoPlay;
    }

    public void setVideoPlay(String videoPlay) {
        this.videoPlay = videoPlay;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** the lists of a lecture's URLs go from the lowest definition up */
    @Override
    public int compareTo(VideoUrlBean other) {
        return Integer.compare(videoDefinition, other.videoDefinition);
    }
}
