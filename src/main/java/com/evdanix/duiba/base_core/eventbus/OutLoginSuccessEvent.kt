package com.evdanix.duiba.base_core.eventbus

/**
 * Posted on the event bus when the user has logged out.
 */
class OutLoginSuccessEvent
