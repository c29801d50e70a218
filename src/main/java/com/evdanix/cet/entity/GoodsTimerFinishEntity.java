package com.evdanix.cet.entity;

/**
 * 类描述：通知定时到了
 */
public class GoodsTimerFinishEntity {
}
