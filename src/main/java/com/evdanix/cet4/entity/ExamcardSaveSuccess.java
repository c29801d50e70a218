package com.evdanix.cet4.entity;

/**
   *@类 名 称：ExamcardSaveSuccess
   *@文 件 名：ExamcardSaveSuccess.java
   *@描       述：命令从考卡设置里面返回
 */
public class ExamcardSaveSuccess {
}
