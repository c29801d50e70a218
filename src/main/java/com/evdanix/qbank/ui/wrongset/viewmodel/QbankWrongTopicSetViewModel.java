/*
 * Backs both the wrong-question and the collected-question screens with one set of LiveData
 * fields. Every request goes through request(), which runs on an IO thread and delivers on the
 * main thread, where publish writes with setValue. Status 1 writes the result, status 0 writes
 * null or a failure text, and status 2 writes nothing, so a field keeps its old value while a
 * request runs. The question lists and the deletes build their maps with baseParams. Many getters
 * return the same field, so screens observing different getter names receive the same updates.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;
import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Shared by the wrong-question set and the collection set screens (activity and both tabs): the
 * question list page by page, the testing points that hold them, deleting a point's questions (by
 * level) or all of them, and exporting chosen points as a PDF. Deletes answer "删除成功" on
 * success, another message otherwise.
 */
public class QbankWrongTopicSetViewModel extends QbankBaseViewModel {

    /**
     * Public so observers can tell success by comparing with it; delete posts exactly this string
     * on status 1.
     */
    public static final String DELETE_OK = "删除成功";

    /** true: the points tab exists besides the list tab */
    private final MutableLiveData<Boolean> hasSetData = new MutableLiveData<>();
    /** false while clearing is disabled (the list screens set it through setCloseDisabled) */
    private final MutableLiveData<Boolean> hasCollectData = new MutableLiveData<>();
    /**
     * Written by both loadPoints and requestTestingPoints, so whichever reply arrives last wins.
     * Null here means failure, because a successful null list becomes empty.
     */
    private final MutableLiveData<ArrayList<TestingPointsEntity>> points = new MutableLiveData<>();
    /**
     * Only onPointsEmpty writes it, always with 0; LiveData notifies on every setValue, so each
     * call is seen.
     */
    private final MutableLiveData<Integer> pointsEmpty = new MutableLiveData<>();
    private final MutableLiveData<WrongTopicNewsetEntity> wrongTitles = new MutableLiveData<>();
    private final MutableLiveData<WrongTopicNewsetEntity> collectTitles = new MutableLiveData<>();
    /**
     * Written only by clearAll, whatever level is passed.
     */
    private final MutableLiveData<String> clearResult = new MutableLiveData<>();
    /** results of deleting a point of level 1, 2 and 3 */
    private final MutableLiveData<String> levelOneResult = new MutableLiveData<>();
    /**
     * Like levelOneResult and levelThreeResult, this field is exposed under several getter names
     * below, and levelResult picks which of the three a delete writes.
     */
    private final MutableLiveData<String> levelTwoResult = new MutableLiveData<>();
    private final MutableLiveData<String> levelThreeResult = new MutableLiveData<>();
    /**
     * Changed only through setExportMode with setValue, so that call must come from the main
     * thread.
     */
    private final MutableLiveData<Boolean> exportMode = new MutableLiveData<>();
    private final MutableLiveData<ExportPdfVo> exportPdfResult = new MutableLiveData<>();

    /**
     * Read synchronously by isCloseDisabled; it is false until setCloseDisabled is first called.
     */
    private boolean closeDisabled;

    public MutableLiveData<Boolean> getHasSetData() {
        return hasSetData;
    }

    public MutableLiveData<Boolean> getHasCollectData() {
        return hasCollectData;
    }

    /**
     * getTestingPointsLiveData and getPointsList return the same object, so observers of either
     * name see both wrong and collected point lists.
     */
    public MutableLiveData<ArrayList<TestingPointsEntity>> getTestingPointsLiveData() {
        return points;
    }

    public MutableLiveData<ArrayList<TestingPointsEntity>> getPointsList() {
        return points;
    }

    public MutableLiveData<Integer> getPointsEmptyLiveData() {
        return pointsEmpty;
    }

    public MutableLiveData<WrongTopicNewsetEntity> getWrongNewsetLiveData() {
        return wrongTitles;
    }

    public MutableLiveData<WrongTopicNewsetEntity> getCollectListLiveData() {
        return collectTitles;
    }

    public MutableLiveData<String> getClearResultLiveData() {
        return clearResult;
    }

    /**
     * getClearResultLiveData, getDeleteAllResult and getDeleteWrongLiveData are three names for
     * clearResult.
     */
    public MutableLiveData<String> getDeleteAllResult() {
        return clearResult;
    }

    public MutableLiveData<String> getDeleteWrongLiveData() {
        return clearResult;
    }

    /**
     * These three getters return levelOneResult, the next three return levelTwoResult, and the
     * four after them return levelThreeResult.
     */
    public MutableLiveData<String> getDeletePointResult() {
        return levelOneResult;
    }

    public MutableLiveData<String> getDeleteResultLiveData() {
        return levelOneResult;
    }

    public MutableLiveData<String> getDeleteListLiveData() {
        return levelOneResult;
    }

    public MutableLiveData<String> getDeleteItemResult() {
        return levelTwoResult;
    }

    public MutableLiveData<String> getRemoveResultLiveData() {
        return levelTwoResult;
    }

    public MutableLiveData<String> getDeleteSetLiveData() {
        return levelTwoResult;
    }

    public MutableLiveData<String> getDeleteRecordResult() {
        return levelThreeResult;
    }

    public MutableLiveData<String> getBatchDeleteResultLiveData() {
        return levelThreeResult;
    }

    public MutableLiveData<String> getDeleteTopicLiveData() {
        return levelThreeResult;
    }

    public MutableLiveData<String> getResetResultLiveData() {
        return levelThreeResult;
    }

    public MutableLiveData<Boolean> getExportMode() {
        return exportMode;
    }

    public MutableLiveData<ExportPdfVo> getExportPdfResult() {
        return exportPdfResult;
    }

    public void setExportMode(boolean on) {
        exportMode.setValue(on);
    }

    /** Clearing is refused while disabled (nothing loaded, or a failed load). */
    public void setCloseDisabled(boolean disabled) {
        closeDisabled = disabled;
        // Both values change together here. getHasCollectData hands out the MutableLiveData
        // itself, so a value set through it directly does not change closeDisabled.
        hasCollectData.setValue(!disabled);
    }

    public boolean isCloseDisabled() {
        return closeDisabled;
    }

    public void onPointsEmpty() {
        pointsEmpty.setValue(0);
    }

    /** Asks whether the subject has testing points; the answer decides whether the points tab shows. */
    public void loadSetState(long subId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        // Only the list under pointId 0 is requested, and only whether it has any entry matters.
        params.put("pointId", 0L);
        request(QbankRetrofit.INSTANCE.getQbankService().fetchPapersPoints(params), new BaseObserver2<ArrayList<TestingPointsEntity>>() {
            @Override
            public void publish(LoadState<ArrayList<TestingPointsEntity>> state) {
                if (state.getStatus() == 1) {
                    // A null list counts as an empty one and gives false.
                    hasSetData.setValue(state.getData() != null && !state.getData().isEmpty());
                } else if (state.getStatus() == 0) {
                    // A failure also gives false; the start status leaves hasSetData unchanged,
                    // which is null before the first answer.
                    hasSetData.setValue(false);
                }
            }
        });
    }

    /** Testing points holding wrong questions; mode 1 lists them for choosing what to export. */
    public void loadPoints(long subId, long pointId, int level, int mode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        params.put("pointId", pointId);
        params.put("level", level);
        params.put("mode", mode);
        // setType is what separates this request from requestTestingPoints, which sends "collect"
        // and no mode.
        params.put("setType", "wrong");
        fetchPoints(params);
    }

    /** Testing points holding collected questions. */
    public void requestTestingPoints(long subId, long pointId, int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        params.put("pointId", pointId);
        params.put("level", level);
        params.put("setType", "collect");
        fetchPoints(params);
    }

    /**
     * Both point loaders use this method and write the single points field, so with two
     * overlapping loads the later reply replaces the earlier one.
     */
    private void fetchPoints(HashMap<String, Object> params) {
        request(QbankRetrofit.INSTANCE.getQbankService().fetchPapersPoints(params), new BaseObserver2<ArrayList<TestingPointsEntity>>() {
            @Override
            public void publish(LoadState<ArrayList<TestingPointsEntity>> state) {
                if (state.getStatus() == 1) {
                    // A success with no list becomes an empty list, so observers see null only on
                    // failure.
                    points.setValue(state.getData() != null ? state.getData() : new ArrayList<TestingPointsEntity>());
                } else if (state.getStatus() == 0) {
                    points.setValue(null);
                }
            }
        });
    }

    /** One page of wrong questions; null is posted when the request fails. */
    public void getNewsetWrongTitles(long mainId, int pageNum, int pageSize, int type, HashMap<String, Object> info) {
        fetchTitles("wrong", mainId, pageNum, pageSize, type, info, wrongTitles);
    }

    /** One page of collected questions; null is posted when the request fails. */
    public void loadCollectList(long mainId, int pageNum, int pageSize, int type, HashMap<String, Object> info) {
        fetchTitles("collect", mainId, pageNum, pageSize, type, info, collectTitles);
    }

    private void fetchTitles(String setType, long mainId, int pageNum, int pageSize, int type,
                             HashMap<String, Object> info, final MutableLiveData<WrongTopicNewsetEntity> target) {
        // Paging is added after baseParams, so pageNum and pageSize override any same-named keys
        // in info.
        HashMap<String, Object> params = baseParams(setType, mainId, type, info);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        request(QbankRetrofit.INSTANCE.getQbankService().fetchWrongTopics(params), new BaseObserver2<WrongTopicNewsetEntity>() {
            @Override
            public void publish(LoadState<WrongTopicNewsetEntity> state) {
                // Unlike fetchPoints, a success whose data is null also posts null.
                if (state.getStatus() == 1) {
                    target.setValue(state.getData());
                } else if (state.getStatus() == 0) {
                    target.setValue(null);
                }
            }
        });
    }

    /** Deletes every question of the set. */
    public void clearAll(long mainId, long pointId, int level, long titleId, int type, HashMap<String, Object> info) {
        // Sends the same request as the level deletes; only the result field differs.
        delete(mainId, pointId, level, titleId, type, info, clearResult);
    }

    /** Deletes the questions of a testing point of the given level (1 to 3) from the wrong set. */
    public void loadChildPoints(long mainId, long pointId, int level, long titleId, int type, HashMap<String, Object> info) {
        // The request is identical to requestLevelPoints; delete sends no setType, so anything
        // that separates wrong from collected questions must come through type or info.
        delete(mainId, pointId, level, titleId, type, info, levelResult(level));
    }

    /** Deletes the questions of a testing point of the given level (1 to 3) from the collection. */
    public void requestLevelPoints(long mainId, long pointId, int level, long titleId, int type, HashMap<String, Object> info) {
        delete(mainId, pointId, level, titleId, type, info, levelResult(level));
    }

    private MutableLiveData<String> levelResult(int level) {
        // Levels 1 and 2 have their own fields; any other level, 0 or 4 included, goes to
        // levelThreeResult. For example, levels 3 and 5 both end up there.
        return level == 1 ? levelOneResult : level == 2 ? levelTwoResult : levelThreeResult;
    }

    private void delete(long mainId, long pointId, int level, long titleId, int type,
                        HashMap<String, Object> info, final MutableLiveData<String> target) {
        // A null setType makes baseParams add no setType key, though one passed inside info is
        // kept.
        HashMap<String, Object> params = baseParams(null, mainId, type, info);
        params.put("pointId", pointId);
        params.put("level", level);
        // pointId, level and titleId are always sent and replace any same-named entries copied
        // from info.
        params.put("titleId", titleId);
        request(QbankRetrofit.INSTANCE.getQbankService().deleteTitles(params), new BaseObserver2<String>() {
            @Override
            public void publish(LoadState<String> state) {
                if (state.getStatus() == 1) {
                    // Posts once per finished delete; setValue notifies even when the text equals
                    // the previous one.
                    target.setValue(DELETE_OK);
                } else if (state.getStatus() == 0) {
                    target.setValue("删除失败");
                }
            }
        });
    }

    /** Exports the chosen points (ids joined by commas) as a PDF. */
    public void exportPdf(long subId, String pointIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        // pointIds is sent as the caller joined it; nothing here splits or checks it.
        params.put("pointIds", pointIds);
        request(QbankRetrofit.INSTANCE.getQbankService().exportPdf(params), new BaseObserver2<ExportPdfVo>() {
            @Override
            public void publish(LoadState<ExportPdfVo> state) {
                if (state.getStatus() == 1) {
                    exportPdfResult.setValue(state.getData());
                } else if (state.getStatus() == 0) {
                    // Null on failure; a success with null data also posts null.
                    exportPdfResult.setValue(null);
                }
            }
        });
    }

    private HashMap<String, Object> baseParams(String setType, long mainId, int type, Map<String, Object> info) {
        HashMap<String, Object> params = new HashMap<>();
        // info is copied first, so the keys set after it win. For example, info holding type 5
        // with a type argument of 2 sends 2.
        if (info != null) params.putAll(info);
        if (setType != null) params.put("setType", setType);
        params.put("mainId", mainId);
        params.put("type", type);
        return params;
    }

    /**
     * Subscribing on Schedulers.io and observing on the main thread is what lets every publish
     * call setValue, which LiveData only allows on the main thread.
     */
    private static <T> void request(Observable<BaseModle<T>> call, BaseObserver2<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
