/*
 * Shows a poster in a scrolling list with a floating jump button. start() puts the PosterBean into
 * the launch intent, and onCreate reads it back. onCreate then picks the page address, styles the
 * title and button from the bean's fields and gives the address to PosterWebAdapter in a vertical
 * RecyclerView. Tapping the button posts a click statistic chosen by position, then lets
 * PosterManager jump by poster type. Scrolling down hides the button, scrolling up shows it, and
 * when scrolling stops a hidden button fades back in.
 */
package com.evdanix.posters.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppInfoUtils
import app.util.DensityUtils
import clipboard.PosterManager
import com.evdanix.posters.R
import com.evdanix.posters.adapters.PosterWebAdapter
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.widget.PosterShadowHelper
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class PosterWebActivity : AppCompatActivity() {
    companion object {
        /**
         * The bean is stored as a serializable extra under the key that onCreate reads, so both
         * places must use the same key.
         */
        fun start(context: Context, posterBean: PosterBean) {
            val starter = Intent(context, PosterWebActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("poster_data", posterBean)
            starter.putExtras(bundle)
            context.startActivity(starter)
        }
    }

    /**
     * Assigned once in onCreate from the launch extra, so any access before that throws because it
     * is lateinit.
     */
    private lateinit var posterBean: PosterBean

    // 用于控制按钮显示隐藏的 flag
    private var buttonVisible: Boolean = false

    private fun initListener() {
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener {
            finish()
        }
        // The click statistic is posted first, and only then does PosterManager perform the jump
        // for the poster type.
        findViewById<TextView>(R.id.poster_web_button).setOnClickListener {
            handleJump()
            PosterManager.instance.jumpByPosterType(this, posterBean)
        }

        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 按钮被隐藏时重新显示，并淡入
                    if (findViewById<TextView>(R.id.poster_web_button).visibility != View.VISIBLE) {
                        findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE
                        // buttonVisible is true only when the last non-zero scroll moved upward,
                        // and then the button is already shown, so no fade runs. After a downward
                        // scroll it is false, so the button that was GONE fades from alpha 0 to 1
                        // over 500 ms.
                        if (!buttonVisible) {
                            val animator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.poster_web_button),
                                "alpha", 0f, 1f)
                            animator.duration = 500
                            animator.start()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the vertical delta counts, so a dy of 0 changes neither the flag nor the
                // visibility.
                if (dy > 0) {
                    // 下滑
                    buttonVisible = false
                    findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
                } else if (dy < 0) {
                    buttonVisible = true
                    findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE


                }
            }
        })
    }

    /**
     * Every branch sends the poster id with the same value 1. Any position other than -2 or -1,
     * including 0, goes to the ad-position call.
     */
    private fun handleJump() {
        when (posterBean.position) {
            -2 -> {//消息通知
                PosterManager.instance.postNoticeStatistics(this, posterBean.id, 1)
            }
            -1 -> {//开机广告
                PosterManager.instance.postStartupStatistics(this, posterBean.id, 1)
            }
            else -> {//广告
                PosterManager.instance.postAdPositionStatistics(this, posterBean.id, 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, so the whole creation is measured.
        NBSTraceEngine.startTracing(PosterWebActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_web)
        // The activity must be launched through start(), because this non-null cast throws if the
        // extra is missing or of another type.
        posterBean = intent.extras?.getSerializable("poster_data") as PosterBean
        // Only displayType 1 builds an address, from appAdManageId. Type 2 and every other value
        // use content as given.
        val url = when (posterBean.displayType) {
            1 -> {//广告内容
                buildShareAdUrl(posterBean.appAdManageId)
            }
            2 -> {//h5富文本
                posterBean.content
            }
            else -> posterBean.content
        }
        findViewById<TextView>(R.id.poster_web_title).text = posterBean.topTitle
        findViewById<TextView>(R.id.poster_web_button).text = posterBean.jumpButtonText
        // Color.parseColor throws IllegalArgumentException when the string is not a valid color,
        // and the same holds for jumpButtonColor below.
        findViewById<TextView>(R.id.poster_web_button).setTextColor(Color.parseColor(posterBean.jumpButtonFontColor))

        // The background color comes from the poster. The shadow sits 3 dp lower with no
        // horizontal offset, and corners use a 50 dp radius converted to pixels.
        PosterShadowHelper()
            .setBackgroundColor(Color.parseColor(posterBean.jumpButtonColor))
            .setShadowDx(0)
            .setShadowDy(DensityUtils.dpToPx(this, 3f))
            .setRadius(DensityUtils.dpToPx(this, 50f))
            .setShadowRadius(9)
            .setShadowColor(Color.parseColor("#D8D8D8"))
            .into(findViewById<TextView>(R.id.poster_web_button))

        // The adapter receives only the resolved address, not the whole bean.
        val posterWebAdapter = PosterWebAdapter(url)
        findViewById<RecyclerView>(R.id.recycler_view).run {
            adapter = posterWebAdapter
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        }
        // Listeners are attached last, after posterBean is assigned, because the button's click
        // handler reads it.
        initListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The host is chosen by the environment code, and appAdManageId becomes the final path
     * segment. An unknown code uses the same host as 258546.
     */
    private fun buildShareAdUrl(appAdManageId: Int): String {
        return when (AppInfoUtils.getEnvironment2()) {
            127474 -> {
                "http://advert.api.test.example/app/ad/shareAd/$appAdManageId"
            }
            193010 -> {
                "http://advert.api.rd.example/app/ad/shareAd/$appAdManageId"
            }
            258546 -> {
                "https://advert.api.example/app/ad/shareAd/$appAdManageId"
            }
            else -> {
                "https://advert.api.example/app/ad/shareAd/$appAdManageId"
            }
        }
    }

    /**
     * These lifecycle overrides only wrap the super call in tracing calls and otherwise keep the
     * default behaviour.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
