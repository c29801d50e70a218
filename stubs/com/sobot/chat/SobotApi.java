// Stand-in for the Sobot customer-chat SDK (not served on Maven Central): just enough for the app's calls;
// no chat service, no chat screen.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/** Chat SDK entry point. Init does nothing; the chat screen is not available and is not opened. */
public class SobotApi {
    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void startSobotChat(Context context, Information information) {
    }

    /** Unread messages of the user's chat: none, as no chat service exists here. */
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }
}
