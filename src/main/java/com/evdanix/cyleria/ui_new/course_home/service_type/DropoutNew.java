/*
 * Defines the suspension-application service entry, whose tap outcome depends on the past, open,
 * status and reason values that MyServiceUtilsNew fills from the service API.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;
import com.evdanix.cyleria.event.ServicePastEvent;
import com.evdanix.tool_core.helper.ToastUtils2;

import app.helper.StringUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 休学申请服务
 */

public class DropoutNew extends AbsHasStatusServiceNew {

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // A closed service (isOpen 0) shows the API reason, or the generic not-open text when the
        // reason is empty. An open service with status 0 or 3 posts the application event. For
        // example, isOpen 1 with status 3 posts the event.
        if (getIsOpen() == 0 || getStatus() == 0 || getStatus() == 3) {
            if (getIsOpen() == 0) {
                if (StringUtils2.isNotEmpty(getReason())) {
                    ToastUtils2.showCenter(getReason());
                } else {
                    ToastUtils2.showCenter(getString(R.string.cyleria_not_open));
                }
            } else {
                EventBus.getDefault().post(new MyServiceEvent(6684688));
            }
        } else if (getStatus() == 1) {
            ToastUtils2.showCenter(getReason());
        }
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_xxsq;
    }

    @Override
    public String getAlias() {
        return "dropout";
    }

    @Override
    public String getName() {
        return "休学申请";
    }
}
