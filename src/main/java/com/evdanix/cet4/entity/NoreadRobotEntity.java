package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：NoreadRobotEntity
   *@文 件 名：NoreadRobotEntity.java
   *@描       述：未读数量
 */
public class NoreadRobotEntity {
}
