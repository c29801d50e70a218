/*
 * Keeps an estimate of server time as an offset from SystemClock.elapsedRealtime, which keeps
 * counting through sleep and ignores wall-clock changes. syncServerTime requests the timestamp and
 * stores the offset on success. getServerTime starts that request when none has succeeded and none
 * is running, and getInstance starts one when the singleton is first made. All state lives in
 * static volatile fields shared by every caller.
 */
package app.config;

import android.os.SystemClock;

import app.network2.RetrofitProvider;

import com.evdanix.onlineconfig.bean.Timestamp;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Consumer;

/**
 * 请求时间戳接口（online服务）
 *
 */
public class ServerTimeSync {

    private static volatile long offsetMillis = 0L;
    private static volatile boolean synced = false;
    private static volatile boolean syncing = false;

    public static ServerTimeSync instance;

    public static long getServerTime() {
        // Without synced, every call would start a new request. If the request errors, syncing is
        // cleared so a later call retries from here.
        if (!synced && !syncing) {
            syncServerTime(); // 自动触发首次同步
        }
        // Example: a server timestamp of 1000000 received at elapsedRealtime 200 stores offset
        // 999800, and at elapsedRealtime 700 this returns 1000500. A zero offset, including the
        // unsynced default, falls back to the device clock.
        return offsetMillis == 0 ? System.currentTimeMillis()
                : offsetMillis + SystemClock.elapsedRealtime(); // 未同步时使用系统时间
    }

    /**
     * Double-checked creation under the class lock; only the call that creates the instance starts
     * a sync.
     */
    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                    syncServerTime();
                }
            }
        }
        return instance;
    }

    /**
     * Sets syncing before subscribing, so getServerTime calls made while the request runs don't
     * start another one.
     */
    public static void syncServerTime() {
        syncing = true;
        RetrofitProvider.getApi().getTimestamp().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Timestamp>() {
            @Override
            public void accept(@NonNull Timestamp timestamp) {
                // Only state 0 with a result counts as success; anything else leaves synced false
                // and the old offset in place.
                if (timestamp != null && timestamp.getState() == 0 && timestamp.getResInfo() != null) {
                    synced = true;
                    offsetMillis = Long.valueOf(timestamp.getResInfo().getTimestamp() - SystemClock.elapsedRealtime());
                }
            }
        }, new Consumer<Throwable>() {
            // An error keeps the offset and clears syncing, so a later call retries.
            @Override
            public void accept(@NonNull Throwable throwable) {
                syncing = false;
            }
        });
    }
}
