package com.evdanix.cet.fragment.forum.api;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.tool_core.net.ServiceGenerator;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The password endpoint of the user server as a plain call (the legacy change-password screen);
 * the same endpoint as LoginService.updateUserPassWord.
 */
public interface PasswordApi {

    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    Call<BaseModleNoinfo> modifyPassword(@Field("userId") long userId,
                                         @Field("oldPassWord") String oldPassWord,
                                         @Field("newPassWord") String newPassWord);

    static PasswordApi getService() {
        return ServiceGenerator.getService(PasswordApi.class);
    }
}
