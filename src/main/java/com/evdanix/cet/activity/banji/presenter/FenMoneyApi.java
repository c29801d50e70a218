package com.evdanix.cet.activity.banji.presenter;

import com.evdanix.tool_core.net.BaseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The fen-money (cash-back) bank-info upload of a class join on the app's main API server (ServiceGenerator's). */
public interface FenMoneyApi {

    @FormUrlEncoded
    @POST("activity/uploadBankInfo")
    Call<BaseModel<Integer>> uploadBankInfo(@Field("actJoinId") int actJoinId, @Field("userId") int userId,
                                            @Field("name") String name, @Field("idCard") String idCard,
                                            @Field("bankName") String bankName, @Field("bankCard") String bankCard,
                                            @Field("mobile") String mobile, @Field("email") String email);
}
