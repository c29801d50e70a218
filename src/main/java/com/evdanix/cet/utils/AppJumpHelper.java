package com.evdanix.cet.utils;

import android.content.Intent;

import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

/** Intents of the legacy school screens. */
public final class AppJumpHelper {
    private AppJumpHelper() {
    }

    /** The result of a college search: the college with its province. */
    public static Intent buildSchoolResultIntent(SchoolProvince province, SchoolInfo school) {
        return ActivityHelper.createSchoolResultIntent(province, school);
    }
}
