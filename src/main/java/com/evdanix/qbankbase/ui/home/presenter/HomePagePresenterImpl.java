/*
 * loadData starts two requests at once and counts them down in pending. Each reply, good or bad,
 * calls done(), and the second reply ends the parent's pull-to-refresh and may show the guide.
 * Modules and statistics are kept in fields so refreshData can resend them, and toggleCards flips
 * the expanded flag.
 */
package com.evdanix.qbankbase.ui.home.presenter;

import android.app.Activity;
import android.content.Context;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.launch.SubjectRequest;
import com.evdanix.qbankbase.retrofit.ApiCallback;
import com.evdanix.qbankbase.ui.home.QBankHomePageFragment;
import com.evdanix.qbankbase.ui.home.contract.HomePageContract;
import com.evdanix.qbankbase.utils.AnswerConverter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home page of the current sku and subject: the subject's modules (subject/list) and the
 * user's answering statistics (subject/statistics), which go to the two card pages as a
 * HOME_REFRESH_DISPATCH message (null when they could not be had). The guide is shown once, to a
 * signed-in user, after the first load.
 */
public class HomePagePresenterImpl implements HomePageContract.HomePagePresenter {
    private final QBankHomePageFragment fragment;
    private final Context context;
    private final HomePageContract.HomePageView view;
    private List<Subject.Module> modules;
    private UserSubjectStatistics statistics;
    /**
     * Starts true, so the first toggle collapses the cards.
     */
    private boolean expanded = true;
    /**
     * Requests still outstanding: loadData sets it to 2 and done() counts it down.
     */
    private int pending;

    public HomePagePresenterImpl(QBankHomePageFragment fragment, Context context, HomePageContract.HomePageView view) {
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData() {
        Activity activity = fragment.getActivity();
        // Without an attached activity nothing is requested, and pending keeps its old value.
        if (activity == null) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            // Offline, the parent's refresh is ended at once, since no reply will arrive to end
            // it.
            view.showNoNetwork();
            view.notifyParentRefresh();
            return;
        }
        view.hideNoNetwork();
        try {
            // the two card pages must be listening before the statistics come
            fragment.getChildFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            // a transaction is running: the cards are added with it
        }
        // Records the time of this load under the fragment's class name.
        AnswerConverter.saveTime(context, QBankHomePageFragment.class.getSimpleName(), System.currentTimeMillis());
        pending = 2;
        new SubjectRequest().getSubjects(activity, UserConfig.getInstance().getSkuCode(), 0, 1, new ApiCallback<ASList<Subject>>() {
            @Override
            public void onSuccess(ASList<Subject> list) {
                if (list != null && list.getAs() != null) {
                    AnswerConverter.saveSubjectList(context, list.getAs());
                }
                Subject subject = UserConfig.getCurrentSubject();
                // Modules are read from whatever UserConfig reports as the current subject after
                // the list is saved. With no subject or no modules, an empty list is shown.
                modules = subject != null && subject.getModules() != null ? subject.getModules() : new ArrayList<Subject.Module>();
                view.setModules(modules);
                done();
            }

            @Override
            public void onError(int code, String message, String ssoUrl) {
                // A failed subject request leaves the shown modules as they were but still counts
                // as finished.
                done();
            }
        });
        new SubjectRequest().requestSubjectStatistics(activity, UserConfig.getInstance().getSkuCode(), UserConfig.getCurrentSubjectId(),
                new ApiCallback<UserSubjectStatistics>() {
                    @Override
                    public void onSuccess(UserSubjectStatistics bean) {
                        statistics = bean;
                        dispatchStatistics();
                        done();
                    }

                    @Override
                    public void onError(int code, String message, String ssoUrl) {
                        // On failure the cards receive null, replacing earlier statistics, and
                        // refreshData will repeat that null.
                        statistics = null;
                        dispatchStatistics();
                        done();
                    }
                });
    }

    private void done() {
        // Example: subjects reply first, pending goes from 2 to 1 and returns; statistics reply
        // next, 1 to 0, and the rest runs once.
        if (--pending != 0) {
            return;
        }
        view.notifyParentRefresh();
        // The guide is shown only to a signed-in user whose "qbank_home_guide_shown" flag is still
        // false.
        if (UserConfig.isLogin() && !context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).getBoolean("qbank_home_guide_shown", false)) {
            view.showGuide();
        }
    }

    @Override
    public void refreshData() {
        if (modules != null) {
            view.setModules(modules);
        }
        dispatchStatistics();
    }

    private void dispatchStatistics() {
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE;
        // obj is the statistics object, or null when the last request failed or none has been made
        // yet.
        msg.obj = statistics;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void toggleCards() {
        expanded = !expanded;
        if (expanded) {
            view.expandCards();
        } else {
            view.collapseCards();
        }
    }
}
