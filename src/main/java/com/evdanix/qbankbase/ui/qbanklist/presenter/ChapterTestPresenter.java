/*
 * Fetches the paper lists for the chapter test and special practice screens through one shared
 * load path. Both public methods make the same fetchPapers request and differ only in which view
 * method gets the result. The request runs on the io scheduler and is read on the main thread. The
 * presenter keeps only the view it reports to.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterTestContract;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Loads a paper list (a sku, b subject, c paper type, d father paper: 0 for the top level) for the
 * chapter test and special practice lists.
 */
public class ChapterTestPresenter {
    private final ChapterTestContract.ChapterTestView view;

    public ChapterTestPresenter(ChapterTestContract.ChapterTestView view) {
        this.view = view;
    }

    public void loadPapers(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchPapers(params), false);
    }

    /** the children of a group: handed on to showPapersAndExpand */
    public void loadChildPapers(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchPapers(params), true);
    }

    /**
     * expand picks the receiver: true sends the result to showPapersAndExpand, false sends it to
     * showPapers.
     */
    private void load(final Activity activity, Observable<BaseModle<PaperList>> call, final boolean expand) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<PaperList>() {
                    @Override
                    public void publish(LoadState<PaperList> state) {
                        // Nothing reaches the view once the activity is finishing. A status-2
                        // state is passed over, so the view hears only the final outcome.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Past the check above, every status but 1 counts as a failure, and the
                        // view gets null in place of data.
                        PaperList papers = state.getStatus() == 1 ? state.getData() : null;
                        if (expand) {
                            view.showPapersAndExpand(papers);
                        } else {
                            view.showPapers(papers);
                        }
                    }
                });
    }
}
