/*
 * Contract for a conversation that tracks its state, messages and readiness and reports changes to
 * a single listener with a type code. Shared constants live in Defaults. In the base
 * implementation, type 1 marks a state change and type 2 a new message. The timeout is 1200
 * milliseconds.
 */
package com.evdanix.english.words.business.plan.conversation;

import com.evdanix.english.words.business.plan.conversation.message.AbsMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface Conversation {
    @NotNull List<AbsMessage> getMessages();

    void setState(@NotNull ConversationState state);
    @NotNull ConversationState getState();

    boolean isReady();

    void markChanging();

    /**
     * The listener receives the conversation and one of the Defaults type codes.
     */
    void setListener(@NotNull Function2<? super Conversation, ? super Integer, Unit> listener);

    long getId();

    void reset();

    void resume();

    void start();

    @NotNull
    Defaults DEFAULTS = Defaults.INSTANCE;

     final class Defaults {
        static final Defaults INSTANCE = new Defaults();

        private static final int PRIMARY_TYPE = 1;

        private static final int SECONDARY_TYPE = 2;

        private static final long TIMEOUT_MILLIS = 1200L;

        private Defaults() {

        }

        public final long getTimeoutMillis() {
            return TIMEOUT_MILLIS;
        }

        public final int getPrimaryType() {
            return PRIMARY_TYPE;
        }

        public final int getSecondaryType() {
            return SECONDARY_TYPE;
        }

    }
}
