package app.playback

import app.config.OnlineConfigManager
import app.rx.Callback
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
    /**
     * Reads the "main_page_study_plan_close_time" online config value, trimmed, and parses it as a
     * Long; unparsable text falls back to the parser's default.
     */
    override val position: Long
        get(): Long {
            val configValue = OnlineConfigManager.getInstance().getConfigValue(
                    Utils.getApp(),
                    "main_page_study_plan_close_time")
            return configValue.trim().toString().parseLongOrDefault()
        }
    /**
     * Backed by "main_page_study_plan_num_start_time", not by a media length.
     */
    override val duration: Long
        get(): Long {
            val configValue = OnlineConfigManager.getInstance().getConfigValue(
                    Utils.getApp(),
                    "main_page_study_plan_num_start_time")
            return configValue.trim().toString().parseLongOrDefault()
        }

    override fun fetchPosition(callback: Callback<Long>?) {
        // The callback runs on the main thread after the server time arrives; a null callback
        // still triggers the fetch.
        GlobalScope.launch(Dispatchers.Main) {
            val time = ServerClock.fetchServerTime()
            callback?.onSuccess(time)
        }
    }
}
