/*
 * Tracks how long the app stays in the background and, when a logged-in user returns after five
 * minutes or more, shows an identity-verification dialog. A stopped activity starts a five-minute
 * Handler timer only if the app process is no longer foreground; when the timer fires it sets
 * backgroundTimeOut. The next resumed activity cancels the timer, shows the dialog if the flag is
 * set and the user is logged in, then clears the flag. The handler and both flags are shared
 * companion state, and nothing runs until binderLifecycle registers the callbacks on the
 * Application. A second registration, binderOneKeyLifecycle, picks themes for one-key login
 * screens and makes the SDK auth screens immersive full screen.
 */
package duia.duiaapp.login.core.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import cn.jiguang.verifysdk.CtLoginActivity
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.sso.sdk.activity.LoginAuthActivity
import duia.cmic.sso.sdk.activity.OAuthActivity
import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.VerifyIdentityDialog
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity

class LoginLifecycleHelper {
    companion object {
        /**
         * Null means no timer is armed; non-null means a timeout is pending, which keeps
         * startTimer from arming a second one.
         */
        private var mHandler: Handler? = null
        var fromBackgroud = false //默认从启动启动
        var backgroundTimeOut = false //是否在后台超过5分钟
        fun onStopped(activity: Activity) {
            // Switching between this app's own activities leaves the process foreground, so only a
            // real move to the background starts the timer.
            fromBackgroud = !isAppOnForeground(activity)
            if (fromBackgroud) {
                startTimer()//开始背后时长计时器
            }

        }

        private fun startTimer() {
            // A second background stop while a timer is pending does not restart it, so the five
            // minutes count from the first stop.
            if (mHandler == null) {
                mHandler = Handler()
                mHandler?.postDelayed({
                    // removeTimer sets mHandler to null, so a runnable that still runs after
                    // cancellation does not set the flag.
                    if (null != mHandler) {
                        val mElement = Thread.currentThread().stackTrace[2]
                        Log.e("LoginLifecycleHelper", "(startTimer:${mElement.lineNumber}) 超时了")
                        backgroundTimeOut = true
                    }
                }, 5 * 60 * 1000)
            }
        }

        private fun removeTimer() {
            // Passing null drops every pending post on this handler, including the timeout
            // runnable; setting mHandler to null lets the next background stop arm a new timer.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }

        fun onResumed(activity: Activity) {
            // Cancelling first means a return within 300000 ms never sets backgroundTimeOut.
            removeTimer()
            if (backgroundTimeOut) {//在background 超过5分钟
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    VerifyIdentityDialog(activity).show()
                }
            }
            // Cleared on every resume so the dialog appears at most once per long absence.
            backgroundTimeOut = false
        }

        fun onDestroyed(activity: Activity) {
            val mName = "${activity.packageName}.${activity.localClassName}"
            // For example, package "com.x" and localClassName "ui.MainActivity" give
            // "com.x.ui.MainActivity". If mMainActivity is null, any name containing
            // "MainActivity" matches, and destroying that activity cancels a pending timer.
            if (mName.contains(mMainActivity ?: "MainActivity")) {
                removeTimer()
            }
        }

        /**
         * 判断这个app是否处于前台
         */
        private fun isAppOnForeground( activity: Activity): Boolean {
            val activityManager =
                    activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = activity.applicationContext.packageName
            /**
             * 获取Android设备中所有正在运行的App
             */
            val appProcesses = activityManager.runningAppProcesses
                    ?: return false
            for (appProcess in appProcesses) {
                //前台程序
                if (appProcess.processName == packageName && appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

        /**
         * Compared by substring against package name plus local class name in onDestroyed.
         */
        open var mMainActivity: String? = null //mainActivity的activityName（包名.类名）

        /**
         * 提供管理Activity生命周期的接口，可针对每个Activity做某个动作的控制
         */
        fun binderLifecycle(application: Application?) {
            // If application is null, no callbacks are registered and the timeout never runs.
            application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed( activity: Activity) {

                    onResumed( activity)
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {
                    onStopped(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

                override fun onActivityDestroyed(activity: Activity) {
                    onDestroyed(activity)
                }
            })
        }

        /**
         * 一键登录注册activity
         */
        @SuppressLint("NewApi")
        fun binderOneKeyLifecycle(application: Application?) {
            // Shared by every activity seen by this registration: it is written when LoginActivity
            // is created and read when OneKeyLoginActivity or CtLoginActivity is created.
            var sjjFastLogin: Boolean? = false

            application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity is LoginActivity) {
                        // 两种情况下都保持默认样式
                        val fastLogin = activity.intent?.getBundleExtra("scheme")?.getString("sjjFastLogin")
                        sjjFastLogin = if (!TextUtils.isEmpty(fastLogin)) {
                            false
                        } else {
                            false
                        }
                    }

                    // The theme is set in the creation callback, before the activity is shown.
                    if (activity is OneKeyLoginActivity || activity is CtLoginActivity) {
                        if (sjjFastLogin!!) {
                            activity.setTheme(R.style.dialogStyleNew)
                        } else {
                            activity.setTheme(R.style.dialogStyle)
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {
                    // The fully qualified name is needed because the simple name LoginAuthActivity
                    // is already imported from com.cmic.sso.sdk.
                    if (activity is CmccLoginActivity ||
                            activity is LoginAuthActivity ||
                            activity is ShanYanOneKeyActivity ||
                            activity is CtLoginActivity ||
                            activity is duia.cmic.sso.sdk.activity.LoginAuthActivity ||
                            activity is OAuthActivity) {
                        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19. With it, the bars
                        // hide again after a swipe shows them, and the flags are set again on
                        // every resume.
                        if (Build.VERSION.SDK_INT >= 19) {
                            //设置全屏模式
                            val decorView = activity.window.decorView
                            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                            decorView.systemUiVisibility = option
                        }
                    }
                }

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        }
    }

}
