package com.evdanix.duiba.base_core.eventbus

/**
 * Posted on the event bus when a user has logged in.
 */
class LoginSuccessEvent
