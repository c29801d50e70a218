/*
 * Runs the red-packet dialog of a live room: one full-screen layout holds four pages (opening,
 * unsent notice, detail with quick replies, others' luck list) and a danmaku strip. Pages switch
 * through visibility changes and short scale or translate animations. setOpenType picks
 * showPageType before the view exists. onActivityCreated then binds views in initView, and
 * initData lays them out for the current orientation, wires the clicks and calls setPage. Opening
 * calls RedpacketPresenter.receiveRedpack, and success, error, exception and a thrown build error
 * all end in toRedpacketDetail. pageStatus and the two reply tags are shared state that one
 * animator listener reads to chain the next animation when the current one ends.
 */
package duia.living.sdk.core.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.LottieCompositionFactory
import com.bokecc.sdk.mobile.live.DWLive
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import duia.living.sdk.R
import duia.living.sdk.chat.tools.ChatResourceManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import com.evdanix.tool_core.base.DActivity
import duia.living.sdk.core.base.LivingBaseDialogHelper
import duia.living.sdk.core.commonadapter.CommonAdapter
import duia.living.sdk.core.commonadapter.ViewHolder
import duia.living.sdk.core.helper.common.LivingUtils
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.helper.jump.LivingBroadcastElement
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.net.LivingBaseModel
import duia.living.sdk.core.net.LivingMVPModelCallbacks
import duia.living.sdk.core.presenter.RedpacketPresenter
import duia.living.sdk.core.utils.LivingDialogUtils
import duia.living.sdk.core.utils.PlayTypeUtils
import duia.living.sdk.core.utils.ToolUtils
import duia.living.sdk.core.utils.rsa.RSAUtil

import java.net.URLEncoder
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.ui.widget.DanmakuView

import utils.ImageUrlHelper
import utils.ScreenUtils

import app.account.SessionUtils
import app.account.UserInfoUtils

import master.flame.danmaku.controller.DrawHandler

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

@NBSInstrumented
class LivingRedPacketDialog : LivingBaseDialogHelper() {
    /**
     * Step counter for revealing the quick-reply rows: 1 while row 1 slides in, then 2 and 3 for
     * rows 2 and 3, and 0 once the chain ends. animatorListener advances it. If a row has no
     * "show" tag, no new animator starts, so the chain stops at that step.
     */
    var replyAnimTag = 0
    /**
     * Step counter for collapsing the rows, counting down from the last tagged row (3, 2 or 1) to
     * 0. Each step's end hides its row and starts the row above it.
     */
    var replyAnimBackTag = 0
    /**
     * Holds the latest reveal animator. The shared animatorListener compares identity with it to
     * know which chain just ended. Each call to executeReplyAnim replaces it.
     */
    private var animatorReply: ObjectAnimator? = null
    private var animatorReplyBack: ObjectAnimator? = null
    /**
     * Created on first use by openRedpacket or getRecordDetail.
     */
    val redPacketPresenter: RedpacketPresenter by lazy { RedpacketPresenter() }

    var isPortrait = true //横竖屏标志

    /**
     * Records whether the window was last hidden (hideAnim) or shown (showAnim). onResume and
     * onConfigurationChanged re-apply it so the window state matches this flag after resume or
     * rotation.
     */
    var dialogIsHide = false


    var danmuku: DanmakuView? = null
    var ivClose: ImageView? = null //开红包页关闭按钮
    var unsentCl: ConstraintLayout? = null //未发送页布局
    var unsentClose: ImageView? = null //未发送页关闭
    private var btnOpen: LottieAnimationView? = null // 开按钮
    var ivTop: ImageView? = null //开按钮顶部 文字
    var teachNameTv: TextView? = null //开按钮顶部人名
    var teacherImg: SimpleDraweeView? = null //开按钮顶部头像
    var clOpen: ConstraintLayout? = null //属于整个view

    //红包详情页
    var money = 0.0 //抢到的钱数
    var clDetail: ConstraintLayout? = null //属于整个view
    private var detailTopAnim: LottieAnimationView? = null //详情页上方动画
    var detailHBCl: RelativeLayout? = null  //属于整个view
    var detailBgCl: ConstraintLayout? = null //整个大view
    var detailReply: ImageView? = null //详情页 回复 按钮
    var detailGuysLuck: ImageView? = null //详情页 别人的手气 按钮
    var detailWallet:TextView? = null //详情页 钱包按钮 文案
    var detailClose:ImageView? = null //详情页 关闭按钮
    var detailMoney:TextView? = null //详情页 金额

    //回复人
    var haveReplay = false //是否有回复人
    var detailReplyTv1:TextView? = null //预设回复内容
    var detailReplyTv2:TextView? = null
    var detailReplyTv3:TextView? = null

    //没抢到红包人
    var detailClLuck:ConstraintLayout? = null //抢到 布局
    var detailTvunLuck:TextView? = null //未抢到 布局

    //别人的消息
    var guysRv:RecyclerView? = null //手气排行recycleView
    var guysBack:ImageView? = null //别人的手气界面 返回按钮
    var guysClose:ImageView? = null //别人的手气界面 关闭按钮
    var guysLuckCl:ConstraintLayout? = null

    //布局
    var parentCl:ConstraintLayout? = null

    //背景
    var openBgLp:ConstraintLayout? = null //打开红包页背景布局

    var luckBgCl:ConstraintLayout? = null //抢到红包手气界面 背景 布局


    var recordDetailEntity: ArrayList<RedpacketRecordDetailEntity>? = null
    var adapter: CommonAdapter<RedpacketRecordDetailEntity>? = null
    var showAnimators: AnimatorSet = AnimatorSet()

    /**
     * Read by animatorListener when showAnimators ends: 1 pops in the top image through
     * executeTopAnim, 2 plays the detail top Lottie, and 3 or 4 start nothing.
     */
    var pageStatus = 1 //1 开红包页 2 详情页 3 手气排行 4 从手气排行返回详情页
    /**
     * Set through setOpenType: 0 teacher sent, 1 teacher unsent, 2 student rob, 3 student none.
     * setPage acts on 1, 2 and 3, while 0 leaves the opening page. toRedpacketDetail reads it
     * again: 3 hides quick replies, and 2 or 3 make the detail page grow from the icon.
     */
    var showPageType: Int = 0 //进来展示的类型
    /**
     * The open-button click returns early while this is false.
     */
    var allowOpen = false //是否允许拆开红包

    /**
     * Stored by showDialog and set back to null in onDismiss.
     */
    var manager: FragmentManager? = null

    /**
     * Built in initDanmu. addDanmu takes its danmaku factory from here. onDismiss nulls it, after
     * which addDanmu adds nothing because every access is null-safe.
     */
    var mContext: DanmakuContext? = null

    /**
     * Mapped to the integer showPageType by setOpenType.
     */
    enum class OpenType {
        TEACHER_SENT, TEACHER_UNSENT, STUDENT_ROB, STUDENT_NONE
    }

    /**
     * initData reads showPageType only once, through setPage, so this must run before the view is
     * created to choose the first page. toRedpacketDetail reads the value again later.
     */
    fun setOpenType(openType: OpenType) {
        when (openType) {
            OpenType.TEACHER_SENT -> showPageType = 0
            OpenType.STUDENT_ROB -> showPageType = 2
            OpenType.TEACHER_UNSENT -> showPageType = 1
            OpenType.STUDENT_NONE -> showPageType = 3
        }
    }

    /**
     * 屏幕横竖屏切换处理逻辑
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-apply the hidden or shown state first, then refresh isPortrait. Every layout helper
        // below chooses its sizes from isPortrait.
        if (dialogIsHide) {
            dialog?.hide()
        } else {
            dialog?.show()
        }
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        //横竖屏切换
        setWindowStyleConfigurationChanged()
    }


    /**
     * Returns null when no inflater is given.
     */
    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.living_dialog_red_packet, container, false)
    }

    /**
     * Builds the DanmakuContext and prepares the view with a parser that returns an empty list.
     * The strip therefore starts empty and only shows items pushed by addDanmu. Playback begins in
     * drawHandlerCallback.prepared.
     */
    private fun initDanmu() {
        //最大行数
        val maxLinesPair = HashMap<Int, Int>()
        // Key 1 is the danmaku type that addDanmu creates, so those items use at most two lines.
        maxLinesPair[1] = 2

        //同屏弹幕
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair[1] = true
        overlappingEnablePair[5] = true
        mContext = DanmakuContext.create()?.apply {
            // No merging of duplicates, 1.2 times scroll speed and text scale, spans drawn through
            // SpannedCacheStuffer with mCacheStufferAdapter, and at most 40 items on screen.
            this.setDanmakuStyle(1, 4f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)//接受一个设置了是否重叠的hashMap设置。key：弹幕类型，value：true 即为允许同屏重叠，false：为不允许。
                .setMaximumVisibleSizeInScreen(40)
        }
        danmuku?.apply {
            this.setCallback(drawHandlerCallback)
            this.prepare(object : BaseDanmakuParser() {
                override fun parse(): List<BaseDanmaku> = ArrayList()
            }, mContext)
            this.showFPS(false)
            this.enableDanmakuDrawingCache(true)
            // The strip shows only in portrait; setWindowStyleConfigurationChanged repeats this
            // rule on every rotation.
            visibility = isPortrait.doJudge(View.VISIBLE, View.GONE)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is the layout inflated by createView. isShow stays true until onDismiss clears it.
        initView(view)
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        // Pauses the looping open-button Lottie while the fragment is paused; onResume resumes it.
        btnOpen?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        btnOpen?.resumeAnimation()
        if (dialogIsHide) {
            dialog?.hide()
        } else {
            dialog?.show()
        }

        // Orientation may have changed while paused, so it is re-read and every page is laid out
        // again.
        isPortrait = LivingUtils.isPortrait()
        setWindowStyleConfigurationChanged()
    }

    fun showDialog(manager: FragmentManager) {
        this.manager = manager
        show(manager, null)
    }

    /**
     * Lays out all pages at once, whichever is visible. The parent gets the full screen size, then
     * each page gets its own sizes, offsets and 50 ms scale or shift.
     */
    private fun setWindowStyleConfigurationChanged() {
        danmuku?.visibility = isPortrait.doJudge(View.VISIBLE, View.GONE)
        parentCl?.layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())//整体
        coverConfigurationChanged()
        detailConfigurationChanged()
        guysLuckConfigurationChanged()
        unSentConfigurationChanged()
    }

    private fun coverConfigurationChanged() {
        // Portrait scales the opening card from 0.8 to 1, landscape from 1 to 0.8, so landscape
        // shows it at 80 percent.
        openBgLp?.let { scaleWindowAnim(it, isPortraitJudge(0.8f, 1F), isPortraitJudge(1F, 0.8f)) } //屏幕切换
        ivTop?.let { view ->
            val params = ConstraintLayout.LayoutParams(ScreenUtils.dip2px(isPortraitJudge(225f, 203f)), ScreenUtils.dip2px(isPortraitJudge(77f, 70f))) //宽，高
            params.rightToRight = R.id.living_red_packet_open_bg_cl //父依子依
            params.leftToLeft = R.id.living_red_packet_open_bg_cl
            params.bottomToBottom = R.id.red_packet_open_cl
            params.topToTop = R.id.red_packet_open_cl
            params.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(330f, 268f)) //父亲
            view.layoutParams = params
        }// 开红包顶部打开文字
        //开关按钮
        ivClose?.let { view ->
            ObjectAnimator.ofFloat(view,
                    "translationX", isPortraitJudge(-80f, 0f), isPortraitJudge(0f, -80f)).apply {
                // The close button slides in X from -80 px to 0 in portrait, and from 0 to -80 px
                // in landscape, so it sits 80 px further left in landscape.
                duration = 50
                start()
            }
        }
    }

    private fun detailConfigurationChanged() {
        // Same 0.8 / 1 scale rule as the opening card. The following shift leaves the detail card
        // 40 px lower in landscape.
        detailBgCl?.let { scaleWindowAnim(it, isPortraitJudge(0.8f, 1F), isPortraitJudge(1F, 0.8f)) } //屏幕切换
        ObjectAnimator.ofFloat(detailBgCl,
                "translationY", isPortraitJudge(40f, 0f), isPortraitJudge(0f, 40f)).apply {
            duration = 50
            start()
        }

        // Only when quick replies exist. The others' luck button sits 20 dp above the card bottom
        // in portrait and 40 dp in landscape, where the reply button is hidden.
        if (haveReplay) {
            detailGuysLuck?.let { view ->
                ConstraintLayout.LayoutParams(view.layoutParams).apply {
                    this.leftToLeft = R.id.red_packet_detail_bg_cl
                    this.rightToRight = R.id.red_packet_detail_bg_cl
                    this.bottomToBottom = R.id.red_packet_detail_bg_cl
                    this.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(20f, 40f))
                    view.layoutParams = this
                }
            }//别人的手气按钮
            detailReply?.visibility = isPortraitJudge(View.VISIBLE, View.GONE)//回复按钮

        }
        //关闭按钮
        detailClose?.let {
            // The close button is anchored right of the packet box with a bottom margin of 270 dp
            // in portrait and 260 dp in landscape.
            ConstraintLayout.LayoutParams(it.layoutParams).apply {
                leftToRight = R.id.living_red_packet_detail_cl
                bottomToBottom = R.id.living_red_packet_detail_cl
                bottomMargin = ScreenUtils.dip2px(isPortraitJudge(270f, 260f))
                it.layoutParams = this
            }
        }//关闭按钮
        detailClose?.let {
            // Portrait moves it from (-70, 60) px to (0, 0); landscape moves it from (0, 0) to
            // (-70, 60).
            translationWindowAnim(it, isPortraitJudge(-70f, 0f), isPortraitJudge(0f, -70f),
                    isPortraitJudge(60f, 0f), isPortraitJudge(0f, 60f))
        }

        //详情上方动画
        detailTopAnim?.let {
            // The top Lottie rests 120 px lower in landscape and shrinks from 264 x 126 dp to 211
            // x 101 dp.
            ObjectAnimator.ofFloat(it, "translationY", isPortraitJudge(120f, 0f), isPortraitJudge(0f, 120f)).apply {
                duration = 50
                start()
            }
            ConstraintLayout.LayoutParams(ScreenUtils.dip2px(isPortraitJudge(264f, 211f)), ScreenUtils.dip2px(isPortraitJudge(126f, 101f))).apply {
                rightToRight = R.id.living_red_packet_detail_cl //父依子依
                leftToLeft = R.id.living_red_packet_detail_cl
                topToTop = R.id.red_packet_detail_cl //父依子依
                bottomToBottom = R.id.red_packet_detail_cl
                bottomMargin = ScreenUtils.dip2px(isPortraitJudge(343f, 332f)) //父亲
                it.layoutParams = this
            }
        }
        // Landscape collapses the reply panel at once: the box slides from -200 px back to 0, and
        // the rows are hidden without the step chain or tag reset.
        if (!isPortrait) {
            detailHBCl?.let { executeDetailAnim(it, -200f, 0f) }

            detailReplyTv1?.visibility = View.GONE
            detailReplyTv2?.visibility = View.GONE
            detailReplyTv3?.visibility = View.GONE
        }
    }

    private fun guysLuckConfigurationChanged() {
        luckBgCl?.let { scaleWindowAnim(it, isPortraitJudge(0.8f, 1F), isPortraitJudge(1F, 0.8f)) } //屏幕切换
    }

    private fun unSentConfigurationChanged() {
        // The unsent background is 264 x 373 dp in portrait and 210 x 280 dp in landscape,
        // centered on the unsent page.
        val w = ScreenUtils.dip2px(isPortraitJudge(264f, 210f))
        val h = ScreenUtils.dip2px(isPortraitJudge(373f, 280f))
        view!!.findViewById<ConstraintLayout>(R.id.red_packet_unsent_bj)?.let {
            ConstraintLayout.LayoutParams(w, h).apply {
                this.topToTop = R.id.red_packet_unsent_cl //父依子依
                this.bottomToBottom = R.id.red_packet_unsent_cl //父依子依
                this.leftToLeft = R.id.red_packet_unsent_cl
                this.rightToRight = R.id.red_packet_unsent_cl
                it.layoutParams = this
            }//宽，高
        }
    }

    /**
     * Returns the first argument in portrait and the second in landscape. For example,
     * isPortraitJudge(0.8f, 1F) gives 0.8 in portrait.
     */
    private fun <R> isPortraitJudge(trueObj: R, falseObj: R) = isPortrait.doJudge(trueObj, falseObj)

    /**
     * Does nothing when view is null. Otherwise it binds every field and then runs initData, which
     * depends on these bindings.
     */
    fun initView(view: View?) {
        view?.apply {
            unsentCl = findViewById(R.id.red_packet_unsent_cl)
            btnOpen = findViewById(R.id.living_red_packet_open)
            ivClose = findViewById(R.id.living_red_packet_close)
            unsentClose = findViewById(R.id.red_packet_unsent_close)
            ivTop = findViewById(R.id.living_red_packet_top_iv) // 开红包顶部打开文字
            teachNameTv = findViewById(R.id.living_red_packet_user_name)
            teacherImg = findViewById(R.id.living_red_packet_user_head)
            clOpen = findViewById(R.id.red_packet_open_cl)
            detailTopAnim = findViewById(R.id.red_packet_detail_top_anim)
            danmuku = findViewById(R.id.danmuku)
            clDetail = findViewById(R.id.red_packet_detail_cl)
            detailHBCl = findViewById(R.id.living_red_packet_detail_cl)
            detailGuysLuck = findViewById(R.id.red_packet_detail_guys_luck)
            detailReply = findViewById(R.id.red_packet_detail_reply)
            detailWallet = findViewById(R.id.red_packet_detail_wallet)
            detailClose = findViewById(R.id.red_packet_detail_close)
            detailReplyTv1 = findViewById(R.id.red_packet_detail_reply1)
            detailReplyTv2 = findViewById(R.id.red_packet_detail_reply2)
            detailReplyTv3 = findViewById(R.id.red_packet_detail_reply3)
            detailClLuck = findViewById(R.id.red_packet_detail_cl_luck)
            detailTvunLuck = findViewById(R.id.red_packet_detail_tv_unluck)
            guysRv = findViewById(R.id.red_packet_guys_rv)
            guysBack = findViewById(R.id.red_packet_guys_back)
            guysClose = findViewById(R.id.red_packet_guys_close)
            guysLuckCl = findViewById(R.id.dialog_red_packet_guys_luck_cl)
            detailBgCl = findViewById(R.id.red_packet_detail_bg_cl)
            openBgLp = findViewById(R.id.living_red_packet_open_bg_cl)
            luckBgCl = findViewById(R.id.living_red_packet_luck_bg_cl)
            parentCl = findViewById(R.id.dialog_red_packet_parent)
            detailMoney = findViewById(R.id.red_packet_detail_money)

            initData()
        }
    }

    /**
     * Order matters: layout for the current orientation, clicks, then setPage. For types 2 and 3,
     * setPage already sends the receive request. After that come the Lottie listeners, the
     * scale-in, teacher info, the danmaku strip and the luck list.
     */
    private fun initData() {
        isPortrait = LivingUtils.isPortrait()
        setWindowStyleConfigurationChanged()

        BindingClickHelper.bindClick(ivClose, onClickListener)
        BindingClickHelper.bindClick(detailClose, onClickListener)
        BindingClickHelper.bindClick(unsentClose, onClickListener)
        BindingClickHelper.bindClick(detailReply, onClickListener)
        BindingClickHelper.bindClick(detailGuysLuck, onClickListener)
        BindingClickHelper.bindClick(detailWallet, onClickListener)
        BindingClickHelper.bindClick(guysClose, onClickListener)
        BindingClickHelper.bindClick(guysBack, onClickListener)
        BindingClickHelper.bindClick(detailReplyTv3, onClickListener)
        BindingClickHelper.bindClick(detailReplyTv2, onClickListener)
        BindingClickHelper.bindClick(detailReplyTv1, onClickListener)

        setPage(showPageType)

        btnOpen?.apply {
            setRenderMode(RenderMode.HARDWARE)
            BindingClickHelper.bindClick(this, onClickListener)
            // animatorListenerAdapter restarts the open button at frame 110 after each end. The
            // update listener also receives this dialog.
            addAnimatorListener(animatorListenerAdapter)
            addAnimatorUpdateListener(LivingRedPacketAnimatorListener(this, this@LivingRedPacketDialog))
        }
        detailTopAnim?.apply {
            setRenderMode(RenderMode.HARDWARE)
        }
        // Scales the opening page in through showAnimators. While pageStatus is still 1, its end
        // triggers executeTopAnim.
        clOpen?.let { showDialogAnim(it, 0f, 1F) }
        //老师姓名 和 头像
        teachNameTv?.text = LVDataTransfer.getInstance().lvData.teacherName + "的红包"
        teacherImg?.let {
            // The head image URL is used once and then cleared in the shared data, so a later
            // instance shows the default drawable unless the URL is set again.
            if (LVDataTransfer.getInstance().dataBean.teacherHeadImg != null) {
                it.setImageURI(ImageUrlHelper.getImageUrl(LVDataTransfer.getInstance().dataBean.teacherHeadImg))  //老师头像
                LVDataTransfer.getInstance().dataBean.teacherHeadImg = null
            } else {
                it.setActualImageResource(R.drawable.lv_icon_teacher_head_default)
            }
        }

        //弹幕
        initDanmu()

        //手气排行
        guysRv?.layoutManager = LinearLayoutManager(context)
        // Starts empty. getRecordDetail swaps in the server list on success.
        recordDetailEntity = ArrayList()
        adapter = object : CommonAdapter<RedpacketRecordDetailEntity>(context, recordDetailEntity, R.layout.item_red_packet_guys_luck) {
            override fun convert(holder: ViewHolder, t: RedpacketRecordDetailEntity, position: Int) {
                holder.getView<TextView>(R.id.red_packet_guys_item_name).text = t.userName
                // The amount string is shown with the 元 suffix, for example "0.88" becomes
                // "0.88元".
                holder.getView<TextView>(R.id.red_packet_guys_item_num).text = t.amount + "元"
                holder.getView<SimpleDraweeView>(R.id.red_packet_guys_item_head_iv)
                        .setImageURI(ImageUrlHelper.getImageUrl(t.picUrl))

            }
        }
        guysRv?.adapter = adapter
    }

    /**
     * One listener for every bound view, routed by view id.
     */
    private val onClickListener = object : ClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.living_red_packet_open -> { //打开红包
                    if (!allowOpen) return
                    // Without login, a login dialog opens instead. context is cast to DActivity
                    // for its fragment manager, so the host must be one.
                    if (!UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, (context as DActivity).supportFragmentManager, "登录参与抢红包", "登录了才能提现哦~")
                    } else {
                        openRedpacket()
                    }
                }
                R.id.red_packet_detail_reply -> { // detailReply
                    // If row 1 is visible the panel is open, so this click collapses it without
                    // sending anything.
                    if (detailReplyTv1?.visibility == View.VISIBLE) { //回复内容已显示 收起
                        onReply(null)
                    } else { //显示内容
                        // Starts the reveal chain. The packet box and close button rise 200 px
                        // over 300 ms while row 1 slides in from -200 px over 300 ms; its end
                        // starts row 2.
                        replyAnimTag = 1
                        detailHBCl?.let { executeDetailAnim(it, 0f, -200f) }
                        detailClose?.let { executeDetailAnim(it, 0f, -200f) } //关闭按钮
                        executeReplyAnim(detailReplyTv1, -200f, 300)
                    }
                }
                R.id.red_packet_detail_guys_luck -> { //别人的手气点击事件
                    // Replaces the detail page with the others' luck page only after the list
                    // loads.
                    getRecordDetail()
                }
                R.id.red_packet_detail_wallet -> { //钱包按钮
                    toPortrait()
                }
                R.id.red_packet_detail_reply1 -> {
                    // Sends the row's text as chat, then collapses the panel.
                    detailReplyTv1?.let { onReply(it) }
                }
                R.id.red_packet_detail_reply2 -> {
                    detailReplyTv2?.let { onReply(it) }
                }
                R.id.red_packet_detail_reply3 -> {
                    detailReplyTv3?.let { onReply(it) }
                }
                R.id.red_packet_detail_close -> { //关闭详情页
                    // Each close button runs hideAnim on its own page. In both orientations this
                    // ends in onDismiss.
                    clDetail?.let { hideAnim(it) }
                }
                R.id.red_packet_unsent_close -> { //未发送页关闭
                    unsentCl?.let { hideAnim(it) }
                }
                R.id.living_red_packet_close -> { //开红包页之中关闭按钮
                    clOpen?.let { hideAnim(it) }
                }
                R.id.red_packet_guys_close -> { //别人消息 关闭
                    guysLuckCl?.let { hideAnim(it) }
                }
                R.id.red_packet_guys_back -> { //别人消息 返回
                    // pageStatus 4 makes the end of showAnimators start nothing, so the top Lottie
                    // does not replay on return.
                    pageStatus = 4
                    guysLuckCl?.visibility = View.GONE
                    clDetail?.visibility = View.VISIBLE
                    clDetail?.let { showDialogAnim(it, 0f, 1F) }
                }
            }
        }
    }


    /**
     * Forces portrait before opening the balance screen and sending the balance broadcast.
     */
    private fun toPortrait() {
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        IntegralAExportHelper.getInstance().jumpToUserBalanceActivity()
        LivingBroadcastElement.sendToUserBalanceBroadcast(activity)
    }

    /**
     * 拆红包 或者 红包领取详情
     */
    private fun openRedpacket() {
        // Stops the open button, then builds a JSON of record, room, user and relation ids. It
        // encrypts that with RSAUtil's public key, Base64-encodes it without line wraps and
        // URL-encodes it. Only success sets money, so failures show the detail page with whatever
        // money already holds (0.0 at first).
        try {
            btnOpen?.cancelAnimation()
            val params = HashMap<String, String>()
            params["redpackRecordId"] = LVDataTransfer.getInstance().dataBean.redpackRecordId
            params["roomId"] = LVDataTransfer.getInstance().dataBean.roomId
            params["userId"] = UserInfoUtils.getUserId2().toString()
            params["relationId"] = LVDataTransfer.getInstance().lvData.id.toString()
            val encryptByPublicKey = RSAUtil.encryptByPublicKey(JSONObject(params).toString().toByteArray(),
                    RSAUtil.getPublickKey())
            // The Base64 output is ASCII, so the string and byte round trip keeps the same text.
            // URL encoding then percent-encodes its '+', '/' and '=' characters.
            val encrypt = String(Base64.encode(encryptByPublicKey, Base64.NO_WRAP)).toByteArray()
            val encodedKey = URLEncoder.encode(String(encrypt), "UTF-8")

            // Live gives 0, SEMINAR_TYPE 1, HANG_HING 2, and any other relation type 1.
            val productType = when (PlayTypeUtils.relationType()) {
                PlayTypeUtils.playType.Live -> 0
                PlayTypeUtils.playType.SEMINAR_TYPE -> 1
                PlayTypeUtils.playType.HANG_HING -> 2
                else -> 1
            }
            // SCHOOL gives 0, XYZH 1, and HTKS or anything else -1.
            val salesSource = when (PlayTypeUtils.livingClassType()) {
                PlayTypeUtils.playType.SCHOOL -> 0
                PlayTypeUtils.playType.XYZH -> 1
                PlayTypeUtils.playType.HTKS -> -1
                else -> -1
            }

            // The ChatResourceManager.VIP marker is removed from the username before sending.
            redPacketPresenter?.receiveRedpack(
                    LVDataTransfer.getInstance().lvData.username.replace(ChatResourceManager.VIP, ""),
                    SessionUtils.getSkuId2(AppContextHolder.getAppContext()), SessionUtils.getSessionKey(AppContextHolder.getAppContext()),
                    productType, salesSource, LVDataTransfer.getInstance().lvData.title, encodedKey,
                    object : LivingMVPModelCallbacks<RedpacketReceiveEntity>() {
                        override fun onSuccess(redpacketReceiveEntity: RedpacketReceiveEntity?) {
                            // A missing or empty amount counts as 0.0, which the detail page shows
                            // as not won.
                            money = if (redpacketReceiveEntity?.amount?.isNotEmpty() == true) redpacketReceiveEntity?.amount?.toDouble()
                                    ?: 0.0 else 0.0
                            toRedpacketDetail(redpacketReceiveEntity?.speedyReply)
                        }

                        override fun onError(e: Throwable?) {
                            toRedpacketDetail(null)
                        }

                        override fun onException(responseThrowable: LivingBaseModel<*>?) {
                            toRedpacketDetail(null)
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
            toRedpacketDetail(null)
        }
    }

    /**
     * 领取红包详情
     */
    private fun getRecordDetail() {
        // Needs a record id; without one, only a toast appears. On error the detail page stays as
        // it is.
        if (LVDataTransfer.getInstance().dataBean.redpackRecordId != null) {
            redPacketPresenter?.getRecordDetail(LVDataTransfer.getInstance().dataBean.redpackRecordId, LVDataTransfer.getInstance().lvData.liveId,
                    object : LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>>() {
                        override fun onSuccess(redpacketRecordDetailEntity: ArrayList<RedpacketRecordDetailEntity>?) {
                            recordDetailEntity = redpacketRecordDetailEntity
                            adapter?.setDatas(recordDetailEntity)
                            adapter?.notifyDataSetChanged()
                            // pageStatus 3 makes the luck page's scale-in end without starting any
                            // follow-up animation.
                            pageStatus = 3

                            clDetail?.visibility = View.GONE
                            guysLuckCl?.visibility = View.VISIBLE
                            guysLuckCl?.let { showDialogAnim(it, 0f, 1F) }
                        }

                        override fun onError(e: Throwable?) {

                        }

                        override fun onException(responseThrowable: LivingBaseModel<*>?) {
                        }
                    })
        } else {
            ToastUtils2.showCenter("请求异常，请稍后重试")
        }
    }

    /**
     * Moves X and Y together over 50 ms; the values are pixels.
     */
    private fun translationWindowAnim(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float) {
        val set = AnimatorSet()
        val animatorX =
                ObjectAnimator.ofFloat(view,
                        "translationX", fromX, toX).apply { duration = 50 }
        val animatorY =
                ObjectAnimator.ofFloat(view,
                        "translationY", fromY, toY).apply { duration = 50 }
        set.playTogether(animatorX, animatorY)
        set.start()
    }

    /**
     * Uses the same from and to values on both axes, so the aspect ratio holds during the 50 ms
     * scale.
     */
    private fun scaleWindowAnim(view: View, fromX: Float, toX: Float) {
        val set = AnimatorSet()
        val animatorX =
                ObjectAnimator.ofFloat(view,
                        "scaleX", fromX, toX).apply { duration = 50 }
        val animatorY =
                ObjectAnimator.ofFloat(view,
                        "scaleY", fromX, toX).apply { duration = 50 }
        set.playTogether(animatorX, animatorY)
        set.start()
    }


    /**
     * Only rows that toRedpacketDetail tagged "show" animate: they become visible and slide in Y
     * from start to 0. Untagged rows are hidden and start no animator.
     */
    fun executeReplyAnim(v: View?, start: Float, time: Long) {
        if (v?.tag == "show") {
            v.visibility = View.VISIBLE //显示回复
            animatorReply = ObjectAnimator.ofFloat(v, "translationY", start, 0F).apply {
                duration = time
                start()
            }
            animatorReply?.addListener(animatorListener)
        } else {
            v?.visibility = View.GONE
        }

    }

    /**
     * Pops the top image from scale 0 to 1 over 300 ms with an overshoot, so it briefly grows past
     * full size.
     */
    fun executeTopAnim() {
        val aSet = AnimatorSet()
        val oa1 = ObjectAnimator.ofFloat(ivTop, "scaleX", 0F, 1f).apply { duration = 300 }
        val oa2 = ObjectAnimator.ofFloat(ivTop, "scaleY", 0F, 1f).apply { duration = 300 }
        aSet.interpolator = OvershootInterpolator()
        aSet.duration = 300
        aSet.play(oa1).with(oa2)
        ivTop?.visibility = View.VISIBLE
        aSet.start()
    }

    /**
     * Shared by the reveal, collapse and page-show animations, which it tells apart by comparing
     * the ended animator's identity.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {//4个元素移出屏幕以后 再开始缓慢出现
            if (animation == animatorReply) {
                when (replyAnimTag) {
                    1, 2 -> {
                        // Row 1 ending starts row 2 from -150 px over 150 ms and sets tag 2; row 2
                        // ending starts row 3. With three replies the reveal takes 300 + 150 + 150
                        // = 600 ms.
                        executeReplyAnim(if (replyAnimTag == 1) detailReplyTv2 else detailReplyTv3, -150f, 150)
                        replyAnimTag = if (replyAnimTag == 1) 2 else 3
                    }
                    3 -> replyAnimTag = 0
                }
            } else if (animation == animatorReplyBack) {
                // Collapse counts down: each end hides its row and starts the row above it sliding
                // back, until row 1 ends and the tag returns to 0.
                when (replyAnimBackTag) {
                    1 -> {
                        detailReplyTv1?.visibility = View.GONE
                        replyAnimBackTag = 0
                    }
                    2 -> {
                        detailReplyTv2?.visibility = View.GONE
                        executeReplayAnimBack(detailReplyTv1, -200f, 300)
                        replyAnimBackTag = 1
                    }
                    3 -> {
                        detailReplyTv3?.visibility = View.GONE
                        executeReplayAnimBack(detailReplyTv2, -150f, 150)
                        replyAnimBackTag = 2
                    }
                }
            } else if (animation == showAnimators) {
                // A scale-in through showAnimators ended; pageStatus decides what follows.
                when (pageStatus) {
                    1 -> {
                        executeTopAnim()
                    }
                    2 -> {//红包详情页
                        detailTopAnim?.playAnimation()
                    }
                }
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }

    // 开按钮动画结束后从第110帧继续播放
    private val animatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // Each end restarts playback and jumps to frame 110, so this listener never replays
            // frames before 110.
            btnOpen?.playAnimation()
            btnOpen?.setFrame(110)
        }
    }

    /**
     * Slides a tagged row from 0 to start. The row is only hidden in animatorListener when this
     * ends. For an untagged row nothing starts and no step follows.
     */
    fun executeReplayAnimBack(v: View?, start: Float, time: Long) {
        if (v?.tag == "show") {
            animatorReplyBack = ObjectAnimator.ofFloat(v, "translationY", 0F, start).apply {//隐藏回复
                duration = time
                start()
            }
            animatorReplyBack?.addListener(animatorListener)
        }
    }

    /**
     * Moves any view vertically over 300 ms; used for the packet box and close button.
     */
    fun executeDetailAnim(v: View, start: Float, to: Float) { //关闭按钮
        ObjectAnimator.ofFloat(v, "translationY", start, to).apply {
            duration = 300
            start()
        }
    }

    /**
     * A null view only collapses the panel; a row view sends its text as chat first. Collapsing
     * starts from the last row tagged "show" and runs back to row 1.
     */
    private fun onReply(view: TextView?) { //收起回复分别对应 执行动画
        view?.let {
            sendMessage(it.text.toString())
            ToastUtils2.showCenter("已发送")
        }
        when {
            detailReplyTv3?.tag == "show" -> {
                executeReplayAnimBack(detailReplyTv3, -150f, 150)
                replyAnimBackTag = 3
            }
            detailReplyTv2?.tag == "show" -> {
                executeReplayAnimBack(detailReplyTv2, -150f, 150)
                replyAnimBackTag = 2
            }
            else -> {
                executeReplayAnimBack(detailReplyTv1, -200f, 300)
                replyAnimBackTag = 1
            }
        }
        // The box and close button drop back from -200 px as the first row starts collapsing.
        detailHBCl?.let { executeDetailAnim(it, -200f, 0f) }
        detailClose?.let { executeDetailAnim(it, -200f, 0f) } //关闭按钮
    }

    /**
     * Landscape hides the window at once, dismisses and shows the shared red-packet entry.
     * Portrait first shrinks the page to 0.1, fades it out and slides it right by half the screen
     * width minus 33 dp over 300 ms, then does the same steps when the animation ends.
     */
    private fun hideAnim(v: View) {
        try {
            if (!isPortrait) {
                if (ToolUtils.NonNull(dialog)) {
                    dialog?.hide()
                    dialogIsHide = true
                }
                onDismiss()
                LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.VISIBLE
            } else {
                val imgLocArr = IntArray(2)
                LVDataTransfer.getInstance().dataBean.redpacketIcon?.getLocationOnScreen(imgLocArr)
                val btnLocArr = IntArray(2)
                v.getLocationOnScreen(btnLocArr)
                val animatorV =
                        ObjectAnimator.ofFloat(v,
                                "scaleY", 1.0f, 0.1f).apply {
                            // The pivot is moved only when the icon is lower on screen than the
                            // view's top. For example, icon y 900 and view y 300 give pivotY 600,
                            // so the shrink converges toward the icon's height.
                            v.setPivotY(imgLocArr[1], btnLocArr[1])
                        }
                val animatorH =
                        ObjectAnimator.ofFloat(v,
                                "scaleX", 1.0f, 0.1f)
                val animatorA =
                        ObjectAnimator.ofFloat(v,
                                "alpha", 1.0f, 0.0f)
                val animatorT =
                        ObjectAnimator.ofFloat(v,
                                "translationX", 0f, ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(33f).toFloat())
                val set = AnimatorSet()

                set.play(animatorV).with(animatorH).with(animatorT).with(animatorA)
                set.duration = 300
                set.start()
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        dialogIsHide = true
                        if (ToolUtils.NonNull(dialog)) dialog?.hide()
                        LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.VISIBLE
                        onDismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 1 shows the unsent page growing from the icon. 2 and 3 skip the opening page and request the
     * packet at once. Any other value leaves the opening page as initData set it up.
     */
    private fun setPage(id: Int) {
        when (id) {
            1 -> {//老师未发退款
                unsentCl?.visibility = View.VISIBLE
                clOpen?.visibility = View.GONE
                unsentCl?.let { showAnim(it) }
            }
            2, 3 -> { //内部自动判断 2 被抢光无中奖 3 有中奖
                clOpen?.visibility = View.GONE
                openRedpacket()

            }
        }
    }

    fun toRedpacketDetail(speedyReply: List<String>?) {
        money.let {
            // Zero or less shows the not-won text and hides the amount block; otherwise the Double
            // is shown as is, for example 2.0 as "2.0".
            if (it <= 0.0) {
                detailTvunLuck?.visibility = View.VISIBLE
                detailClLuck?.visibility = View.GONE
            } else {
                detailMoney?.text = it.toString()
            }
        }
        // Replies are hidden when missing, empty or when showPageType is 3. The luck button is
        // then centered 40 dp above the card bottom.
        if (speedyReply == null || speedyReply.isEmpty() || showPageType == 3) {//未抢到 或者 主动查看 隐藏所有快速回复 同时底部居中展示
            detailGuysLuck?.let { view ->
                ConstraintLayout.LayoutParams(view.layoutParams).apply {
                    this.leftToLeft = R.id.red_packet_detail_bg_cl
                    this.rightToRight = R.id.red_packet_detail_bg_cl
                    this.bottomToBottom = R.id.red_packet_detail_bg_cl
                    this.bottomMargin = ScreenUtils.dip2px(40f)
                    view.layoutParams = this
                }
            }//别人的手气按钮
            detailReply?.visibility = View.GONE//回复按钮
            haveReplay = false
        } else {
            // Up to three rows get text and the "show" tag, which the reveal and collapse chains
            // check.
            when (speedyReply.size) {
                1 -> {
                    detailReplyTv1?.text = speedyReply[0]
                    detailReplyTv1?.tag = "show"
                }
                2 -> {
                    detailReplyTv1?.text = speedyReply[0]
                    detailReplyTv1?.tag = "show"
                    detailReplyTv2?.text = speedyReply[1]
                    detailReplyTv2?.tag = "show"
                }
                3 -> {
                    detailReplyTv1?.text = speedyReply[0]
                    detailReplyTv1?.tag = "show"
                    detailReplyTv2?.text = speedyReply[1]
                    detailReplyTv2?.tag = "show"
                    detailReplyTv3?.text = speedyReply[2]
                    detailReplyTv3?.tag = "show"
                }
            }
            haveReplay = true
        }

        // pageStatus 2 makes a later showAnimators end play the detail top Lottie.
        pageStatus = 2
        clOpen?.visibility = View.GONE
        clDetail?.visibility = View.VISIBLE
        // Types 2 and 3 arrive straight from setPage, so the page grows from the icon. Otherwise
        // it scales in through showAnimators, which ends in the top Lottie.
        clDetail?.let { if (showPageType == 3 || showPageType == 2) {
            showAnim(it)
        } else {
            showDialogAnim(it, 0f, 1F)
        } }
        // Re-applied so the reply and luck buttons follow haveReplay in the current orientation.
        detailConfigurationChanged()
    }

    /**
     * Clears the static instance and isShow, so getInstance builds a new dialog next time. It also
     * releases the danmaku view and clears Lottie's composition cache. dismiss still runs if any
     * cleanup step throws.
     */
    fun onDismiss() {
        try {
            detailTopAnim?.cancelAnimation()
            btnOpen?.cancelAnimation()
            dialogFragment = null
            isShow = false
            danmuku?.clearDanmakusOnScreen()
            danmuku?.release()
            danmuku = null
            manager = null
            mContext = null
            AppContextHolder.getAppContext().let { LottieCompositionFactory.clearCache(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()

    }

    /**
     * 添加弹幕
     */
    fun addDanmu(text: String) {
        // Creates a type 1 danmaku with the factory's duration factor refreshed. Nothing is added
        // once mContext is null.
        try {
            mContext?.mDanmakuFactory?.updateDurationFactor(mContext)
            val danmaku = mContext?.mDanmakuFactory?.createDanmaku(1, mContext)
            danmaku?.let {
                val spannableStringBuilder =
                        SpannableStringBuilder(text) // 这种写法可以控制一个TextView内容不同部分的颜色
                // Text after the first "抢到" is colored opaque red. For example, in "A抢到1元" the
                // span covers "1元".
                spannableStringBuilder.setSpan(ForegroundColorSpan(Color.argb(255, 255, 0, 0)),
                        spannableStringBuilder.indexOf("抢到") + 2, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                it.text = spannableStringBuilder
                it.padding = 5
                it.priority = 0
                it.isLive = true
                // Timed at the view's current time, or 0 when the view is gone, so the item shows
                // right away.
                it.setTime(danmuku?.currentTime?:0)
                it.textSize = 40f
                // -0x1 is opaque white text and -0x1000000 is an opaque black shadow.
                it.textColor = -0x1
                it.textShadowColor = -0x1000000
                danmuku?.addDanmaku(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Passed to SpannedCacheStuffer in initDanmu.
     */
    private val mCacheStufferAdapter: BaseCacheStuffer.Proxy = LivingRedPacketCacheStufferAdapter()

    private val drawHandlerCallback: DrawHandler.Callback = object : DrawHandler.Callback {
        override fun updateTimer(timer: DanmakuTimer?) {

        }

        override fun drawingFinished() {

        }

        override fun danmakuShown(danmaku: BaseDanmaku?) {

        }

        override fun prepared() {
            // Runs after prepare in initDanmu completes; the strip only starts playing from here.
            danmuku?.start()
        }
    }

    /**
     * 显示动画
     */

    fun showDialogAnim(v: View, start: Float, to: Float) {
        val oa1 = ObjectAnimator.ofFloat(v, "scaleX", start, to).apply { duration = 300 }
        val oa2 = ObjectAnimator.ofFloat(v, "scaleY", start, to).apply { duration = 300 }
        showAnimators.playTogether(oa1, oa2)
        showAnimators.start()
        showAnimators.addListener(animatorListener)
    }

    /**
     * The reverse of hideAnim's portrait path: it shows the window, grows the view from 0.1 and
     * fades it in, then hides the shared entry. If redpacketIcon is null the exception is caught
     * before any animation, and the window has already been shown.
     */
    fun showAnim(v: View) {
        try {
            if (ToolUtils.NonNull(dialog)) {
                dialog?.show()
                dialogIsHide = false
            }
            val imgHeight = LVDataTransfer.getInstance().dataBean.redpacketIcon!!.height.toFloat()

            val animatorV =
                    ObjectAnimator.ofFloat(v,
                            "scaleY", 0.1f, 1.0f)
            val animatorH =
                    ObjectAnimator.ofFloat(v,
                            "scaleX", 0.1f, 1.0f)
            val animatorA =
                    ObjectAnimator.ofFloat(v,
                            "alpha", 0.0f, 1f)
            // Starts at hideAnim's end X offset, so the page appears to come back from the same
            // spot.
            val animatorT =
                    ObjectAnimator.ofFloat(v,
                            "translationX", ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(33f).toFloat(), 0f)

            // Starts icon height minus 20 px above; for example, a 100 px icon gives -80 px.
            val animatorD = ObjectAnimator.ofFloat(v, "translationY", -(imgHeight - 20), 0f)
            val set = AnimatorSet()
            set.play(animatorV).with(animatorH).with(animatorT).with(animatorD).with(animatorA)
            set.duration = 300
            set.start()


            LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A Boolean picks between two values of the same type; isPortraitJudge and the danmaku
     * visibility use it.
     */
    private fun <R> Boolean.doJudge(trueObj: R, falseObj: R): R {
        return when (this) {
            true -> trueObj
            false -> falseObj
        }
    }

    inline fun <T, R> T?.forObj(term: (T) -> R, nullTerm: () -> R): R {
        return when (this) {
            null -> nullTerm()
            else -> term(this)
        }
    }

    /**
     * Sets the vertical pivot to h - point only when h is greater than point; otherwise the
     * current pivot stays.
     */
    private fun View.setPivotY(h: Int, point: Int) {
        if (h > point) {
            pivotY = (h - point).toFloat()
        }
    }

    /**
     * True for any non-empty string.
     */
    private fun String.notNull(): Boolean {
        return this != null && !TextUtils.isEmpty(this)
    }

    /**
     * Ignores null or empty text. The live nickname is set to the user's name before the text goes
     * out as public chat through DWLive.
     */
    private fun sendMessage(str: String?) {
        if (str != null && str.notNull()) {
            val msg = DuiaChatMessage()
            msg.strText = str
            msg.chatType = 2
            msg.userRole = "self"
            msg.headImg = LVDataTransfer.getInstance().lvData.picUrl
            DWLive.getInstance().changeNickName(LVDataTransfer.getInstance().lvData.username)
            DWLive.getInstance().sendPublicChatMsg(msg.strText)
        }
    }


    /**
     * Holds one shared dialog instance and its shown flag for callers outside this class.
     */
    companion object {

        //////////////static variable////////////////////////////////////
        var dialogFragment: LivingRedPacketDialog? = null
        /**
         * Set true in onActivityCreated and false in onDismiss.
         */
        var isShow = false

        /**
         * Returns the existing instance, or builds one that is centered, dimmed, uses the alpha
         * animation style and cannot be cancelled by outside touch or back.
         */
        fun getInstance(): LivingRedPacketDialog? {
            if (dialogFragment != null) {
                return dialogFragment
            }
            dialogFragment = LivingRedPacketDialog()
            dialogFragment?.setGravity(Gravity.CENTER) //居中
            dialogFragment?.setAnimations(R.style.redPacketDialogAlphaAnim)
            dialogFragment?.setDimEnabled(true)
            dialogFragment?.setCanceledOnTouchOutside(false)
            dialogFragment?.setCanceledBack(false)
            return dialogFragment
        }
    }

}
