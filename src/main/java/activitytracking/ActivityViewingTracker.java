/*
 * Counts page opens for analytics. After init registers activity lifecycle callbacks, a created
 * activity reaches statisticsNumberOfOpen when its trimmed class name is in the open-scene or
 * intent-key map and nameHelper.shouldReportLaunch does not filter it out. statisticsNumberOfOpen
 * builds a position string, chooses a scene, records the page in openedRecords and sends an
 * "oclick" report through statisticsNumberOfClick. All state is static and shared: the two
 * configured maps, the records, and the single ViewingReporter and FragmentVisibilityTracker made
 * in the static initializer. The Companion forwards to static accessors so that code such as
 * ActivityViewingNotifier can reach the fragment tracker and the maps.
 */
package activitytracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.viewtime.FragmentVisibilityListener;
import app.viewtime.FragmentVisibilityTracker;
import app.viewtime.HttpServer;
import app.viewtime.PublicParams;
import app.viewtime.PublicParamsBuilder;
import app.viewtime.ViewingReporter;
import app.viewtime.ViewingReporterContract;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.xntongji.XnTongjiUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Web/Answer 等一些页面，只有 Intent 不同，才是不同的页面。
 */
public final class ActivityViewingTracker {
    /**
     * When non-null, statisticsNumberOfOpen appends this, after an underscore, to every position
     * it builds.
     */
    @Nullable
    private static String pageSuffix;
    /**
     * Maps a page name (the trimmed class name) to a fixed scene and is set by
     * setStatisticsNumberOfOpen. While it is null, no page is matched by scene.
     */
    @Nullable
    private static HashMap<String, String> openSceneMap;
    /**
     * Maps a page name to the intent extra key whose string value becomes the scene. It is
     * consulted before openSceneMap, so a page listed in both takes the intent path in
     * statisticsNumberOfOpen.
     */
    @Nullable
    private static HashMap<String, String> intentKeyMap;
    public static final Companion Companion = new Companion();
    /**
     * Maps keys from nameHelper.buildKey to the last position recorded for that page, in insertion
     * order. Reopening a page overwrites its entry, and onFragmentDetach removes a fragment's
     * entry.
     */
    @NotNull
    private static Map<String, String> openedRecords;
    @NotNull
    private static final ViewingReporterContract nameHelper;
    @NotNull
    private static final FragmentVisibilityListener fragmentTracker;
    /**
     * Fixed table from fully qualified class names to the intent extra keys listed for them, built
     * with mutableMapOf and exposed through pageIntentKeys() and the Companion.
     */
    @NotNull
    private static final Map<String, String[]> pageIntentKeys;

    static {
        new LinkedHashMap<>();
        openedRecords = new LinkedHashMap<>();
        new LinkedHashMap<>();
        nameHelper = new ViewingReporter();
        fragmentTracker = new FragmentVisibilityTracker();
        pageIntentKeys = MapsKt.mutableMapOf(new Pair<>("com.evdanix.qbankbase.ui.answer.QbankAnswerActivity",
                new String[]{"QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"}),
                new Pair<>("com.evdanix.qbankbase.ui.slide.QBankSlideActivity",
                new String[]{"QBANK_IS_REPORT_ANALYSIS", "QBANK_PAPER_SOURCE"}),
                new Pair<>("com.evdanix.cet.activity.words.mission.MissionPagerActivity", new String[]{"isHigh"}),
                new Pair<>("com.evdanix.cet.activity.words.wordlearned.WordsPriseActivity", new String[]{"highWords"}),
                new Pair<>("com.evdanix.cet.activity.words.wordlearned.WordsLearnedActivity", new String[]{"highWords"}),
                new Pair<>("com.evdanix.cet.activity.words.wordlearned.BeforePracticeActivity", new String[]{"highWords"}),
                new Pair<>("com.evdanix.cet.activity.words.wordlearned.LevelSummaryActivity", new String[]{"highWords"}),
                new Pair<>("com.evdanix.cet.view.web.WebviewNologinActivity", new String[]{"urlType"}),
                new Pair<>("pay.webview.PayWebActivity", new String[]{"urlType"}));
        new LinkedHashMap<>();
    }

    @NotNull
    public static final ViewingReporterContract nameHelper() {
        return nameHelper;
    }

    @NotNull
    public static final Map pageIntentKeys() {
        return pageIntentKeys;
    }

    @NotNull
    public static final FragmentVisibilityListener fragmentTracker() {
        return fragmentTracker;
    }

    @Nullable
    public static final HashMap intentKeyMap() {
        return intentKeyMap;
    }

    @Nullable
    public static final HashMap openSceneMap() {
        return openSceneMap;
    }

    /**
     * Order matters: the pause record is cleared and both maps are stored before the callbacks are
     * registered, so the first created activity already sees the configuration. Calling init again
     * registers a second callback, and each matching open is then reported twice.
     */
    public final void init(@NotNull Application application, @Nullable HashMap<String, String> intentKeys,
            @Nullable HashMap<String, String> openScenes) {
        Log.d("ActivityViewingHours", "init()");
        nameHelper.clearPauseRecord();
        setStatisticsNumberOfIntentOpen(intentKeys);
        setStatisticsNumberOfOpen(openScenes);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle bundle) {
                Log.d("ActivityViewingLifecycle", "onActivityCreated " + activity.getClass().getName());
                Companion companion = ActivityViewingTracker.Companion;
                // A true result here skips counting for this activity entirely.
                if (companion.getNameHelper().shouldReportLaunch(activity)) {
                    return;
                }
                String name = activity.getClass().getName();
                String pageName = companion.getNameHelper().trimTrailingUnderscore(name);
                // The open-scene map is checked first. A match reports once and returns, so an
                // activity listed in both maps is counted once here, and statisticsNumberOfOpen
                // still gives the intent key priority when choosing the scene.
                if (companion.getOpenSceneMap() != null) {
                    HashMap<String, String> map = companion.getOpenSceneMap();
                    if (map.containsKey(pageName)) {
                        ActivityViewingTracker.this.statisticsNumberOfOpen(activity);
                        return;
                    }
                }
                if (companion.getIntentKeyMap() == null) {
                    return;
                }
                HashMap<String, String> map = companion.getIntentKeyMap();
                if (!map.containsKey(pageName)) {
                    return;
                }
                ActivityViewingTracker.this.statisticsNumberOfOpen(activity);
            }

            // Only creation is counted; every other lifecycle callback is empty.
            @Override
            public void onActivityDestroyed(@Nullable Activity activity) {}

            @Override
            public void onActivityPaused(@NotNull Activity activity) {}

            @Override
            public void onActivityResumed(@NotNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NotNull Activity activity, @Nullable Bundle bundle) {}

            @Override
            public void onActivityStarted(@NotNull Activity activity) {}

            @Override
            public void onActivityStopped(@NotNull Activity activity) {}
        });
    }

    /**
     * Removes a fragment's record without reporting anything. The key is built the same way as in
     * statisticsNumberOfOpen, so it finds the same entry.
     */
    @kotlin.Deprecated(message = "@FragmentViewingModuleImp.onFragmentDetach")
    public final void onFragmentDetach(@NotNull Fragment fragmentInstance) {
        ViewingReporterContract helper = nameHelper;
        String key = helper.buildKey(fragmentInstance, helper.trimTrailingUnderscore(fragmentInstance.getClass().getName()));
        openedRecords.remove(key);
    }

    /**
     * Keeps the caller's map by reference, so later edits by the caller take effect, and null
     * turns off intent-based matching. The rest only logs the size (0 for null) and each entry.
     */
    public final void setStatisticsNumberOfIntentOpen(@Nullable HashMap<String, String> intentKeys) {
        intentKeyMap = intentKeys;
        Log.d("ActivityViewingHours",
                "setStatisticsNumberOfIntentOpen() neadIntentSceneOfOpenNumberStatistics.size " + "= "
                + (intentKeys != null ? intentKeys.size() : 0));
        Map<String, String> map = intentKeyMap;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d("ActivityViewingHours",
                        "setStatisticsNumberOfIntentOpen() neadIntentSceneOfOpenNumberStatistics pageName = "
                        + entry.getKey() + " , intentKey = " + entry.getValue());
            }
        }
    }

    /**
     * Stores the scene map by reference, as the intent-key setter does, and null turns off scene
     * matching. Logging is the only other effect.
     */
    public final void setStatisticsNumberOfOpen(@Nullable HashMap<String, String> openScenes) {
        openSceneMap = openScenes;
        Log.d("ActivityViewingHours",
                "setStatisticsNumberOfOpen() neadSceneOfOpenNumberStatistics.size " + "= "
                + (openScenes != null ? openScenes.size() : 0));
        Map<String, String> map = openSceneMap;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.d("ActivityViewingHours",
                        "setStatisticsNumberOfOpen() neadSceneOfOpenNumberStatistics pageName = "
                        + entry.getKey() + " , scene = " + entry.getValue());
            }
        }
    }

    /**
     * Builds one tracking event. The serial number comes from the app context and a seed made of
     * the current millis followed by a random 0–9999 (millis 1000 and random 42 give "100042").
     * The public params use "oclick", the scene or "other" when it is null, and "flexible". The
     * extend object holds the position and -1 for both activity type and uid.
     */
    public final void statisticsNumberOfClick(@Nullable String scene, @NotNull String currentPosition) {
        try {
            Log.d("ActivityViewingHours",
                    "statisticsNumberOfClick() scene = " + scene + " , currentPosition = " + currentPosition);
            String serialNumber = XnTongjiUtils.getSerialNumber(ApplicationHelper.Companion.getMAppContext(),
                    "" + System.currentTimeMillis() + new Random().nextInt(10000));
            PublicParams params = PublicParamsBuilder.factory.buildParams("oclick",
                    scene == null ? "other" : scene, "flexible", serialNumber);
            JSONObject object = new JSONObject();
            object.put("currentPosition", currentPosition);
            object.put("activityType", "-1");
            object.put("activityUid", "-1");
            // If buildParams returns null, the extend object is not attached and the null params
            // still go to buildTrackJson and the report.
            if (params != null) {
                params.setExtendParam(object);
            }
            Log.d("ActivityViewingHours", "statisticsNumberOfClick() createPublicParmas = " + params);
            String json = HttpServer.Companion.buildTrackJson(params);
            nameHelper.reportOpenOrClick(json, false, null);
        } catch (Throwable throwable) {
            // JSONException is checked in Java but not declared here
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Accepts any object, but only an Activity or a Fragment can add an identifier. The position
     * is underscore-joined from app type, page name, then the identifier and pageSuffix when each
     * is non-null. For example, app type "k", page "a.Main", identifier "x" and no suffix give
     * "k_a.Main_x".
     */
    public final void statisticsNumberOfOpen(@NotNull Object who) {
        ViewingReporterContract helper = nameHelper;
        String pageName = helper.trimTrailingUnderscore(who.getClass().getName());
        String position = AppTypeHelper.INSTANCE.getAPP_TYPE() + "_" + pageName;
        boolean isActivity = who instanceof Activity;
        String identifier;
        if (isActivity) {
            identifier = helper.getActivityParams((Activity) who);
        } else if (who instanceof Fragment) {
            identifier = helper.getFragmentParams((Fragment) who);
        } else {
            identifier = null;
        }
        if (identifier != null) {
            String prefix = position + "_";
            position = prefix + identifier;
        }
        if (pageSuffix != null) {
            String prefix = position + "_";
            position = prefix + pageSuffix;
        }
        Log.d("ActivityViewingHours", "statisticsNumberOfOpen() who = " + pageName);
        HashMap<String, String> intentKeys = intentKeyMap;
        String scene = "other";
        // Intent-key path: the scene comes from the activity's intent only when its extras contain
        // the key and getStringExtra returns a non-empty value. A missing key, a non-string or
        // empty value, or a fragment or other object keeps "other". This path returns early, so
        // openSceneMap is never consulted for such a page.
        if (intentKeys != null) {
            if (intentKeys.containsKey(pageName)) {
                if (isActivity) {
                    String intentKey = intentKeyMap.get(pageName);
                    Intent intent = ((Activity) who).getIntent();
                    Bundle extras;
                    boolean containsKey;
                    // Checking the extras first ensures intent is non-null whenever getStringExtra
                    // runs below.
                    if (intent != null && (extras = intent.getExtras()) != null) {
                        containsKey = extras.containsKey(intentKey);
                    } else {
                        containsKey = false;
                    }
                    if (containsKey) {
                        String stringExtra = intent.getStringExtra(intentKey);
                        if (!TextUtils.isEmpty(stringExtra)) {
                            scene = stringExtra;
                        }
                    }
                }
                String key = helper.buildKey(who, pageName);
                openedRecords.put(key, position);
                statisticsNumberOfClick(scene, position);
                return;
            }
        }
        // Scene-map path: a listed page takes its mapped scene, and unlisted pages keep "other". A
        // null mapped value also ends up as "other", because statisticsNumberOfClick replaces a
        // null scene.
        HashMap<String, String> openScenes = openSceneMap;
        if (openScenes != null) {
            if (openScenes.containsKey(pageName)) {
                scene = openSceneMap.get(pageName);
            }
        }
        // Both paths record before reporting, so openedRecords is updated even if the report then
        // throws.
        String key = helper.buildKey(who, pageName);
        openedRecords.put(key, position);
        statisticsNumberOfClick(scene, position);
    }

    /**
     * Because of erasure the cast to T does nothing at runtime, so the original throwable, checked
     * or not, propagates unwrapped. The RuntimeException return type only lets callers write
     * throw; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds no state: each getter returns the same static object as the matching outer accessor.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final ViewingReporterContract getNameHelper() {
            return ActivityViewingTracker.nameHelper();
        }

        @NotNull
        public final Map<String, String[]> getPageIntentKeys() {
            return ActivityViewingTracker.pageIntentKeys();
        }

        @NotNull
        public final FragmentVisibilityListener getFragmentTracker() {
            return ActivityViewingTracker.fragmentTracker();
        }

        @Nullable
        public final HashMap<String, String> getIntentKeyMap() {
            return ActivityViewingTracker.intentKeyMap();
        }

        @Nullable
        public final HashMap<String, String> getOpenSceneMap() {
            return ActivityViewingTracker.openSceneMap();
        }
    }
}
