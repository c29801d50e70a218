package duia.living.sdk.living.play.presenter;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** What a live player kit tells its room: a chat message came, or the chat is to be emptied. */
public interface DuiaLivingListener {
    void onHaveMessage(DuiaChatMessage chatMessage);

    void clearDatas();
}
