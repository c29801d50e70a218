package com.evdanix.qbankbase.launch;

import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbankbase.bean.VersionInfo;
import com.evdanix.tool_core.helper.AppContextHolder;

/** The current sku/subject settings and user of the old question bank. */
public final class VersionCache {

    private VersionCache() {
    }

    public static VersionInfo getVersion() {
        return VersionInfo.getInstance(AppContextHolder.getContext());
    }

    /** the current sku and subject (the same settings as getVersion) */
    public static VersionInfo getConfig() {
        return getVersion();
    }

    public static long getUserId() {
        return UserVipHelper.INSTANCE.getUserId();
    }

    /** whether the user is a member (bought a class) */
    public static boolean isVip() {
        return UserVipHelper.INSTANCE.isUserVip();
    }

    /** members have their class teacher to ask, so reports hide the consultation chat from them */
    public static boolean isConsultHidden() {
        return UserVipHelper.INSTANCE.isUserVip();
    }
}
