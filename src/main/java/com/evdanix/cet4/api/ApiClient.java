package com.evdanix.cet4.api;

import app.http.RetrofitClients;
import retrofit2.Retrofit;

/**
 * The old class screens' requests on the class server (the ketang host of RetrofitClients).
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ClassApi getClassService() {
        return ketang().create(ClassApi.class);
    }

    public static ZhichiApi getZhichiService() {
        return ketang().create(ZhichiApi.class);
    }

    private static Retrofit ketang() {
        RetrofitClients.ketangService();
        return RetrofitClients.ketangRetrofit;
    }
}
