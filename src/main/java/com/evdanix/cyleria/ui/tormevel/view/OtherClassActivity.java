/*
 * Hosts a LearnFragment for a second class described by an OtherClassBean, with a header offering
 * back and offline download. initDataBeforeView reads classId and the OtherClassBean from the
 * intent. prepareLearnParam then merges the matching class record, the account ids and that bean
 * into one LearnParamBean and writes it back onto the intent. initView hands the bean to a new
 * LearnFragment, and the download button forwards the same extra to the cache screen. The
 * remaining lifecycle overrides wrap their superclass calls with NBS instrumentation.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.cyleria.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class OtherClassActivity extends DActivity implements BaseInitializer.ViewInitListener{
    LearnParamBean learnParam;
    private int classId;
    private OtherClassBean otherClassBean;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_otherclass;
    }

    @Override
    public void initDataBeforeView() {
        // classId reads 0 when the extra is missing; prepareLearnParam uses it to find the class
        // record.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        prepareLearnParam();
    }

    @Override
    public void initView(View view, Bundle b) {
        // Only learnParamBean is put in the arguments, with no type, so the fragment's learnType
        // reads 0.
        LearnFragment learnFragment = new LearnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("learnParamBean", learnParam);
        learnFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, learnFragment).commit();
    }

    @Override
    public void initDataAfterView() {
        
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(FBIA(R.id.iv_top_back), this);
        ClickHelper.setOnClick(FBIA(R.id.iv_top_download), this);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.iv_top_download) {
            // Requires network; otherwise a toast asks the user to check the connection.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent();
                // The cache screen is resolved by its class name string, so renaming that class
                // breaks this call only at run time; downType 1 and the bean written by
                // prepareLearnParam go with it.
                intent.setClassName(this, "com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity");
                intent.putExtra("downType", 1);
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            } else {
                ToastHelper2.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar barHelper = ImmersionBar.with(this);
        // Dark status-bar icons on the given colour, without fitting system windows or adjusting
        // for the keyboard.
        barHelper.statusBarDarkFont(true).statusBarColor(R.color.cl_13110f)
                .fitsSystemWindows(false)
                .keyboardEnable(false).init();
    }


    private void prepareLearnParam() {
        // When TormeVelFrameHelper has no class with this id, the activity finishes and learnParam
        // is left unset.
        ClassListBean classListBean = TormeVelFrameHelper.findClassById(classId);
        if (classListBean == null) {
            finish();
            return;
        }
        learnParam = new LearnParamBean();
        // Both account ids are narrowed to int by a cast.
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classListBean.getSkuId());
        learnParam.setClassId(classId);
        // The audit class, schedule id, class number and schedule uuid come from otherClassBean,
        // the rest from the class record; otherClassBean must therefore be in the intent.
        learnParam.setAuditClassId(otherClassBean.getClassId());
        learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam.setClassStudentId(classListBean.getClassStudentId());
        learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
        learnParam.setClassTypeId(classListBean.getClassTypeId());
        learnParam.setClassName(classListBean.getClassTypeTitle());
        learnParam.setClassNo(otherClassBean.getClassNo());
        learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        // LearnFragment uses this tag to choose between the chapter tabs and the reservation
        // panel.
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classListBean));
        // Written back so onClick can forward the same bean to the cache screen.
        getIntent().putExtra("learnParamBean", learnParam);

    }

    @Override
    public void findView(View view, Bundle b) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's creation work is included.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
    protected void onStart() {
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
