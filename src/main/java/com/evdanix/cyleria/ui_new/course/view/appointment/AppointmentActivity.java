/*
 * Shows a class's placement appointment state with a tip and a button that opens the appointment
 * list or detail page. On each resume the base class asks for the interview state. The
 * showClassInterview override then sets the tip, the button's label and visibility, and stores the
 * interview type in the button's tag, which onClick reads to pick the page. The class bean comes
 * from the intent, and the screen closes when it is missing.
 */
package com.evdanix.cyleria.ui_new.course.view.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tormevel.presenter.TormeVelPresenter;

import com.evdanix.cyleria.R;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;

import app.download.ClassTypeHelper;

public class AppointmentActivity extends ClassBaseActivity {
    private TextView tipText;
    private TextView actionButton;
    /**
     * Set from ClassTypeHelper.resolveClassType; only the value 1 lets the tip and button show.
     */
    private int appointmentStatus;
    private ClassListBean classBean2;

    @Override
    public void showClassInterview(ClassInterViewBean classInterViewBean) {
        // No interview data or type 0: the button is hidden, and the waiting tip is shown only
        // when the status is 1.
        if (classInterViewBean == null || classInterViewBean.getType() == 0) {
            if (appointmentStatus == 1) {
                tipText.setText("本课程需要老师开启预约分班请耐心等候");
                actionButton.setVisibility(View.GONE);
            } else {
                tipText.setText("");
                actionButton.setVisibility(View.GONE);
            }
        } else {
            // When the status is not 1, the texts and visibility stay as they were, but the tag
            // and click binding are still set below.
            if (appointmentStatus == 1) {
                actionButton.setVisibility(View.VISIBLE);
                // Type 1 offers booking; any other non-zero type is treated as already booked.
                if (classInterViewBean.getType() == 1) {
                    tipText.setText("课程已开启预约分班请选择自己适合的课程");
                    actionButton.setText("预约分班");
                } else {
                    tipText.setText("您已预约分班");
                    actionButton.setText("查看详情");
                }
            }
            // Stored boxed as an Integer, which onClick reads to choose between list and detail.
            actionButton.setTag(classInterViewBean.getType());
            BindingClickHelper.bindClickThrottled1s(actionButton, this);
        }

    }

    /**
     * 设置topview等基础信息
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        TitleView titleView = (TitleView) FBIA(R.id.title_view);
        titleView.setTitleText("预约分班", R.color.cl_303132)
                .setLeftImage(com.evdanix.cyleria.R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppointmentActivity.this.finish();
                    }
                });
        tipText = (TextView) FBIA(R.id.tv_middle);
        actionButton = (TextView) FBIA(R.id.tv_bottom);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_appointment;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        classBean2 = getIntent().getParcelableExtra("classBean");
        if (classBean2 == null) {
            // Returning here skips the status lookup and presenter setup.
            finish();
            return;
        }
        appointmentStatus = ClassTypeHelper.resolveClassType(classBean2);
        new TormeVelPresenter(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        BindingClickHelper.bindClickThrottled1s(actionButton, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom) {
            // Unboxes the tag. This assumes showClassInterview has already set it with a
            // non-zero type.
            int type = (int) v.getTag();
            if (type == 1) {
                // The class student id is concatenated with an empty string to pass it as text.
                UrlHostHelper.jumpToAppointmentList(this, classBean2.getClassStudentId() + "");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(this, classBean2.getClassStudentId() + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked for again on every resume, so the shown state follows changes made on the pages
        // opened from here.
        requestClassInterview();
    }
}
