/*
 * Guards each sign-in attempt: with no network or no configured app id it only shows a toast and
 * stops. Otherwise it destroys any MiAuthUtil left on the activity, stores a new one there and
 * starts it. Success fills the activity's profile fields and passes the login key to its
 * presenter; failure only shows a toast.
 */
package com.evdanix.cet.activity.login.loginUser;

import android.text.TextUtils;

import com.evdanix.cet.util.AppConfig;
import com.evdanix.cet4.R;
import com.evdanix.mi_auth.MiAuthUtil;
import com.evdanix.mi_auth.MiAuthlistenner;

import app.util2.NetworkUtils2;
import io.reactivex.functions.Consumer;

/**
 * A (throttled) tap on the Xiaomi button starts the Xiaomi account sign-in (MiAuthUtil); its user
 * id signs in as the key "MI_" + id. Without a Xiaomi app id (key "mi") the sign-in can't start.
 */
final class MiClickConsumer implements Consumer<Object> {
    private final LoginActivity activity;

    MiClickConsumer(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        if (!NetworkUtils2.isConnected()) {
            activity.showToast(R.string.loginfailnet);
            return;
        }
        String appId = AppConfig.getAppId("mi");
        if (TextUtils.isEmpty(appId)) {
            activity.showToast(R.string.auth_fail);
            return;
        }
        if (activity.miAuthUtil != null) {
            activity.miAuthUtil.destroy();
        }
        // Long.parseLong throws NumberFormatException for a non-empty id that is not a number; the
        // empty case stops above.
        activity.miAuthUtil = new MiAuthUtil(Long.parseLong(appId), AppConfig.getValue("mi_redirect"), activity,
                new MiAuthlistenner() {
                    @Override
                    public void onSucceed(int userId, String playName, String headUrl) {
                        // Profile fields are set and progress is shown before thirdLogin, so they
                        // are in place when the request starts.
                        activity.platform = null;
                        activity.userName = playName;
                        activity.userIcon = headUrl;
                        activity.showProgressDialog();
                        activity.presenter.thirdLogin(activity, "MI_" + userId);
                    }

                    @Override
                    public void onFailure() {
                        activity.showToast(R.string.auth_fail);
                    }
                });
        activity.miAuthUtil.startMiAuthLogin();
    }
}
