package com.evdanix.cet.entity;

/**
 * 类描述：口令分享的实体
 */
public class CommandShare {

}
