package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: 浏览帖子后，新的浏览数 (newViewNum) for the topic [topicId]; the topic lists update the matching item.
 */
class EventBusViewSuccess(val newViewNum: Int, val topicId: Long)
