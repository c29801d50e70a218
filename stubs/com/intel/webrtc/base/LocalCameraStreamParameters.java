// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; the camera settings a local stream is made with.
package com.intel.webrtc.base;

/**
 * Holds the camera settings a LocalCameraStream reads. Video, audio and hardware acceleration are
 * fixed when it is built, resolution and fps stay 0 until set, and the camera defaults to FRONT.
 */
public class LocalCameraStreamParameters {
    public enum CameraType {
        FRONT,
        BACK
    }

    private final boolean videoEnabled;
    private final boolean audioEnabled;
    private final boolean useHardwareAcceleration;
    private int resolutionWidth;
    private int resolutionHeight;
    private CameraType cameraType = CameraType.FRONT;
    private int fps;

    public LocalCameraStreamParameters(boolean videoEnabled, boolean audioEnabled, boolean useHardwareAcceleration) {
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        this.useHardwareAcceleration = useHardwareAcceleration;
    }

    public void setResolution(int width, int height) {
        resolutionWidth = width;
        resolutionHeight = height;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setCamera(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
