/*
 * Loads pages of the user's wrong titles and, after each successful page, rewrites the wrong-title
 * paper that QbankDataManager keeps for the answer page. The isLoadMore flag decides whether the
 * new page extends the stored titles or replaces them. The caller's lifecycle transformer bounds
 * the request. A failed page is reported through onRefreshFinished with the same flag.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.ErrorListNewVo;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.launch.DeviceInfo;
import com.evdanix.qbankbase.ui.qbanklist.contract.ErrorListContract;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Loads a page of the user's wrong titles (a sku, b subject, c types, d page, e page size) while the
 * list lives, and keeps the titles loaded so far as the wrong-title paper (6) that the answer page
 * opens.
 */
public class ErrorListPresenter {
    private final ErrorListContract.ErrorListView view;

    public ErrorListPresenter(ErrorListContract.ErrorListView view) {
        this.view = view;
    }

    public void loadList(LifecycleTransformer<BaseModle<ErrorListNewVo>> lifecycle, HashMap<String, Object> params,
                         final boolean isLoadMore) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchWrongTitles(params)
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ErrorListNewVo>() {
                    @Override
                    public void publish(LoadState<ErrorListNewVo> state) {
                        // The paper is updated before showErrorList, so the view never shows a
                        // page whose titles the saved paper lacks. Statuses other than 1 and 0
                        // reach neither branch.
                        if (state.getStatus() == 1) {
                            savePaper(state.getData(), params, isLoadMore);
                            view.showErrorList(state.getData(), isLoadMore);
                        } else if (state.getStatus() == 0) {
                            // The only sign of a failure is this call. No data is passed, and
                            // nothing is saved.
                            view.onRefreshFinished(isLoadMore);
                        }
                    }
                });
    }

    private void savePaper(ErrorListNewVo vo, HashMap<String, Object> params, boolean isLoadMore) {
        // A null or empty page returns early. The stored paper keeps the titles from earlier
        // pages, for example 40 titles stay 40 after an empty third page.
        if (vo == null || vo.getList() == null || vo.getList().isEmpty()) {
            return;
        }
        List<Title> titles = new ArrayList<>();
        // Titles already stored are kept only on load-more. A refresh (isLoadMore false) drops
        // them, so a new first page of 15 leaves exactly 15.
        if (isLoadMore) {
            titles.addAll(QbankDataManager.getInstance().getTitles());
        }
        titles.addAll(vo.getList());
        Paper<TitleGroup> paper = new Paper<>();
        paper.setPaperId("6");
        paper.setPaperType(DeviceInfo.getPaperType(6));
        paper.setPaperName("错题集");
        paper.setPaperState(0);
        // params must carry "d" as an Integer; any other type makes this cast throw.
        paper.setPageIndex((Integer) params.get("d"));
        paper.setTitleSum(titles.size());
        TitleGroup group = new TitleGroup();
        group.setTitles(titles);
        List<TitleGroup> groups = new ArrayList<>();
        groups.add(group);
        paper.setTitleGroups(groups);
        // Storing the params beside the paper keeps the filter and page that produced these
        // titles.
        QbankDataManager.getInstance().saveListParams(params);
        QbankDataManager.getInstance().savePaper(paper);
    }
}
