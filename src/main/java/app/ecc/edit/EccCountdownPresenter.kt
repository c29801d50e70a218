/*
 * Decides whether an essay may be submitted by comparing the last ECC time with a 48-hour window,
 * and shows a minute-level countdown on the EccView while the window is open. start checks login
 * through VipHelper and refreshes the demo state. Only a not-logged-in result calls fetchEccTime,
 * which either unlocks or starts startCountdown. submit takes the same path, passing an
 * EccCallback to choose between submitAllowed and showLocked. The countdown runs in GlobalScope,
 * so it keeps running until cancelCountdown is called or a new countdown replaces it.
 */
package app.ecc.edit

import app.http.ResultListener
import app.util.ToastUtils2
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.evdanix.cet.entity.ECCTime
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import contract.EccTimeModel
import contract.EccView
import ecc.EccTimeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.trello.rxlifecycle2.LifecycleProvider
import vip.VipHelper

class EccCountdownPresenter(val view: EccView) {

    /**
     * Reports the fetchEccTime outcome to submit: onLocked while the window is open, onAvailable
     * otherwise, including when no ECCTime came back.
     */
    interface EccCallback {
        fun onAvailable()
        fun onLocked()
    }

    private val ecc: EccTimeModel = EccTimeService()

    //调试速度
    private val DEBUG_SPEED: Long = 1
    //毫秒
    private val countdown = 60 * 60 * 48 * 1000
    /**
     * startCountdown cancels the previous job before assigning a new one, so an earlier loop is
     * stopped before the next one starts.
     */
    var countdownJob: Job? = null
        private set

    /**
     * Set asynchronously by checkLogin; until that callback runs it stays false, and submit
     * re-checks the ECC time.
     */
    private var isLogin = false

    //清除缓存
    fun clearCache() {
        ecc.clearCache()
    }

    fun cancelCountdown() {
        countdownJob?.cancel()
    }

    fun refreshView() {
        val isDemo = ecc.demoCount > 0
        view.setEditable(!isDemo)
        view.setDemo(isDemo)
    }

    //检测登陆，未登录时获取ECC时间
    fun checkLogin() {
        VipHelper.manager.checkIsVip { isLogin ->
            this.isLogin = isLogin
            if (isLogin) {
                view.onLoginSuccess()
            } else {
                fetchEccTime()
            }

        }
    }

    fun onCreate() {
    }

    fun start() {
        checkLogin()
        refreshView()
    }

    /**
     * 获取ECC时间
     */
    fun fetchEccTime(callback: EccCallback? = null) {
        // The view must also implement LifecycleProvider, or this cast throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        ecc.loadEccTime(view as LifecycleProvider<Any>, object : ResultListener<ECCTime> {
            override fun onFinish() {
            }

            override fun onStatusCode(code: Int) {
                view.setLoading(false)
                ToastUtils2.showResToast(
                    ApplicationHelper.mAppContext,
                    R.string.cet_please_repeat_click
                )
            }

            override fun onStart() {
                view.setLoading(false)
                ToastUtils2.showResToast(
                    ApplicationHelper.mAppContext,
                    R.string.no_network_retry
                )
            }

            override fun onResult(ecc: ECCTime?, success: Boolean) {
                // A null ECCTime counts as unlocked: loading stops and onAvailable is called.
                if (ecc == null) {
                    view.setLoading(false)
                    callback?.onAvailable()
                    return
                }
                /**
                 * 上次时间加倒计时时长仍大于当前时间时才显示倒计时
                 */
                val isExam = ((ecc.lastTime + countdown / DEBUG_SPEED > ecc.nowTime).apply {
                    view.setLoading((this))
                })
                // The lock boolean is also passed to setLoading, so loading stays on during the
                // countdown. Example: lastTime one hour before nowTime leaves 172,800,000 -
                // 3,600,000 = 169,200,000 ms, which displays as 1天 23小时 0分.
                if (isExam) {
                    callback?.onLocked()
                    startCountdown(countdown - ((ecc.nowTime - ecc.lastTime) * DEBUG_SPEED))
                } else {
                    callback?.onAvailable()
                }
            }
        })
    }

    /**
     * Renders before each 1000 ms decrement. The tick that reaches zero or below clears loading. A
     * countdown of zero or less never enters the loop, so loading is left as it was.
     */
    fun startCountdown(countdown: Long) {
        countdownJob?.cancel()
        countdownJob = null
        var time = countdown
        countdownJob = GlobalScope.launch(Dispatchers.Main) {
            while (time > 0) {
                formatRemaining(time)
                time -= 1000
                if (time <= 0) {
                    view.setLoading(false)
                }
                delay(1000 / DEBUG_SPEED)
            }
            countdownJob?.cancel()
        }
    }

    /**
     * Integer-divides into days, hours and minutes, rounds any leftover whole second up to a
     * minute, then carries upward. Example: 3,599,000 ms gives 59 min plus 59,000 ms, which
     * becomes 60 min and then 1小时 0分.
     */
    private fun formatRemaining(countdown: Long) {
        var day = ConvertUtils.millis2TimeSpan(countdown, 24 * 60 * 60 * 1000)
        var hour = ConvertUtils.millis2TimeSpan((countdown - day * 24 * 60 * 60 * 1000), 60 * 60 * 1000)
        var minute =
            ConvertUtils.millis2TimeSpan((countdown - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000), 60 * 1000)
        val second = (countdown - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000)

        // A leftover under 1000 ms is dropped instead of rounded up.
        if (ConvertUtils.millis2TimeSpan(second, 1000) > 0) {
            minute++
        }
        if (minute >= 60) {
            minute %= 60
            hour++
        }
        if (hour >= 24) {
            hour %= 24
            day++
        }
        //只有分钟
        if (day == 0L && hour == 0L) {
            view.setRemainingText(minute.toString() + "分")
            return
        }
        //无天数
        view.setRemainingText(if (day == 0L) hour.toString().plus("小时").plus(" ").plus(minute.toString()).plus("分")
        else day.toString().plus("天").plus(" ").plus(hour.toString()).plus("小时").plus(" ").plus(minute.toString()).plus("分")
        )
    }

    /**
     * A logged-in user submits at once; anyone else refetches the ECC time first.
     */
    fun submit() {
        if (isLogin) {
            view.submitAllowed()
        } else {
            fetchEccTime(object : EccCallback {
                override fun onAvailable() {
                    view.submitAllowed()
                }

                override fun onLocked() {
                    view.showLocked()
                }
            })
        }
    }

}
