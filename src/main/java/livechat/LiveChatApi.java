/*
 * Declares one form-encoded POST to getAllGSChatInfo that sends the uuid argument as the webcastId
 * field and sends reLiveId under its own name.
 */
package livechat;

import common.slot.Slot;
import community.bean.ItemContainer;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveChatApi {

    @FormUrlEncoded
    @POST("getAllGSChatInfo")
    Call<Slot<ItemContainer>> getGsChatInfo(@Field("webcastId") String uuid, @Field("reLiveId") String reLiveId);

}
