/*
 * Defines the device-check service entry with a fixed icon, the alias "check" and its label.
 * Tapping it always posts a MyServiceEvent with its fixed code on the default EventBus, whatever
 * the course's past or open state.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备检测服务
 */

public class CheckNew extends AbsServiceNew {
    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684816));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_sbjc;
    }

    @Override
    public String getAlias() {
        return "check";
    }

    @Override
    public String getName() {
        return "设备检测";
    }
}
