package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: 点赞成功后，新的点赞数 (newUpNum) for the topic [topicId]; the topic lists update the matching item.
 */
class EventBusZanSuccess(val newUpNum: Int, val topicId: Long)
