package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Sign-in calendar of the user.
 */
public class PunchCardCalendar implements Serializable {

    /** The calendar as the server returns it. */
    public static class ResInfoBean implements Serializable {
    }
}
