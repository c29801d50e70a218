/*
 * Supplies the study plan times. Position and duration are read from online config keys and parsed
 * as longs. fetchPosition gets the server time in a coroutine and hands it to the callback on the
 * main thread.
 */
package app.playback

import app.config.OnlineConfigManager
import app.rx.Callback2
import app.time.ServerClock
import app.viewmodel.parseLongOrDefault
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 学习计划相关时间
 */
class StudyPlanTimeRepository : PlaybackClock {
    override fun getPosition(): Long {
            val configValue = OnlineConfigManager.getInstance().getConfigValue(
                    Utils.getApp(),
                    "main_page_study_plan_close_time")
            // The config value is trimmed before parsing, and parseLongOrDefault decides what
            // happens with non-numeric text.
            return configValue.trim().toString().parseLongOrDefault()
    }
    override fun getDuration(): Long {
            val configValue = OnlineConfigManager.getInstance().getConfigValue(
                    Utils.getApp(),
                    "main_page_study_plan_num_start_time")
            return configValue.trim().toString().parseLongOrDefault()
    }

    override fun fetchPosition(callback: Callback2<Long>?) {
        // GlobalScope is not tied to any lifecycle. If fetchServerTime throws, the callback is
        // never invoked.
        GlobalScope.launch(Dispatchers.Main) {
            val time = ServerClock.INSTANCE.fetchServerTime()
            callback?.onSuccess(time)
        }
    }
}
