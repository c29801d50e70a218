package com.evdanix.qbankbase.launch;

import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;

/** What the old question bank asks of its host about papers. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The paper type of the papers a source opens (e.g. 6 wrong titles, 7 favourites): the old
     * question bank numbers both alike.
     */
    public static int getPaperType(int paperSource) {
        return paperSource;
    }

    /** the title of the study-progress (学情) screen */
    public static String getBarTitle() {
        return "课堂学情";
    }

    /** the app's channel, sent with a submitted paper */
    public static String getChannel() {
        return QbankConfig.INSTANCE.getChannel();
    }

    public static String getDeviceId() {
        return QbankConfig.INSTANCE.getDeviceId();
    }

    /** whether the user's class may be asked about a title (members only) */
    public static boolean isShowClazz() {
        return UserVipHelper.INSTANCE.isUserVip();
    }

    /** whether a report offers the consultation chat (it is there for signed-in users) */
    public static boolean isConsultEnabled() {
        return QbankConfig.INSTANCE.isLoggedIn();
    }
}
