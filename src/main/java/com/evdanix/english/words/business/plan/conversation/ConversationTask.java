/*
 * Task with a status and a list of listeners that are told about each status change. start runs
 * the subclass hook and then switches to EXECUTING. complete runs the finish hook, switches to
 * COMPLETE, then drops every listener, so later changes reach no one.
 */
package com.evdanix.english.words.business.plan.conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConversationTask {
    @NotNull
    private final List<StatusListener> listeners = new ArrayList<>();
    @NotNull
    private TaskStatus status = TaskStatus.NOT_START;

    public final void addListener(@NotNull StatusListener callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        listeners.add(callback);
    }

    protected abstract void onFinish();

    protected abstract void onStart();

    public final void start() {
        onStart();
        setStatus(TaskStatus.EXECUTING);
    }

    /**
     * Listeners are cleared after the COMPLETE notification, so they still receive it.
     */
    protected final void complete() {
        onFinish();
        setStatus(TaskStatus.COMPLETE);
        listeners.clear();
    }

    @NotNull
    public final TaskStatus getStatus() {
        return status;
    }

    /**
     * Listeners are called in the order they were added, and only when the status actually
     * changes.
     */
    public final void setStatus(@NotNull TaskStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        if (this.status != status) {
            this.status = status;
            Iterator<StatusListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onStatusChanged(this);
            }
        }
    }

    public final boolean isComplete() {
        return getStatus() == TaskStatus.COMPLETE;
    }
}
