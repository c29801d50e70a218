package duia.living.sdk.living.chat.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/** The live room's chat page: takes the room's messages, clears its list, and gives the room's views. */
public interface DuiaChatView {
    /** A message of the room came in: list it, show gifts, send it as danmaku. */
    void onHaveMessage(DuiaChatMessage duiaChatMessage);

    /** Drops the listed messages. */
    void clearDatas();

    ViewBuilder getViewBuilder();
}
