package com.evdanix.cet.tools;

import android.app.Application;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.application.DuiaAppInfoInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;

/** What a test that opens a screen directly (not from the launcher) sets up of the app's start, in the app's order. */
public final class AppInit {

    private AppInit() {
    }

    /** The libraries' application context and app info, and the privacy prompt as agreed. */
    public static void init(Application app) {
        appInfo(app);
        agreed(app);
    }

    /** The same, with the app switched to this sku (SkuSwitcher) once its app info is set. */
    public static void init(Application app, int sku) {
        appInfo(app);
        SkuSwitcher.changeSku(app, sku);
        agreed(app);
    }

    private static void appInfo(Application app) {
        Utils.init(app);
        ApplicationHelper.Companion.setMAppContext(app);
        DuiaAppInfoInit.init(app);
    }

    private static void agreed(Application app) {
        AppContextHolder.getInstance().init(app);
        ShareCommonStore.setPrivateGuide489(true);
    }
}
