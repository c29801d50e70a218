/*
 * Player model that pairs a MediaSource session with playback flags, a source URL, a title and
 * progress, and with the mic-link room details. release and getSessionId delegate to the session,
 * and both treat a missing session as nothing to do: release returns and getSessionId gives null.
 * The flags hold only what callers set; no method here changes one flag in response to another, so
 * callers keep prepared, playing, paused and released consistent.
 */
package data.model;

import android.view.SurfaceView;

import player.PlayerException;
import media.MediaSource;

public class VideoPlayer {

	private String sourceUrl;
	private String title;
	/**
	 * Stored as given; nothing here clamps it to 0..100.
	 */
	private int progressPercent;

	private boolean prepared;
	private boolean paused;
	private boolean playing;
	private boolean released;
	private boolean muted;

	private MediaSource session;

	// who the player shows in a room with mic-link: the user (or "isScreen"/"isInterCutVideo"),
	// the stream's owner, display level and what the user may do
	private String userId;
	private String ownerId;
	private String name;
	private int level;
	private boolean audioEnabled;
	private boolean videoEnabled;
	private boolean drawEnabled;
	private boolean presenter;
	private boolean active;

	public void release() throws PlayerException {
		// With no session there is nothing to free, so the method returns without error; the
		// released flag is changed only through setReleased.
		if (session == null)
			return;

		session.release();
	}

	public MediaSource getSession() {
		return session;
	}

	public String getSessionId() {
		// Null when no session is attached, otherwise the session's stream id.
		return session == null ? null : session.getStreamId();
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public boolean getPlaying() {
		return playing;
	}

	public boolean getMuted() {
		return muted;
	}

	public boolean getPaused() {
		return paused;
	}

	/**
	 * Returns false in this class.
	 */
	public boolean isLive() {
		return false;
	}

	public boolean getPrepared() {
		return prepared;
	}

	public boolean getReleased() {
		return released;
	}

	public void attachSurface(SurfaceView surface) throws PlayerException {

	}

	public void detachSurface(SurfaceView surface) throws PlayerException {

	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	public void setSession(MediaSource session) {
		this.session = session;
	}

	public void setReleased(boolean released) {
		this.released = released;
	}

	public void onError(String err) {
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setAudioEnabled(boolean audioEnabled) {
		this.audioEnabled = audioEnabled;
	}

	public void setVideoEnabled(boolean videoEnabled) {
		this.videoEnabled = videoEnabled;
	}

	public void setDrawEnabled(boolean drawEnabled) {
		this.drawEnabled = drawEnabled;
	}

	public void setPresenter(boolean presenter) {
		this.presenter = presenter;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
