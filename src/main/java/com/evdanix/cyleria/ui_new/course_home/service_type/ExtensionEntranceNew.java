/*
 * Defines the course-extension service entry with a fixed icon, alias and label. It extends the
 * status base class, yet execute ignores past, open and status and always posts its MyServiceEvent
 * code.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程延期服务
 */
public class ExtensionEntranceNew extends AbsHasStatusServiceNew {
    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684976));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v556_ic_3_and_2;
    }

    @Override
    public String getAlias() {
        return "ExtensionEntrance";
    }

    @Override
    public String getName() {
        return "课程延期";
    }
}
