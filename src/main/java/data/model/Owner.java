/*
 * Serializable name and avatar URL of an owner. MediaItem holds one, so this class must stay
 * Serializable for MediaItem's default serialization.
 */
package data.model;

import java.io.Serializable;

public class Owner implements Serializable {
	private String name;
	private String avatarUrl;

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void onOwnerUpdated(String owner) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
