/*
 * Status of a task, set by ConversationTask as it starts and completes.
 */
package com.evdanix.english.words.business.plan.conversation;

public enum  TaskStatus{
    NOT_START,
    EXECUTING,
    COMPLETE
}
