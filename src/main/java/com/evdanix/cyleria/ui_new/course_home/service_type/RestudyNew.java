/*
 * Defines the self-directed restudy service entry, whose tap outcome depends on the past, open,
 * status and reason values that MyServiceUtilsNew fills from the rebuild fields of the service
 * API.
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
 * 自主重修服务
 */
public class RestudyNew extends AbsHasStatusServiceNew {

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // A closed service shows the reason through showCenterSequence, or the generic not-open
        // text through showCenter when the reason is empty.
        if (getIsOpen() == 0) {
            if (StringUtils2.isNotEmpty(getReason())) {
                ToastUtils2.showCenterSequence(getReason());
            } else {
                ToastUtils2.showCenter(getString(R.string.cyleria_not_open));
            }
        }else{
            // An open service chooses between two event codes by status: 0 or 1 posts the first,
            // and 4 posts the second. Other statuses, such as 2 or 3, post nothing. For example,
            // status 4 posts the second code.
            if (getStatus() == 0 || getStatus() == 1) {
                EventBus.getDefault().post(new MyServiceEvent(6684704));
            } else if (getStatus() == 4) {
                EventBus.getDefault().post(new MyServiceEvent(6684705));
            }
        }



    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_cxbj;
    }

    @Override
    public String getAlias() {
        return "rebuild";
    }

    @Override
    public String getName() {
        return "自主重修";
    }
}
