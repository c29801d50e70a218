/*
 * Serves callers outside the NPS module. It delegates failed-score resubmission to
 * NpsScoreSubmitter, opens the rating screen, chooses API hosts from the app's environment code
 * and broadcasts feedback events within the app. Instances hold no state, and getInstance creates
 * one lazily without locking.
 */
package nps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.account.AppInfoUtils;

import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;

/**
 * 主要用于nps sdk外调用
 */
public class NpsManager {

    private static NpsManager npsManager;

    public static NpsManager getInstance() {
        if (null == npsManager) {
            npsManager = new NpsManager();
        }
        return npsManager;
    }

    /**
     * 重新提交未成功的分数
     */
    public void resubmitScores(Context context) {
        NpsScoreSubmitter.getInstance().resubmitFailedScore(context);
    }

    /**
     * 打开评分界面
     */
    public void startGiveMarkActivity(Context context) {
        Intent intent = new Intent(context, NpsGiveMarkActivity.class);
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getApiHost(Context context) {
        // Each of three known codes selects its own host, and any other code falls back to the
        // host used for 258546.
        int environment = AppInfoUtils.getEnvironment2();
        String hostStr;
        if (environment == 258546) {
            hostStr = "https://api.school.example/";
        } else if (environment == 193010) {
            hostStr = "http://api.rd.school.example/";
        } else if (environment == 127474) {
            hostStr = "http://api.test.school.example/";
        } else {
            hostStr = "https://api.school.example/";
        }
        return hostStr;
    }


    /**
     * ketangApi
     */
    public String getKetangApiHost(Context context) {
        // Same code-to-host mapping as getApiHost, but for the ketang subdomain.
        int environment = AppInfoUtils.getEnvironment2();
        String hostStr;
        if (environment == 258546) {
            hostStr = "https://ketang.api.school.example/";
        } else if (environment == 193010) {
            hostStr = "http://ketang.api.rd.school.example/";
        } else if (environment == 127474) {
            hostStr = "http://ketang.api.test.school.example/";
        } else {
            hostStr = "https://ketang.api.school.example/";
        }
        return hostStr;
    }

    public void sendFeedbackBroadcast(Context context, String castType) {
        Intent intent = new Intent();
        // The action is prefixed with the package name and the intent is restricted to this
        // package, so only this app's receivers get it; castType travels in the nps_castType
        // extra.
        intent.setAction(context.getPackageName() + ".npsFeedbackShare");
        intent.putExtra("nps_castType", castType);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
