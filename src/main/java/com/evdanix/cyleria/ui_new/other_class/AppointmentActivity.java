/*
 * Shows the class-placement appointment screen for the class passed in as the classBean extra. On
 * every resume it asks CoursePresenter for the interview state, and showInterviewState turns that
 * state into a message and a bottom button whose tag holds the state type. Tapping the button
 * opens either the appointment flow or the appointment details. The message and button text are
 * filled in only for classes whose InterviewTagHelper type is 1; other types get a blank message
 * or keep what the layout already shows. The lifecycle overrides add only tracing hooks.
 */
package com.evdanix.cyleria.ui_new.other_class;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.frame.AccountHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @description :预约分班页面
 */
@NBSInstrumented
public class AppointmentActivity extends DActivity implements InterviewView {

    /**
     * 数据层
     */
    private ClassListBean classBean;
    protected CoursePresenter presenter;

    /**
     * UI层
     */
    private TextView middleTextView;
    private TextView bottomTextView;
    /**
     * Computed once in initData from the class bean; showInterviewState compares it with 1 to
     * decide whether to fill in the texts.
     */
    private int classType;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_appointment;
    }

    @Override
    public void initData() {
        classBean = getIntent().getParcelableExtra("classBean");
        // Without the extra the activity finishes and presenter stays null, and the null check in
        // onResume relies on this to skip loading.
        if (classBean == null) {
            finish();
            return;
        }
        classType = InterviewTagHelper.getClassType(classBean);
        // Only this activity is passed, acting as the InterviewView that receives
        // showInterviewState.
        presenter = new CoursePresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        TitleView titleView = FBIA(R.id.title_view);
        titleView.setMiddleText("预约分班", R.color.cl_303132)
                .setLeftImage(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        middleTextView = FBIA(R.id.tv_middle);
        bottomTextView = FBIA(R.id.tv_bottom);
    }

    @Override
    public void afterViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setListeners() {
        ClickHelper.setClickListener(bottomTextView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_bottom) {
            // The tag is the interview type set by showInterviewState: 1 opens the appointment
            // flow and anything else opens the details. The tag is set only once a non-zero state
            // has arrived.
            if ((int) v.getTag() == 1) {
                ClassJumpHelper.openAppointment(this, "" + classBean.getClassStudentId());
            } else {
                ClassJumpHelper.openAppointmentDetail(this, "" + classBean.getClassStudentId());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Nothing is loaded here; the interview state is fetched in onResume instead.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void showInterviewState(ClassInterViewBean interViewBean) {
        // For a non-zero type with class type 1, the button is shown and the texts depend on
        // whether the type is 1 (placement open) or another value (already booked). For other
        // class types the texts and visibility stay as they are, but the tag and listener are
        // still set.
        if (interViewBean != null && interViewBean.getType() != 0) {
            if (classType == 1) {
                bottomTextView.setVisibility(View.VISIBLE);
                if (interViewBean.getType() == 1) {
                    middleTextView.setText("课程已开启预约分班请选择自己适合的课程");
                    bottomTextView.setText("预约分班");
                } else {
                    middleTextView.setText("您已预约分班");
                    bottomTextView.setText("查看详情");
                }
            }
            bottomTextView.setTag(interViewBean.getType());
            ClickHelper.setClickListener(bottomTextView, this);
        } else {
            // With no state or type 0, class type 1 gets a waiting message and any other type a
            // blank one, and the button is hidden in both cases.
            if (classType == 1) {
                middleTextView.setText("本课程需要老师开启预约分班请耐心等候");
                bottomTextView.setVisibility(View.GONE);
            } else {
                middleTextView.setText("");
                bottomTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Unlike CourseActivity there is no refresh flag, so the state is reloaded on every
        // resume, including on return from the appointment screens.
        if (presenter != null) {
            presenter.loadInterviewState(classBean.getClassId(), (int) AccountHelper.getUserId());
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cyleria.ui_new.other_class.AppointmentActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
