package com.evdanix.duiba.luntan.giftgiving.entity

/** Posted on the EventBus after a topic was rewarded with a gift. */
class GiftGivingSuccessEvent
