package data.model;

/** A reward (cup, hammer, flower) given in the room: its id, the user it goes to (uid, uname) and the sender. */
public class Reward {
	private String id;
	private String uid;
	private String uname;
	private String sender;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}
