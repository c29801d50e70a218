package com.evdanix.cet.http;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user-centre requests of the user service (UpdateUserService): whether the account of a mobile
 * number still exists (its user id, 0 when none), the account's user info, and its status (1 VIP, 0 not);
 * and the goods of the forum pages: a sku's goods list for a user, and subscribing a user to a goods.
 */
public interface UserCenterService {

    @FormUrlEncoded
    @POST("users/checkUser")
    Call<BaseModel<Integer>> checkUser(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("users/getUserInfo")
    Call<BaseModel<UserInfoEntity>> getUserInfo(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("users/getUserStatus")
    Call<BaseModel<Integer>> getUserStatus(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    Call<BaseModle<List<CetGoodsEntity>>> getGoodsList(@Field("skuId") int skuId, @Field("userId") int userId);

    /** The learner's own place and words on the words hero board of a sku (type 1: all learners). */
    @FormUrlEncoded
    @POST("words/rank/mine")
    io.reactivex.Observable<BaseModle<com.evdanix.cet.entity.words.WordsRankMySelfInfo>> getWordsRankMySelfInfo(
            @Field("skuId") int skuId, @Field("type") int type, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("commodity/commoditySubscribe")
    Call<BaseModle<String>> getGoodsInfo(@Field("comId") int comId, @Field("userId") int userId);
}
