package com.evdanix.nps_sdk.bean;

/**
 * Event that closes the NPS scoring screen (its score was sent or the user left).
 */
public class CloseNpsGiveMarkActivityEvent {
}
