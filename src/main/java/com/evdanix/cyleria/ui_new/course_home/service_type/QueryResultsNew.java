/*
 * Defines the score-upload service entry with a fixed icon, alias and label. execute posts its
 * MyServiceEvent code without checking past or open state, and MyServiceUtilsNew sets no status on
 * it.
 */
package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 成绩上传服务
 */

public class QueryResultsNew extends AbsHasStatusServiceNew {

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684928));
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_cjcx;
    }

    @Override
    public String getAlias() {
        return "queryResult";
    }

    @Override
    public String getName() {
        return "成绩上传";
    }
}
