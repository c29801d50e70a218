/*
 * Retrofit interface whose one method posts userId and skuId as form fields.
 */
package com.evdanix.cet4.api;

import com.evdanix.cet.entity.BaseModle;
import com.lanlevio.base.pojo.entity.business.classes.Classes;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** A user's classes of a sku. */
public interface ClassApi {
    /**
     * Retrofit rejects Field parameters on a method without FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("classes/getMyClassList")
    Call<BaseModle<List<Classes>>> getClassList(@Field("userId") int userId, @Field("skuId") int skuId);
}
