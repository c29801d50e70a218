package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：IntentKey
   *@文 件 名：IntentKey.java
   *@描       述：传跳转传值时的key
 */
public class IntentKey {
}
