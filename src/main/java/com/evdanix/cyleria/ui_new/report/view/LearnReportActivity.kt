/*
 * Shows a class learning report and lets the user share it as a saved image. initDataBeforeView
 * reads the class and report beans from the intent and creates the SharePresenter that later steps
 * depend on. findView binds the views, then initView and initDataAfterView fill the header, the
 * tab pager and, through setReportData, the time breakdown. Sharing is a chain: shareReport copies
 * the same figures into the share layout, delayHandler measures that layout and saves it as a PNG,
 * shareHandler gets the save result, and doShare opens a WeChat menu whose choice leads to a
 * storage permission request. showRank, called through RankView, sets the rank that both the
 * screen and the share image use.
 */
package com.evdanix.cyleria.ui_new.report.view

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.share.ShareLauncher
import app.util.DensityUtils
import app.util.FrescoUtils

import share.ShareBuilder
import share.ShareIcons
import share.ShareItem
import share.ShareListener

import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import ai.model.NumInfo

import com.evdanix.cyleria.R
import com.evdanix.cyleria.entity.ClassLearnReportBean
import com.evdanix.cyleria.ui_new.report.adapter.ReportNumInfoAdapter
import com.evdanix.cyleria.view.CircularProgressView
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.DelayListener
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.PermissionRequester
import com.evdanix.tool_core.helper.ToastUtils2
import app.util2.NetworkUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.shizhefei.view.indicator.IndicatorViewPager

import app.util4.DateUtils
import utils.ImageUrlHelper
import app.helper.StringUtils2

import ui.report.ReportPagerAdapter

import app.poster.SharePresenter

import app.rank.RankView

import com.facebook.drawee.drawable.ScalingUtils

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 描述:学习报告
 */
class LearnReportActivity : DActivity(), RankView {
    /**
     * The class the report belongs to, read from the "classBean" extra. When it is null,
     * initDataAfterView skips all of its setup, while shareReport and the rank click still
     * dereference it with !!.
     */
    private var classInfo: ClassListBean? = null
    /**
     * The report figures, first taken from the "learnReportBean" extra and replaced whenever
     * setReportData receives a non-null bean. While it is null, shareReport only shows the no-data
     * toast.
     */
    private var learnReport: ClassLearnReportBean? = null
    /**
     * Created in initDataBeforeView and used for formatCount, loadCount, the round avatar,
     * measureView and saveViewAsImage, so no method that calls these may run before it is
     * assigned.
     */
    private lateinit var presenter: SharePresenter
    lateinit var viewPagerIndicator: IndicatorViewPager

    lateinit var indicatorAdapter: ReportPagerAdapter

    lateinit var back: ImageView
    lateinit var share: ImageView
    lateinit var rank: ConstraintLayout
    lateinit var rankTxt: TextView
    lateinit var rankNum: TextView
    lateinit var registTime: TextView
    lateinit var userName: TextView
    lateinit var userHead: SimpleDraweeView
    lateinit var rlevelbiaoshi: SimpleDraweeView
    lateinit var courseProgress: TextView
    lateinit var classProgress: TextView
    lateinit var studyProgress: TextView

    lateinit var rlv_num_info: RecyclerView

    lateinit var studyTimeProgress: CircularProgressView
    lateinit var moretab_indicator: MyScrollIndicatorView
    lateinit var moretab_viewPager: ViewPager
    /**
     * The subtree with id ai_report_share. shareReport writes the figures into it, delayHandler
     * renders it to the PNG, and initView loads the share avatar into it, so findView must assign
     * it before initView runs.
     */
    lateinit var view: View
    /**
     * The text put into the share image's rank number. It stays "0" until showRank runs, then
     * holds the rank or "未上榜" (not ranked).
     */
    private var rankValue: String = "0"

    /**
     * Handed to saveViewAsImage as the reply target. A what of 1 shares the file at getImageDir()
     * plus "learnreport_share.png", the same name delayHandler saves under, so the two names must
     * change together. A what of 2 shows a "share failed" toast, and other codes are ignored.
     */
    val shareHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    doShare(presenter.getImageDir() + "learnreport_share.png")
                }
                2 -> {
                    ToastUtils2.showCenter("分享失败")
                }
            }
        }
    }

    /**
     * Builds a two-entry menu, WeChat friends and WeChat Moments, with the image path as the share
     * text. Whichever platform is picked, onShare ignores its arguments and only requests read and
     * write external storage; ShareStoragePermissionCallback takes over from there.
     */
    private fun doShare(path: String?) {
        var platformShareListItemList = ArrayList<ShareItem>()
        platformShareListItemList.add(
            ShareItem(
                "微信好友",
                ShareIcons.wechatIcon,
                Wechat.NAME,
                null
            )
        )
        platformShareListItemList.add(
            ShareItem(
                "朋友圈",
                ShareIcons.wechatMomentsIcon,
                WechatMoments.NAME,
                null
            )
        )

        ShareLauncher.showShareMenu(
            baseContext, ShareBuilder()
                .setText(path)
                .setItems(platformShareListItemList)
                .setCallback(object : ShareListener {
                    override fun onShare(platform: Platform?, params: Platform.ShareParams) {
                        PermissionRequester.requestPermissions(
                            baseContext,
                            ShareStoragePermissionCallback(),
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        )
                    }
                })
        )
    }

    /**
     * Ignores the message content: any message measures view at 414 by 717 dp, converted to
     * pixels, and saves it as "learnreport_share.png", with shareHandler getting the result.
     * Running from a message defers the render until shareReport has returned, after all its text
     * and adapter changes are in place.
     */
    private val delayHandler = object : Handler() {
        override fun handleMessage(message: Message?) {
            super.handleMessage(message)
            val width = StringUtils2.dpToPx(414f)
            val height = StringUtils2.dpToPx(717f)
            presenter.measureView(view, width, height)
            presenter.saveViewAsImage(view, "learnreport_share.png", shareHandler)
        }

    }

    /**
     * 分享具体实现
     */
    fun shareReport() {
        // Without a report, nothing in the share view is touched and only the "no share data"
        // toast appears.
        if (learnReport != null) {
            view.findViewById<TextView>(R.id.ai_v_tv_name).text = UserInfoUtils.getUserName2() ?: "我的名字"
            // Days since the class start, counted inclusively. Math.abs makes the sign of
            // daysUntil irrelevant, so a result of -9 or 9 both show 10, and 0 shows 1.
            view.findViewById<TextView>(R.id.ai_v_tv_time).text = baseContext.getString(
                R.string.ai_report_register_time,
                Math.abs(DateUtils.daysUntil(classInfo!!.classStartTime)) + 1
            )
            // Matches the exact text showRank writes for an unranked user, so the two literals
            // must stay identical. Before showRank runs, rankNum holds whatever text it already
            // had, and the rank row stays visible.
            if (rankNum.text.toString() == "未上榜") {
                view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.VISIBLE
            }
            view.findViewById<TextView>(R.id.ai_v_tv_ranknum).text = rankValue
            view.findViewById<TextView>(R.id.ai_v_tv_skp).text = classInfo?.process.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_bjp).text = learnReport!!.classAvg.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_wxp).text = learnReport!!.myRateOfLearn.toString()
            // Totals of 10000 hours or more are capped for display: 10000.0 shows "9999+", while
            // 9999.5 goes through formatCount.
            if (learnReport!!.myTotalTime >= 10000.0f) {
                view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = "9999+"
            } else {
                view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = presenter.formatCount(learnReport!!.myTotalTime)
            }

            view.findViewById<TextView>(R.id.ai_v_tv_totaltimeu).text = "小时"

            // times and colors are parallel lists for the ring. Each category with positive hours
            // adds one segment and one end/start/end gradient of three colors, in the fixed order
            // live, replay, video, audio, homework, question bank, online video. For example, live
            // 2.5 and homework 1 with the rest at 0 give two segments in that order.
            var times = ArrayList<Float>()
            val colors = ArrayList<List<Int>>()
            var numInfos = ArrayList<NumInfo>()
            var ll_numInfo:ArrayList<List<NumInfo>> = ArrayList()
            if (learnReport!!.myLRequiredCoursesTime > 0) {
                times.add(learnReport!!.myLRequiredCoursesTime)
                colors.add(listOf(
                        ContextCompat.getColor(this, R.color.cl_living_course_end),
                        ContextCompat.getColor(this, R.color.cl_living_course_start),
                        ContextCompat.getColor(this, R.color.cl_living_course_end)))
            }
            // Legend rows follow a different rule from ring segments. The first four categories
            // need hours of at least 0, and the last three are always added. So a category with 0
            // hours gets a row but no segment, and the legend has 3 to 7 rows.
            if (learnReport!!.myLRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_living_course_tip)
                val numInfo = NumInfo(color, "直播课程" + " " + presenter.formatCount(learnReport!!.myLRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myRRequiredCoursesTime > 0) {
                times.add(learnReport!!.myRRequiredCoursesTime)
                colors.add(listOf(
                        ContextCompat.getColor(this, R.color.cl_replay_course_end),
                        ContextCompat.getColor(this, R.color.cl_replay_course_start),
                        ContextCompat.getColor(this, R.color.cl_replay_course_end)))
            }
            if (learnReport!!.myRRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_replay_course_tip)
                val numInfo = NumInfo(color, "回放课程" + " " + presenter.formatCount(learnReport!!.myRRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myVRequiredCoursesTime > 0) {
                times.add(learnReport!!.myVRequiredCoursesTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_video_course_end),
                        ContextCompat.getColor(this, R.color.cl_video_course_start),
                        ContextCompat.getColor(this, R.color.cl_video_course_end)
                    )
                )
            }
            if (learnReport!!.myVRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_video_course_tip)
                val numInfo =
                    NumInfo(color, "视频课程" + " " + presenter.formatCount(learnReport!!.myVRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }

            if (learnReport!!.myMRequiredCoursesTime > 0) {
                times.add(learnReport!!.myMRequiredCoursesTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_audio_course_end),
                        ContextCompat.getColor(this, R.color.cl_audio_course_start),
                        ContextCompat.getColor(this, R.color.cl_audio_course_end)
                    )
                )
            }
            if (learnReport!!.myMRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_audio_course_tip)
                val numInfo =
                    NumInfo(color, "音频课程" + " " + presenter.formatCount(learnReport!!.myMRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myHomeTime > 0) {
                times.add(learnReport!!.myHomeTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_home_work_end),
                        ContextCompat.getColor(this, R.color.cl_home_work_start),
                        ContextCompat.getColor(this, R.color.cl_home_work_end)
                    )
                )
            }
            // Unconditional, unlike the >= 0 checks above, so homework always has a legend row.
            run {
                val color = ContextCompat.getColor(this, R.color.cl_home_work_tip)
                val numInfo = NumInfo(color, "家庭作业" + " " + presenter.formatCount(learnReport!!.myHomeTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myTikuTime > 0) {
                times.add(learnReport!!.myTikuTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_start),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end)
                    )
                )
            }
            run {
                val color = ContextCompat.getColor(this, R.color.cl_online_qbank_tip)
                val numInfo = NumInfo(color, "在线题库" + " " + presenter.formatCount(learnReport!!.myTikuTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myFreeVideoTime > 0) {
                times.add(learnReport!!.myFreeVideoTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_online_video_end),
                        ContextCompat.getColor(this, R.color.cl_online_video_start),
                        ContextCompat.getColor(this, R.color.cl_online_video_end)
                    )
                )
            }
            run {
                val color = ContextCompat.getColor(this, R.color.cl_online_video_tip)
                val numInfo =
                    NumInfo(color, "在线视频" + " " + presenter.formatCount(learnReport!!.myFreeVideoTime) + " 小时")
                numInfos.add(numInfo)
            }
            // Groups the legend rows in pairs for the adapter. Each odd index closes a pair with
            // the entry before it, and an even index stands alone only when it is last. With 7
            // entries this yields [0,1], [2,3], [4,5], [6]; with 6 entries it yields three pairs.
            for ((index, mValue) in numInfos.withIndex()){
                if (index > 0 && index%2 != 0){
                    val month = listOf<NumInfo>(numInfos[index-1], numInfos[index])
                    ll_numInfo.add(month)
                }else if (index == numInfos.size-1){
                    val month = listOf<NumInfo>(mValue)
                    ll_numInfo.add(month)
                }

            }
            // The ring gets only the positive categories gathered above, so it can have fewer
            // segments than the legend has rows.
            view.findViewById<CircularProgressView>(R.id.ai_v_cp_progress).setData(times, colors)

            // The layout manager and nested scrolling are set here on every share, since this list
            // lives in the share view and initView only prepares the on-screen list.
            val rlv_share_num_info = view.findViewById<RecyclerView>(R.id.rlv_share_num_info)
            rlv_share_num_info.layoutManager = LinearLayoutManager(this)
            rlv_share_num_info.isNestedScrollingEnabled = false
            rlv_share_num_info.adapter = ReportNumInfoAdapter(this, ll_numInfo)

            // delayHandler never reads the value 3; any message triggers the measure and save.
            delayHandler.sendEmptyMessage(3)
        } else {
            ToastUtils2.showCenter("暂无分享数据")
        }
    }


    /**
     * Applies a report to the on-screen views with the same breakdown that shareReport builds for
     * the share view. The screen and the image show the same figures only while the two copies
     * stay alike. A null bean returns at once, leaving learnReport and the views as they were.
     */
    fun setReportData(t: ClassLearnReportBean?) {
        if (t == null) {
            return
        } else {
            learnReport = t
            // Course progress comes from classInfo rather than the report bean, so it reflects
            // only the class passed in the intent.
            courseProgress.text = classInfo?.process.toString()
            classProgress.text = t.classAvg.toString()
            studyProgress.text = t.myRateOfLearn.toString()
            if (t.myTotalTime >= 10000.0f) {
                findViewById<TextView>(R.id.ai_report_tv_totaltime).text = "9999+"
            } else {
                findViewById<TextView>(R.id.ai_report_tv_totaltime).text = presenter.formatCount(t.myTotalTime)
            }

            findViewById<TextView>(R.id.ai_report_tv_totaltimeu).text = "小时"

            var times = ArrayList<Float>()
            val colors = ArrayList<List<Int>>()
            var numInfos = ArrayList<NumInfo>()
            var ll_numInfo:ArrayList<List<NumInfo>> = ArrayList()
            if (learnReport!!.myLRequiredCoursesTime > 0) {
                times.add(learnReport!!.myLRequiredCoursesTime)
                colors.add(listOf(
                        ContextCompat.getColor(this, R.color.cl_living_course_end),
                        ContextCompat.getColor(this, R.color.cl_living_course_start),
                        ContextCompat.getColor(this, R.color.cl_living_course_end)))
            }
            if (learnReport!!.myLRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_living_course_tip)
                val numInfo = NumInfo(color, "直播课程" + " " + presenter.formatCount(learnReport!!.myLRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myRRequiredCoursesTime > 0) {
                times.add(learnReport!!.myRRequiredCoursesTime)
                colors.add(listOf(
                        ContextCompat.getColor(this, R.color.cl_replay_course_end),
                        ContextCompat.getColor(this, R.color.cl_replay_course_start),
                        ContextCompat.getColor(this, R.color.cl_replay_course_end)))
            }
            if (learnReport!!.myRRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_replay_course_tip)
                val numInfo = NumInfo(color, "回放课程" + " " + presenter.formatCount(learnReport!!.myRRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myVRequiredCoursesTime > 0) {
                times.add(learnReport!!.myVRequiredCoursesTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_video_course_end),
                        ContextCompat.getColor(this, R.color.cl_video_course_start),
                        ContextCompat.getColor(this, R.color.cl_video_course_end)
                    )
                )
            }
            if (learnReport!!.myVRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_video_course_tip)
                val numInfo =
                    NumInfo(color, "视频课程" + " " + presenter.formatCount(learnReport!!.myVRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }

            if (learnReport!!.myMRequiredCoursesTime > 0) {
                times.add(learnReport!!.myMRequiredCoursesTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_audio_course_end),
                        ContextCompat.getColor(this, R.color.cl_audio_course_start),
                        ContextCompat.getColor(this, R.color.cl_audio_course_end)
                    )
                )
            }
            if (learnReport!!.myMRequiredCoursesTime >= 0) {
                val color = ContextCompat.getColor(this, R.color.cl_audio_course_tip)
                val numInfo =
                    NumInfo(color, "音频课程" + " " + presenter.formatCount(learnReport!!.myMRequiredCoursesTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myHomeTime > 0) {
                times.add(learnReport!!.myHomeTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_home_work_end),
                        ContextCompat.getColor(this, R.color.cl_home_work_start),
                        ContextCompat.getColor(this, R.color.cl_home_work_end)
                    )
                )
            }
            run {
                val color = ContextCompat.getColor(this, R.color.cl_home_work_tip)
                val numInfo = NumInfo(color, "家庭作业" + " " + presenter.formatCount(learnReport!!.myHomeTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myTikuTime > 0) {
                times.add(learnReport!!.myTikuTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_start),
                        ContextCompat.getColor(this, R.color.cl_online_qbank_end)
                    )
                )
            }
            run {
                val color = ContextCompat.getColor(this, R.color.cl_online_qbank_tip)
                val numInfo = NumInfo(color, "在线题库" + " " + presenter.formatCount(learnReport!!.myTikuTime) + " 小时")
                numInfos.add(numInfo)
            }
            if (learnReport!!.myFreeVideoTime > 0) {
                times.add(learnReport!!.myFreeVideoTime)
                colors.add(
                    listOf(
                        ContextCompat.getColor(this, R.color.cl_online_video_end),
                        ContextCompat.getColor(this, R.color.cl_online_video_start),
                        ContextCompat.getColor(this, R.color.cl_online_video_end)
                    )
                )
            }
            run {
                val color = ContextCompat.getColor(this, R.color.cl_online_video_tip)
                val numInfo =
                    NumInfo(color, "在线视频" + " " + presenter.formatCount(learnReport!!.myFreeVideoTime) + " 小时")
                numInfos.add(numInfo)
            }
            for ((index, mValue) in numInfos.withIndex()){
                if (index > 0 && index%2 != 0){
                    val month = listOf<NumInfo>(numInfos[index-1], numInfos[index])
                    ll_numInfo.add(month)
                }else if (index == numInfos.size-1){
                    val month = listOf<NumInfo>(mValue)
                    ll_numInfo.add(month)
                }

            }
            studyTimeProgress.setData(times, colors)

            // A new adapter replaces the old one on every call; the layout manager was set once in
            // initView.
            rlv_num_info.adapter = ReportNumInfoAdapter(this, ll_numInfo)
        }
    }

    /**
     * 设置名次
     */
    override fun showRank(rankInt: Long) {
        // Ranks of 0 or above 50 count as unranked: 50 shows "50", while 51 shows "未上榜" and hides
        // the rank label. Any other value, negatives included, takes the else branch and is shown
        // as it is.
        if (rankInt == 0L || rankInt > 50) {
            rankTxt.visibility = View.GONE
            rankNum.text = "未上榜"
            rankValue = "未上榜"
        } else {
            rankTxt.visibility = View.VISIBLE
            rankValue = rankInt.toString()
            rankNum.text = rankInt.toString()
        }
    }

    /**
     * Binds the lateinit fields; touching any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findView(inflateView: View, bundle: Bundle?) {
        back = inflateView.findViewById(R.id.ai_report_img_back)
        share = inflateView.findViewById(R.id.ai_report_img_share)
        rank = inflateView.findViewById(R.id.ai_report_cl_rank)
        rankTxt = inflateView.findViewById(R.id.ai_Report_tv_rank)
        rankNum = inflateView.findViewById(R.id.ai_report_tv_ranknum)
        registTime = inflateView.findViewById(R.id.ai_report_tv_time)
        userName = inflateView.findViewById(R.id.ai_report_tv_name)
        userHead = inflateView.findViewById(R.id.ai_report_sd_head)
        courseProgress = inflateView.findViewById(R.id.ai_report_tv_skp)
        classProgress = inflateView.findViewById(R.id.ai_report_tv_bjp)
        studyProgress = inflateView.findViewById(R.id.ai_report_tv_wxp)
        rlv_num_info = findViewById(R.id.rlv_num_info)
        studyTimeProgress = inflateView.findViewById(R.id.ai_report_cp_progress)
        rlevelbiaoshi = inflateView.findViewById<SimpleDraweeView>(R.id.ai_sdv_rlevel_biaoshi)
        moretab_indicator = inflateView.findViewById<View>(R.id.ai_report_moretab_indicator) as MyScrollIndicatorView
        moretab_viewPager = inflateView.findViewById<View>(R.id.ai_report_moretab_viewPager) as ViewPager
        // Keeps up to four pages on each side of the current one alive, so nearby report tabs are
        // kept instead of being rebuilt on each swipe.
        moretab_viewPager.setOffscreenPageLimit(4)
        // Links the tab indicator to the pager. Its adapter is attached only later, in
        // initDataAfterView, and only when classInfo is set.
        viewPagerIndicator = IndicatorViewPager(moretab_indicator, moretab_viewPager)
        view = findViewById(R.id.ai_report_share)
    }


    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_banji_report

    override fun initDataAfterView() {
        // With no class, none of the setup below happens: no count load, no report data, and the
        // pager gets no adapter.
        if (classInfo != null) {
            presenter.loadCount(classInfo!!.classId.toLong())
            presenter.setRoundAvatar(userHead)
            userName.text = UserInfoUtils.getUserName2() ?: "我的名字"
            // The level badge is loaded only when a session token exists, and its URL is built
            // from that token by ImageUrlHelper.
            if (!TextUtils.isEmpty(SessionUtils.getToken(AppContextHolder.getApplication()))) {
                FrescoUtils.loadImageSimple(
                    AppContextHolder.getApplication(),
                    rlevelbiaoshi,
                    Uri.parse(ImageUrlHelper.toImageUrl(SessionUtils.getToken(AppContextHolder.getApplication())))
                )
            }
            val days = Math.abs(DateUtils.daysUntil(classInfo!!.classStartTime)) + 1
            registTime.text = baseContext.getString(R.string.ai_report_register_time, days)
            // Applies the intent report here, after the views and presenter exist; a null report
            // leaves the layout's default texts.
            setReportData(learnReport)

            moretab_indicator.setScrollBar(
                com.shizhefei.view.indicator.slidebar.LayoutBar(
                    applicationContext, R.layout.ai_view_learnreport_bar,
                    com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity.BOTTOM_FLOAT
                )
            )

            // The pager adapter takes the class bean as non-null, which is why it is built inside
            // this guard.
            val fragmentManager = getSupportFragmentManager()
            indicatorAdapter = ReportPagerAdapter(fragmentManager, classInfo!!)
            viewPagerIndicator.setAdapter(indicatorAdapter)
            // The indicator listener bolds tabs only on page changes, so the tab shown first is
            // bolded by hand here.
            val tvtab1 = viewPagerIndicator.indicatorView.getItemView(moretab_viewPager.currentItem) as TextView
            tvtab1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * presenter is created only here, and findView's fields, setReportData, shareReport and
     * onClick all rely on it or on the beans read here.
     */
    override fun initDataBeforeView() {
        classInfo = intent.getParcelableExtra<ClassListBean>("classBean")
        learnReport = intent.getParcelableExtra<ClassLearnReportBean>("learnReportBean")
        presenter = SharePresenter(this)
        TormeVelFrameHelper.getInstance().initAudioPlayer()
    }

    override fun initImmersionBar() {
        ImmersionBar
                .with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.cl_13110f)
            .statusBarDarkFont(false)
            .keyboardEnable(false)
            .init()
    }

    /**
     * Back, share and rank clicks are routed to onClick through BindingClickHelper, with this
     * activity as the listener.
     */
    override fun initListener() {
        BindingClickHelper.bindClick(back, this)
        BindingClickHelper.bindClick(share, this)
        BindingClickHelper.bindClick(rank, this)
        // The tab text blends between the two colors and the sizes 17 and 15 as the pager scrolls.
        val selectBuilder = ScrollTransitionBuilder()
        moretab_indicator.setOnTransitionListener(
            selectBuilder.setColor(
                StringUtils2.getColor(R.color.cl_13110f),
                StringUtils2.getColor(R.color.cl_806242)
            ).setSize(17f, 15f)
        )
        viewPagerIndicator.setOnIndicatorPageChangeListener(IndicatorViewPager.OnIndicatorPageChangeListener { preSelect, select ->
            if (preSelect >= 0) {
                val unSelectTextView = viewPagerIndicator.indicatorView.getItemView(preSelect) as TextView
                unSelectTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
            // The newly selected tab is always bolded, even when preSelect is negative.
            val selectTextView = viewPagerIndicator.indicatorView.getItemView(select) as TextView
            selectTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        })
    }

    /**
     * Loads the user's picture into the share view's avatar, with the same drawable as placeholder
     * and failure image. It also sets the on-screen list's layout manager once, since
     * setReportData later only swaps adapters.
     */
    override fun initView(inflateView: View, bundle: Bundle?) {
        val sdHead = view.findViewById<SimpleDraweeView>(R.id.ai_v_sd_head1)
        FrescoUtils.loadImageCallback(
                baseContext,
                sdHead,
                Uri.parse(UserInfoUtils.getUserPic2()),
                sdHead.getLayoutParams().width,
                sdHead.getLayoutParams().height,
                resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),
                resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),
                true,
                35,
                0,
                0,
                ScalingUtils.ScaleType.CENTER_CROP,
                ImageLoadListener()
        )

        rlv_num_info.layoutManager = LinearLayoutManager(this)
        rlv_num_info.isNestedScrollingEnabled = false
    }

    /**
     * Rank and share both need a connection; offline, both show a toast asking the user to connect
     * before sharing. Back always finishes.
     */
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.ai_report_img_back -> finish()
            R.id.ai_report_cl_rank -> {
                if (NetworkUtils2.isConnected()) {
                    presenter.jumpToQueryResult(this, classInfo!!)
                } else {
                    ToastUtils2.showToast("请连接网络后分享～", Toast.LENGTH_SHORT)
                }
            }
            R.id.ai_report_img_share -> {
                if (NetworkUtils2.isConnected()) {
                    shareReport()
                } else {
                    ToastUtils2.showToast("请连接网络后分享～", Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Drops pending save results and render requests so that neither handler runs against a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (moretab_viewPager != null) {
            // Posting defers the resize until after the pending layout pass.
            moretab_viewPager.post { resetVPHeight() }
        }
    }

    /**
     * 布局测量完成后将ViewPager高度设为屏幕高度减去90dp，未完成时300毫秒后重试
     */
    fun resetVPHeight() {
        if (moretab_viewPager == null) {
            return
        }
        val params = moretab_viewPager.layoutParams
        val display = windowManager.defaultDisplay
        // Retries every 300 ms for as long as the study section is missing or not yet measured,
        // and keeps rescheduling itself with no limit.
        if (findViewById<View>(R.id.ai_report_cl_study) == null || findViewById<View>(R.id.ai_report_cl_study).measuredHeight <= 0) {
            BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 300, null, object : DelayListener {
                override fun onDelay(delay: Long?) {
                    resetVPHeight()
                }
            })
        } else {
            // The pager height is the display height minus 90 dp in pixels; with a 1920-pixel
            // display and dip2px giving 270, the pager gets 1650 pixels.
            params.height = display.height - DensityUtils.dip2px(this, 90f)
            moretab_viewPager.layoutParams = params
        }
    }
}
