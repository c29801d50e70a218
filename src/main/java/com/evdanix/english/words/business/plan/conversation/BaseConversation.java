/*
 * Base for chat conversations that holds a state, an ordered message list, an optional listener
 * and a coroutine scope on the main thread. Each state change and each added message calls the
 * listener with the conversation and a type code: primary for state, secondary for messages. reset
 * cancels running coroutines, returns to NOT_STARTED, empties the messages and builds a fresh
 * scope. Subclasses should therefore fetch the scope through getScope each time rather than keep a
 * reference to it.
 */
package com.evdanix.english.words.business.plan.conversation;

import com.evdanix.english.words.business.plan.conversation.message.AbsMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

abstract public class BaseConversation implements Conversation{
    private final long conversationId;

    @NotNull
    private ConversationState state;

    @NotNull
    private List<AbsMessage> messages;

    @Nullable
    private Function2<? super Conversation, ? super Integer, Unit> listener;

    private boolean ready;

    @NotNull
    private CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));

    /**
     * Ids come from a shared counter: the first conversation gets 0, the next gets 1, and so on.
     * Once the counter reaches Integer.MAX_VALUE it is reset to 0, and that conversation takes 0.
     */
    public BaseConversation() {
        long id;
        if(IdGenerator.getNextId() >= Integer.MAX_VALUE){
            IdGenerator.setNextId(0);
            id = IdGenerator.getNextId();
        }else {
            id = IdGenerator.getNextId();
            IdGenerator.setNextId(id + 1);
        }
        this.conversationId  = id;
        this.state = ConversationState.NOT_STARTED;
        this.messages = new ArrayList<>();
    }

    @NotNull
    public List<AbsMessage> getMessages() {
        return messages;
    }

    /**
     * Appends the message, then notifies with the secondary type, 2, so the listener already sees
     * the message in the list.
     */
    public void addMessage(@NotNull AbsMessage absMessage) {
        Intrinsics.checkNotNullParameter(absMessage, "absMessage");
        messages.add(absMessage);
        Function2<? super Conversation, ? super Integer, Unit> currentListener = listener;
        if (currentListener != null) {
            currentListener.invoke(this, DEFAULTS.getSecondaryType());
        }
    }

    @Override
    public void setState(@NotNull ConversationState status) {
        Intrinsics.checkNotNullParameter(status, "status");
        // Setting the same state again does nothing and sends no notification.
        if (status != state) {
            state = status;
            Function2<? super Conversation, ? super Integer, Unit> currentListener = listener;
            if (currentListener != null) {
                currentListener.invoke(this, DEFAULTS.getPrimaryType());
            }
        }
    }

    @NotNull
    public ConversationState getState() {
        return state;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public final void complete() {
        setState(ConversationState.COMPLETE);
    }


    @NotNull
    protected final CoroutineScope getScope() {
        return scope;
    }

    @NotNull
    protected final List<AbsMessage> getMessageList() {
        return messages;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void markChanging() {
        setState(ConversationState.CHANGING);
    }

    @Override
    public void reset() {
        // Cancels first so coroutines stop before the state and messages are cleared. A cancelled
        // scope cannot run new work, which is why it is replaced below.
        JobKt.cancel(scope.getCoroutineContext(), null);
        setState(ConversationState.NOT_STARTED);
        messages.clear();
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
    }

    @Override
    public void resume() {
        setState(ConversationState.CHATTING);
    }

    @Override
    public void start() {
        Dispatchers dispatcher = Dispatchers.INSTANCE;
        setState(ConversationState.CHATTING);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setListener(@NotNull Function2<? super Conversation, ? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public long getId() {
        return conversationId;
    }

    private static final class IdGenerator {
        @NotNull
        public static final IdGenerator INSTANCE = new IdGenerator();
        private static long nextId;

        public static final long getNextId() {
            return nextId;
        }

        public static final void setNextId(long id) {
            nextId = id;
        }
    }
}
