package com.evdanix.cet4.entity;

/**
   *@类 名 称：CommandLoginsuccess
   *@文 件 名：CommandLoginsuccess.java
   *@描       述：登录成功后的接受eventbus
 */
public class CommandLoginsuccess {
}
