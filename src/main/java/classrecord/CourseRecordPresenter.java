/*
 * Loads several kinds of playback records, course extra info and video watch history, and hands
 * each result to a CourseRecordView. Data comes from CourseRecordHelper, the RecordModel,
 * ReuseTormeVelApi, the NetCacheHelper response cache and VideoTransferHelper's local store. Every
 * callback checks the view before using it, because detachView clears the field and results can
 * arrive later. The fetch methods first show any cached response and then start the matching
 * network load, so the view can receive showRecords twice in a row. Record lists are copied into a
 * List<Object> before display, and an empty or missing list is passed to the view as null.
 */
package classrecord;


import recordmodel.RecordModel;
import recordmodel.RecordModelImpl;

import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import app.util2.NetworkUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import recordview.CourseRecordView;

import app.helper.StringUtils2;

import callback.DownloadCallback;

import app.account.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CourseRecordPresenter {
    /**
     * Created in the constructor; serves the bbs, tiku and permission requests, while course
     * records and extra info go through other helpers.
     */
    private RecordModel model;
    /**
     * Becomes null after detachView; each callback and method checks it before touching the view.
     */
    private CourseRecordView view;

    public CourseRecordPresenter(CourseRecordView view) {
        this.model = new RecordModelImpl();
        this.view = view;
    }

    /**
     * 课程回放
     */
    public void loadCourseRecords() {
        // Both failure paths end in the same state code on the view, whether the request threw or
        // the server reported a problem.
        CourseRecordHelper.getInstance().getCourseRecordRefresh(new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> m) {
                if (view == null) {
                    return;
                }

                // The records are copied into a List<Object> because showRecords takes one list
                // for every record type; a null or empty result is sent on as null.
                if (StringUtils2.isNotEmpty(m)) {
                    List<Object> list = new ArrayList<>();
                    list.addAll(m);
                    view.showRecords(list);
                } else {
                    view.showRecords(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.setStateView(3); //失败
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) return;
                view.setStateView(3);
            }
        });
    }

    /**
     * bbs 回放
     */
    public void loadBbsRecords(int userId, int classTypeId) {
        model.getBbsRecords(userId, classTypeId, new MVPModelCallbacks<List<BbsRecordBean>>() {
            @Override
            public void onSuccess(List<BbsRecordBean> m) {
                if (view == null) return;
                if (StringUtils2.isNotEmpty(m)) {
                    List<Object> list = new ArrayList<>();
                    list.addAll(m);
                    view.showRecords(list);
                } else {
                    view.showRecords(null);
                }
            }

            // Failures leave the view as it is, so anything fetchBbsRecords already showed from
            // the cache stays on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * bbs 回放缓存
     */
    public void fetchBbsRecords(int userId, int classTypeId) {
        // The cache key comes from this URL plus the uid and ut parameters, so the path and
        // parameter names must match those the cached response was stored under.
        String url = ServerUrls.getClassBbsUrl() + "duiaBbs/bbsTopic/m-v-t";
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId + "");
        params.put("ut", classTypeId + "");
        //noinspection unchecked
        String key = NetCacheHelper.newKey2(url, params);
        String cacheString = NetCacheHelper.getCachedString(key);
        Gson gson = new Gson();
        Type TempEntityType = new TypeToken<BaseModel<List<BbsRecordBean>>>() {
        }.getType();
        BaseModel<List<BbsRecordBean>> tempEntityBaseModel = NBSGsonInstrumentation.fromJson(gson, cacheString, TempEntityType);
        // When nothing is cached or the cached body has no resInfo, nothing is shown here and only
        // the network load below runs.
        if (tempEntityBaseModel != null && tempEntityBaseModel.getResInfo() != null) {
            List<BbsRecordBean> data = tempEntityBaseModel.getResInfo();
            // Returning here also skips the network load, so a detached presenter with a cache hit
            // sends no request.
            if (view == null) return;

            if (StringUtils2.isNotEmpty(data)) {
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                view.showRecords(list);
            } else {
                view.showRecords(null);
            }
        }

        // Runs after any cached display; its own showRecords call then replaces the cached list.
        loadBbsRecords(userId, classTypeId); //网络请求
    }

    /**
     * 获取课程回放附加数据
     */
    public void loadCourseExtraInfo(final VideoRecordingBean recording, int sId, int ctId) {
        // Online, the data is fetched by schedule course id. Offline, the cache key is built from
        // the same schedule course id, so it matches the key of the earlier online request.
        if (NetworkUtils2.isConnected()) {
            ReuseTormeVelApi.getCourseExtraInfo(recording.getClassScheduleCourseId(), sId, ctId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean m) {
                    if (view != null) {
                        view.onCourseExtraInfo(m, recording);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both arguments go to the view as null, telling it the load failed.
                    ToastUtils2.showCenterSequence("获取数据失败");
                    if (view == null) return;
                    view.onCourseExtraInfo(null, null);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // For state -2 the server's stateInfo is toasted, with a fixed message when
                    // that text is blank; every other state gets the generic failure toast. The
                    // toast comes before the view check, so it shows even after detach.
                    if (baseModel.getState() == -2) {
                        if (StringUtils2.hasText(baseModel.getStateInfo())) {
                            ToastUtils2.showCenterSequence(baseModel.getStateInfo());
                        } else {
                            ToastUtils2.showCenterSequence("该内容所在班级已过服务期");
                        }
                    } else {
                        ToastUtils2.showCenterSequence("获取数据失败");
                    }
                    if (view == null) return;
                    view.onCourseExtraInfo(null, null);
                }
            });
        } else {
            // Rebuilds the request URL and parameters by hand to derive the cache key, so these
            // names must stay in step with the online request.
            String url = ServerUrls.getKetangApiUrl() + "classes/course/extraInfo";
            Map<String, String> params = new HashMap<>();
            params.put("courseId", recording.getClassScheduleCourseId() + "");
            params.put("classStudentId", sId + "");
            params.put("classTypeId", ctId + "");
            //noinspection unchecked
            String cacheKey = NetCacheHelper.newKey2(url, params);
            String cacheString = NetCacheHelper.getCachedString(cacheKey);
            Gson gson = new Gson();
            Type dataType = new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType();
            BaseModel<CourseExtraInfoBean> baseModel = NBSGsonInstrumentation.fromJson(gson, cacheString, dataType);
            if (baseModel != null && baseModel.getResInfo() != null) {
                if (view != null) {
                    view.onCourseExtraInfo(baseModel.getResInfo(), recording);
                }
            } else {
                ToastUtils2.showCenter("数据获取失败，请点击重试");
            }
        }
    }

    /**
     * 权限验证
     */
    public void checkWatchPermission(int studentId, int classtypeId, int courseId, UploadBean localHisBean) {
        // The success payload is ignored; only whether the call succeeded matters. localHisBean is
        // passed through to the view on success, and null is sent on any failure.
        model.checkCoursePermission(studentId, courseId, new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.onWatchPermission(false, null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) return;
                // The server text is used only for state -2 with non-blank stateInfo; a blank
                // message or any other state falls back to the generic no-permission toast. Here
                // the toast waits for the view check.
                if (baseModel.getState() == -2 && StringUtils2.hasText(baseModel.getStateInfo())) {
                    ToastUtils2.showCenterSequence(baseModel.getStateInfo());
                } else {
                    ToastUtils2.showCenterSequence("没有观看权限");
                }
                view.onWatchPermission(false, null);
            }

            @Override
            public void onSuccess(Object m) {
                if (view == null) return;
                view.onWatchPermission(true, localHisBean);
            }
        });
    }

    /**
     * 获取题库视频播放信息
     */
    public void loadTikuCourseExtraInfo(final TikuRecordBeanV3 recordBeanv3, int sId, int ctId) {
        if (NetworkUtils2.isConnected()) {
            // Same flow as loadCourseExtraInfo, but the course id comes from the tiku record, and
            // results go to onTikuCourseExtraInfo with the record first.
            ReuseTormeVelApi.getCourseExtraInfo(Integer.valueOf(recordBeanv3.getCourseId()), sId, ctId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean m) {
                    if (view != null) {
                        view.onTikuCourseExtraInfo(recordBeanv3, m);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils2.showCenterSequence("获取数据失败");
                    if (view == null) return;
                    view.onTikuCourseExtraInfo(null, null);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (baseModel.getState() == -2) {
                        if (StringUtils2.hasText(baseModel.getStateInfo())) {
                            ToastUtils2.showCenterSequence(baseModel.getStateInfo());
                        } else {
                            ToastUtils2.showCenterSequence("该内容所在班级已过服务期");
                        }
                    } else {
                        ToastUtils2.showCenterSequence("获取数据失败");
                    }
                    if (view == null) return;
                    view.onTikuCourseExtraInfo(null, null);
                }
            });
        } else {
            // Offline path: the cached extraInfo response is read under a key built from the same
            // URL and parameter names as in loadCourseExtraInfo.
            String url = ServerUrls.getKetangApiUrl() + "classes/course/extraInfo";
            Map<String, String> params = new HashMap<>();
            params.put("courseId", Integer.valueOf(recordBeanv3.getCourseId()) + "");
            params.put("classStudentId", sId + "");
            params.put("classTypeId", ctId + "");
            //noinspection unchecked
            String cacheKey = NetCacheHelper.newKey2(url, params);
            String cacheString = NetCacheHelper.getCachedString(cacheKey);
            Gson gson = new Gson();
            Type dataType = new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType();
            BaseModel<CourseExtraInfoBean> baseModel = NBSGsonInstrumentation.fromJson(gson, cacheString, dataType);
            if (baseModel != null && baseModel.getResInfo() != null) {
                if (view != null) {
                    view.onTikuCourseExtraInfo(recordBeanv3, baseModel.getResInfo());
                }
            } else {
                ToastUtils2.showCenter("数据获取失败，请点击重试");
            }
        }
    }

    /**
     * 题库回放
     */
    public void loadTikuRecords(int realUserId, int sId) {
        // Like loadBbsRecords: only success reaches the view, and errors leave any cached list in
        // place.
        model.getTikuRecords(realUserId, sId, new MVPModelCallbacks<List<TikuRecordBeanV3>>() {
            @Override
            public void onSuccess(List<TikuRecordBeanV3> m) {
                if (view == null) return;
                if (StringUtils2.isNotEmpty(m)) {
                    List<Object> list = new ArrayList<>();
                    list.addAll(m);
                    view.showRecords(list);
                } else {
                    view.showRecords(null);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }


    /**
     * 题库回放缓存
     */
    public void fetchTikuRecords(int realUserId, int sId) {
        // Cache-then-network pattern as in fetchBbsRecords, keyed by this URL and the userId and
        // studentId parameters.
        String url = ServerUrls.getKetangApiUrl() + "tiku/tikuRecord-V3";
        Map<String, String> params = new HashMap<>();
        params.put("userId", realUserId + "");
        params.put("studentId", sId + "");
        //noinspection unchecked
        String key = NetCacheHelper.newKey2(url, params);
        String cacheString = NetCacheHelper.getCachedString(key);
        Gson gson = new Gson();
        Type TempEntityType = new TypeToken<BaseModel<List<TikuRecordBeanV3>>>() {
        }.getType();
        BaseModel<List<TikuRecordBeanV3>> tempEntityBaseModel = NBSGsonInstrumentation.fromJson(gson, cacheString, TempEntityType);
        if (tempEntityBaseModel != null && tempEntityBaseModel.getResInfo() != null) {
            List<TikuRecordBeanV3> data = tempEntityBaseModel.getResInfo();
            // A detached view stops here, before the network load below is started.
            if (view == null) return;

            if (StringUtils2.isNotEmpty(data)) {
                List<Object> list = new ArrayList<>();
                list.addAll(data);
                view.showRecords(list);
            } else {
                view.showRecords(null);
            }
        }

        loadTikuRecords(realUserId, sId); //网络请求
    }

    /**
     * Reads watch history from VideoTransferHelper's local store for the current user; used
     * directly when offline and again after a successful download, so the view always gets history
     * through this one path.
     */
    public void loadLocalVideoHistory() {
        // The store is read before the view check, so the read happens even when the presenter is
        // detached.
        List<UploadBean> list = VideoTransferHelper.getInstance().getVideoWatchInfo((int) UserInfoUtils.getUserId2(), 50);
        if (view == null) return;

        if (StringUtils2.isNotEmpty(list)) {
            List<Object> items = new ArrayList<>();
            items.addAll(list);
            view.showRecords(items);
        } else {
            view.showRecords(null);
        }
    }

    /**
     * 视频观看记录 本地/网络
     */
    public void loadVideoHistory() {
        // Offline, only the locally stored history is shown and no download is tried.
        if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
            //无网络 加载本地
            loadLocalVideoHistory();
            return;
        }

        // The download result is not shown directly; on success the history is read back from the
        // local store, and on failure or error the view is told through onVideoHistoryFailed and
        // nothing local is shown.
        VideoTransferHelper.getInstance().downloadVideoHistory((int) UserInfoUtils.getUserId2(), null, new DownloadCallback() {
            @Override
            public void onCompleted(boolean isSuc) {
                if (view == null) return;
                if (isSuc) {
                    loadLocalVideoHistory();
                } else {
                    view.onVideoHistoryFailed(); //失败
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) return;
                view.onVideoHistoryFailed(); //失败
            }
        });
    }

    /**
     * Call when the view goes away; requests already started are not cancelled, but their results
     * are dropped by the null checks.
     */
    public void detachView() {
        this.view = null;
    }
}
