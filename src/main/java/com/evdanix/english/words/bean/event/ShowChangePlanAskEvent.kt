package com.evdanix.english.words.bean.event

//修改计划 提示对话框
class ShowChangePlanAskEvent
