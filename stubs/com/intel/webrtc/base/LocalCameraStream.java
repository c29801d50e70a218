// Stand-in for the Intel CS for WebRTC client SDK (vendor-distributed, not served): just enough for the app's calls; a camera stream; the camera is not opened here, so it carries no media.
package com.intel.webrtc.base;

import android.hardware.Camera;

public class LocalCameraStream extends LocalStream {
    private final LocalCameraStreamParameters parameters;
    private Camera.Parameters cameraParameters;

    public LocalCameraStream(LocalCameraStreamParameters parameters) throws WoogeenException {
        if (parameters == null) throw new WoogeenIllegalArgumentException("parameters is null");
        this.parameters = parameters;
        this.hasVideo = parameters.isVideoEnabled();
        this.hasAudio = parameters.isAudioEnabled();
    }

    public Camera.Parameters getCameraParameters() {
        return cameraParameters;
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        this.cameraParameters = parameters;
    }

    /** There is no open camera to switch. */
    public void switchCamera(ActionCallback<Boolean> callback) {
        if (callback != null) callback.onFailure(new WoogeenException("no camera is open"));
    }
}
