/*
 * Server calls go through call(), which runs the request on the io scheduler, delivers on the main
 * thread, posts each load state as an ApiException on a state LiveData and, on success, posts the
 * paper on a result LiveData. The favourites and wrong-title papers work differently: they live in
 * QbankDataManager (put there by setPaper) and loadListPage and appendPage extend them page by
 * page, reporting on reportResult. The page observes the getters.
 */
package com.evdanix.qbankbase.ui.answer.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.CollectListNewVo;
import com.evdanix.qbankbase.bean.ErrorListNewVo;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.retrofit.ApiCallback2;
import com.evdanix.qbankbase.retrofit.ApiException;
import com.evdanix.qbankbase.ui.qbanklist.model.CollectListApi;
import com.evdanix.qbankbase.ui.qbanklist.model.ErrorListApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * The answer page's requests to the old question bank host: the paper of a source, saving and
 * handing in the answers, and (favourites 7, wrong titles 6) the next page of the list paper. Each
 * result LiveData carries the request state as the page's QbankResourceObserver reads it: status 2
 * when the request starts, 1 when it ended well, 0 with the server's code when it failed.
 */
public class AnswerRepository {
    /**
     * Each ApiException posted here is built as (status, message, code), with the status values
     * the class comment gives.
     */
    private final MutableLiveData<ApiException> submitResult = new MutableLiveData<>();
    private final MutableLiveData<ApiException> saveResult = new MutableLiveData<>();
    private final MutableLiveData<ApiException> reportResult = new MutableLiveData<>();
    private final MutableLiveData<Paper<TitleGroup>> paper = new MutableLiveData<>();
    private final MutableLiveData<Paper<TitleGroup>> analysisPaper = new MutableLiveData<>();

    public LiveData<ApiException> getSubmitResult() {
        return submitResult;
    }

    public LiveData<ApiException> getSaveResult() {
        return saveResult;
    }

    public LiveData<ApiException> getReportResult() {
        return reportResult;
    }

    public LiveData<Paper<TitleGroup>> getPaper() {
        return paper;
    }

    public LiveData<Paper<TitleGroup>> getAnalysisPaper() {
        return analysisPaper;
    }

    /** the paper the page answers from now on (shared with its other pages) */
    public void setPaper(Paper<TitleGroup> value) {
        QbankDataManager.getInstance().savePaper(value);
    }

    public void loadPaper(int paperSource, String primaryKey, boolean isBrowse, long examId, int classId,
                          List aiPointIds, Map classInfo, boolean isListHomeworkAi) {
        // Sources 6 and 7 never reach fetchPaper; they are served from the list paper held in
        // QbankDataManager, and the other arguments are unused.
        if (paperSource == 6 || paperSource == 7) {
            loadListPage(paperSource);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("paperSource", paperSource);
        // A null primaryKey, aiPointIds or classInfo is left out of the map rather than sent as
        // null; every other value is always put.
        if (primaryKey != null) {
            params.put("primaryKey", primaryKey);
        }
        params.put("isBrowse", isBrowse);
        params.put("examId", examId);
        params.put("classId", classId);
        if (aiPointIds != null) {
            params.put("aiPointIds", aiPointIds);
        }
        if (classInfo != null) {
            params.put("classInfo", classInfo);
        }
        params.put("isListHomeworkAi", isListHomeworkAi);
        // The paper fetch reports its state on submitResult, the same LiveData submitAnswers uses,
        // so one observer sees both requests.
        call(QbankRetrofit.INSTANCE.getOldQbankService().fetchPaper(params), submitResult, paper);
    }

    /** hands in the answers (or, submit type 2, keeps them); the reply paper goes to the analysis */
    public void submitAnswers(AnswerSubmit submit, int paperSource) {
        // paperSource is not sent. The reply lands in analysisPaper, not paper, so the paper being
        // answered stays unchanged.
        call(QbankRetrofit.INSTANCE.getOldQbankService().submitPaper(submit), submitResult, analysisPaper);
    }

    /** keeps the answers on the server while the page stays open */
    public void saveAnswers(AnswerSubmit submit, int paperSource) {
        // With a null result LiveData, call() posts only the state to saveResult and drops the
        // returned paper.
        call(QbankRetrofit.INSTANCE.getOldQbankService().submitPaper(submit), saveResult, null);
    }

    /**
     * Statuses 2 and 1 are posted with an empty message and code 0. Anything else becomes status 0
     * with the error's message (empty when there is no error object) and the load state's code.
     */
    private static void call(Observable<BaseModle<Paper<TitleGroup>>> request,
                             final MutableLiveData<ApiException> state,
                             final MutableLiveData<Paper<TitleGroup>> result) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<Paper<TitleGroup>>() {
                    @Override
                    public void publish(LoadState<Paper<TitleGroup>> loadState) {
                        if (loadState.getStatus() == 2) {
                            state.setValue(new ApiException(2, "", 0));
                        } else if (loadState.getStatus() == 1) {
                            state.setValue(new ApiException(1, "", 0));
                            if (result != null) {
                                result.setValue(loadState.getData());
                            }
                        } else {
                            String message = loadState.getError() != null ? loadState.getError().getMessage() : "";
                            state.setValue(new ApiException(0, message, loadState.getCode()));
                        }
                    }
                });
    }

    /**
     * A list paper is opened with the titles its list already loaded; when the page parameter "d"
     * has moved past them, the next page of the list is appended (code 200) or there is none
     * (code -101).
     */
    private void loadListPage(int paperSource) {
        // Both values are read from QbankDataManager, so the paper and the list's params must have
        // been stored there first.
        final Paper<TitleGroup> listPaper = QbankDataManager.getInstance().getPaper();
        HashMap<String, Object> params = QbankDataManager.getInstance().getListParams();
        Object page = params.get("d");
        // The stored paper is republished unchanged when there is none, when "d" is not an
        // Integer, or when "d" is not past the page index. For example, with pageIndex 2, d=2 just
        // shows the paper again and d=3 requests page 3.
        if (listPaper == null || !(page instanceof Integer) || (Integer) page <= listPaper.getPageIndex()) {
            paper.setValue(listPaper);
            return;
        }
        // Source 7 asks the favourites list and source 6 the wrong-title list; both get the same
        // params and page.
        if (paperSource == 7) {
            new CollectListApi().requestList(params, new ApiCallback2<CollectListNewVo>() {
                @Override
                public void onSuccess(CollectListNewVo vo) {
                    appendPage(listPaper, vo == null ? null : vo.getList(), (Integer) page);
                }

                @Override
                public void onError(ApiException error) {
                    // A failed page request is reported as status 0 with the error's message and
                    // code, and paper is not touched.
                    reportResult.setValue(new ApiException(0, error.getMessage(), error.getCode()));
                }
            }, (Integer) page);
        } else {
            new ErrorListApi().requestList(params, new ApiCallback2<ErrorListNewVo>() {
                @Override
                public void onSuccess(ErrorListNewVo vo) {
                    appendPage(listPaper, vo == null ? null : vo.getList(), (Integer) page);
                }

                @Override
                public void onError(ApiException error) {
                    reportResult.setValue(new ApiException(0, error.getMessage(), error.getCode()));
                }
            }, (Integer) page);
        }
    }

    private void appendPage(Paper<TitleGroup> listPaper, List<Title> titles, int page) {
        // A null or empty page is reported with code -101 and leaves the paper as it was.
        if (titles == null || titles.isEmpty()) {
            reportResult.setValue(new ApiException(0, "", -101));
            return;
        }
        // New titles go into the first title group only, so the paper must already hold at least
        // one group.
        listPaper.getTitleGroups().get(0).getTitles().addAll(titles);
        listPaper.setTitleSum(listPaper.getTitleSum() + titles.size());
        // Storing the page stops loadListPage from requesting it again. For example, titleSum 20
        // plus 10 new titles becomes 30.
        listPaper.setPageIndex(page);
        reportResult.setValue(new ApiException(0, "", 200));
        paper.setValue(listPaper);
    }
}
