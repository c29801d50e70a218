// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; what a user may do.
package com.bokecc.sskt.bean;

public class UserSetting {
    private boolean allowChat;
    private boolean allowVideo;
    private boolean allowAudio;
    private boolean allowDraw;
    private boolean handUp;

    public UserSetting() {}

    public boolean isAllowChat() {
        return allowChat;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowVideo() {
        return allowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        this.allowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return allowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        this.allowAudio = allowAudio;
    }

    public boolean isAllowDraw() {
        return allowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    public boolean isHandUp() {
        return handUp;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }

    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio) {
        this.allowChat = allowChat;
        this.allowVideo = allowVideo;
        this.allowAudio = allowAudio;
    }

    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio, boolean allowDraw) {
        this(allowChat, allowVideo, allowAudio);
        this.allowDraw = allowDraw;
    }
}
