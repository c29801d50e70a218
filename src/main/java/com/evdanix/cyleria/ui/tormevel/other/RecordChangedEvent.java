package com.evdanix.cyleria.ui.tormevel.other;

/**
 * Posted when the watch records of the class changed; the lessons tab then reloads its chapters.
 */
public class RecordChangedEvent {
}
