/*
 * Runs the clock-in network calls: clocking in, claiming the clock-in award, and reading the
 * rules, the monthly clock-in calendar and the target awards. Each call fetches the API from
 * ClockApiProvider, runs it on the io scheduler and delivers to the caller's listener on the main
 * thread. A successful clock-in stores today's date in shared preferences and fires the registered
 * dismiss callback. That covers a claim or a dialog result with status 1. Calendar months come
 * from the shared CalendarDataCache when present and are stored there after each successful fetch.
 * Three calls treat the no-info failure cause as success.
 */
package award.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.clockin.entity.ClockDialogInfo;
import com.evdanix.clockin.entity.ClockInLog;
import com.evdanix.clockin.entity.TargetAward;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import java.text.SimpleDateFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.clockin.api.ClockApiProvider;
import clockin.service.ClockModuleService;
import clockin.service.ClockModuleServiceImpl;
import app.clockin.CalendarDataCache;
import kotlin.jvm.internal.Intrinsics;

public final class ClockInRepository implements ClockInService {

    /**
     * Static entry point that lets the anonymous observers below reach the private date write
     * through an explicit repository.
     */
    public static final void markClockedToday(ClockInRepository repository) {
        repository.saveLastClockDate();
    }

    /**
     * Static counterpart for clearClockCache, used the same way from the observers.
     */
    public static final void resetClockCache(ClockInRepository repository) {
        repository.clearClockCache();
    }

    private final void clearClockCache() {
        // The callback is read from a static holder on each call, so whichever listener is
        // registered at that moment is notified.
        ClockModuleService.DismissListener dismissListener = ClockModuleServiceImpl.Companion.getDismissCallback();
        // With no callback registered, nothing happens.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private final void saveLastClockDate() {
        // The private clock_shared file holds one last-clock-date entry per user and product pair.
        SharedPreferences preferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "ApplicationHelper.mAppCo\u2026ME, Context.MODE_PRIVATE)");
        // Formats the current time as yyyy-MM-dd in the device's default time zone, so "today"
        // follows local time.
        String sdf = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        // The key uses the current user and product ids from the helpers, not the ids passed to
        // the request that succeeded.
        int userId = UserHelper.INSTANCE.getUSERID();
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        // apply writes asynchronously and overwrites any earlier date under the same key; for user
        // 7 and product 3 the key is last_clock_date_7_3.
        preferences.edit()
                .putString("last_clock_date_"+userId+"_"+skuId, sdf)
                .apply();
    }

    @Override
    public void clockIn(int skuId, int type, int userId, @NotNull OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // A plain clock-in is the dialog call with flag 0, so it gets the same status-1
        // bookkeeping.
        clockInDialog(skuId, type, userId, 0, onResponse);
    }

    @Override
    public void claimAward(int skuId, int userId, @NotNull OnHttpResponseListenner2<BaseModle<BaseAward>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // saveClockIn is the request behind claiming; on success the clock-in is also recorded
        // locally.
        ClockApiProvider.INSTANCE.getClockApiLazy().saveClockIn(skuId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<BaseAward>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<BaseAward> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // A non-null model whose failure cause is the no-info marker goes to onSuccess
                // instead. The listener then sees success, and the local date and dismiss steps
                // still run. A null model always goes to onFailure.
                if (modle != null && Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())) {
                    onSuccess(modle);
                } else {
                    onResponse.onFailure(modle, e);
                }
            }

            @Override
            public void onSuccess(@NotNull BaseModle<BaseAward> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                // The listener is told first; the date write and the dismiss callback run after it
                // returns.
                onResponse.onSuccsess(baseModule);
                markClockedToday(ClockInRepository.this);
                resetClockCache(ClockInRepository.this);
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                onResponse.onSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    
    /**
     * 获取打卡规则
     */
    public void getClockRule(int skuId, @NotNull OnHttpResponseListenner2<BaseModle<String>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchGiftRules(skuId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<String>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<String> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Here the no-info cause alone decides, so the model handed to onSuccsess may be
                // null; no local bookkeeping follows.
                if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())) {
                    onResponse.onSuccsess(modle);
                } else {
                    onResponse.onFailure(modle, e);
                }
            }
            @Override
            public void onSuccess(@NotNull BaseModle<String> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                // The rules arrive as a plain string inside the envelope.
                onResponse.onSuccsess(baseModule);
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                onResponse.onSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 打卡并获取打卡结果
     */
    public void clockInDialog(int skuId, int type, int userId, int flag, @NotNull OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // flag is passed to the server unchanged; clockIn always uses 0.
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchClockDialog(skuId, type, userId, flag).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<ClockDialogInfo>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<ClockDialogInfo> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // Failures from this call are never reclassified.
                onResponse.onFailure(modle, e);
            }

            @Override
            public void onSuccess(@NotNull BaseModle<ClockDialogInfo> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                // The listener gets the result whatever its status; only the bookkeeping below
                // depends on it.
                onResponse.onSuccsess(baseModule);
                ClockDialogInfo resInfo = baseModule.getResInfo();
                // A missing resInfo maps to -1, so it never counts as a clock-in. Only status 1
                // counts; values such as 0 or 2 leave the preferences and the callback untouched.
                int statusCode = resInfo != null ? resInfo.getStatus() : -1;
                if (statusCode == 1) {
                    markClockedToday(ClockInRepository.this);
                    resetClockCache(ClockInRepository.this);
                }
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                onResponse.onSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 查询打卡日历
     */
    public void getClockInLogs(int skuId, int userId, int year, int month, @NotNull OnHttpResponseListenner2<BaseModle<ClockInLog>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // Builds yyyyMM by zero-padding single-digit months: month 3 gives the year followed by
        // 03, and month 11 gives the year followed by 11. month is not range-checked.
        if (month < 10) {
            getClockInLogByMonth(skuId, userId, year + "0" + month, onResponse);
        } else {
            getClockInLogByMonth(skuId, userId, "" + year + month, onResponse);
        }
    }

    /**
     * 查询打卡日历
     *
     * @param month yyyyMM
     */
    public void getClockInLogByMonth(int skuId, int userId, @NotNull String month, @NotNull OnHttpResponseListenner2<BaseModle<ClockInLog>> onResponse) {
        Intrinsics.checkNotNullParameter(month, "month");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // The cache key is the month string alone, so skuId and userId play no part in a hit.
        BaseModle<ClockInLog> cachedModel = CalendarDataCache.Companion.getInstance().getCachedModel(month.toString());
        if (cachedModel != null) {
            // A cache hit answers synchronously on the calling thread and skips onSubscribe, so
            // callers get no Disposable in that case.
            onResponse.onSuccsess(cachedModel);
            return;
        }
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchClockInLog(skuId, userId, month).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<ClockInLog>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<ClockInLog> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                onResponse.onFailure(modle, e);
            }

            @Override
            public void onSuccess(@NotNull BaseModle<ClockInLog> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                // The listener is told before the result is cached. A failed fetch caches nothing,
                // so the next call for that month goes back to the network.
                onResponse.onSuccsess(baseModule);
                CalendarDataCache.Companion.getInstance().putCachedModel(month.toString(), baseModule);
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable c) {
                Intrinsics.checkNotNullParameter(c, "d");
                onResponse.onSubscribe(c);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取可选奖品
     *
     * @param userId 用户ID
     */
    public void getTargetAwards(int skuId, int userId, @NotNull OnHttpResponseListenner2<BaseModle<List<TargetAward>>> onResponse) {
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        // The target awards come back as a list inside the envelope.
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchTargetAwards(skuId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<List<TargetAward>>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<List<TargetAward>> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // As in getClockRule, the no-info cause turns the failure into success and may
                // hand a null model to the listener.
                if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(e), HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO())) {
                    onResponse.onSuccsess(modle);
                } else {
                    onResponse.onFailure(modle, e);
                }
            }
            @Override
            public void onSuccess(@NotNull BaseModle<List<TargetAward>> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                onResponse.onSuccsess(baseModule);
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                onResponse.onSubscribe(d);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
