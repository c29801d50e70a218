package data.model;

/**
 * A roll call started in the room: how long it stays open (seconds), its id and the id of the user who
 * started it.
 */
public class NamedInfo {
	private int duration;
	private String rollcallId;
	private String publisherId;

	public NamedInfo(int duration, String rollcallId, String publisherId) {
		this.duration = duration;
		this.rollcallId = rollcallId;
		this.publisherId = publisherId;
	}

	public int getDuration() {
		return duration;
	}

	public String getRollcallId() {
		return rollcallId;
	}

	public String getPublisherId() {
		return publisherId;
	}
}
