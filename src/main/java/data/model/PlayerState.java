/*
 * Serializable flags for a player or room member: lifecycle states such as loaded, paused, failed
 * and ready, plus what the member may do. Only enabled and running have setters; the other flags
 * keep their initial values within this class.
 */
package data.model;

import java.io.Serializable;

public class PlayerState implements Serializable {
	private boolean enabled = true;
	private boolean paused = false;
	private boolean loaded = false;
	private boolean failed = false;
	private boolean locked = false;
	private boolean ready = true;
	/**
	 * volatile, so a change made by setRunning on one thread is seen by a loop reading getRunning
	 * on another.
	 */
	private volatile boolean running = true;
	private boolean dirty = false;
	/**
	 * Version kept as a string starting at "0"; no accessor is declared for it.
	 */
	private String version = "0";
	// what a room member may do: speak and show video unless the teacher turns it off; draw and
	// present only when given
	private boolean audioEnabled = true;
	private boolean videoEnabled = true;
	private boolean drawEnabled = false;
	private boolean presenter = false;

	public boolean getEnabled() {
		return enabled;
	}

	public boolean getReady() {
		return ready;
	}

	public boolean getPaused() {
		return paused;
	}

	public boolean getRunning() {
		return running;
	}

	public boolean getLoaded() {
		return loaded;
	}

	public boolean getFailed() {
		return failed;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isAudioEnabled() {
		return audioEnabled;
	}

	public boolean isVideoEnabled() {
		return videoEnabled;
	}

	public boolean isDrawEnabled() {
		return drawEnabled;
	}

	public boolean isPresenter() {
		return presenter;
	}
}
