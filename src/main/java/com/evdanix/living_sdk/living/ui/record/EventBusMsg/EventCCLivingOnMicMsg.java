package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/** Posted when the user has to leave the mic in a CC live room (the mic controls are hidden). */
public class EventCCLivingOnMicMsg {
}
