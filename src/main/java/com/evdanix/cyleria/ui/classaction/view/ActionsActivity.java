/*
 * Shows a list of class activities. On every resume the presenter loads actions and calls back
 * into showActions, which filters them against the time captured when the screen was created, then
 * either shows the empty state or fills a ClassActionsAdapter. The ProgressFrameLayout switches
 * between loading, error, empty and content states when the presenter asks, and the error state's
 * retry reloads the list. Item taps come back through OnItemClick, which checks connectivity. It
 * may hand an in-progress activity to the presenter for first-entry handling; otherwise it opens
 * the activity's detail URL in PayWebActivity.
 */
package com.evdanix.cyleria.ui.classaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserInfoUtils;
import app.util2.NetworkUtils2;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import pay.webview.PayWebActivity;

import contract.ActionsView;
import contract.ItemClickListener;

import bean.ClassAction2;

import presenter.ActionsPresenter;

@NBSInstrumented
public class ActionsActivity extends DActivity implements ActionsView,ItemClickListener {
    private TitleView titleView;
    RecyclerView recyclerView;
    ActionsPresenter presenter;
    ClassActionsAdapter adapter;
    /**
     * This is set once in initDataBeforeView and never refreshed, so every later reload filters
     * against that same moment.
     */
    long currentTime;
    public ProgressFrameLayout stateLayout;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_class_actions;
    }

    @Override
    public void initDataBeforeView() {
        currentTime= TimeHelper.getCurrentTime();
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        titleView=FBIA(R.id.title_action);
        recyclerView=FBIA(R.id.rlv_class_actions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // The back icon on the title bar only finishes the screen.
        titleView.setBgColor(R.color.white).setMiddleTxt("课间活动", R.color.cl_333333).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black,new TitleView.OnTitleClickListener(){
            @Override
            public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            finish();
            NBSActionInstrumentation.onClickEventExit();
            }
        });
        stateLayout =FBIA(R.id.state_layout);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View view) {
        // Does nothing beyond the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showEmptyView() {
        stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无活动","",null);

    }
    @Override
    public void showErrorView() {
        // Retry reloads through the presenter, which onResume creates before the first load.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                presenter.loadActions();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showLoadingView() {
        stateLayout.showLoading();
    }

    @Override
    public void showContentView() {
        stateLayout.showContent();

    }
    @Override
    public void showActions(List<ClassAction2> classAction) {
        // A null or empty filtered result shows the empty state and leaves any existing adapter
        // data in place.
        List<ClassAction2> lists=presenter.filterActions(currentTime,classAction);
        if(lists==null||lists.size()==0){
            showEmptyView();
        }else {
            // The adapter is created on the first non-empty result. Later results replace its data
            // list in place and trigger a full refresh, so the RecyclerView keeps the same adapter
            // instance.
            if(adapter==null) {
                adapter = new ClassActionsAdapter(this,R.layout.ai_item_banji_classaciton, lists,this);
                recyclerView.setAdapter(adapter);
            }else {
                adapter.getDatas().clear();
                adapter.getDatas().addAll(lists);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The presenter is created lazily so it exists before loadActions. Because loadActions
        // runs on every resume, coming back from the detail screen reloads the list.
        if(presenter==null){
            presenter=new ActionsPresenter(this);
        }
        presenter.loadActions();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void OnItemClick(int position, Object data,int code) {
        // With no connection, only a toast is shown and nothing opens.
        if(!NetworkUtils2.isConnected(this)){
            ToastUtils2.showCenter("请检查网络状态");
            return;
        }
        ClassAction2 activityBean = (ClassAction2) data;
        // A status-1 activity that is not yet recorded as shown for this id and the current user
        // (user id cast to int) goes to presenter.handleFirstEnter instead. In that case the
        // detail page is not opened here.
        if(activityBean.getStatus()==1){
            if(!ShareCommonStore.isActivityShown(this,activityBean.getId(), (int) UserInfoUtils.getUserId2())){
                presenter.handleFirstEnter(this,activityBean);
                return;
            }
        }
        Intent intent=new Intent(this, PayWebActivity.class);
        intent.putExtra("url", UrlHostHelper.getActivityDetailUrl(((ClassAction2) data).getId()));
        // isShowJSDZ is added only when showJsdz is 1; otherwise the extra is absent.
        if(activityBean.getShowJsdz()==1)
            intent.putExtra("isShowJSDZ",true);
        intent.putExtra("activityId",activityBean.getId());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This lifecycle override and the ones below only wrap the superclass calls with NBS
        // tracing and state-monitor hooks.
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
