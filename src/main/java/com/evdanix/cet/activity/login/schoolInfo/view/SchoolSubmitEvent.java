package com.evdanix.cet.activity.login.schoolInfo.view;

/** Posted on the EventBus when a missing college was submitted. */
public class SchoolSubmitEvent {
}
