/*
 * Base for the clock-in screens. It sets up the status bar on create, reports pause and resume to
 * the analytics agent, and collects Rx subscriptions that are disposed in onStop once the activity
 * is finishing.
 */
package com.evdanix.clockin.view

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class ClockBaseActivity : AppCompatActivity() {
    private var immersionBar: ImmersionBar? = null
    private val disposables = CompositeDisposable()

    /**
     * Synchronized on the activity, so concurrent callers add to the composite one at a time.
     */
    @Synchronized
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * 子类重写该方法实现自己的状态栏
     */
    open fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
         // Fits system windows, uses dark status-bar icons on a white status bar, turns
         // navigation-bar handling off and stays out of full screen.
         immersionBar?.fitsSystemWindows(true)?.keyboardMode(0)?.statusBarDarkFont(true,0.2f)?.statusBarColor(android.R.color.white)?.navigationBarEnable(false)?.fullScreen(false)?.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only above KITKAT_WATCH (API 20), that is from API 21 on.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            initImmersionBar()
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        // Disposal happens only when the activity is finishing, so a stop caused by opening
        // another screen keeps subscriptions alive.
        if (isFinishing) {
            disposables.dispose()
        }
    }


}
