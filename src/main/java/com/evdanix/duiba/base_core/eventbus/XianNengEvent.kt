package com.evdanix.duiba.base_core.eventbus

/**
 * Description：闲能相关的事件，携带位置与场景
 */
class XianNengEvent(val pos: String, val sence: String)
