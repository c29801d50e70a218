/*
 * Defines the points-centre service entry with a fixed icon, alias and label. Tapping it posts a
 * MyServiceEvent with its fixed code on the default EventBus.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分中心服务
 */

public class IntegralCenterNew extends AbsServiceNew {

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684944));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v512_ic_course_service_jfzx;
    }

    @Override
    public String getAlias() {
        // MyServiceUtilsNew hides this entry either when this alias is in the hide list or when
        // isSkuHasJF is false for the class SKU.
        return "integral_center";
    }

    @Override
    public String getName() {
        return "积分中心";
    }
}
