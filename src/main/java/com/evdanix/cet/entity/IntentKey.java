package com.evdanix.cet.entity;

/**
 * 关于启动一个activity时，都放到这里
 */
public class IntentKey {
}
