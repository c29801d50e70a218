package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: 参与活动成功后，新的参与人数 (newHuoDongJoinNum) for the topic [topicId]; the topic lists update the matching item.
 */
class EventBusJoinHuoDongSuccess(val newHuoDongJoinNum: Int, val topicId: Long)
