/*
 * Reads facts about the installed app and the device's running tasks, and starts the activity that
 * brings the app back to the front. All members are static and share no state. The version getters
 * query PackageManager for the app's own package and fall back to "" or 0 when the lookup fails,
 * and the channel getter falls back to "debug". The two task checks scan up to 100 entries from
 * ActivityManager.getRunningTasks. Both foreground methods start
 * SwitchBackgroundToForegroundActivity in a new task.
 */
package app.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evdanix.cet.activity.welcome.SwitchBackgroundToForegroundActivity;

import channel.ChannelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：应用相关工作类
 */

public class AppUtils2 {

    /**
     * 应用的当前版本名称
     *
     * @return versionName，获取失败则返回""
     */
    public static String getVersionName(final Context context) {
        // Starts as "", so a failed lookup returns "" instead of null.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The null makes the check below skip the read; the error is only printed and is not
            // rethrown.
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo != null) {
            //获取版本名称
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * 应用的当前渠道名称
     *
     * @return 渠道名称，获取失败则返回"debug"
     */
    public static String getChannelName(final Context context) {
        String channel = ChannelProvider.getChannel(context);
        // TextUtils.isEmpty is true for both null and "", so either one gives "debug".
        if (TextUtils.isEmpty(channel)) {
            channel = "debug";
        }
        return channel;
    }

    /**
     * 应用的当前版本号
     *
     * @return versionCode，获取失败则返回0
     */
    public static int getVersionCode(final Context context) {
        // Stays 0 when NameNotFoundException is caught; that exception is swallowed without
        // logging.
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            //获取版本号
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return versionCode;
    }

    /**
     * 应用是否在栈顶
     *
     * @param packageName  应用包名
     * @param popupClazz   自定义页面在组件中的完全限定类名
     * @return boolean
     */
    public static boolean isAppTaskOnTop(Context context, String packageName, String popupClazz) {
        boolean flag = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 tasks, in the order the system reports them.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        if (taskList != null && taskList.size() > 0) {
            for (ActivityManager.RunningTaskInfo task : taskList) {
                //找到运行的应用任务
                String runningTaskPackageName = task.topActivity.getPackageName();
                String runningTaskPackageClazz = task.topActivity.getClassName();
                // A task matches when its top activity is in packageName and that activity's class
                // name does not contain popupClazz as a substring. For example, popupClazz "Popup"
                // rules out "com.x.PopupActivity". The first match ends the loop.
                if (!runningTaskPackageClazz.contains(popupClazz) && TextUtils.equals(runningTaskPackageName, packageName)) {
                    flag = true;
                    break;
                }
            }
        }
        // False for a null or empty task list, or when no task matched.
        return flag;
    }

    /**
     * 检查包是否存在
     *
     * @param context
     * @param packageName 包名
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled;
        PackageManager pm = context.getPackageManager();
        // Collects every installed package name, then compares packageName against them by exact
        // string equality.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packName = packages.get(i).packageName;
                packageNames.add(packName);
            }
        }
        isInstalled = packageNames.contains(packageName);
        return isInstalled;
    }

    /**
     * 检查应用任务栈中是否只剩入口Activity
     *
     * @return boolean
     */
    public static boolean isAppAtRoot(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
            // 遇到不属于本应用的任务即停止查找
            if (!taskInfo.baseActivity.getPackageName().equals(context.getPackageName())) {
                break;
            }
            // The launcher activity of this app, whose class must be both the base and the top of
            // the task.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            final String mainActivity = launch.getComponent().getClassName();
            // True only for a task holding exactly one activity, with one running, where that
            // activity is the launcher activity.
            if (taskInfo.numActivities == 1
                    && taskInfo.numRunning == 1 &&
                    mainActivity.equals(taskInfo.topActivity.getClassName()) &&
                    mainActivity.equals(taskInfo.baseActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用于切换至前台
     *
     * @param context
     */
    @Deprecated
    public static void bringAppToForeground(Context context) {
        Context ctx = context;
        Intent intent = new Intent(ctx, SwitchBackgroundToForegroundActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);

    }


    /**
     * 用于切换至前台
     *
     * @param context
     * @param mainActivity 入口Activity
     */
    @Deprecated
    public static void bringAppToForegroundLegacy(Context context, String mainActivity) {
        Context ctx = context;
        // Same steps as bringAppToForeground above.
        Intent intent = new Intent(ctx, SwitchBackgroundToForegroundActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * @param text 待判断字符串
     */
    public static boolean isEmptyString(Context context, String text) {
        return com.blankj.utilcode.util.StringUtils.isEmpty(text);
    }

    /** The current sku id as text, as the goods pages take it. */
    public static String getSkuId(final Context context) {
        return String.valueOf(app.account.SessionUtils.getSkuId2(context));
    }
}
