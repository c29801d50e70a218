/*
 * Fetches the current subject's answer records one page at a time, on an IO thread, and delivers
 * each page to a single LiveData on the main thread. Each page replaces the previous value, so
 * joining pages together is left to the observer. A successful reply with null data also sets
 * null, so null alone does not separate a failure from an empty reply.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.QbankPaperIntentBuilder;
import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbank.bean.QuestionRecordEntity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * The user's answer records, page by page (null is posted when a page fails), and reopening one:
 * an unfinished paper continues, a finished one shows its report.
 */
public class QbankQuestionRecordViewModel extends QbankBaseViewModel {

    /**
     * Holds only the latest page.
     */
    private final MutableLiveData<List<QuestionRecordEntity>> records = new MutableLiveData<>();

    public MutableLiveData<List<QuestionRecordEntity>> getRecordLiveData() {
        return records;
    }

    /**
     * showDialog governs both showing and hiding the dialog, so a call with false stays silent.
     * The subject id is read from QbankConfig at call time.
     */
    public void loadRecords(int pageIndex, int pageSize, final boolean showDialog) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", QbankConfig.INSTANCE.getSubId());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        QbankRetrofit.INSTANCE.getQbankService().fetchQuestionRecords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<QuestionRecordEntity>>() {
                    @Override
                    public void publish(LoadState<List<QuestionRecordEntity>> state) {
                        // Status 2 is the start; returning here keeps the dialog from being hidden
                        // right after it appears.
                        if (state.getStatus() == 2) {
                            if (showDialog) showLoadingDialog();
                            return;
                        }
                        // Reached for every finished status, so the dialog opened at the start is
                        // always closed.
                        if (showDialog) hideLoadingDialog();
                        // Only a success switches to content; on failure the screen state is left
                        // to the record observer.
                        if (state.getStatus() == 1) {
                            showContent();
                            records.setValue(state.getData());
                        } else {
                            records.setValue(null);
                        }
                    }
                });
    }

    public void onRecordClick(Context context, QuestionRecordEntity record) {
        // The builder receives the paper source and the do-status, and the ids and name pass
        // through unchanged.
        new QbankPaperIntentBuilder(context, record.getPaperSource(), record.getDoStatus())
                .setPaperId(record.getPaperId())
                .setUserPaperNumber(record.getUserPaperId())
                .setPaperName(record.getPaperName())
                .start();
    }
}
