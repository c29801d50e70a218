/*
 * Retrofit interface with one form POST that sends a class id as a string field.
 */
package com.evdanix.cet4.api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ClassService;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** A class's customer-service (Sobot chat) settings. */
public interface ZhichiApi {
    /**
     * classId travels as text, and the answer is parsed into a BaseModle of ClassService.
     */
    @FormUrlEncoded
    @POST("classes/getSobotInfo")
    Call<BaseModle<ClassService>> getZhichiInfo(@Field("classId") String classId);
}
