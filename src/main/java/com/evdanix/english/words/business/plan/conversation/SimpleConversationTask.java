/*
 * Task with empty hooks whose finish method lets outside code mark it complete.
 */
package com.evdanix.english.words.business.plan.conversation;

public final class SimpleConversationTask extends ConversationTask {
    public final void finish() {
        complete();
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void onStart() {
    }
}
