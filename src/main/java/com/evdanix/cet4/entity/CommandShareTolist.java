package com.evdanix.cet4.entity;

/**
   *@类 名 称：CommandShareTolist
   *@文 件 名：CommandShareTolist.java
   *@描       述：去列表页分享
 */
public class CommandShareTolist {
}
