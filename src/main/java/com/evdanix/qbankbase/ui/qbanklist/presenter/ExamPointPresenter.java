package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointContract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Loads the years that hold exam points (a sku, b subject) and the exam points (c the father point,
 * 0 for the top level, d the year, -1 for all) of the exam-point lists.
 */
public class ExamPointPresenter {
    private final ExamPointContract.View2 view;

    public ExamPointPresenter(ExamPointContract.View2 view) {
        this.view = view;
    }

    public void getYearList(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchExamYears(params), view::showYearList);
    }

    public void getExamPoints(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchExamPoints(params), view::showExamPoints);
    }

    /** the points of one year, handed to showExamPointPage (which tries the next year when there are none) */
    public void getExamPointPage(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchExamPoints(params), view::showExamPointPage);
    }

    private <T> void load(final Activity activity, Observable<BaseModle<List<T>>> call, final Consumer<List<T>> show) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<T>>() {
                    @Override
                    public void publish(LoadState<List<T>> state) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (state.getStatus() == 2) {
                            view.showLoading();
                            return;
                        }
                        view.hideLoading();
                        try {
                            show.accept(state.getStatus() == 1 ? state.getData() : null);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }
}
