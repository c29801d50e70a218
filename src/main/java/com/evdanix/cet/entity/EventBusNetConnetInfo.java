package com.evdanix.cet.entity;

/**
 * 网络状态改变的eventbus
 */
public class EventBusNetConnetInfo {
}
