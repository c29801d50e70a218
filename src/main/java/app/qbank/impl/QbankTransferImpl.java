/*
 * Implements the qbank home data source by turning each call into a request on the QbankRetrofit
 * service, run on the BackgroundSchedulers worker and observed on MainThreadSchedulers.main(),
 * then mapping the LoadState status onto the caller's QbankCallback. Responses typed as the qbank
 * module's own beans are converted to the transfer beans by a Gson JSON round trip. Page state
 * changes go out on the default EventBus, and clearCache opens the history activity from the
 * application context.
 */
package app.qbank.impl;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.ui.list.QbankHistoryActivity;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankHomeDataSource;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import background.BackgroundSchedulers;
import mainthread.MainThreadSchedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import com.evdanix.tool_core.helper.AppContextHolder;

public class QbankTransferImpl implements QbankHomeDataSource {
    /**
     * Sends userPaperId as the only request field; status 1 passes the data through unchanged and
     * status 0 calls onError, while any other status reaches neither callback, so the caller hears
     * nothing in that case.
     */
    @Override
    public void fetchReportPop(String userPaperId, final QbankCallback<ReportPopEntity> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userPaperId", userPaperId);
        // subscribeOn puts the network call on the worker scheduler and observeOn moves publish
        // onto the main scheduler, so callbacks run there whichever thread called this method.
        QbankRetrofit.INSTANCE.getQbankService().fetchReportPop(map).subscribeOn(BackgroundSchedulers.worker()).observeOn(MainThreadSchedulers.main()).subscribe(new BaseObserver2<ReportPopEntity>() {
            @Override
            public void publish(LoadState<ReportPopEntity> loadStateLoadState) {
                // 1: 成功, 0: 失败
                switch (loadStateLoadState.getStatus()) {
                    case 1:
                        callback.onSuccess(loadStateLoadState.getData());
                        break;
                    case 0:
                        callback.onError();
                        break;
                }
            }
        });
    }

    @Override
    public void fetchAiInfo(String ids, final QbankCallback<ArrayList<AiInfoEntity>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // ids goes to the service as one string and is not split or checked here, so its joining
        // format is up to the caller.
        map.put("ids", ids);
        QbankRetrofit.INSTANCE.getQbankService().fetchAiInfos(map).subscribeOn(BackgroundSchedulers.worker()).observeOn(MainThreadSchedulers.main()).subscribe(new BaseObserver2<java.util.List<AiInfoEntity>>() {
            @Override
            public void publish(LoadState<java.util.List<AiInfoEntity>> loadState) {
                // 1: 成功, 0: 失败
                switch (loadState.getStatus()) {
                    case 1:
                        callback.onSuccess((ArrayList<AiInfoEntity>) loadState.getData());
                        break;
                    case 0:
                        callback.onError();
                        break;
                }
            }
        });
    }

    /**
     * On success the subjects are both handed to the callback and cached as JSON in the
     * qbank-setting store; on status 0 nothing is cached.
     */
    @Override
    public void fetchHomeSubjects(final long skuId, final QbankCallback<ArrayList<HomeSubjectEntity>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        QbankRetrofit.INSTANCE.getQbankService().fetchSubjects(map).subscribeOn(BackgroundSchedulers.worker()).observeOn(MainThreadSchedulers.main()).subscribe(new BaseObserver2<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>>() {
            @Override
            public void publish(LoadState<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>> listLoadState) {
                // 1: 成功, 0: 失败
                switch (listLoadState.getStatus()) {
                    case 1:
                        // The service returns the qbank module's HomeSubjectEntity; serializing it
                        // and parsing the JSON back as the transfer HomeSubjectEntity copies the
                        // fields whose JSON names match and leaves the rest unset.
                        String s = NBSGsonInstrumentation.toJson(new Gson(), listLoadState.getData());
                        callback.onSuccess(NBSGsonInstrumentation.fromJson(new Gson(), s, new TypeToken<ArrayList<HomeSubjectEntity>>() {
                        }.getType()));
                        // Written after the callback, under a key ending in skuId, so skuId 42
                        // stores key qbank_transfer_subject_data_42; each sku keeps its own entry
                        // and a later success for the same sku overwrites it.
                        SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, NBSGsonInstrumentation.toJson(new Gson(), listLoadState.getData()));
                        break;
                    case 0:
                        callback.onError();
                        break;
                }
            }
        });
    }

    /**
     * Forwards the event to the subscribers registered on the default EventBus at this moment; it
     * is not posted sticky, so a subscriber registered later never receives it.
     */
    @Override
    public void onHomePageStateChanged(QbankHomePageStateChangeEventVo stateChangeEventVO) {
        EventBus.getDefault().post(stateChangeEventVO);
    }

    @Override
    public void clearCache() {
        // The Application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for the
        // platform to accept this start.
        Application application = AppContextHolder.getApplication();
        application.startActivity(new Intent(application, QbankHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * sectionId is sent as subId; the returned HomeUserInfoEntity becomes a HomeUserInfoTransferVo
     * through the same JSON round trip, so only fields with matching names carry over.
     */
    @Override
    public void fetchHomeUserInfo(long skuId, long sectionId, final QbankCallback<HomeUserInfoTransferVo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("skuId", skuId);
        map.put("subId", sectionId);
        QbankRetrofit.INSTANCE.getQbankService().fetchUserInfo(map).subscribeOn(BackgroundSchedulers.worker()).observeOn(MainThreadSchedulers.main()).subscribe(new BaseObserver2<HomeUserInfoEntity>() {
            @Override
            public void publish(LoadState<HomeUserInfoEntity> o) {
                // 1: 成功, 0: 失败
                switch (o.getStatus()) {
                    case 1:
                        String s = NBSGsonInstrumentation.toJson(new Gson(), o.getData());
                        callback.onSuccess(NBSGsonInstrumentation.fromJson(new Gson(), s, new TypeToken<HomeUserInfoTransferVo>() {
                        }.getType()));
                        break;
                    case 0:
                        callback.onError();
                        break;
                }
            }
        });
    }

    /** Deletes the class homework papers (ids joined by commas) from the wrong/favourite lists. */
    @Override
    public void homeworkDel(String ids, HashMap<String, Object> classInfo, final QbankCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        // When classInfo is null the info key is left out of the request entirely rather than sent
        // with a null value.
        if (classInfo != null) {
            map.put("info", classInfo);
        }
        QbankRetrofit.INSTANCE.getQbankService().deleteTitles(map).subscribeOn(BackgroundSchedulers.worker()).observeOn(MainThreadSchedulers.main()).subscribe(new BaseObserver2<String>() {
            @Override
            public void publish(LoadState<String> state) {
                // 1: 成功, 0: 失败
                switch (state.getStatus()) {
                    case 1:
                        callback.onSuccess(state.getData());
                        break;
                    case 0:
                        callback.onError();
                        break;
                }
            }
        });
    }
}
