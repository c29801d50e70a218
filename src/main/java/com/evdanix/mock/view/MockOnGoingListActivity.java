/*
 * Lists the open mock exams of one type, given by the intent's mockType. initDataBeforeView reads
 * the extras and creates the presenter, initView builds the title bar and the RecyclerView
 * adapter, and every onResume asks the presenter for the list, which arrives through
 * showOpenDraleLorList. Tapping an item opens the order screen with the type and the exam id. The
 * title's "more" button opens a login scheme when the user is logged out and the full exam list
 * otherwise.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.adapter.MockOnGoingAdapter;
import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import mockpresenter.MockExamPresenter;

import mock.MockManager;

import melvovo.OpenDraleLorListView;

import app.account.UserInfoUtils;

/**
 * 开启中的模考列表
 */
@NBSInstrumented
public class MockOnGoingListActivity extends DActivity implements OpenDraleLorListView,MockOnGoingAdapter.OnOpenMockClickListener{
    MockExamPresenter presenter;
    private TitleView titleView;
    private int skuId;
    /**
     * Stays -1 when the extra is missing; 0 selects the contest texts and any other value, -1
     * included, selects the score-estimate texts.
     */
    private int mockType;
    private MockOnGoingAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Staging list that is copied into the adapter.
     */
    private List<OpenDraleLorListBean> openMockExams;

    @Override
    public void showOpenDraleLorList(List<OpenDraleLorListBean> openDraleLorList) {
        // The incoming list is copied here, and replaceItems then copies it into the adapter's own
        // list. The two lists are distinct, so the adapter's clear() does not empty the source. A
        // null argument makes addAll throw.
        openMockExams.clear();
        openMockExams.addAll(openDraleLorList);
        adapter.replaceItems(openMockExams);
    }

    @Override
    public void RequestInterfaceAgain() {
        super.RequestInterfaceAgain();
        initDataAfterView();
    }

    @Override
    public void onOpenMockClick(OpenDraleLorListBean bean) {
        // The order screen receives the exam type and the open exam id as extras.
        Intent intent = new Intent(this, DraleLorOrderActivity.class);
        intent.putExtra("mockType",mockType);
        intent.putExtra("openMockId",bean.getOpenDraleLorId());
        startActivity(intent);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // The loading view is set up before the other views are looked up.
        initLoadingView(R.id.progressFrameLayout);
        titleView = (TitleView) FBIA(R.id.title_view);
        recyclerView = (RecyclerView) FBIA(R.id.rv_on_going_mock);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_ongoing_list;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        openMockExams = new ArrayList<>();
        mockType = getIntent().getIntExtra("mockType",-1);
        // Stays -1 when missing and is only forwarded to startDraleLor.
        skuId = getIntent().getIntExtra("skuId",-1);
        presenter = new MockExamPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //title配置
        String title = mockType==0 ? "模考大赛":"考试估分";
        titleView.setBgColor(R.color.white)//背景颜色
                .setMiddleTv(title, R.color.cl_333333)//标题
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightTv("更多", R.color.cl_333333,15,10,new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Logged-out users are sent through a scheme with a bundle describing the
                        // entry point; logged-in users go to the exam list with the current
                        // mockType and skuId.
                        if (!UserInfoUtils.isLogin2()){
                            Bundle bundle=new Bundle();
                            bundle.putString("type","duiaapp");
                            bundle.putString("task","finish");
                            bundle.putString("scene","modeltcont_index");
                            bundle.putString("position","r_wrmkzc_modelregister");
                            SchemeHelper.startScheme(61591,bundle);
                        }else{
                            MockManager.getInstance().startDraleLor(MockOnGoingListActivity.this,mockType,skuId);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // Rows are laid out in a single vertical, non-reversed column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is created in initView, before onResume can deliver data to
        // showOpenDraleLorList.
        adapter = new MockOnGoingAdapter(this,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The presenter is created in initDataBeforeView. Fetching on every resume refreshes the
        // list after returning from the order screen.
        if(presenter!=null){
            presenter.getOpenDraleLorList(mockType);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void setLoadingLayoutState(int negativeValue) {
        // State 2 shows the loading layout's empty view labelled by mockType instead of calling
        // the superclass; all other states go to the superclass.
        if (negativeValue==2){
            if (mockType == 0){
                loading_layout.showEmpty("模考大赛");
            }else {
                loading_layout.showEmpty("考试估分");
            }
        }else {
            super.setLoadingLayoutState(negativeValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the superclass calls with instrumentation begin and
        // end calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
