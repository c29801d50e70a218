/*
 * Serializable bag of player settings: volume, looping, visibility, mute and playing state, a
 * retry count, name, label and tag, plus an attached TextStyle and PlaybackListener. Each field is
 * read and written through its own getter or setter with no checks, so callers own any range rules
 * such as volume bounds. Because the object goes through default Java serialization, the style and
 * listener objects must be Serializable too, which both of those classes are.
 */
package data.model;

import java.io.Serializable;

public class PlayerConfig implements Serializable {
	private int volume;
	private boolean looping;
	private boolean visible;
	private String label;
	private String tag;
	/**
	 * Has a getter but no setter, so within this class it stays false unless deserialization
	 * restores another value.
	 */
	private boolean expanded = false;
	private TextStyle style;
	private String name;
	private PlaybackListener listener;
	private boolean muted;
	/**
	 * Starts at 0; setRetryCount replaces it outright, and no method here increments it.
	 */
	private int retryCount = 0;
	private boolean playing;

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public boolean getPlaying() {
		return playing;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public boolean getMuted() {
		return muted;
	}

	public PlaybackListener getListener() {
		return listener;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public TextStyle getStyle() {
		return style;
	}

	public int getVolume() {
		return volume;
	}

	public boolean getLooping() {
		return looping;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void setStyle(TextStyle style) {
		this.style = style;
	}
}
