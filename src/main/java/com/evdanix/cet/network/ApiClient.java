package com.evdanix.cet.network;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.forum.MyClassOrder;
import com.evdanix.cet.http.url.HttpUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The old goods screens' order calls to the English server: an order of a goods for the signed-in
 * user (left unpaid; paying goes through the pay web screen), and the user's class orders of a sku.
 */
public final class ApiClient {

    public interface Service {
        @FormUrlEncoded
        @POST("order/create")
        Call<BaseModleNoinfo> createOrder(@Field("userId") int userId, @Field("goodsId") int goodsId);

        @FormUrlEncoded
        @POST("order/myClassOrders")
        Call<BaseModle<List<MyClassOrder>>> getMyClassOrders(@Field("userId") int userId,
                @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("skuId") int skuId);
    }

    private static Service service;
    private static String serviceBase;

    private ApiClient() {
    }

    /** The service on the current environment's English server (rebuilt when the environment changes). */
    public static synchronized Service getService() {
        String base = HttpUrl.getENGLISH_URL_ENV();
        if (service == null || !base.equals(serviceBase)) {
            service = new Retrofit.Builder().baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Service.class);
            serviceBase = base;
        }
        return service;
    }
}
