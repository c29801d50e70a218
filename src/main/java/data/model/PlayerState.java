package data.model;

/**
 * Player flags; enabled, ready and running start true.
 */
public class PlayerState {
	private boolean enabled = true;
	private boolean paused = false;
	private boolean loaded = false;
	private boolean failed = false;
	private boolean locked = false;
	private boolean ready = true;
	/**
	 * Volatile so a change to running is seen by other threads without locking.
	 */
	private volatile boolean running = true;
	private boolean dirty = false;
	private String version = "0";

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
}
