/*
 * Defines the exclusive-privilege service entry with a fixed icon, the alias "exclusive_privilege"
 * and its label. Tapping it posts a MyServiceEvent with its fixed code on the default EventBus,
 * ignoring any past or visibility state.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 专属特权服务
 */

public class ExclusivePrivilegeNew extends AbsServiceNew {
    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684960));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v518_ic_service_privilege;
    }

    @Override
    public String getAlias() {
        return "exclusive_privilege";
    }

    @Override
    public String getName() {
        return "专属特权";
    }
}
