/*
 * Wraps a WebRTC Stream. setStream stores the stream and derives a type code, package-private
 * setters record the owner and the audio/video flags, and public methods delegate to the wrapped
 * stream. Renderer attach and detach translate the library's WoogeenIllegalArgumentException into
 * StreamException. setStream must run before any delegating call: those calls dereference the
 * stream field and throw NullPointerException while it is null.
 */
package com.bokecc.sskt.base;

import android.hardware.Camera;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.sskt.base.exception.StreamException;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.intel.webrtc.base.LocalCameraStream;
import com.intel.webrtc.base.RemoteScreenStream;
import com.intel.webrtc.base.Stream;
import com.intel.webrtc.base.WoogeenIllegalArgumentException;
import com.intel.webrtc.conference.RemoteMixedStream;

public class CCStream {
    private Stream stream;
    private int streamType;
    private boolean hasAudio;
    private boolean hasVideo;
    private boolean remoteIsLocal = false;
    @Nullable
    private String userid;
    /**
     * Values stored in streamType and returned by getStreamType; setStream chooses among them.
     */
    public static final int LOCAL = 0;
    public static final int REMOTE_NORMAL = 1;
    public static final int REMOTE_MIX = 2;
    public static final int REMOTE_SCREEN = 3;
    /**
     * Caller-controlled flag, false until setAttributes(true); nothing in this class reads it.
     */
    private boolean attributes = false;


    void setUserid(String userid) {
        this.userid = userid;
    }
    void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }
    void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
    /**
     * Checks LocalCameraStream first; any other stream starts as REMOTE_NORMAL and is refined to
     * REMOTE_MIX or REMOTE_SCREEN by its subtype. A plain remote stream therefore keeps 1, while a
     * RemoteMixedStream ends as 2.
     */
    void setStream(Stream stream) {
        this.stream = stream;
        if (stream instanceof LocalCameraStream) {
            streamType = LOCAL;
        } else {
            streamType = REMOTE_NORMAL;
            if (stream instanceof RemoteMixedStream) {
                streamType = REMOTE_MIX;
            } else if (stream instanceof RemoteScreenStream) {
                streamType = REMOTE_SCREEN;
            }
        }
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    Stream getStream() {
        return stream;
    }

    @Nullable
    public Camera.Parameters getCameraParameters() {
        // Only a local camera stream has camera parameters; every remote type returns null.
        if (stream instanceof LocalCameraStream) {
            return ((LocalCameraStream) stream).getCameraParameters();
        }
        return null;
    }

    public void setCameraParameters(@NonNull Camera.Parameters parameters) {
        // Unlike the getter, which returns null, the setter rejects non-camera streams with a
        // RuntimeException.
        if (!(stream instanceof LocalCameraStream)) {
            throw new RuntimeException("only LocalCameraStream can setCameraParameters");
        } else {
            ((LocalCameraStream) stream).setCameraParameters(parameters);
        }
    }

    public String getUserid() {
        return userid;
    }

    public boolean getAttributes() {
        return attributes;
    }

    public void setAttributes(boolean attributes) {
        this.attributes = attributes;
    }

    /**
     * Library argument errors are rethrown as StreamException with the same message, so callers
     * handle only this package's exception type.
     */
    public void attach(CCSurfaceRenderer renderer) throws StreamException {
        try {
            stream.attach(renderer);
        } catch (WoogeenIllegalArgumentException exception) {
            throw new StreamException(exception.getMessage());
        }
    }

    public void detach(CCSurfaceRenderer renderer) throws StreamException {
        try {
            stream.detach(renderer);
        } catch (WoogeenIllegalArgumentException exception) {
            throw new StreamException(exception.getMessage());
        }
    }

    /**
     * The no-argument form calls the library's detach() directly and, unlike the overloads that
     * take a renderer, translates no exception.
     */
    public void detach() {
        stream.detach();
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void disableVideo() {
        stream.disableVideo();
    }

    public void disableAudio() {
        stream.disableAudio();
    }

    public void enableVideo() {
        stream.enableVideo();
    }

    public void enableAudio() {
        stream.enableAudio();
    }

    public String getStreamId() {
        return stream.getId();
    }

    /**
     * 获取流类型
     */
    public int getStreamType() {
        return streamType;
    }
}
