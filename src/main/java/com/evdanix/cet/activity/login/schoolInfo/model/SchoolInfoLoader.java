/*
 * Builds a Retrofit client on the English server base URL with Gson conversion and issues two POST
 * calls. One fetches the province list with its colleges, and the other sends a form-encoded
 * submission of a missing college. Each call is added to the activity when that is a BaseActivity,
 * then enqueued. The outcome reaches a Callback2 as either onLoaded or onError with a message. A
 * loaded province list is stored in the SchoolDataManager singleton before the callback runs.
 */
package com.evdanix.cet.activity.login.schoolInfo.model;

import android.app.Activity;
import android.content.Context;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.http.url.HttpUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Loads the provinces with their colleges from the English server; submits a missing college. */
public class SchoolInfoLoader {

    /**
     * These Retrofit paths are relative to the base URL taken from HttpUrl.
     */
    interface SchoolService {
        @POST("learn-app/school/province-list")
        Call<BaseModle<List<SchoolProvince>>> getProvinces();

        /**
         * Sent as the form fields provinceId, schoolName and phone.
         */
        @FormUrlEncoded
        @POST("learn-app/school/submit")
        Call<BaseModle<Object>> submitSchool(@Field("provinceId") int provinceId,
                                             @Field("schoolName") String schoolName, @Field("phone") String phone);
    }

    /**
     * Shared by both requests; submit calls onLoaded with null, so a listener must not read the
     * list in that case.
     */
    public interface Callback2 {
        void onLoaded(List<SchoolProvince> provinces);

        void onError(String message);
    }

    /**
     * A new Retrofit instance and service are built on every call; nothing is kept between
     * requests.
     */
    private static SchoolService service() {
        return new Retrofit.Builder().baseUrl(HttpUrl.getENGLISH_URL_ENV())
                .addConverterFactory(GsonConverterFactory.create()).build().create(SchoolService.class);
    }

    /**
     * The activity may be null or any Activity; only a BaseActivity has the call added to it, and
     * others just enqueue it.
     */
    public void load(Context context, Activity activity, final Callback2 callback) {
        Call<BaseModle<List<SchoolProvince>>> call = service().getProvinces();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCall(call);
        }
        call.enqueue(new Callback<BaseModle<List<SchoolProvince>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<SchoolProvince>>> c, Response<BaseModle<List<SchoolProvince>>> r) {
                BaseModle<List<SchoolProvince>> body = r.body();
                // A response counts as success only with a body, state 0 and a non-null list. An
                // HTTP error gives a null body and the fixed failure text, while a non-zero state
                // passes on the server's stateInfo.
                if (body == null || body.getState() != 0 || body.getResInfo() == null) {
                    callback.onError(body == null ? "加载失败" : body.getStateInfo());
                    return;
                }
                // Stored before notifying, so a callback that reads SchoolDataManager already sees
                // the new list.
                SchoolDataManager.getInstance().setProvinces(body.getResInfo());
                callback.onLoaded(body.getResInfo());
            }

            @Override
            public void onFailure(Call<BaseModle<List<SchoolProvince>>> c, Throwable t) {
                // Transport and conversion failures all map to one fixed message.
                callback.onError("网络异常");
            }
        });
    }

    public void submit(Activity activity, int provinceId, String schoolName, String phone, final Callback2 callback) {
        Call<BaseModle<Object>> call = service().submitSchool(provinceId, schoolName, phone);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCall(call);
        }
        call.enqueue(new Callback<BaseModle<Object>>() {
            @Override
            public void onResponse(Call<BaseModle<Object>> c, Response<BaseModle<Object>> r) {
                // Success needs a body with state 0; otherwise the server's stateInfo is passed
                // on, or the fixed failure text when there is no body.
                if (r.body() != null && r.body().getState() == 0) {
                    callback.onLoaded(null);
                } else {
                    callback.onError(r.body() == null ? "提交失败" : r.body().getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModle<Object>> c, Throwable t) {
                callback.onError("网络异常");
            }
        });
    }
}
