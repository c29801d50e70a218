package duia.living.sdk.living.chat.kit;

import android.text.TextUtils;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.view.control.danmu.DanmuControl;

/** Turns a chat message into a danmaku line: the shown text (with its emoji), gifts and the opening notices left out. */
public class DanmuUtil {

    public static void danmu(DuiaChatMessage message, DanmuControl danmuControl) {
        if (message == null || danmuControl == null) return;
        // viewType -1/-2 are the rooms' opening notices, msgType 1 a gift: no danmaku for them
        if (message.getViewType() < 0 || message.getMsgType() == 1) return;
        CharSequence text = message.getSSBContent() != null ? message.getSSBContent() : message.getStrText();
        if (text == null || TextUtils.isEmpty(text.toString().trim())) return;
        danmuControl.addDanmu(text, "self".equals(message.getUserRole()));
    }
}
