/*
 * Defines the self-directed class-transfer service entry, whose tap reads the past, open and
 * reason values that MyServiceUtilsNew fills from the change fields of the service API. The status
 * is set but not read here.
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
 * 自主转班服务
 */

public class SwitchClassNew extends AbsHasStatusServiceNew {
    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // A closed service toasts the API reason, falling back to the generic not-open string when
        // it is empty. Any nonzero isOpen posts the transfer event.
        if (getIsOpen() == 0) {
            if (StringUtils2.isNotEmpty(getReason())) {
                ToastUtils2.showCenter(getReason());
            } else {
                ToastUtils2.showCenter(getString(R.string.cyleria_not_open));
            }
        } else {
            EventBus.getDefault().post(new MyServiceEvent(6684720));
        }
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_zbsq;
    }

    @Override
    public String getAlias() {
        // This must equal the string in the API hide list for the entry to be hidden.
        return "change";
    }

    @Override
    public String getName() {
        return "自主转班";
    }
}
