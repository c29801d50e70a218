/*
 * Derives the current time from a server timestamp anchored to device uptime, and caches that
 * anchor once a fetch succeeds.
 */
package app.time

import android.os.SystemClock
import app.words.cache.WordsStudyRepository
import com.evdanix.cet.http.bean.BaseModel

/**
 * 服务器时钟工具类。<br/>
 * 首次成功获取服务器时间戳后，记录其与开机时长的差值，之后据此计算当前时间；<br/>
 * 未能获取服务器时间时，返回系统时间。
 */
enum class ServerClock {
    INSTANCE;

    /**
     * Server timestamp minus elapsedRealtime, for example server 1_000_000 at uptime 400 gives
     * 999_600, so at uptime 1_400 the result is 1_001_000.
     */
    private var serverOffset: Long? = null

    suspend fun fetchServerTime(): Long {
        // Each call retries until an offset is set, and errors, a non-success state or a missing
        // timestamp fall back to the device clock.
        if (serverOffset == null) {
            try {
                val repository = WordsStudyRepository.Companion
                val response = repository.getInstance()
                    .getTimestamp()
                if (response.state == BaseModel.STATE_SUCCESS) {
                    response.resInfo?.timestamp?.let { serverTime ->
                        serverOffset = serverTime - SystemClock.elapsedRealtime()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // 返回校准后的当前时间
        return if (serverOffset != null) serverOffset!! + SystemClock.elapsedRealtime()
        else System.currentTimeMillis()
    }
}
