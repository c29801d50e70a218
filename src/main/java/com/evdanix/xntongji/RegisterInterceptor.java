package com.evdanix.xntongji;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sits in the sign-in HTTP client: when a registration request (users/regist…) comes back
 * successfully, the registration is reported with its kept source (XnTongjiCall.register).
 */
public class RegisterInterceptor implements Interceptor {

    private final Context context;

    public RegisterInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful() && request.url().encodedPath().contains("/users/regist")) {
            XnTongjiCall.register(context);
        }
        return response;
    }
}
