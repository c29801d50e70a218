package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** Contract of the live room's chat kit. */
public interface ChatContract {

    /**
     * Result of sending a chat message (or gift): the message, whether it was sent, and whether the
     * room may send at all (else a system notice is shown).
     */
    interface ChatSendCallBack {
        void sendMsgCallBack(DuiaChatMessage message, boolean isSend, boolean showSystemMsg);
    }
}
