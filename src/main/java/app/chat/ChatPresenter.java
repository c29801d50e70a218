/*
 * Links a ChatView to ChatDataLoader: loadChat requests data with the view's ids and sends the
 * outcome back to the view.
 */
package app.chat;

import android.content.Context;

public class ChatPresenter {

    private ChatDataSource loader;
    private Context context;
    private ChatView view;

    public ChatPresenter(ChatView view, Context context) {
        this.view = view;
        this.context = context;
        loader = new ChatDataLoader();

    }

    public void loadChat(int classId) {

        loader.requestChatData(view.getUserId(), view.getRoomId(), context, new ChatDataCallback() {
            @Override
            public void onSuccess(Object data) {
                view.chatDataOK(data);
            }

            @Override
            public void onFaile(Object data) {
                // Flag 1 marks a null failure, which the loader sends on transport failure; flag 2
                // marks a business-error slot.
                if (data == null) {
                    view.chatDataFaile(data, 1);
                } else {
                    view.chatDataFaile(data, 2);

                }

            }
        });

    }
}
