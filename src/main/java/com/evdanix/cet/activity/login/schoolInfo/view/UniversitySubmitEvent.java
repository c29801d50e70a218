package com.evdanix.cet.activity.login.schoolInfo.view;

/** Posted on the EventBus when a missing college was submitted (the search screen listens). */
public class UniversitySubmitEvent {
}
