package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.MediaCodec;

/**
 * Adds optional codec choices to the base options; both stay null until set.
 */
public class PublishOptions extends com.intel.webrtc.base.PublishOptions {
	private static final String TAG="WooGeen-ConferencePublishOptions";
	private MediaCodec.VideoCodec videoCodec = null;
	private MediaCodec.AudioCodec audioCodec = null;

	public PublishOptions() {
		super();
	}

	/**
	 * Video codec
	 *
	 * @return VideoCodec
	 */
	public MediaCodec.VideoCodec getVideoCodec() {
		return videoCodec;
	}

	/**
	 * Set a new VideoCodec value
	 *
	 * @param videoCodec
	 */
	public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
		// Null is rejected with a warning and the previous codec is kept.
		if(videoCodec == null) {
			Log.w(TAG, "Cannot set video codec to null.");
			return;
		}
		this.videoCodec = videoCodec;
	}

	/**
	 * Audio codec
	 *
	 * @return  AudioCodec
	 */
	public MediaCodec.AudioCodec getAudioCodec() {
		return audioCodec;
	}

	/**
	 * Set a new AudioCodec value
	 *
	 * @param audioCodec
	 */
	public void setAudioCodec(MediaCodec.AudioCodec audioCodec) {
		// Null is rejected with a warning and the previous codec is kept.
		if (audioCodec == null) {
			Log.w(TAG, "Cannot set audio codec to null.");
			return;
		}
		this.audioCodec = audioCodec;
	}
}
