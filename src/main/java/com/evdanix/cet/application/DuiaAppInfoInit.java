/*
 * Registers the app's share name, icon, exam type, channel, device id, environment code and
 * version with AppInfoUtils through an AppInfoApi, then normalises the stored sku and session
 * values. The environment code follows the apiEnv property.
 */
package com.evdanix.cet.application;


import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.unique_id.DuiaUniqueID;

import app.helper.ExamTypeHelper;
import app.helper.AppUtils2;

import app.account.AppInfoUtils;
import app.account.SessionUtils;

import abtest.AbTestManager;

/**
 * 相关用户，关于app的信息
 */

public class DuiaAppInfoInit {

    /** The API environment ("release", "test" or "rdtest"): the system property app.env, default "release". */
    public static String apiEnv() {
        return System.getProperty("app.env", "release");
    }

    /**
     * After registration, a stored sku id that is zero, negative or equal to the A/B default is
     * written as the default, and any other sku is kept; for example, a stored 0 with default 12
     * becomes 12. It then clears the session data for the exam version code and stores the app
     * name and flag.
     */
    public static void init(final Context context) {
        AppInfoUtils.initAppInfo(new AppInfoApi() {
            public String getAppShareName() {
                return Utils.getApp().getString(R.string.cet_app_name);
            }

            public int getAppShareIconRes() {
                return R.drawable.cet_ic_launcher;
            }

            public String getCustomJson() {
                return null;
            }

            @Override
            public boolean isDebug() {
                // Debug mode is reported as off in every build.
                return false;
            }

            @Override
            public int getAppType() {
                return ExamTypeHelper.getExamTypeCode(true);
            }

            @Override
            public String getChannel() {
                return AppUtils2.getChannelName(context);
            }

            @Override
            public String getDeviceId() {
                return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }

            @Override
            public int getEnvironment() {
                // The environment name comes from apiEnv(); "release" (the default) and any other
                // name give 258546.
                if (apiEnv().toLowerCase().equals("test")) {
                    // Matching goes through toLowerCase, so "TEST" selects the same code as
                    // "test".
                    return 127474;
                } else if (apiEnv().toLowerCase().equals("rdtest")) {
                    return 193010;
                }
                return 258546;

            }

            public int getVersionCode() {
                return AppUtils2.getVersionCode(context);
            }

            @Override
            public String getVersionName() {
                return AppUtils2.getVersionName(context);
            }
        }, true);
        long id = SessionUtils.getSkuId2(context);
        long defaultSkuId = AbTestManager.getInstance().getDefaultSkuId();
        if (id <= 0 || id == defaultSkuId) {
            SessionUtils.setId(context, defaultSkuId);
        }
        int examVollType = ExamTypeHelper.getVersionCode();
        SessionUtils.clearById(context, examVollType);
        SessionUtils.setName(context, context.getString(R.string.cet_app_name));
        SessionUtils.setFlag(context, true);
    }
}
