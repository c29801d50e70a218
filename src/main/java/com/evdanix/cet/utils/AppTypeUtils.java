package com.evdanix.cet.utils;

import abtest.AbTestManager;
import app.account.AppInfoUtils;
import app.helper.ExamTypeHelper;

/**
 * The app's type, tag, version and sku as the legacy cet screens ask for them (over ExamTypeHelper,
 * AbTestManager and AppInfoUtils).
 */
public final class AppTypeUtils {

    private AppTypeUtils() {
    }

    public static int getAppType() {
        return ExamTypeHelper.getAppType();
    }

    /** The flag (current or default exam) does not change the type of this build. */
    public static int getAppType(boolean current) {
        return ExamTypeHelper.getExamType(current);
    }

    /** Short name of the exam in page names: "cet4" or "cet6". */
    public static String getAppTag() {
        return ExamTypeHelper.getEnglishName();
    }

    public static int getSkuCode(boolean current) {
        return AbTestManager.getInstance().getSkuId(current);
    }

    public static int getPlatform() {
        return ExamTypeHelper.getPlatform();
    }

    public static String getAppVersion() {
        return AppInfoUtils.getVersionName2();
    }

    public static String getVersionName() {
        return AppInfoUtils.getVersionName2();
    }
}
