package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * An item of a server list that no screen reads field by field; kept so the list parses.
 */
public class TikuSecondDetailInfo implements Serializable {
}
