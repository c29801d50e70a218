package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: the topic [topicId] was removed from the user's collection; the collect lists drop it.
 */
class EventBusCancelCollectSuccess(val topicId: Long)
