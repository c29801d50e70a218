package com.evdanix.english.words.business.plan.conversation

/**
 * The pause between two messages of the plan conversation, so that replies come one after the
 * other like in a chat.
 */
object DelayProvider {
    private const val MESSAGE_DELAY_MILLIS = 800L

    fun delayMillis(): Long = MESSAGE_DELAY_MILLIS
}
