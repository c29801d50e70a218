/*
 * Plain fragment that only reports page start on resume and page end on pause to both analytics
 * services, keyed by class name, without ArchFragment's lazy load or status-bar setup.
 */
package com.evdanix.arch.base

import androidx.fragment.app.Fragment
import com.baidu.mobstat.StatService
import com.umeng.analytics.MobclickAgent

open class TrackFragment : Fragment() {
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
