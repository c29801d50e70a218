package com.evdanix.videotransfer.entity;

/**
 * EventBus event: the video screen refreshes its list and player state (and unlocks the screen).
 */
public class VideoRefreshEvent {
}
