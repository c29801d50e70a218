/*
 * Possible states of a conversation, as set through setState.
 */
package com.evdanix.english.words.business.plan.conversation;

public enum ConversationState{

    COMPLETE,
    CHANGING,
    NOT_STARTED,
    CHATTING
}
