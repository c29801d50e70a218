package com.evdanix.cet.activity.evolution.presenter;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.entity.EvolutionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The evolution page's requests on the app's main API server (ServiceGenerator's): the entries of
 * an app type (1 CET-4, 2 CET-6), in order, and the goods one entry promotes.
 */
public interface EvolutionApi {

    @FormUrlEncoded
    @POST("evolution/getEvolutionList")
    Call<BaseModle<List<EvolutionInfo>>> getEvolutionList(@Field("appType") int appType);

    @FormUrlEncoded
    @POST("evolution/getCommodityInfo")
    Call<BaseModle<CommodityInfo>> getCommodityInfo(@Field("comId") int comId);
}
