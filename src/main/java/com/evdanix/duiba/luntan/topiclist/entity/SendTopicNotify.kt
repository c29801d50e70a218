package com.evdanix.duiba.luntan.topiclist.entity

/**
 * Event: a new topic was sent; the send screen closes and the lists refresh.
 */
class SendTopicNotify
