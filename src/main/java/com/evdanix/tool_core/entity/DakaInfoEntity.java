package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * The user's sign-in (check-in) state.
 */
public class DakaInfoEntity implements Serializable {
}
