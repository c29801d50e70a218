// Stand-in for the Zego live-stream SDK's media settings (SDK not served): keeps the settings; the camera switch fails (no camera).
package com.bokecc.stream.zego;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, Boolean> config = new HashMap<>();
    private final Map<String, Boolean> audioMuted = new HashMap<>();
    private final Map<String, Boolean> videoMuted = new HashMap<>();
    private boolean micOn;
    private boolean cameraOn;
    private int orientation;
    private int width;
    private int height;
    private int fps;
    private int bitrate;
    private int previewMode;

    /** the settings */
    public static b_2 b() {
        return INSTANCE;
    }

    /** microphone on/off */
    public void n(boolean on) {
        micOn = on;
    }

    /** camera on/off */
    public void m(boolean on) {
        cameraOn = on;
    }

    /** mutes/unmutes the audio of a remote stream */
    public void h(String streamId, boolean mute) {
        audioMuted.put(streamId, mute);
    }

    /** mutes/unmutes the video of a remote stream */
    public void i(String streamId, boolean mute) {
        videoMuted.put(streamId, mute);
    }

    /** app orientation */
    public void o(int orientation) {
        this.orientation = orientation;
    }

    /** push video size */
    public void j(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** frame rate */
    public void l(int fps) {
        this.fps = fps;
    }

    /** bitrate (bps) */
    public void r(int bitrate) {
        this.bitrate = bitrate;
    }

    /** publish config (audio/video on) */
    public void g(Map<String, Boolean> config) {
        this.config.clear();
        this.config.putAll(config);
    }

    /** the publish config last set */
    public Map<String, Boolean> c() {
        return config;
    }

    /** scale mode of a remote view */
    public void e(int mode, String streamId) {
    }

    /** scale mode of the preview */
    public void q(int mode) {
        previewMode = mode;
    }

    /** switches to the front (true) or back camera: fails, there is no camera */
    public boolean p(boolean front) {
        return false;
    }
}
