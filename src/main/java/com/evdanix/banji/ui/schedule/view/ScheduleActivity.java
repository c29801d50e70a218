/*
 * Hosts the schedule screen. initData reads class, user and sku details from the launching Intent,
 * setupViews sets up the title bar and, on first creation only, adds a CourseFragment that carries
 * those values as arguments. The fragment does all loading and display, while the lifecycle
 * overrides here report start, stop, post-create and post-resume to the tracing agent before
 * calling super.
 */
package com.evdanix.banji.ui.schedule.view;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.evdanix.banji.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DActivity;
import duia.duiaapp.core.view.TitleView;

/**
 * 课表界面
 */
@NBSInstrumented
public class ScheduleActivity extends DActivity implements TraceFieldInterface {

    private TitleView titleView;

    /**是否是cet4的课表*/
    private boolean isCet4Schedule = false;/**是否显示学习进度*/
    private boolean isShowStudyProgress = true;

    private int classId;

    private int userId;
    private int skuId;
    private String skuName;

    private String className;
    private String userName;
    private String picUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banji_schedule;
    }

    @Override
    public void initData() {

        isCet4Schedule = getIntent().getBooleanExtra("isCet4Schedule",false);
        // Defaults to true when the extra is absent; the bundle below passes it to the fragment.
        isShowStudyProgress = getIntent().getBooleanExtra("isShowStudyProgress",true);
        classId = getIntent().getIntExtra("classId",0);
        userId = getIntent().getIntExtra("userId",0);
        // Defaults to 0 and is always put into the bundle, so the fragment's fallback of 4 never
        // applies when it is launched from here.
        skuId = getIntent().getIntExtra("skuId",0);
        // A missing string extra is null here. The fragment's getString calls turn a null value
        // into their default, so a null className arrives as an empty string.
        className = getIntent().getStringExtra("className");
        userName = getIntent().getStringExtra("userName");
        skuName = getIntent().getStringExtra("skuName");
        picUrl = getIntent().getStringExtra("picUrl");

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        titleView = (TitleView) findView(R.id.title_view);
    }

    @Override
    public void onResumeSetup() {

    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, 10, 17, new View.OnClickListener() {//左1
                    @Override
                    public void onClick(View v) {

                            finish();
                    }
                })
                .setMiddleTextView(getString(R.string.schedule_title), 18, R.color.cl_333333)
                .setRightImageView(R.drawable.v3_0_schedule_download, 19, 19, new View.OnClickListener() {//右1
                    @Override
                    public void onClick(View v) {

                                        onDownloadClick();

                    }
                });



        // A recreated activity keeps the restored fragment instead of adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        // classPicUrl is not passed.
        bundle.putBoolean("isCet4",isCet4Schedule);
        bundle.putBoolean("isShowStudyProgress",isShowStudyProgress);
        bundle.putInt("classId",classId);
        bundle.putString("className",className);
        bundle.putInt("userId",userId);
        bundle.putString("userName",userName);
        bundle.putInt("skuId",skuId);
        bundle.putString("skuName",skuName);
        bundle.putString("picUrl",picUrl);
        fragment.setArguments(bundle);
        transaction.add(R.id.fl_fragment_container, fragment);
        // commit schedules the transaction, so the fragment is attached and starts loading after
        // setupViews returns.
        transaction.commit();
    }

    @Override
    public void onReady() {

    }

    public void onDownloadClick() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor by class name before the superclass
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
