/*
 * Runs two chained network calls. onStartCommand fetches class info for the product id in
 * commodityIdjoin. When that response carries class info, refreshOrder joins the activity using
 * the order, activity id and user id from the same intent, plus the fetched classes id. The join
 * result is only logged, and a failed class fetch does nothing.
 */
package com.evdanix.cet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.ClassInfo;
import com.tencent.mars.xlog.Log;

import app.helper.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http.RetrofitClients;

public class UpdateOerdrerService extends Service {
    /**
     * This runs from the class-info callback, so it reads its extras from the intent captured in
     * onStartCommand.
     */
    public void refreshOrder(final Intent intent, ClassInfo info) {
        if (info == null)
            return;
        // The network is checked again here, because this runs after the first request has
        // returned.
        if (NetworkUtil.isNetworkAvailable()) {
            String order = intent.getStringExtra("payMoneyjoin");
            // Missing activityId and userIdjoin extras fall back to 0 and are sent as they are.
            int campId = intent.getIntExtra("activityId", 0);
            int userId = intent.getIntExtra("userIdjoin", 0);

            int classesId = info.getClassesId();

            RetrofitClients.englishService().joinActivity(order, campId, userId, classesId).enqueue(new Callback<BaseModleNoinfo>() {

                @Override
                public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
                    Log.e("payJoin", "刷新成功");
                }

                @Override
                public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
                    Log.e("payJoin", "刷新失败");
                }
            });

        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent is skipped. The intent is also captured, so refreshOrder reads it later.
        if (intent != null && NetworkUtil.isNetworkAvailable()) {
            int productId = intent.getIntExtra("commodityIdjoin", 0);

            RetrofitClients
                    .englishService()
                    .getClasses(productId).enqueue(new Callback<BaseModle<ClassInfo>>() {

                @Override
                public void onResponse(Call<BaseModle<ClassInfo>> call, Response<BaseModle<ClassInfo>> response) {

                    // An empty body or missing class info ends the chain, so no join request is
                    // sent.
                    if (response.body() == null || response.body().getResInfo() == null)
                        return;
                    refreshOrder(intent, response.body().getResInfo());
                }

                @Override
                public void onFailure(Call<BaseModle<ClassInfo>> call, Throwable t) {

                }
            });


        }
        // The result of the default Service implementation is returned unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
