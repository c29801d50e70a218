package com.evdanix.cet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.activity.login.loginUser.LoginActivity_;

/** What the legacy account screens do as they are left. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Leaving the password reset: back to the login screen, which closed itself when it opened the reset. */
    public static void navigateBack(Context context) {
        beforeFinish(context);
        LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /** A screen is about to close: its soft keyboard goes first. */
    public static void beforeFinish(Context context) {
        if (context instanceof Activity) {
            KeyboardUtils.hideSoftInput((Activity) context);
        }
    }

    /** A college was chosen: it is kept as the learner's college and handed back to the screen that asked. */
    public static Intent createSchoolResultIntent(SchoolProvince province, SchoolInfo school) {
        SchoolDataManager.getInstance().saveUserSchool(Utils.getApp(), province, school);
        Intent intent = new Intent();
        intent.putExtra("schoolId", school.getId());
        intent.putExtra("schoolName", school.getName());
        if (province != null) {
            intent.putExtra("provinceId", province.getId());
            intent.putExtra("provinceName", province.getName());
        }
        return intent;
    }
}
