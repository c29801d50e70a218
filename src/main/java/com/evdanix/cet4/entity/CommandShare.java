package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：CommandShare
   *@文 件 名：CommandShare.java
   *@描       述：分享才回去考卡的信息通知
 */
public class CommandShare {
}
