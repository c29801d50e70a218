package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Server time.
 */
public class TimestampEntity implements Serializable {
}
