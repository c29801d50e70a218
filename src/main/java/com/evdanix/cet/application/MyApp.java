/*
 * Serves as the application delegate: attaching the base context installs MultiDex and then
 * Tinker, and onCreate initialises utilities in every process but starts usage tracking, analytics
 * pre-init and the privacy guide only in the main process. A static activity stack, filled by
 * addActivity, lets any code reach or close screens by instance, by class or all at once, as
 * AppExit does. startInit runs support-library init and reports failures instead of throwing. The
 * delegate also owns a ViewModelStore for the whole app.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.evdanix.privacyguide.annotation.InitMethod;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.internal.crash.UMCrashManager;

import java.util.List;
import java.util.Stack;

import app.privacy.PrivacyGuide;

import app.usetime.AppUseTimeTracker;

import app.helper.StringUtils2;
import app.helper.AppUtils2;

public class MyApp extends DefaultApplicationLike implements ViewModelStoreOwner{
    /**
     * Shared by all the static helpers and created lazily by addActivity, so the helpers that do
     * not null-check it need addActivity to have run once. Duplicates are allowed, and remove()
     * drops only the first occurrence.
     */
    private static Stack<Activity> activityStack;
    /**
     * Set only in onCreate of the main process; in any other process, getInstance and startInit
     * see null.
     */
    private static Application instance;
    /**
     * One store for the delegate's lifetime, returned by getViewModelStore, so ViewModels scoped
     * to it outlive every activity.
     */
    private ViewModelStore mAppViewModelStore = new ViewModelStore();

    /**
     * Finishes all stacked activities first and then closes the xlog appender. Any exception is
     * swallowed, and one thrown by finishAllActivity skips the close.
     */
    public static void AppExit(Context context) {
        try {

            finishAllActivity();

            Log.appenderClose();
        } catch (Exception e) {
        }
    }

    public MyApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                 long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 添加指定的Activity对象
     */
    public static void addActivity(Activity task) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(task);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */

    public static Activity currentActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束栈顶Activity（堆栈中最后一个压入的）
     */

    public static void finishActivity() {
        // If the top activity is already finishing, it is neither finished again nor removed.
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束指定Activity
     */

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除指定Activity
     */

    public static void removeActivity(Activity activity) {
        // Drops the stack entry without calling finish(); a null or already-finishing activity is
        // left in the stack.
        if (activity != null && !activity.isFinishing()) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名Activity
     */

    public static void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Only the first instance of the class is finished, and the break ends the loop
                // before the removal inside finishActivity can alter the stack being iterated.
                break;
            }
        }
    }

    /**
     * 获取指定Activity
     */
    public static Activity getActivity(Class<?> activityClass) {
        // Matches the exact runtime class (equals, not instanceof) and returns the earliest-added
        // match. Returns null when there is no match or the stack was never created.
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(activityClass)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */

    public static void finishAllActivity() {
        // Every non-null entry gets finish(); clear() then drops every reference.
        int length = activityStack.size();
        // Calls Activity.finish() directly rather than finishActivity(Activity), so the stack is
        // not changed inside the loop and the cached length stays valid.
        for (int i = 0; i < length; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Looks up the running process whose pid matches; returns null when the system gives no list
     * or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static Application getInstance(){
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        String processName = MyApp.getProcessName(base, android.os.Process.myPid());
        android.util.Log.e("loadDex", "onBaseContextAttached processName = " + processName);
        // MultiDex is installed before Tinker, so classes in secondary dex files can be loaded
        // from this point on.
        MultiDex.install(base);
        Beta.installTinker(MyApp.this);
        android.util.Log.e("loadDex", "onBaseContextAttached end processName = " + processName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = MyApp.getProcessName(MyApp.this.getApplication().getApplicationContext(), android.os.Process.myPid());
        android.util.Log.e("loadDex", "MyApp Create processName = " + processName);
        Utils.init(getApplication());
        // Only the main process, whose name equals the package name, gets the rest of the setup; a
        // null process name also fails this check.
        if (getApplication().getApplicationInfo().packageName.equals(processName)) {
            instance=getApplication();
            AppUseTimeTracker tracker = new AppUseTimeTracker();
            tracker.start();
            UMConfigure.preInit(getApplication(), StringUtils2.getAnalyticsAppKey(), AppUtils2.getChannelName(getApplication()));
            PrivacyGuide.getInstance().init(instance);
            android.util.Log.e("loadDex", "MyApp end processName = " + processName);
        }
    }

    /**
     * Throwable is caught, so any failure in library init is reported to both crash reporters and
     * shown as a long toast instead of crashing. initLibInApp runs before initLib, and if it
     * throws, initLib is skipped.
     */
    @InitMethod
    public void startInit(){
        try {
            CetSuportLibraryInit.getInstance().initLibInApp();
            CetSuportLibraryInit.getInstance().initLib();
        }catch (Throwable e){
            CrashReport.postCatchedException(e);
            UMCrashManager.reportCrash(instance,e);
            Toast.makeText(instance, "请联系开发人员，qq：123456789", Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }
}
