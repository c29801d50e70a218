package com.evdanix.cet.entity;

/**
 * Carries no data; only its type matters to whoever receives it.
 */
public class NoreadRobotEntity {
}
