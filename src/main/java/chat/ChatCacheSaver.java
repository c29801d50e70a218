/*
 * Saves one chat room's messages to a text file as JSON, at most once per chat id. saveChatCache
 * builds a ChatPresenter around an anonymous ChatView that supplies the stored room and user ids,
 * then starts a load with argument 0. The loaded list comes back through chatDataOK, which
 * serialises it with Gson and writes the file.
 */
package chat;

import android.content.Context;

import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;
import java.util.List;

import app.chat.ChatPresenter;
import app.chat.ChatView;

public class ChatCacheSaver {

    private String chatId;
    private String userId;
    private Context context;

    public ChatCacheSaver(Context context,String userId,String chatId) {
        this.chatId = chatId;
        this.userId = userId;
        this.context = context;
    }

    public void saveChatCache(){
        // The path depends only on the chat id, so an existing file stops the method before any
        // load is started.
        final String path = FileUtils.internalRootPath + "duialiving" + File.separator + "0/chatcache/" + chatId + ".txt";
        if (FileUtils.pathExists(path))
            return;
        ChatPresenter chatPresenter = new ChatPresenter(new ChatView() {
            @Override
            public String getRoomId() {
                return chatId;
            }

            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public void chatDataOK(Object listBeans) {
                // A null or empty result writes nothing, so no empty cache file is created.
                if (listBeans == null)
                    return;
                List list = (List) listBeans;
                if (list!=null&&list.size()>0) {
                    Gson gson = new Gson();
                    String json = NBSGsonInstrumentation.toJson(gson, list);    //使用了nbs打包
                    // Existence is checked again because the file may have appeared while the load
                    // was running; an existing file is left as it is.
                    if (!FileUtils.pathExists(path)) {
                        FileUtils.writeFileByPath(path, json, false);
                    }
                }
            }

            // Failures are ignored: no file is written and no retry is made.
            @Override
            public void chatDataFaile(Object result, int sate) {
            }

        },context);
        chatPresenter.loadChat(0);
    }
}
