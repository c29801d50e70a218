/*
 * Serializable record with a key, name, tag and counters, plus selection, visibility, pin and lock
 * flags and a PlayerState. Identity is by key alone: equals and hashCode both use it, so two items
 * with the same key count as the same entry in sets and maps whatever their other fields hold.
 */
package data.model;

import java.io.Serializable;

public class RecordItem implements Serializable {
	private int index = 0;
	private String key;
	private boolean pinned = false;
	private int priority = 0;
	private int weight = 0;
	private int rating = 0;
	private String tag;
	private int level;
	private int count;
	private boolean selected = false;
	private int offset = 0;
	private PlayerState state;
	private String name;
	private int retries = 0;
	private boolean active = false;
	private int total;
	private String summary;
	private boolean visible = false;
	private boolean locked = false;

	public void setName(String name) {
		this.name = name;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIndex() {
		return index;
	}

	public int getRating() {
		return rating;
	}

	public int getTotal() {
		return total;
	}

	public int getCount() {
		return count;
	}

	public String getTag() {
		return tag;
	}

	public int getPriority() {
		return priority;
	}

	public boolean getPinned() {
		return pinned;
	}

	public String getSummary() {
		return summary;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public PlayerState getState() {
		return state;
	}

	public boolean getActive() {
		return active;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void onLabelChanged(String label) {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void onLockChanged(boolean locked) {
	}

	/**
	 * Changing the key while the item sits in a HashSet or HashMap leaves it filed under its old
	 * hash, so it can no longer be found there.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// An exact class check rather than instanceof, so a subclass instance never equals a
		// RecordItem even with the same key, which keeps equals symmetric.
		Class<?> clazz = obj.getClass();

		if (RecordItem.class == clazz) {
			RecordItem item = (RecordItem) obj;
			// This item's key must be non-null; a null key throws NullPointerException here.
			return this.key.equals(item.key);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Follows the same key-only rule as equals and also needs a non-null key.
		return key.hashCode();
	}
}
