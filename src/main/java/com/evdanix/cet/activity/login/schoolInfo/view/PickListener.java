package com.evdanix.cet.activity.login.schoolInfo.view;

import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

/** Told the province and college picked in the school picker. */
public interface PickListener {
    void onPickComplete(SchoolProvince province, SchoolInfo schoolInfo);
}
