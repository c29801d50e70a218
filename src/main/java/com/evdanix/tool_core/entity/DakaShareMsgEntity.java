package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Share text of a sign-in.
 */
public class DakaShareMsgEntity implements Serializable {
}
