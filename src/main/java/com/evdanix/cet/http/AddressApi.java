/*
 * Builds a Retrofit client for one form-encoded POST that updates an order's recipient, phone, qq
 * and region fields. getService makes a new Retrofit on every call, based at the English server's
 * environment address, with Gson parsing the reply into BaseModleNoinfo and RxJava2 returning it
 * as an Observable.
 */
package com.evdanix.cet.http;

import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.http.url.HttpUrl;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The delivery address of an order, sent to the English server (the address form's call). */
public final class AddressApi {

    public interface Service {
        @FormUrlEncoded
        @POST("order/updateAddress")
        Observable<BaseModleNoinfo> updateOrderAddress(@Field("orderId") String orderId, @Field("name") String name,
                @Field("phone") String phone, @Field("qq") String qq, @Field("province") String province,
                @Field("city") String city, @Field("county") String county, @Field("address") String address);
    }

    private AddressApi() {
    }

    public static Service getService() {
        // Nothing is sent until the Observable returned by updateOrderAddress is subscribed.
        return new Retrofit.Builder().baseUrl(HttpUrl.getENGLISH_URL_ENV())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Service.class);
    }
}
