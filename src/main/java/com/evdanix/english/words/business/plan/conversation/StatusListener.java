/*
 * Callback told whenever a task's status changes, receiving that task.
 */
package com.evdanix.english.words.business.plan.conversation;

import org.jetbrains.annotations.NotNull;

public interface StatusListener {
    void onStatusChanged(@NotNull ConversationTask conversationTask);
}
