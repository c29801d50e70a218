/*
 * Defines the close-class service entry, which reacts to the past, open and reason state that
 * MyServiceUtilsNew copies in from the service API. A past course posts ServicePastEvent and stops
 * there.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;
import com.evdanix.cyleria.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 关闭班级服务
 */

public class CloseClassNew extends AbsHasStatusServiceNew {

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // isOpen comes from the API close flag. A value of 0 shows the API reason as a centred
        // toast, with no fallback text if the reason is empty. Any other value posts the
        // close-class event.
        if (getIsOpen() == 0) {
            ToastUtils2.showCenter(getReason());
        } else {
            EventBus.getDefault().post(new MyServiceEvent(6684736));
        }
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_gbbj;
    }

    @Override
    public String getAlias() {
        return "close_class";
    }

    @Override
    public String getName() {
        return "关闭班级";
    }
}
