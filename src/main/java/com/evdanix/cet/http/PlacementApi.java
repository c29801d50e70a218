package com.evdanix.cet.http;

import com.evdanix.tool_core.net.BaseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The placement test's result upload (the fields of entity.PlacementInfo) on the app's main API
 * server (ServiceGenerator's); the answer's resInfo is the number of results kept for the user.
 */
public interface PlacementApi {

    @FormUrlEncoded
    @POST("placement/submitPlacement")
    Call<BaseModel<Integer>> submitPlacement(@Field("userId") long userId, @Field("skuId") int skuId,
                                             @Field("appType") int appType, @Field("userGrade") int userGrade,
                                             @Field("year") int year, @Field("month") int month, @Field("day") int day,
                                             @Field("wordSum") int wordSum, @Field("wordRight") int wordRight,
                                             @Field("wordScore") String wordScore, @Field("wordLevel") String wordLevel,
                                             @Field("listenSum") int listenSum, @Field("listenRight") int listenRight,
                                             @Field("readSum") int readSum, @Field("readRight") int readRight,
                                             @Field("passLevel") Integer passLevel, @Field("submitDate") long submitDate);
}
