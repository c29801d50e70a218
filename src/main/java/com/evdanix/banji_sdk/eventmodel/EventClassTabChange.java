/*
 * Event carrying one boolean, set only by the constructor and read through isToChangeClassTab.
 */
package com.evdanix.banji_sdk.eventmodel;

public class EventClassTabChange {
	private boolean toChangeClassTab;

	public EventClassTabChange(boolean changeClassTab) {
		this.toChangeClassTab = changeClassTab;
	}

	public boolean isToChangeClassTab() {
		return toChangeClassTab;
	}
}
