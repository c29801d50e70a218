/*
 * Defines the class-notice service entry with a fixed icon, alias and label. Tapping it posts a
 * MyServiceEvent with its fixed code on the default EventBus, with no state checks.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级公告服务
 */

public class ClassNoticeNew extends AbsServiceNew {
    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684752));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_bjgg;
    }

    @Override
    public String getAlias() {
        // MyServiceUtilsNew hides this entry when the API hide list holds exactly this string.
        return "class_notice";
    }

    @Override
    public String getName() {
        return "班级公告";
    }
}
