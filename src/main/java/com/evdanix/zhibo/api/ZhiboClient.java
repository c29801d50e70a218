package com.evdanix.zhibo.api;

import android.content.Context;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live-class lists of a sku on the app's main API server (ServiceGenerator's): the coming live
 * lessons of an app type, and the replays of the last days.
 */
public final class ZhiboClient {

    public interface ZhiboService {
        @FormUrlEncoded
        @POST("live/getLiveList")
        Call<BaseModle<List<VideoList>>> getLiveList(@Field("skuId") int skuId, @Field("appType") int appType);

        @FormUrlEncoded
        @POST("live/getReplayList")
        Call<BaseModle<List<VideoList>>> getReplayList(@Field("skuId") int skuId, @Field("appType") int appType,
                                                       @Field("days") int days);
    }

    private ZhiboClient() {
    }

    public static ZhiboService getInstance(Context context) {
        return ServiceGenerator.getService(ZhiboService.class);
    }
}
