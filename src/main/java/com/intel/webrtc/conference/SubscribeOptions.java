package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.MediaCodec;

/**
 * Defaults ask for audio and video with VP8, no explicit resolution and no quality level.
 */
public class SubscribeOptions {
	private static final String TAG = "WooGeen-SubscribeOptions";
	/**
	 * VideoQualityLevel -  quality level options that customer can use when subscribing to streams
	 */
	public static enum VideoQualityLevel {
		BEST_QUALITY{
			@Override
			public String toString() {
				return "BestQuality";
			}
		},
		BETTER_QUALITY{
			@Override
			public String toString() {
				return "BetterQuality";
			}
		},
		STANDARD {
			@Override
			public String toString() {
				return "Standard";
			}
		},
		BETTER_SPEED {
			@Override
			public String toString() {
				return "BetterSpeed";
			}
		},
		BEST_SPEED {
			@Override
			public String toString() {
				return "BestSpeed";
			}
		}
	}
	private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
	private boolean hasAudio = true, hasVideo = true;
	/**
	 * Zero means no resolution was chosen.
	 */
	private int resolutionHeight = 0, resolutionWidth = 0;
	private VideoQualityLevel vql = null;

	public SubscribeOptions() {}

	/**
	 *  Set the resolution of video for subscription
	 *
	 *  @param width
	 *  @param height
	 */
	public void setResolution(int width, int height) {
		// Non-positive values are ignored and the previous resolution is kept; both must be
		// positive to take effect.
		if (width > 0 && height > 0){
			resolutionWidth = width;
			resolutionHeight = height;
		}
	}

	/**
	 *  Get resolution height
	 *
	 *  @return  resolution height
	 */
	public int getResolutionHeight () {
		return resolutionHeight;
	}

	/**
	 * Get resolution width
	 *
	 * @return resolution width
	 */
	public int getResolutionWidth () {
		return resolutionWidth;
	}

	/**
	 *  Get video codec
	 *
	 *  @return  video codec
	 */
	public MediaCodec.VideoCodec getVideoCodec() {
		return videoCodec;
	}

	/**
	 *  Return if subscribe has audio
	 *
	 *  @return  if subscribe has audio
	 */
	public boolean hasAudio() {
		return hasAudio;
	}

	/**
	 *  Return if subscribe has video
	 *
	 *  @return  if subscribe has video
	 */
	public boolean hasVideo() {
		return hasVideo;
	}

	/**
	 *  set video codec
	 *
	 *  @param videoCodec video codec type
	 */
	public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
		// Null is rejected with a warning and the previous codec, VP8 by default, is kept.
		if (videoCodec == null) {
			Log.w(TAG, "Cannot set video codec to null.");
			return;
		}
		this.videoCodec = videoCodec;
	}

	/**
	 *  Configure if subscribe has audio
	 *
	 *  @param hasAudio audio flag
	 */
	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	/**
	 *  Configure if subscribe has video
	 *
	 *  @param hasVideo video flag
	 */
	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	/**
	 * Set quality level for subscription
	 *
	 * @param v VideoQualityLevel
	 */
	public void setVideoQualityLevel(VideoQualityLevel v){
		// Null is accepted and clears the level.
		vql = v;
	}

	/**
	 * Get quality level
	 *
	 * @return VideoQualityLevel object
	 */
	public VideoQualityLevel getVideoQualityLevel(){
		return vql;
	}
}
