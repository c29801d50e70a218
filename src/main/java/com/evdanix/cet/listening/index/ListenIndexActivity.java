/*
 * Listening home screen that acts as the view for ListenIndexPresenter: the presenter pushes the
 * paper cover, progress text, button state and loading/empty/error states into it through the
 * ExerciseView callbacks. User clicks either open ListeningStudyActivity with arguments built from
 * presenter.getIndex(), open ListenPaperListActivity, share, retry or open feedback. The `started`
 * flag links the two directions: every launch of the study screen sets it, and the next
 * onResumeExtra reloads the index once so returning shows fresh progress. A paper picked elsewhere
 * comes back as a sticky ListenPaperHolder event, received only between onStart and onStop.
 * initListeners uses the views found in initAfterViews, so those must be bound first.
 */
package com.evdanix.cet.listening.index;

import listening.data.ListeningArgumentsFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;
import com.evdanix.cet.entity.ListenIndex;
import com.evdanix.cet.listening.study.activity.view.ListeningStudyActivity;
import com.evdanix.cet.loadding.LoadingLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.concurrent.TimeUnit;

import app.data.ListenPaperHolder;

import app.helper.AppRouter;
import app.helper.ImageLoadHelper;
import app.helper.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.paper.ExerciseView;

import io.reactivex.disposables.Disposable;

import rxview.RxViewClicks;

import app.rx.ClickObserver;

import listen.ListenIndexPresenter;

/**
 * 听力首页
 */
@NBSInstrumented
public class ListenIndexActivity extends NBaseActivity implements ExerciseView {

    /**
     * Created in initData; the click handlers dereference presenter.getIndex() and its study
     * article without checks, so they assume an index has already loaded.
     */
    ListenIndexPresenter presenter;

    TextView paperNameTv;
    TextView paperDateTv;
    TextView selectArticleTv;
    TextView startStudyTv;
    TextView restartStudyTv;
    TextView continueStudyTv;
    TextView titleTv;
    TextView feedbackTv;

    SimpleDraweeView paperCoverSdv;
    SimpleDraweeView rightIconSdv;

    LoadingLayout loadingLayout;
    View contentView;
    View backBtnLayout;
    View rightIconBtnLayout;

    LinearLayout otherLogicBtnLayout;

    /**
     * Set to true by startStudyWithMark, onRefresh and openStudy; consumed and reset in
     * onResumeExtra so the index is reloaded exactly once after coming back from the study screen.
     */
    boolean started = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_listen_index;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ListenIndexPresenter(this);
    }

    /**
     * Triggers the first presenter.reload() and then attaches all click handlers, so the views
     * must already be bound by initAfterViews.
     */
    @Override
    public void initListeners() {
        titleTv.setText(R.string.listen_title);
        rightIconSdv.setImageResource(R.drawable.cet_action_bar_share_icon);
        presenter.reload();
        bindClickListeners();
    }


    @Override
    public void initViews() {

    }

    /**
     * Shows the message in the paper name label instead of a transient toast.
     */
    @Override
    public void showToast(String msg) {
        paperNameTv.setText(msg);
    }

    @Override
    public void initAfterViews() {
        paperNameTv = findViewById(R.id.listen_index_paper_name_tv);
        paperDateTv = findViewById(R.id.listen_index_paper_date_tv);
        selectArticleTv = findViewById(R.id.listen_index_select_article_tv);
        startStudyTv = findViewById(R.id.listen_index_start_study_tv);
        restartStudyTv = findViewById(R.id.listen_index_restart_study_tv);
        continueStudyTv = findViewById(R.id.listen_index_continue_study_tv);
        feedbackTv = findViewById(R.id.listen_index_feedback_tv);
        paperCoverSdv = findViewById(R.id.listen_index_paper_cover_sdv);
        loadingLayout = findViewById(R.id.listen_index_loading_l);
        backBtnLayout = findViewById(R.id.cet_action_bar_back_btn_layout);
        rightIconBtnLayout = findViewById(R.id.cet_action_bar_right_icon_btn_layout);
        rightIconSdv = findViewById(R.id.cet_action_bar_right_icon_sdv);
        contentView = findViewById(R.id.listen_index_content_nsv);
        titleTv = findViewById(R.id.cet_action_bar_title_tv);
        otherLogicBtnLayout = findViewById(R.id.listen_index_other_logic_btn_ll);
    }

    @Override
    public void showTitle(String cover) {
        paperCoverSdv.setImageURI(ImageLoadHelper.toUri(cover));
    }

    /**
     * Hides the row of continue/restart buttons and shows only the start button.
     */
    @Override
    public void onFinish() {
        otherLogicBtnLayout.setVisibility(View.GONE);
        startStudyTv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the button row with the continue button labelled as "change article";
     * onContinueStudyClicked reads this label back to decide what a click does.
     */
    @Override
    public void hideKeyboard() {
        otherLogicBtnLayout.setVisibility(View.VISIBLE);
        startStudyTv.setVisibility(View.GONE);
        continueStudyTv.setText(R.string.listen_change_article);
    }

    /**
     * Formats both numbers into the date label, e.g. done 3 and total 10 are passed as the two
     * arguments of listen_date.
     */
    @Override
    public void updateProgress(int done, int total) {
        paperDateTv.setText(getString(R.string.listen_date, done, total));
    }

    /**
     * Same button row as hideKeyboard but with the "continue" label, so a click on that button
     * resumes study via openStudy.
     */
    @Override
    public void showDialog() {
        otherLogicBtnLayout.setVisibility(View.VISIBLE);
        startStudyTv.setVisibility(View.GONE);
        continueStudyTv.setText(R.string.listen_continue);
    }

    /**
     * Each non-content state hides the content as INVISIBLE, so it keeps its layout space, then
     * swaps the loading layout's current view for the requested one.
     */
    @Override
    public void showEmpty() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoData();
    }

    /**
     * Shows the no-network view rather than just removing a spinner.
     */
    @Override
    public void hideLoading() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoNetwork();
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.showLoading();
    }

    @Override
    public void showError() {
        contentView.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void showMessage(String msg) {
        selectArticleTv.setText(msg);
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.hideCurrentView();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSelectArticleClicked(View view) {
        startStudyWithMark();
    }

    private void onStartStudyClicked(View view) {
        // 继续听力学习逻辑
        continueStudy();
    }

    private void onRestartStudyClicked(View view) {
        // 重听文章逻辑
        restartStudy();
    }

    /**
     * The button's action depends on its current label: if it equals listen_change_article (set by
     * hideKeyboard) the study screen opens with a tab, otherwise (listen_continue from showDialog)
     * it resumes at the saved sentence; this relies on the two strings being different.
     */
    private void onContinueStudyClicked(View view) {
        if (getString(R.string.listen_change_article).equals(continueStudyTv.getText().toString())) {
            startStudyWithMark();
        } else {
            openStudy();
        }
    }

    private void onRightIconClicked(View view) {
        // 分享
        presenter.share();
    }

    /**
     * Retry through a tap on the loading layout calls loadIndex, not reload.
     */
    private void onLoadingRetryClicked(View view) {
        // 重试
        presenter.loadIndex();
    }

    /**
     * Checks connectivity first so the feedback screen is only opened online.
     */
    private void onFeedbackClicked(View view) {
        // 反馈
        if (NetworkUtil.isAvailable()) {
            AppRouter.openFeedback(appContext);
        } else {
            showToast(R.string.no_network_main);
        }
    }

    private void bindClickListeners() {
        backBtnLayout.setOnClickListener(this::onBackClicked);
        selectArticleTv.setOnClickListener(this::onSelectArticleClicked);
        startStudyTv.setOnClickListener(this::onStartStudyClicked);
        restartStudyTv.setOnClickListener(this::onRestartStudyClicked);
        continueStudyTv.setOnClickListener(this::onContinueStudyClicked);
        rightIconBtnLayout.setOnClickListener(this::onRightIconClicked);
        loadingLayout.setOnClickListener(this::onLoadingRetryClicked);
        feedbackTv.setOnClickListener(this::onFeedbackClicked);
        // Cover clicks are throttled to the first one in each 2000 ms window, e.g. taps at 0 ms
        // and 1500 ms open the paper list once; the subscription's Disposable is not kept.
        RxViewClicks.clicks(paperCoverSdv)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClick() {
                        openPaperList();
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * 重听文章
     */
    private void restartStudy() {
        presenter.restartStudyArticle();
    }

    /**
     * 打开练习页面
     */
    private void startStudyWithMark() {
        started = true;
        ListenIndex index = presenter.getIndex();
        // Builds the display name from the paper's pname and paperNo via listen_paper_name_format.
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        ListeningStudyActivity.startWithTab(this, new ListeningArgumentsFactory()
                        .createArguments(index.getId(), index.getStudyArticle().getId(), index.getStudyArticle().getSentenceNum(), index.getStudyArticle().getStudySentenceNo(), index.getStudyArticle().getFormatName(getApplicationContext()), paperName),
                true);
    }

    /**
     * 打开试卷列表
     */
    private void openPaperList() {
        // Passes the current paper id so the list screen can mark and scroll to it.
        Intent intent = new Intent(appContext, ListenPaperListActivity.class);
        intent.putExtra(ListenPaperListActivity.EXTRA_SELECTED_ID, presenter.getIndex().getId());
        startActivity(intent);
    }

    /**
     * 继续听力学习
     */
    private void continueStudy() {
        openStudy();
    }

    /**
     * Like openStudy but passes 0 as the starting sentence, so the article is studied from its
     * beginning.
     */
    @Override
    public void onRefresh() {
        started = true;
        ListenIndex index = presenter.getIndex();
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        ListeningStudyActivity.start(this, new ListeningArgumentsFactory()
                .createArguments(presenter.getIndex().getId(), presenter.getIndex().getStudyArticle().getId(), presenter.getIndex().getStudyArticle().getSentenceNum(), 0, presenter.getIndex().getStudyArticle().getFormatName(getApplicationContext()), paperName));
    }

    @Override
    public void onDestroyExtra() {
        presenter.onDestroy();
    }

    @Override
    public void onPauseExtra() {

    }

    /**
     * Sticky subscription: an event posted while this screen was stopped is delivered on register
     * in onStart; removing it stops it from being delivered again at the next onStart, and a
     * holder without a paper is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ListenPaperHolder holder) {
        if (holder != null && holder.paper != null) {
            EventBus.getDefault().removeStickyEvent(ListenPaperHolder.class);
            presenter.selectPaper(holder.paper);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registered after super.onStart and unregistered in onStop, so paper selections are
        // handled only while the screen is started.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResumeExtra() {
        // Only reloads when a study screen was opened since the last resume; plain resumes leave
        // the data untouched.
        if (started) {
            presenter.loadIndex();
            started = false;
        }
    }

    /**
     * Resumes study at the article's saved studySentenceNo without the tab flag.
     */
    public void openStudy() {
        started = true;
        ListenIndex index = presenter.getIndex();
        String paperName = getString(R.string.listen_paper_name_format, index.getPname(), index.getPaperNo());
        ListeningStudyActivity.start(this, new ListeningArgumentsFactory()
                .createArguments(presenter.getIndex().getId(), presenter.getIndex().getStudyArticle().getId(), presenter.getIndex().getStudyArticle().getSentenceNum(), presenter.getIndex().getStudyArticle().getStudySentenceNo(), presenter.getIndex().getStudyArticle().getFormatName(getApplicationContext()), paperName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
