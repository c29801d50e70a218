package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: 电台收听后，新的收听数 (dianTaiVideoLessonNum) for the topic [topicId]; the topic lists update the matching item.
 */
class EventBusDianTaiLessonedSuccess(val dianTaiVideoLessonNum: Int, val topicId: Long)
