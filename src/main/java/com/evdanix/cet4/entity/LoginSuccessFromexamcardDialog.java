package com.evdanix.cet4.entity;

/**
 * 
   *@类 名 称：LoginSuccessFromexamcardDialog
   *@文 件 名：LoginSuccessFromexamcardDialog.java
   *@描       述：登录成功后的接受eventbus
 */
public class LoginSuccessFromexamcardDialog {
}
