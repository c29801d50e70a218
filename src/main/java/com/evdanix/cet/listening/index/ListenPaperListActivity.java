/*
 * Paper selection screen for listening: ListenPaperPresenter loads the papers, showList hands them
 * to ListenPaperAdapter, and the list scrolls to the paper whose id arrived in EXTRA_SELECTED_ID.
 * A tapped paper is rejected with a toast when it requires VIP and the user lacks it; otherwise
 * the list is hidden and the paper is passed to presenter.selectPaper, after which the presenter
 * can close the screen through finishActivity. The loading layout is clickable only while it shows
 * an empty, error or no-network state, and a click there retries loadPapers. initData must run
 * before initViews because the adapter is built with selectedId, and initViews needs the views
 * found in initAfterViews.
 */
package com.evdanix.cet.listening.index;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;
import com.evdanix.cet.adapter.ListenPaperAdapter;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rxview.RxViewClicks;

import app.paper.ListenPaperView;

import io.reactivex.disposables.Disposable;

import app.rx.ClickObserver;

import listen.ListenPaperPresenter;

/**
 * 听力列表页面
 */
@NBSInstrumented
public class ListenPaperListActivity extends NBaseActivity implements ListenPaperView {

    /**
     * Intent extra key holding the long id of the currently chosen paper; ListenIndexActivity
     * fills it from its loaded index.
     */
    public static String EXTRA_SELECTED_ID = "SELECTED_ID";

    private RecyclerView paperListRv;
    private ListenPaperAdapter paperAdapter;
    private LoadingLayout loadingLayout;
    private ListenPaperPresenter presenter;
    /**
     * Stays 0 when the extra is missing; then no row is scrolled to unless some paper has id 0.
     */
    private long selectedId = 0;
    private View backBtnLayout;
    private View closeBtnLayout;
    private SimpleDraweeView rightIconSdv;
    private TextView titleTv;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_listen_paper_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new ListenPaperPresenter(this);
        selectedId = getIntent().getLongExtra(EXTRA_SELECTED_ID, 0);
    }

    @Override
    public void initListeners() {
        presenter.reload();
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void initViews() {
        // The adapter receives selectedId at construction, which is why initData must already have
        // read the extra.
        paperAdapter = new ListenPaperAdapter(appContext, selectedId);
        paperListRv.setLayoutManager(new LinearLayoutManager(appContext));
        paperListRv.setAdapter(paperAdapter);
        titleTv.setText(R.string.listen_title);
        rightIconSdv.setImageResource(R.drawable.cet_action_bar_share_icon);
        bindClickListeners();
    }

    @Override
    public void initAfterViews() {
        titleTv = findViewById(R.id.cet_action_bar_title_tv);
        paperListRv = findViewById(R.id.listen_paper_list_rv);
        loadingLayout = findViewById(R.id.listen_paper_list_loading_l);
        // This field is bound to the action bar's right icon button and its clicks share, while
        // closeBtnLayout is bound to the back button and its clicks finish.
        backBtnLayout = findViewById(R.id.cet_action_bar_right_icon_btn_layout);
        rightIconSdv = findViewById(R.id.cet_action_bar_right_icon_sdv);
        closeBtnLayout = findViewById(R.id.cet_action_bar_back_btn_layout);
    }

    /**
     * Scrolls to the first item whose id equals selectedId, e.g. a match at index 7 calls
     * scrollToPosition(7); with no match or an empty list the position stays at the top.
     */
    @Override
    public void showList(List<ListenPaper> data) {
        paperAdapter.setNewData(data);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == selectedId) {
                paperListRv.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showEmpty() {
        paperListRv.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoData();
        // Making the layout clickable is what lets a tap on this state trigger the retry
        // subscription.
        loadingLayout.setClickable(true);
    }

    @Override
    public void hideLoading() {
        paperListRv.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoNetwork();
        loadingLayout.setClickable(true);
    }

    /**
     * Unlike the other states, the list's visibility is left as it is while loading.
     */
    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void showError() {
        paperListRv.setVisibility(View.INVISIBLE);
        loadingLayout.hideCurrentView();
        loadingLayout.showLoadFailed();
        loadingLayout.setClickable(true);
    }

    @Override
    public void showContent() {
        paperListRv.setVisibility(View.VISIBLE);
        loadingLayout.hideCurrentView();
        // Turned off so taps on the hidden loading layout can no longer start a reload while
        // content is shown.
        loadingLayout.setClickable(false);
    }

    private void onPaperSelected(ListenPaper paper) {
        // The list is hidden before handing over the selection; the presenter then decides which
        // view state or finishActivity follows.
        paperListRv.setVisibility(View.INVISIBLE);
        presenter.selectPaper(paper);
    }

    private void bindClickListeners() {
        // All three action-bar and retry clicks are throttled to the first click in each 2000 ms
        // window, so a double tap finishes, shares or reloads only once.
        RxViewClicks.clicks(closeBtnLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClick() {
                        finish();
                    }

                    @Override
                    public void onComplete() {


                    }

                });

        RxViewClicks.clicks(backBtnLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClick() {
                        presenter.share();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
        // Retries loading the papers; reachable only while the layout was made clickable by an
        // empty, error or no-network state.
        RxViewClicks.clicks(loadingLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onClick() {
                        presenter.loadPapers();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the clicked position.
                ListenPaper paper = (ListenPaper) adapter.getData().get(position);
                // Only vip == 1 papers are restricted, and only for users who are not SKU VIP; any
                // other vip value is selectable by everyone.
                if (paper.getVip() == 1 && !UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
                    ToastUtils2.showShortResource(R.string.listen_paper_only_vip);
                } else {
                    onPaperSelected(paper);
                }
            }
        });
    }

    @Override
    public void onDestroyExtra() {
        presenter.onDestroy();
    }

    @Override
    public void onPauseExtra() {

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

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
