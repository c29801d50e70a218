package com.evdanix.cet.tools;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;

/** What a test that opens a screen directly (not from the launcher) sets up of the app's start, in the app's order. */
public final class AppInit {

    private AppInit() {
    }

    /** The libraries' application context and app info, and the privacy prompt as agreed. */
    public static void init(Application app) {
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
    }
}
