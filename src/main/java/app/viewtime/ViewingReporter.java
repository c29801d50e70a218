/*
 * Supplies the helper operations for view-time tracking: extra page parameters from a fragment's
 * arguments or an activity's intent, cache keys, launcher-open checks, clearing a stored pause
 * record, and sending open or click reports. Both parameter builders look up the page class name,
 * minus one trailing underscore, in ActivityViewingTracker's pageIntentKeys table and join the
 * found values as key_value pairs. Reports are posted asynchronously through HttpServer, and a
 * failed first attempt is stored in shared preferences under a timestamp key so it can be sent
 * again with isSyncAfterFailure set.
 */
package app.viewtime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import activitytracking.ActivityViewingTracker;

/**
 * 统计上报实现类
 */
public final class ViewingReporter implements ViewingReporterContract {

    /**
     * 获取Fragment参数
     */
    @Override
    @Nullable
    public String getFragmentParams(@NotNull Fragment fragment) {
        String fragmentClassNameTrimUnderscore = trimTrailingUnderscore(
                fragment.getClass().getName()
        );
        String pageIntentValues = "";
        // Returns null when the class is not in the table or its entry is null, but an empty
        // string when it is listed and none of its keys has a non-null argument.
        if (ActivityViewingTracker.Companion.getPageIntentKeys().containsKey(fragmentClassNameTrimUnderscore)) {
            // 命中配置了需要额外上报参数的页面，需要从 Bundle 里取出这些参数
            String[] pageIntentKeys = ActivityViewingTracker.Companion.getPageIntentKeys().get(fragmentClassNameTrimUnderscore);
            // 某个Fragment需要从 Bundle 里取的具体字段
            if (pageIntentKeys != null) {
                Bundle arguments = fragment.getArguments();
                pageIntentValues = "";
                // Keys keep table order and missing or null values are skipped; e.g. keys id and
                // type with arguments id=5 and no type give id_5_, trimmed below to id_5.
                for (String key : pageIntentKeys) {
                    if ((arguments != null) && arguments.containsKey(key)) {
                        Object value =  arguments != null ? arguments.get(key) : null;
                        if (value != null) {
                            pageIntentValues = pageIntentValues + key + "_" + value + "_";
                        }
                    }
                }
                if (pageIntentValues.endsWith("_")) {
                    pageIntentValues = pageIntentValues.substring(0, pageIntentValues.length() - 1);
                }
                return pageIntentValues;
            }
        }

        return null;
    }

    /**
     * 生成缓存Key
     */
    @Override
    @NotNull
    public String buildKey(@NotNull Object who, @NotNull String viewingClassName) {
        // No separator is inserted, so class name Main with hash code 123 gives Main123.
        return viewingClassName + who.hashCode();
    }


    // 定义一个常量用于日志
    private static final String TAG = "ActivityViewingHours";

    /**
     * 判断启动页的这次打开是否为脏数据
     * @return true 表示是脏数据，false 表示不是
     * 判断逻辑：
     * 1. 若 `Activity` 是 `Launcher` 活动且尚未获取 `deviceId`，则立即返回 `true`。
     * 2. 若 `Activity` 是 `Launcher` 活动且已经获取了 `deviceId`，但它不是任务的根活动，也立即返回 `true`。
     * 3. 若以上条件都不满足，返回 `false`。
     */
    @Override
    public boolean shouldReportLaunch(@NotNull Activity activity) {
        // Any activity that is not a MAIN/LAUNCHER entry returns false; for a launcher, the
        // device-id check runs before the task-root check.
        boolean isLauncherActivity = isLauncherActivity(activity);
        boolean isTaskRoot = activity.isTaskRoot();

        if (isLauncherActivity) {
            // 【首先判断】首次打开launcher页面时还没有获取deviceId的权限，上报的也是脏数据
            if (TextUtils.isEmpty(XnTongjiUtils.getDeciceId(ApplicationHelper.Companion.getMAppContext()))) {
                Log.d(TAG, "在首页安装app后首次打开launchr页面的时候是没有获取deviceId的权限的，给了接口也是脏数据");
                return true;
            }

            // 【其次判断】launcherActivity不是任务的根活动，说明是再次打开
            if (!isTaskRoot) {
                Log.d(TAG, "若已经打开过launcherActivity 再次打开它，也应算做脏数据");
                return true;
            }
        }

        return false;
    }

    /**
     * 清除停顿记录
     */
    @Override
    public void clearPauseRecord() {
        Context mAppContext = ApplicationHelper.Companion.getMAppContext();
        SharedPreferences sp1 = mAppContext.getSharedPreferences("v2statistics", Context.MODE_PRIVATE);
        // 清除 SharedPreferences 中记录的暂停页面和模块
        if (sp1.contains("pauseTopClassName+++ModuleName")) {
            // commit writes synchronously on the calling thread; the contains check skips the
            // write when nothing is stored.
            sp1.edit().remove("pauseTopClassName+++ModuleName").commit();
        }

    }

    /**
     * 获取Activity参数
     */
    @Override
    @Nullable
    public String getActivityParams(@NotNull Activity activity) {
        String activityClassNameTrimUnderscore = trimTrailingUnderscore(
                activity.getClass().getName()
        );
        String pageIntentValues = "";
        if (ActivityViewingTracker.Companion.getPageIntentKeys().containsKey(activityClassNameTrimUnderscore)) {
            // 命中配置了需要额外上报参数的页面，需要从 Intent 的 extras 或 data 里取出这些参数
            // 某个Activity需要从 Intent 里取的具体字段
            String[] pageIntentKeys = ActivityViewingTracker.Companion.getPageIntentKeys().get(activityClassNameTrimUnderscore);
            if (pageIntentKeys != null) {
                pageIntentValues = "";
                // The intent is re-read for each key, and a value in the extras wins over a query
                // parameter of the same name in the intent's data URI.
                for (String key : pageIntentKeys) {
                    Intent intent = activity.getIntent();
                    Object value = null;
                    Bundle extras = intent != null
                            ? intent.getExtras() : null;
                    Set<String> paramSet = intent != null && (intent.getData() != null) ? intent.getData().getQueryParameterNames() : null;
                    if (extras != null && extras.containsKey(key)) {
                        value = extras.get(key);
                    } else if (paramSet != null && paramSet.contains(key) && intent != null) {
                        // e.g. key courseId with no extra and a data URI whose query holds
                        // courseId=7 adds courseId_7_, returned as courseId_7.
                        Uri aiServerInterParmasAction = intent.getData();
                        if (aiServerInterParmasAction != null) {
                            value = aiServerInterParmasAction.getQueryParameter(key);
                        }
                    }
                    if (value != null) {
                        pageIntentValues = pageIntentValues + key + "_" + value + "_";
                    }
                }
                if (pageIntentValues.endsWith("_")) {
                    pageIntentValues = pageIntentValues.substring(0, pageIntentValues.length() - 1);
                }
                return pageIntentValues;
            }
        }
        return null;
    }

    /**
     * 去除字符串末尾的下划线
     */
    @Override
    @NotNull
    public String trimTrailingUnderscore(@Nullable String name) {
        if (name == null) return "";
        // Strips at most one underscore, so a name configured without it matches a class named the
        // same plus one trailing underscore; Foo__ becomes Foo_.
        if (name.endsWith("_")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    };

    /**
     * 上报打开/点击统计
     * 上报失败且不是失败后的补传时，保存到本地以备重新上报
     */
    @Override
    public void reportOpenOrClick(@Nullable String trackJson, boolean isSyncAfterFailure,@Nullable Function0<Unit> onSuccess) {
        Log.d(TAG, "statisticsNumberOfOpenOrClick() aiServerParmasTrackJson = " + trackJson + " , isSyncAfterFailure = " + isSyncAfterFailure);
        // When toJsonBody yields null nothing is sent, no callback runs and nothing is saved for
        // retry.
        RequestBody body = HttpServer.Companion.toJsonBody(trackJson);

        if (body != null) {
            HttpServer.Companion.getActivityViewingHoursHttpApi().postTrack(body).enqueue(
                    new Callback<Object>() {
                        @Override
                        public void onResponse(@Nullable Call<Object> call, @Nullable Response<Object> response) {
                            Log.d(TAG, "statisticsNumberOfOpenOrClickCall onResponse() ,aiServerParmasTrackJson = " + trackJson);
                            // 上报成功后通知调用者
                            if (onSuccess != null) onSuccess.invoke();
                        }

                        @Override
                        public void onFailure(@Nullable Call<Object> call, @Nullable Throwable t) {
                            Log.d(TAG, "statisticsNumberOfOpenOrClickCall onFailure,aiServerParmasTrackJson = " + trackJson + " t = " + android.util.Log.getStackTraceString(t));
                            // A resend of a stored report is not stored again on failure, so
                            // retries add no further entries.
                            if (!isSyncAfterFailure) {
                                saveFailedReport(trackJson);
                            }
                        }
                    }
            );
        }
    };

    /**
     * 上报失败时将这个JSON串持久化保存下来以备重新上报
     */
    public void saveFailedReport(@Nullable String trackJson) {
        Context mAppContext = ApplicationHelper.Companion.getMAppContext();
        // The key is the current time in milliseconds, so two failures saved in the same
        // millisecond share one key and the later replaces the earlier.
        String aiServerParmasTrackJsonSharePreKey =  String.valueOf(System.currentTimeMillis());
        Log.d(TAG, "saveStatisticsNumberOfOpenOrClick() aiServerParmasTrackJsonSharePreKey = " + aiServerParmasTrackJsonSharePreKey + " , aiServerParmasTrackJson = " + trackJson);
        SharedPreferences sp1 = mAppContext.getSharedPreferences("statisticsNumberOfOpenOrClickUploadFailSharePreFileName", Context.MODE_PRIVATE);
        // apply writes to disk in the background, so this callback returns without waiting.
        sp1.edit().putString(aiServerParmasTrackJsonSharePreKey, trackJson).apply();
    }

    public static final class ReporterCompanion {
        private ReporterCompanion() {}
    }

    /**
     * 判断是否是 Launcher Activity
     */
    public boolean isLauncherActivity(@NotNull Activity activity) {
        // Needs both the MAIN action and the LAUNCHER category; a null intent compares an empty
        // action and yields false.
        return Objects.equals(activity.getIntent() != null ? activity.getIntent().getAction() : "", "android.intent.action.MAIN") && (activity.getIntent() != null ? activity.getIntent().hasCategory("android.intent.category.LAUNCHER") : false);
    }

}
