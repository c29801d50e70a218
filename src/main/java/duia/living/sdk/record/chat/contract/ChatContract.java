package duia.living.sdk.record.chat.contract;

import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** Contract of a replay's chat: where its messages come from (model), who gets them (view), and the list that shows them. */
public interface ChatContract {

    /** Loads a replay's chat, from a downloaded file or from the server. */
    interface model {
        void getOffLineChatData(String jsonFileName, OnChatDataCallBack onChatDataCallBack);

        void postHttpGetChatData(String roomId, String vodId, OnChatDataCallBack onChatDataCallBack);
    }

    /** Gets the loaded chat, or the failure (1 offline, 2 online). */
    interface view {
        void chatDataOK(Object chatDatas);

        void chatDataFaile(Object errorObj, int faileType);
    }

    /** Outcome of one load. */
    interface OnChatDataCallBack {
        void onSuccess(Object record_chat_data);

        void onFaile(Object record_chat_data);
    }

    /** The chat list of the replay page: takes the messages up to the play position. */
    interface ChatImpl {
        void notifyChatDataByComplete(List<DuiaChatMessage> chatMessages);
    }
}
