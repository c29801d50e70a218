/*
 * Decides when to reopen the live-class screen (LIVING_ACTIVITY) after the user comes back from
 * another page, and closes live or replay screens when certain pages appear or the launcher page
 * is destroyed. The callbacks from AppLifecycle or reflectAppLifecycle pass created, resumed,
 * stopped and destroyed events to static handlers. These handlers share static state: the
 * classNameList record of resumed pages, the jump_living flag, the recorded className and the
 * share/login timing values. reflectInit (or initBroadcastReceiver plus the two add methods) must
 * run before those callbacks, so that the filter lists and the local receiver exist. Screens are
 * closed by finishing the activities held in LVDataTransfer's stack lists.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.skin.load.SkinManager;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class LivingJumpAppUtils {
    /**
     * Full names ("package." + local class name) added on every resume and removed on stop.
     * Handlers read the last entry as the page resumed most recently and the second-to-last as the
     * page before it.
     */
    public static List<String> classNameList = new ArrayList<>();
    /**
     * Armed in onCreateActivity when a page is created while the live page was the last one
     * resumed. It is cleared when the live page is created or after a matching resume is handled.
     */
    public static boolean jump_living = false;
    /** The live and replay pages, opened and recognised by class name. */
    public static final String LIVING_ACTIVITY = "duia.living.sdk.living.play.view.LivingActivity";
    public static final String RECORD_ACTIVITY = "duia.living.sdk.record.play.view.RecordActivity";
    /**
     * Recomputed on each activity creation as the package plus LIVING_ACTIVITY's full name, so it
     * can be compared with "package." + getLocalClassName().
     */
    private static String livingClassName = "duia.living.sdk.living.play.view.LivingActivity";
    /**
     * Set to the live page's name when that page is created; onResumeActivity only starts the live
     * page if this equals livingClassName.
     */
    private static String jump_activity;
    /**
     * Substrings checked against the page resumed before the current one; a match closes the live
     * screen and blocks the jump.
     */
    private static List<String> needFilterList = new ArrayList<>();
    /**
     * Substrings checked against each newly created page; a match closes the live screen.
     */
    private static List<String> needClosedFloatingView = new ArrayList<>();
    /**
     * Entries have the form "package.Class"; onCreateActivity also appends the page the live
     * screen was opened from.
     */
    private static List<String> jumpLivingActivity = new ArrayList<>();
    /**
     * Gates arming of jump_living in onCreateActivity; defaults to true.
     */
    public static boolean isFromBack = true;
    /**
     * When true, the next jump decision uses the exceedTime rule, and the flag is reset.
     */
    public static boolean mIsQQShare = false;
    /**
     * Time of the last resume of a page whose name contains MobUIShell or LoginActivity.
     */
    private static long mobUiTime = 0;
    /**
     * Milliseconds from mobUiTime to the resume of the recorded className page; reset to 0 after a
     * jump decision.
     */
    static long exceedTime = 0;
    static BroadcastReceiver mReceiver;

    public static String className;
    /**
     * Holds the pay web page created while a jump is pending; cleared when the live page is
     * destroyed.
     */
    public static Activity goodsInfoActivity;
    public static Activity TaskTopActivity;

    /**
     * Last resumed activity, set even if later resume steps fail; set to null when the live page
     * stops.
     */
    public static Activity foregroundActivity;

    /**
     * 不需要插入的过滤界面传递
     *
     * @param needNameStr 多个界面用这个方式传递进来 AppContextHolder.getContext().getPackageName() + ".ui.activity.sign.SignActivity"
     */
    public static void addFilterActivity(@NotNull String... needNameStr) {
        // Each name is trimmed before storing. A null entry throws inside the loop and the catch
        // keeps the entries added before it.
        try {
            for (String s : needNameStr) {
                String trim = s.trim();
                needFilterList.add(trim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入子界面后 隐藏插屏
     *
     * @param needNameStr 多个界面用这个方式传递进来 AppContextHolder.getContext().getPackageName() + ".ui.activity.sign.SignActivity"
     */
    public static void addClosedFloatingViewActivity(@NotNull String... needNameStr) {
        try {
            for (String s : needNameStr) {
                String trim = s.trim();
                needClosedFloatingView.add(trim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 需要直播跳转直播的界面 具体到某一个界面名称
     *
     * @param packageName 包名
     * @param classNames  含类名的界面名称list 如：SignActivity(.)
     */
    @Deprecated
    public static void addJumpLivingActivity(@NotNull String packageName, @NotNull String... classNames) {
        // Stores package + "." + class, so ("com.app", "SignActivity") becomes
        // "com.app.SignActivity".
        try {
            String trim = packageName.trim();
            for (String className : classNames) {
                String trim1 = className.trim();
                jumpLivingActivity.add(trim + "." + trim1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册直播外部广播通知的接收器 参数new一个自定义BroadcastReceiver即可
     */
    public static void initBroadcastReceiver(@NotNull Context context, @NotNull BroadcastReceiver receiver) {
        // Fixed outside actions plus the app's own "<package>.loginSuccess" action. Registration
        // goes through LocalBroadcastManager, so only broadcasts sent inside this process reach
        // the receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("duia.living.outside.SCORE");
        myIntentFilter.addAction("duia.living.outside.BALANCE");
        myIntentFilter.addAction("duia.living.outside.CURRICULUM");
        myIntentFilter.addAction("duia.living.outside.SHARE_WECHAT");
        myIntentFilter.addAction("duia.living.outside.SHARE_FRIENDCIRCLE");
        myIntentFilter.addAction("duia.living.outside.SHARE_SINA");
        myIntentFilter.addAction("duia.living.outside.SHARE_QQ");
        myIntentFilter.addAction("duia.living.outside.JUMP_LOGIN");
        myIntentFilter.addAction("duia.living.outside.JUMP_REGISTER");
        myIntentFilter.addAction("duia.living.outside.JUMP_CONSULTATION");
        myIntentFilter.addAction("duia.living.outside.WATCH_LTIME");
        myIntentFilter.addAction("duia.living.outside.WATCH_RTIME");
        myIntentFilter.addAction("duia.living.outside.SEEOUT_LIVING");
        myIntentFilter.addAction("duia.living.outside.SEEOUT_RECORD");
        myIntentFilter.addAction(AppContextHolder.getContext().getPackageName() + ".loginSuccess");
        // Kept in a static field so that other code can reach the registered receiver.
        mReceiver = receiver;
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(mReceiver, myIntentFilter);

    }

    /**
     * 在启动界面（闪屏）onCreate中调用 带有isFinish标记时直接关闭该界面
     */
    public static void initiateConfiguration(@NotNull Activity activity) {
        try {
            // A missing extra reads as false, so only intents that set isFinish close the page;
            // transition (0, 0) removes the close animation.
            if (activity.getIntent().getBooleanExtra("isFinish", false)) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回用于跳转直播的Activity生命周期回调
     */
    @Deprecated
    public static Application.ActivityLifecycleCallbacks AppLifecycle(@NotNull Context context, @NotNull Object launcherActivity) {
        // Index 2 of the stack trace is the caller of this method, so the log shows the caller's
        // line.
        Log.e("LivingJumpAppUtils", "(" + "AppLifecycle" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> AppLifecycle");

        // Only the created, resumed, stopped and destroyed events are forwarded. The resume
        // handler receives the context given here, and launcherActivity may be an Activity or a
        // class-name String.
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }


            @Override
            public void onActivityStopped(Activity activity) {

                onStopActivity(activity);

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                onDestoryedActivity(launcherActivity, activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onCreateActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

                onResumeActivity(activity, context);
            }
        };
    }

    /**
     * 返回 Application.ActivityLifecycleCallbacks
     * 调用方法
     * application.registerActivityLifecycleCallbacks(LivingJumpAppUtils.reflectAppLifecycle(getPackageName() + ".activity.MainActivity"));
     */
    public static Application.ActivityLifecycleCallbacks reflectAppLifecycle(@NotNull String launcherActivity) {
        // Same as AppLifecycle, except that launcherActivity is a class name and resume events use
        // AppContextHolder's context.
        Log.e("LivingJumpAppUtils", "(" + "AppLifecycle" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> life cycle");

        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }


            @Override
            public void onActivityStopped(Activity activity) {

                onStopActivity(activity);

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                onDestoryedActivity(launcherActivity, activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onCreateActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

                onResumeActivity(activity, AppContextHolder.getContext());
            }
        };
    }

    /**
     * Steps run in order inside one try. The skin loads only when application is non-null.
     * filterActivity is added as one entry, and closedNames is split on commas, so "A, B" gives
     * "A" and "B" after trimming. A null closedNames throws at split after the receiver and filter
     * have already been set.
     */
    public static void reflectInit(Application application, BroadcastReceiver receiver, String filterActivity, String closedNames) {
        try {
            if (application != null) {
                SkinManager.getInstance().load();
            }
            initBroadcastReceiver(AppContextHolder.getContext(), receiver);
            addFilterActivity(filterActivity);
            addClosedFloatingViewActivity(closedNames.split(",") );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reflectSplashInit(Activity activity)  {
        initiateConfiguration(activity);
    }

    /**
     * 判断APP是否是处于前台
     *
     * @return 当前Activity位于任务栈顶时为true
     */
    public static boolean isAPPBroughtToBackground(Activity activity) {
        // On API 22 and lower the method returns true without asking ActivityManager.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // getRunningTasks(1) gives at most the front task; when it is empty the result is false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;

            if (topActivity.getClassName().equals(activity.getClass().getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 监听Activity创建 记录栈顶界面并判断是否需要跳转直播
     */
    public static void onCreateActivity(@NotNull Activity activity) {
        try {
            TaskTopActivity = activity;
            // Recomputed from the created page's package each time, so later comparisons use the
            // current package.
            livingClassName = activity.getPackageName() + "." + "duia.living.sdk.living.play.view.LivingActivity";

            if (needClosedFloatingView.size() > 0) {
                for (String s : needClosedFloatingView) {
                    // Substring match on "package.localName", so an entry such as "SignActivity"
                    // matches any page whose name contains it.
                    if ((activity.getPackageName() + "." + activity.getLocalClassName()).contains(s)) {
                        shutLivingActivity();
                    }
                }
            }
            // Skipped until at least one resume has been recorded, because get(size - 1) needs an
            // entry.
            if (classNameList.size() > 0) {
                // When the live page itself is created, the last recorded page (the one it was
                // opened from) becomes className, the page a later resume must match to jump back.
                if (livingClassName.equals(activity.getPackageName() + "." + activity.getLocalClassName())) {
                    //去支付校验是否需要跳转直播
                    jump_activity = activity.getPackageName() + "." + activity.getLocalClassName();
                    jump_living = false;
                    className = classNameList.get(classNameList.size() - 1);
                    jumpLivingActivity.add(className);

                }
                // A page created while the live page is still the last resumed entry arms the jump
                // back to live; a pay web page created this way is also kept in goodsInfoActivity.
                if (isFromBack) {
                    if (classNameList.get(classNameList.size() - 1).equals(livingClassName)) {
                        if (activity.getLocalClassName().equals("pay.webview.PayWebActivity")) {
                            goodsInfoActivity = activity;
                        }
                        jump_living = true;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听过滤的Activity 打开Activity 中会获取runningtask 为耗时过程
     */
    public static void onResumeActivity(@NotNull Activity activity, @NotNull Context context) {
        foregroundActivity = activity;

        try {
            // Resuming the live page reloads className from the last recorded page. With an empty
            // list, get(-1) throws, and the catch returns before any jump check.
            if (livingClassName.equals(activity.getPackageName() + "." + activity.getLocalClassName())) {

                className = classNameList.get(classNameList.size() - 1);

            }
            if ((activity.getPackageName() + "." + activity.getLocalClassName()).contains("MobUIShell") || (activity.getPackageName() + "." + activity.getLocalClassName()).contains("LoginActivity")) {
                mobUiTime = System.currentTimeMillis();
            }
            // Measures how long the app stayed away between the share/login page and the return to
            // className.
            if (className != null && (activity.getPackageName() + "." + activity.getLocalClassName()).contains(className)) {

                exceedTime = System.currentTimeMillis() - mobUiTime;

            }


            // The live page is appended only if the last entry does not already contain it, which
            // avoids two live entries in a row; every other page is always appended.
            if ((activity.getPackageName() + "." + activity.getLocalClassName()).contains(livingClassName)) {
                if (!classNameList.get(classNameList.size() - 1).contains(activity.getPackageName() + "." + activity.getLocalClassName())) {

                    classNameList.add(activity.getPackageName() + "." + activity.getLocalClassName());
                }
            } else {
                classNameList.add(activity.getPackageName() + "." + activity.getLocalClassName());
            }
        } catch (Exception e) {
            // Any failure while recording ends the method here, so no jump check runs for this
            // resume.
            e.printStackTrace();
            return;
        }
        //是否跳转直播校验
        boolean flag = false;
        try {
            try {
                for (String filteredName : needFilterList) {
                    // Needs two entries; it inspects the page resumed just before the current one.
                    if (classNameList.size() > 1) {
                        if (classNameList.get(classNameList.size() - 2).contains(filteredName)) {
                            //关闭直播间
                            flag = true;
                            shutLivingActivity();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A jump needs all of the following: jump_living armed, a recorded className, no
            // filter match, the resumed page equal to className and on top, and jump_activity
            // equal to livingClassName. If className is null or a filter matched, jump_living
            // stays armed.
            if (jump_living) {
                if (className == null || flag) {
                    //无记录界面或已关闭直播间 不跳转

                } else if (className.equals(activity.getPackageName() + "." + activity.getLocalClassName()) && isAPPBroughtToBackground(activity)) {
                    if (livingClassName.equals(jump_activity)) {
                        if (mIsQQShare) {
                            mIsQQShare = false;
                            // Jumps when exceedTime is over 1000 ms: 1200 gives 700 > 500 and
                            // jumps, while 800 gives 300 and falls to the MobUIShell check below.
                            if (exceedTime - 500 > 500) {
                                //延迟500防止MOBUI调用时间过长
                                context.startActivity(new Intent().setClassName(context, LIVING_ACTIVITY).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                Log.e("LivingJumpAppUtils", "(" + "onResumeActivity" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> QQ跳转直播 exceedTime=" + exceedTime);

                            } else {
                                // For a short absence, the jump happens only if the previous page
                                // was not MobUIShell.
                                if (!classNameList.get(classNameList.size() - 2).contains("MobUIShell")) {

                                    context.startActivity(new Intent().setClassName(context, LIVING_ACTIVITY).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    Log.e("LivingJumpAppUtils", "(" + "onResumeActivity" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> MobUIShell跳转直播 exceedTime=" + exceedTime);

                                }

                            }
                        } else {
                            // Without a QQ share, the jump is skipped only when the previous page
                            // contains CtLoginActivity.
                            if (!classNameList.get(classNameList.size() - 2).contains("CtLoginActivity")) {
                                Log.e("LivingJumpAppUtils", "(" + "onResumeActivity" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 跳转直播");

                                context.startActivity(new Intent().setClassName(context, LIVING_ACTIVITY).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } else {
                                Log.e("LivingJumpAppUtils", "(" + "onResumeActivity" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 没有跳转直播 exceedTime=" + exceedTime);

                            }
                        }
                    }
                    // Reset once the resumed page matched className, whether or not a jump was
                    // made.
                    exceedTime = 0;
                    jump_living = false;
                }

            } else {
                // With no jump armed, each live activity is checked. Live, replay, share, WeChat,
                // pay, web and login pages are skipped. If the resumed page's name contains
                // another activity's local name and livingIsShow is set, the live page is started.
                List<Activity> activities = ToolUtils.getActivitiesByApplication(activity.getApplication());
                for (Activity activity2 : activities) {
                    if (activity2.getClass().getName().equals(LIVING_ACTIVITY)
                            || activity2.getClass().getName().equals(RECORD_ACTIVITY)
                            || activity2.getLocalClassName().contains("MobUIShell")
                            || activity2.getLocalClassName().contains("WXEntryActivity")
                            || activity2.getLocalClassName().contains("PayWebActivity")
                            || activity2.getLocalClassName().contains("XnWebViewActivity")
                            || activity2.getLocalClassName().contains("LoginActivity")) {
                    } else {
                        if ((activity.getPackageName() + "." + activity.getLocalClassName()).contains(activity2.getLocalClassName())) {
                            if (LVDataTransfer.getInstance().getDataBean().livingIsShow) {
                                context.startActivity(new Intent().setClassName(context, LIVING_ACTIVITY).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听过滤的Activity 关闭Activity && 用于 直播其他状态改变
     */
    public static void onStopActivity(@NotNull Activity activity) {

        try {

            // Removes the first equal entry only, so earlier duplicates of the same page name
            // remain.
            classNameList.remove(activity.getPackageName() + "." + activity.getLocalClassName());


            // When the process is not at foreground importance, these data-bean flags are set for
            // the live page to read.
            if (!isAppOnForeground(activity)) {//直播状态发生改变
                LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground = false;
                LVDataTransfer.getInstance().getDataBean().isNeedJumpInn = true;

            }
            if (livingClassName.equals(activity.getPackageName() + "." + activity.getLocalClassName())) {
                foregroundActivity = null;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听主界面关闭了Activity
     */

    public static void onDestoryedActivity(Object launcherActivity, Activity activity) {
        try {
            // Used when launcherActivity is neither an Activity nor a String. An Activity
            // contributes its class name, and a String is used as given.
            String activityName = "MainActivity";

            if (launcherActivity instanceof Activity) {
                activityName = launcherActivity.getClass().getName();
            } else if (launcherActivity instanceof String) {
                activityName = launcherActivity.toString();

            }

            // Substring match: destroying the launcher page closes the live screen and sets
            // startlauncher.
            if ((activity.getPackageName() + "." + activity.getLocalClassName()).contains(activityName)) {
                shutLivingActivity();
                LVDataTransfer.getInstance().getDataBean().startlauncher = true;

            }
            // Destroying the live page clears the static activity references set in
            // onCreateActivity.
            if (livingClassName.equals(activity.getPackageName() + "." + activity.getLocalClassName())) {
                goodsInfoActivity = null;
                TaskTopActivity = null;
                Log.e("LivingJumpAppUtils", "(" + "onDestoryedActivity" + ":" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> onDestory");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 关闭直播
     */
    public static void shutLivingActivity() {
        try {
            // Every held live activity is finished and the list cleared. livingIsShow is reset
            // only when the list held at least one entry.
            if (LVDataTransfer.getInstance().getForeverData().stackList != null && LVDataTransfer.getInstance().getForeverData().stackList.size() > 0) {
                for (Activity activity : LVDataTransfer.getInstance().getForeverData().stackList) {
                    activity.finish();
                }
                LVDataTransfer.getInstance().getForeverData().stackList.clear();

                LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭录播
     */
    public static void shutRecordActivity() {
        try {
            // Same as shutLivingActivity for the replay list, but no show flag is changed.
            if (LVDataTransfer.getInstance().getForeverData().stackRecordList != null && LVDataTransfer.getInstance().getForeverData().stackRecordList.size() > 0) {
                for (Activity activity : LVDataTransfer.getInstance().getForeverData().stackRecordList) {
                    activity.finish();
                }
                LVDataTransfer.getInstance().getForeverData().stackRecordList.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only if a running process named after the package has IMPORTANCE_FOREGROUND; a null
     * process list gives false.
     */
    public static boolean isAppOnForeground(Activity activity) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
}
