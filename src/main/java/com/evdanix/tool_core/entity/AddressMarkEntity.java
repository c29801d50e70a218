package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Address mark of the user in an activity.
 */
public class AddressMarkEntity implements Serializable {
}
