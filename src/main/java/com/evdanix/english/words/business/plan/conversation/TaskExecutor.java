/*
 * Runs tasks. start begins a non-null task, setting it to EXECUTING, before calling execute, which
 * also receives null.
 */
package com.evdanix.english.words.business.plan.conversation;

import org.jetbrains.annotations.Nullable;

public abstract class TaskExecutor {
    public abstract void execute(@Nullable ConversationTask conversationTask);

    public final void start(@Nullable ConversationTask task) {
        if (task != null) {
            task.start();
        }
        execute(task);
    }
}
