package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * What the live chat pool asks the live room to do: show a new message at once (gift, danmaku)
 * and reset the "new messages" hint when the pool is cleared.
 */
public interface LivingChatHandlerMsgCallback {
    void startNoty(DuiaChatMessage message);

    void resetuiCleanData();
}
