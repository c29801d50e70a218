/*
 * Wraps calls on RestCoreApi, all built on the classroom API base URL, each run through
 * RxSchedulers.compose and handled by a BaseObserver subclass. Results reach callers through
 * optional, null-checked callbacks. A success goes to the success method, a server-side failure
 * (onException) to the no-data method, and a transport failure (onError) to the no-network method;
 * the failure paths first let BaseObserver handle them through super. The city and map calls take
 * no callback: they compare the server's version with the locally kept one and start
 * MapJsonDownloader only for a newer file. getExamQuery also keeps its result in a public static
 * field.
 */
package com.evdanix.tool_core.api;

import android.util.Log;

import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.SelectorJobEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ClassReportNoticeUtil;
import com.evdanix.tool_core.helper.MapJsonDownloader;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import callback.AdCallback;
import callback.DataCallback;

/**
 * Calls of the common (classroom) server that several modules share: the city and map files,
 * completed point tasks, ad banners and an open class by id.
 */
public class ReuseCoreApi {

    private static final String TAG = "ReuseCoreApi";
    /** Download types of MapJsonDownloader. */
    private static final int TYPE_CITY_JSON = 7937;
    private static final int TYPE_MAP_JSON = 7938;

    /**
     * All endpoints below, the recruiting job list included, are requested through this one
     * service on the ServerUrls.getKetangApiUrl() base.
     */
    private static RestCoreApi api() {
        return ServiceGenerator.getCustomService(ServerUrls.getKetangApiUrl(), RestCoreApi.class);
    }

    /** Downloads the city file when the server has a newer version than the one kept. */
    public static void getCityJson() {
        // There is no failure override, so errors get only BaseObserver's default handling and
        // nothing is retried.
        api().getCityJson()
                .compose(RxSchedulers.<CityVersion>compose())
                .subscribe(new BaseObserver<CityVersion>() {
                    @Override
                    protected void onSuccess(CityVersion cityVersion) {
                        // Strict greater-than: with the server at 12 and 11 kept, the file
                        // downloads; with 12 against 12, nothing happens. A null body also
                        // downloads nothing.
                        if (cityVersion != null && cityVersion.getVersion() > ClassReportNoticeUtil.getAppJson(AppContextHolder.getContext())) {
                            MapJsonDownloader.downloadMapFile(cityVersion, TYPE_CITY_JSON);
                        }
                    }
                });
    }

    /** Downloads the map (code tables) file when the server has a newer version than the one kept. */
    public static void getMapJson() {
        api().getMapJson()
                .compose(RxSchedulers.<CityVersion>compose())
                .subscribe(new BaseObserver<CityVersion>() {
                    @Override
                    protected void onSuccess(CityVersion mapVersion) {
                        // Same rule as the city file, compared against the kept map version from
                        // getAppMapJson instead.
                        if (mapVersion != null && mapVersion.getVersion() > ClassReportNoticeUtil.getAppMapJson(AppContextHolder.getContext())) {
                            MapJsonDownloader.downloadMapFile(mapVersion, TYPE_MAP_JSON);
                        }
                    }
                });
    }

    /**
     * The job-direction list of the recruiting server as of the time stamp; when saveToFile it
     * replaces the local job file that JobListHelper reads.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void getJobListByNet(long timestamp, final DataCallback callback, final boolean isRefresh, final boolean saveToFile) {
        api().getRecruitJobList(timestamp)
                .compose(RxSchedulers.<List<SelectorJobEntity>>compose())
                .subscribe(new BaseObserver<List<SelectorJobEntity>>() {
                    @Override
                    protected void onSuccess(List<SelectorJobEntity> jobs) {
                        // A null or empty list counts as no data, so nothing is written and the
                        // local job file keeps its previous contents.
                        if (jobs == null || jobs.isEmpty()) {
                            if (callback != null) {
                                callback.noDataCallBack(0, isRefresh);
                            }
                            return;
                        }
                        // The file is written before the callback runs, so code that reacts to
                        // successCallBack already finds the new list on disk.
                        if (saveToFile) {
                            FileUtils.writeFileByPath(FileUtils.getJobJsonPath(), new Gson().toJson(jobs), false);
                        }
                        if (callback != null) {
                            callback.successCallBack(jobs, 0, isRefresh);
                        }
                    }

                    // A server-side failure is reported like an empty list, as no data; only
                    // onError below reports no network.
                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.noDataCallBack(0, isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.noNetCallBack(0, isRefresh);
                        }
                    }
                });
    }

    /** Reports a completed point task of the user; changeId -1 means none. */
    public static void completeTasks(long userId, int taskId, int changeId) {
        (changeId == -1 ? api().completeTasks(userId, taskId) : api().completeTasks(userId, taskId, changeId))
                .compose(RxSchedulers.<Object>compose())
                .subscribe(new BaseObserver<Object>() {
                    // The result is ignored apart from a debug log, and there is no callback, so
                    // callers cannot learn whether the report arrived.
                    @Override
                    protected void onSuccess(Object o) {
                        Log.d(TAG, "completeTasks " + taskId + " done");
                    }
                });
    }

    /** Banners of an ad position; the callback gets the time the request was made. */
    public static void getBanner(int appType, int skuId, int position, int vip, final AdCallback callback) {
        // Taken before the request is sent and handed to every outcome, so a caller can match each
        // reply to the request that made it.
        final long time = System.currentTimeMillis();
        api().getBanners(appType, skuId, position, vip)
                .compose(RxSchedulers.<List<BannerEntity>>compose())
                .subscribe(new BaseObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> banners) {
                        // Without a callback the banners are dropped.
                        if (callback == null) {
                            return;
                        }
                        if (banners == null || banners.isEmpty()) {
                            callback.noDataAdCallBack(time);
                        } else {
                            callback.successAdCallBack(time, banners);
                        }
                    }

                    // A server failure and an empty list both become noDataAdCallBack; only
                    // transport errors become noNetAdCallBack.
                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.noDataAdCallBack(time);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.noNetAdCallBack(time);
                        }
                    }
                });
    }

    /** Template of the live red-packet notice lines on liveConfig/examQuery. */
    private static final int TEMPLATE_LIVE_RED = 1;
    /** The live red-packet notice lines, kept once getExamQuery has fetched them; null until then. */
    public static ArrayList<String> livePlayRedCopywritings;

    /** Fetches the live red-packet notice lines (and keeps them in livePlayRedCopywritings). */
    public static void getExamQuery(final MVPModelCallbacks<ArrayList<String>> callback) {
        api().getExamQuery(TEMPLATE_LIVE_RED)
                .compose(RxSchedulers.<ArrayList<String>>compose())
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    protected void onSuccess(ArrayList<String> lines) {
                        // Stored before the callback, even when null, so later readers of
                        // livePlayRedCopywritings see the latest reply; failures leave the
                        // previous value in place.
                        livePlayRedCopywritings = lines;
                        if (callback != null) {
                            callback.onSuccess(lines);
                        }
                    }

                    // Unlike the DataCallback calls, the MVP callback receives the failure model
                    // and the throwable themselves.
                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /** An open class by id; extra is not used. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void getLivingDateById(long liveId, final DataCallback callback, Object extra) {
        // Every outcome reports 0 and false as the callback's extra arguments, whatever the caller
        // passed.
        api().getLivingDateById(liveId)
                .compose(RxSchedulers.<OpenClassesEntity>compose())
                .subscribe(new BaseObserver<OpenClassesEntity>() {
                    @Override
                    protected void onSuccess(OpenClassesEntity entity) {
                        if (callback == null) {
                            return;
                        }
                        // A null entity is reported as no data rather than as success.
                        if (entity == null) {
                            callback.noDataCallBack(0, false);
                        } else {
                            callback.successCallBack(entity, 0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.noDataCallBack(0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.noNetCallBack(0, false);
                        }
                    }
                });
    }

    /** The audio address of a lecture, on the default video line (1). */
    public static void getAudioUrl(int lectureId, final MVPModelCallbacks<AudioUrlInfoEntity> callbacks) {
        // The second argument is fixed at 1; no parameter lets a caller ask for another line.
        api().getAudioUrl(lectureId, 1)
                .compose(RxSchedulers.<AudioUrlInfoEntity>compose())
                .subscribe(new BaseObserver<AudioUrlInfoEntity>() {
                    // Unlike getLivingDateById, a null entity still goes to onSuccess here, so
                    // callbacks must handle null.
                    @Override
                    protected void onSuccess(AudioUrlInfoEntity entity) {
                        if (callbacks != null) {
                            callbacks.onSuccess(entity);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callbacks != null) {
                            callbacks.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }
                });
    }
}
