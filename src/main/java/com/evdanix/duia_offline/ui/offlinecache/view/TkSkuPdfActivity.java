/*
 * Hosts TkPdfFragment for one SKU's wrong-question PDFs and supplies the edit controls around it.
 * The intent's skuName titles the page, and skuId goes into the fragment's arguments together with
 * download type 4. The title's right label doubles as edit-mode state: it reads the modify string
 * outside edit mode and the cancel string inside it, and both the title click and back press test
 * it. The buttons never call the fragment directly. Each action wraps a MyClassRecordEventBean
 * state code and hands it to EventBusHelper, and the fragment answers with TkPdfF2AEvent when its
 * list becomes empty.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 类的作用：SKU题库错题PDF下载页
 *
 */
@NBSInstrumented
public class TkSkuPdfActivity extends DActivity {

    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;

    private String skuName;
    private int skuId;
    private String rightText = "编辑";


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        selectAllView = (TextView) FBIA(R.id.tv_select_all);
        deleteView = (TextView) FBIA(R.id.tv_delete);


        // The bundle takes skuId's value at this moment, so initDataBeforeView must already have
        // read the intent for the fragment to receive the real id. Type 4 is the value the
        // fragment matches against each row's downType.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TkPdfFragment tkPdfFragment = new TkPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("only_id", skuId);
        bundle.putInt("only_type", 4);
        bundle.putBoolean("only_showTop", true);
        tkPdfFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.v_replace, tkPdfFragment);
        fragmentTransaction.commit();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_tk_sku_pdf;
    }

    @Override
    public void initDataBeforeView() {
        skuName = getIntent().getStringExtra("skuName");
        // -1 is kept when the intent carries no skuId.
        skuId = getIntent().getIntExtra("skuId", -1);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(selectAllView, this);
        BindingClickHelper.bindClick(deleteView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv(skuName + "题库错题下载", R.color.cl_333333)
                .setLeftImageView(R.drawable.offline_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify), R.color.offline_topic_cl, 14, 16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The label decides the action, so enterEditMode and exitEditMode must
                        // keep writing exactly these two strings.
                        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                            exitEditMode();
                        } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                            enterEditMode();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the page.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (id == R.id.tv_delete) {
            sendDeleteEvent();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTkPdfF2AEvent(TkPdfF2AEvent tkPdfF2AEvent) {
        // An empty label matches neither the modify string nor the cancel string, as long as both
        // are non-empty. After the list empties, the title click therefore does nothing and back
        // closes the page.
        titleView.setRightTvStr("");
        bottomLayout.setVisibility(View.GONE);
    }


    /**
     * 观察者角色， Subject主动推给Obeserver（这个错题pdf的Activity）
     * @param myClassRecordEventBean
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean myClassRecordEventBean) {
        // Only states 7 and 6 change anything here, by relabeling the select-all button. Priority
        // 100 makes the bus deliver to this subscriber ahead of lower-priority subscribers with
        // the same thread mode.
        switch (myClassRecordEventBean.getState()) {
            case 7:
                selectAllView.setText("取消全选");
                break;
            case 6:
                selectAllView.setText("全选");
                break;
            default:
                break;
        }
    }


    public void sendDeleteEvent() {
        // State 11 makes the fragment delete its checked rows.
        EventBusHelper.unregister(new MyClassRecordEventBean(11));
    }

    public void toggleSelectAll() {
        // The current label stands for the selection state. 全选 means not everything is selected,
        // so the method sends 3 and flips the label; any other label sends 5 and flips it back.
        if (selectAllView.getText().toString().equals("全选")) {
            EventBusHelper.unregister(new MyClassRecordEventBean(3));
            selectAllView.setText("取消全选");
        } else {
            EventBusHelper.unregister(new MyClassRecordEventBean(5));
            selectAllView.setText("全选");
        }
    }

    public void enterEditMode() {
        // Resetting the label to 全选 matches state 2, which leaves every row unchecked in the
        // fragment.
        rightText = getString(R.string.offline_cache_cancel);

        titleView.setRightTvStr(rightText);
        selectAllView.setText("全选");

        bottomLayout.setVisibility(View.VISIBLE);
        EventBusHelper.unregister(new MyClassRecordEventBean(2));
    }

    public void exitEditMode() {
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);

        // State 1 makes the fragment leave edit mode and clear every check.
        EventBusHelper.unregister(new MyClassRecordEventBean(1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the super calls with tracing hooks. Here the trace
        // starts before super.onCreate, so the creation work falls inside it.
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
