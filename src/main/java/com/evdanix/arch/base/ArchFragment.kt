/*
 * Base fragment that sets a transparent status bar and runs onLazyLoad at most once, 280 ms after
 * the activity is created. Pending loads are cancelled when the view is destroyed. Resume and
 * pause report page start and end to two analytics services, keyed by the fully qualified class
 * name.
 */
package com.evdanix.arch.base

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import com.baidu.mobstat.StatService
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent

/**
 * Fragment基类，提供懒加载
 */
open class ArchFragment : Fragment() {

    /**
     * Never reset: if the view is destroyed before the 280 ms delay fires, the flag stays false
     * and the next onActivityCreated posts the load again.
     */
    private var lazyLoaded = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    private fun tryToLazyLoad() = lazyLoadOnce()

    private fun lazyLoadOnce() {
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
    }

    /**
     * Override to run deferred work; it runs on the handler's thread.
     */
    open fun onLazyLoad() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            autoDarkModeEnable(false)
            statusBarDarkFont(true)
            navigationBarEnable(false)
            fullScreen(false)
            init()
        }
        // 延时触发懒加载
        handler.postDelayed({ tryToLazyLoad() }, 280)
    }


    override fun onDestroyView() {
        // A null token removes every pending callback, so onLazyLoad cannot fire against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val className = javaClass.name;
        MobclickAgent.onPageEnd(className);
        StatService.onPageEnd(context, className);
    }

    override fun onResume() {
        super.onResume()
        val className = javaClass.name;
        MobclickAgent.onPageStart(className);
        StatService.onPageStart(context, className);
    }
}
