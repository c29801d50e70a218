/*
 * Sends the chat info request asynchronously through a freshly built API under the appMsg/ path
 * and delivers the result to the given callback. It returns the enqueued Call, which the caller
 * may cancel.
 */
package livechat;

import app.network3.ApiCallBack;
import common.slot.Slot;
import community.bean.ItemContainer;

import retrofit2.Call;

public class ChatInfoLoader {


    public Call<Slot<ItemContainer>> requestChatInfo(String uuid, String reLiveId, ApiCallBack<Slot<ItemContainer>> callback) {
        Call<Slot<ItemContainer>> call = ApiFactory.createApi("appMsg/").getGsChatInfo(uuid, reLiveId);
        call.enqueue(callback);
        return call;
    }


}
