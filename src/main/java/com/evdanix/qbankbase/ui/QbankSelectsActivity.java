/*
 * Screen that shows the choice part of an answer page: on creation it binds QbankSelectLayout,
 * registers itself as that layout's answer listener and fills it with five hard-coded options. The
 * remaining lifecycle overrides only bracket the base calls with NBS instrumentation hooks.
 */
package com.evdanix.qbankbase.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.QbankSelectLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

/**
 * 答案页面-选择题部分
 */
@NBSInstrumented
public class QbankSelectsActivity extends QbankBaseActivity implements QbankSelectLayout.AnswerListener {
    private QbankSelectLayout selectLayout;
    /**
     * Filled once by loadData; the layout receives this list in insertion order.
     */
    private ArrayList<Title.Option> options = new ArrayList<>();
    private ArrayList<Title.Answer> answers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initViews, so layout inflation and
        // data loading fall inside the measured span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_select);
        // Must run after setContentView, since findViewById needs the inflated layout.
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //加载选择题部分的选项
    private void initViews() {
        selectLayout = findViewById(R.id.qbank_selectlayout);
        // Registers this activity so the layout reports selections through onAnswersChanged.
        selectLayout.setAnswerFinalLister(this);
        loadData();
    }

    private void loadData() {
        // The order of the add calls below, not the order of creation here, is the order of the
        // list handed to the layout.
        Title.Option option01 = new Title.Option();
        option01.setOptionDes("正确");
        Title.Option option02 = new Title.Option();
        option02.setOptionDes("错误");
        Title.Option option10 = new Title.Option();
        option10.setOptionDes("成吉思汗");
        Title.Option option11 = new Title.Option();
        option11.setOptionDes("元太祖");
        Title.Option option12 = new Title.Option();
        option12.setOptionDes("清太祖");
        options.add(option01);
        options.add(option02);
        options.add(option10);
        options.add(option11);
        options.add(option12);

        Title.Answer answer01 = new Title.Answer();
        answer01.setAnswer("正确");
        answers.add(answer01);
        Title.Answer answer02 = new Title.Answer();
        answer02.setAnswer("就要这么选择");
        answers.add(answer02);

        selectLayout.setOptions(options, 2, true);
    }

    @Override
    public void onAnswersChanged(ArrayList<Title.Answer> myAnswers) {
        Log.e("", "");
        //选择正确或者错误之后的回调
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Key events are only recorded by instrumentation, then handled by the base activity
        // unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks wrap super.onRestart so the instrumentation times exactly the base
        // restart work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the NBS application state monitor before the base call
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
