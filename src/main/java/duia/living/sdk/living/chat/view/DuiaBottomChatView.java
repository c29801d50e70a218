package duia.living.sdk.living.chat.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** The chat at the bottom of the live room: shown messages go to it. */
public interface DuiaBottomChatView {
    void onBottomHaveMessage(DuiaChatMessage chatMessage);
}
