/*
 * Tags analytics and crash reporting with the app version by sending a Umeng event that carries a
 * version-derived tag, setting crash scene tag 0 and logging that call.
 */
package app.report;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.helper.AppUtils2;
import app.helper.StringUtils2;

public class BuglyPatchReporter {
    public void reportPatchTag(Context context) {
        Map<String, String> d = new HashMap<>();
        // The concatenated value has every dot replaced by an underscore, because replaceAll
        // treats "\\." as a literal dot.
        d.put("buglyTag3", StringUtils2.concat(AppUtils2.getVersionName(context), "_", 0).replaceAll("\\.", "_"));
        MobclickAgent.onEvent(context, "umengBuglyPatchTag3", d);

        CrashReport.setUserSceneTag(context, 0);
        Log.e("CrashReport", "CrashReport.setUserSceneTag(mContext, 0");
    }
}
