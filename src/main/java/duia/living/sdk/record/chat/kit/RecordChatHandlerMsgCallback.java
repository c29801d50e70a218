package duia.living.sdk.record.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/**
 * What the replay chat pool asks the replay screen to do: play a message as danmaku and reset
 * the "new messages" hint after a seek.
 */
public interface RecordChatHandlerMsgCallback {
    void doPlayDanmu(DuiaChatMessage message);

    void resetuiBySeek();
}
