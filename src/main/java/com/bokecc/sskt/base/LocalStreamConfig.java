/*
 * Immutable capture settings for a local stream, created through LocalStreamConfigBuilder. The
 * builder starts from defaults, validates or clamps each setter's input, and checks the
 * audio/video combination in build. Setters return the builder for chaining; the config's fields
 * are final, so any change needs a new build.
 */
package com.bokecc.sskt.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LocalStreamConfig {
    /**
     * Camera 前后置
     */
    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_BACK = 1;

    /**
     * 视频分辨率
     */
    public static final int Resolution_480P = 0;
     public static final int Resolution_720P = 1;

    /**
     * Final and public, set once by the package-private constructor, which itself does no checks;
     * only the builder validates.
     */
    public final boolean hasAudio;
    public final boolean hasVideo;
    public final int cameraType;
    public final int fps;
    public final int audioBitrate;
    public final int videoBitrate;
    public final int resolution;

    LocalStreamConfig(int cameraType, boolean hasAudio, boolean hasVideo, int fps, int audioBitrate, int videoBitrate, int resolution){
        this.cameraType = cameraType;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.fps = fps;
        this.audioBitrate = audioBitrate;
        this.videoBitrate = videoBitrate;
        this.resolution = resolution;
    }

    /**
     * SOURCE retention means these annotations only guide lint at compile time; the builder's
     * runtime checks are what reject other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CAMERA_FRONT, CAMERA_BACK})
    public @interface CameraType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Resolution_480P, Resolution_720P})
    public @interface Resolution {

    }

    public static final class LocalStreamConfigBuilder {
        private boolean hasAudio = true;
        private boolean hasVideo = true;

        private int cameraType = CAMERA_FRONT;
        /**
         * These defaults apply to any setter not called: front camera, audio and video on, 15 fps,
         * audio 100, video 200, 720P.
         */
        private int fps = 15;
        private int audioBitrate = 100;
        private int videoBitrate = 200;
        private int resolution = Resolution_720P;

        public LocalStreamConfigBuilder cameraType(@CameraType int cameraType) {
            if (cameraType != CAMERA_FRONT && cameraType != CAMERA_BACK) {
                throw new IllegalArgumentException("cameraType is illegal");
            }
            this.cameraType = cameraType;
            return this;
        }

        public LocalStreamConfigBuilder hasAudio(boolean hasAudio) {
            this.hasAudio = hasAudio;
            return this;
        }

        public LocalStreamConfigBuilder hasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
            return this;
        }

        /**
         * Out-of-range values are clamped, not rejected: 10 becomes 15, 60 becomes 30, and 24
         * stays 24.
         */
        public LocalStreamConfigBuilder fps(int fps) {
            if (fps < 15) {
                fps = 15;
            }
            if (fps > 30) {
                fps = 30;
            }
            this.fps = fps;
            return this;
        }

        /**
         * Negative bitrates throw IllegalArgumentException; zero is accepted.
         */
        public LocalStreamConfigBuilder audioBitrate(int audioBitrate) {
            if (audioBitrate < 0) {
                throw new IllegalArgumentException("bitrate is illegal");
            }
            this.audioBitrate = audioBitrate;
            return this;
        }

        public LocalStreamConfigBuilder videoBitrate(int videoBitrate) {
            if (videoBitrate < 0) {
                throw new IllegalArgumentException("bitrate is illegal");
            }
            this.videoBitrate = videoBitrate;
            return this;
        }

        /**
         * Only the two Resolution constants are accepted; anything else throws, as in cameraType.
         */
        public LocalStreamConfigBuilder resolution(@Resolution int resolution) {
            if (resolution != Resolution_480P && resolution != Resolution_720P) {
                throw new IllegalArgumentException("resolution is illegal");
            }
            this.resolution = resolution;
            return this;
        }

        /**
         * Rejects a config with both audio and video off; any other combination is built from the
         * builder's current values, and the builder can be reused afterwards.
         */
        public LocalStreamConfig build() {
            if (!hasAudio && !hasVideo) {
                throw new IllegalArgumentException("video and audio for stream parameters are set to false, actually, it needs set at least one parameter as true!");
            }
            return new LocalStreamConfig(cameraType, hasAudio, hasVideo, fps, audioBitrate, videoBitrate, resolution);
        }
    }

}
