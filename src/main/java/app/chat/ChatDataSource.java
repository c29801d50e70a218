/*
 * Source that requests chat data for two ids and reports through a ChatDataCallback.
 */
package app.chat;

import android.content.Context;

public interface ChatDataSource {
    void requestChatData(String firstParam, String secondParam, Context context, ChatDataCallback callback);
}
