/*
 * Abstract base screen for a community list. It reads board, class and SKU ids from the launching
 * intent, picks the user's role and id, and exposes the list, title bar and refresh layout to
 * subclasses. A floating post button opens into paste and question options through staggered scale
 * animations, and the flags fabEnabled and closeEnabled decide which taps count while that menu
 * opens or closes. Subclasses supply the post, paste, question and retry hooks, and TaskCallback
 * progress states switch the loading frame.
 */
package com.evdanix.community.ui.base.view

import app.account.UserInfoUtils
import app.progress2.TaskCallback
import app.util.DensityUtils
import app.util.SpUtils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.community.R
import com.evdanix.community.view.ScrollviewNestedRecyclerview
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.view.TitleView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class CellActivity : DActivity(), TaskCallback {
    private val fl_post_close: android.view.View get() = findViewById(R.id.fl_post_close)
    private val iv_cellhome_top: android.view.View get() = findViewById(R.id.iv_cellhome_top)
    private val ll_post_paste: android.view.View get() = findViewById(R.id.ll_post_paste)
    private val ll_post_question: android.view.View get() = findViewById(R.id.ll_post_question)
    private val sd_community_post: android.view.View get() = findViewById(R.id.sd_community_post)
    private val snr_scroll: com.evdanix.community.view.ScrollviewNestedRecyclerview get() = findViewById(R.id.snr_scroll)
    private val in_community_post: android.widget.FrameLayout get() = findViewById(R.id.in_community_post)
    private val pv_post_question: com.evdanix.novicetips.PromptView get() = findViewById(R.id.pv_post_question)
    private val pv_post_paste: com.evdanix.novicetips.PromptView get() = findViewById(R.id.pv_post_paste)
    private val rl_post_paste: android.widget.RelativeLayout get() = findViewById(R.id.rl_post_paste)
    private val progressLoading: com.evdanix.tool_core.view.ProgressFrameLayout get() = findViewById(R.id.progressLoading)

    /**
     * The post button reacts to taps only while this is true; resetPostViews sets it back to true.
     * The end of the paste option's scale animation sets it false and turns closeEnabled on, so
     * the close button only works once the menu has fully appeared.
     */
    var fabEnabled = true
    var closeEnabled = false

    /**
     * These three fields are assigned in findView. The casts target nullable types, so a missing
     * view leaves the field null instead of failing the cast.
     */
    var recyclerView: RecyclerView? = null
        private set
    var titleView: TitleView? = null
        private set
    var bbsId: Long = 0
        private set
    var courseBbsId: Long = 0
        private set
    var classId: Long = 0
        private set
    var classType: Long = 0
        private set
    var userId: Long = 0
        private set
    var skuId: Long = 0
        private set
    var roleName: String? = null
        private set
    var userRole: Int = 0
        private set

    var refreshLayout: SmartRefreshLayout? = null
        private set

    override fun findView(inflateView: View, bundle: Bundle?) {
        recyclerView = FBIA(R.id.rc_cell_list) as RecyclerView?
        titleView = FBIA(R.id.tv_cell_titlebar) as TitleView?
        refreshLayout = FBIA(R.id.srl_refesh_cell) as SmartRefreshLayout?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_cell
    }

    /**
     * Missing intent extras default to 0, except skuId, which defaults to 1. User type 1 gets role
     * 1, the teacher role name and the admin id. Any other type falls back to role 0, the common
     * role name and the ordinary user id.
     */
    override fun initDataBeforeView() {
        bbsId = intent.getLongExtra("bbsId", 0L)
        courseBbsId =intent.getLongExtra("cbbsId", 0L)
        classId = intent.getLongExtra("classId", 0L)
        classType = intent.getLongExtra("classType", 0L)
        skuId = intent.getLongExtra("skuId", 1L)
        when(UserInfoUtils.getUserType2()) {
            1 -> {
                userRole = 1
                roleName = getString(R.string.community_userteacher)
                userId = UserInfoUtils.getAdminId2()
            }
            else -> {
                userRole = 0
                roleName = getString(R.string.community_usercommon)
                userId = UserInfoUtils.getUserId2()
            }
        }
    }

    override fun initListener() {
        BindingClickHelper.bindClick(sd_community_post, this)
        BindingClickHelper.bindClick(ll_post_paste, this)
        BindingClickHelper.bindClick(ll_post_question, this)
        BindingClickHelper.bindClick(fl_post_close, this)
        BindingClickHelper.bindClick(iv_cellhome_top, this)
        // Worked example: on a screen 1920 px tall, the top button becomes visible once the
        // vertical scroll offset passes 3840 px, and it hides again at or below that offset.
        snr_scroll!!.setScrollViewListener(ScrollviewNestedRecyclerview.ScrollViewListener { _, y, _, _ ->
            if(y > DensityUtils.getScreenHeight(this@CellActivity)*2){
                iv_cellhome_top.visibility = View.VISIBLE
            }else{
                iv_cellhome_top.visibility = View.GONE
            }
        })
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // The lock flag is stored per board under a key built from bbsId, so board 42 reads
        // communityLock42. An absent flag counts as unlocked; a locked board keeps the post area's
        // visibility from the layout.
        val postLocked = SpUtils.getBoolean(baseContext, "communityLock$bbsId", false)
        if (!postLocked) {
            in_community_post!!.visibility = View.VISIBLE
        }
    }


    /**
     * A paste or question tap first dismisses that option's prompt bubble if it is showing, then
     * runs the subclass hook, then collapses the menu. Close and post taps are dropped unless
     * their flag allows them.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_post_paste -> {
                pv_post_paste!!.takeIf { it.isShown }?.also { it.dismiss() }
                onPasteClicked()
                resetPostViews()
            }
            R.id.ll_post_question -> {
                pv_post_question!!.takeIf { it.isShown }?.also { it.dismiss() }
                onQuestionClicked()
                resetPostViews()
            }
            R.id.fl_post_close -> {
                if(closeEnabled){
                    resetPostViews()
                }
            }
            R.id.sd_community_post -> {
                if(fabEnabled) {
                    onFabClicked()
                }
            }
            R.id.iv_cellhome_top -> {
                iv_cellhome_top.post {
                    snr_scroll.scrollTo(0,0)
                    snr_scroll.smoothScrollTo(0,0)
                }
            }
        }
    }

    /**
     * The handler is created while the activity is constructed, so its delayed runnables run on
     * the main thread's looper.
     */
    val handler = Handler()

    fun showPostPasteAnimation() {
        val alphaAnimator = ObjectAnimator.ofFloat(rl_post_paste, "alpha", 0f, 1f)
        alphaAnimator.interpolator = DecelerateInterpolator()
        alphaAnimator.duration = 300
        // The start offset is the screen width minus 40.5 dp in pixels. On a 1080 px screen where
        // 40.5 dp converts to 122 px, the panel moves from 958 to 0 over 700 ms while fading in
        // over 300 ms.
        val width = DensityUtils.getScreenWidth(baseContext) - DensityUtils.dpToPx(baseContext, 40.5f)
        val translateXAnimator = ObjectAnimator.ofInt(rl_post_paste, "translateX", width, 0)
        translateXAnimator.interpolator = DecelerateInterpolator()
        translateXAnimator.duration = 700
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnimator, translateXAnimator)
        animatorSet.start()
        playPostFabAnimation()
    }

    fun playPostFabAnimation() {
        val fabAnimator = ObjectAnimator.ofFloat(sd_community_post, "scale", 1f, 0f)
        fabAnimator.interpolator = DecelerateInterpolator()
        fabAnimator.duration = 400
        val animatorSet = AnimatorSet()
        animatorSet.play(fabAnimator)
        animatorSet.start()
        // Timeline after the post button starts its 400 ms shrink: at 50 ms it is hidden and the
        // close button scales in, at 100 ms the question option appears, and at 150 ms the paste
        // option appears with any prompt bubbles still due. The inner delays count from when the
        // outer runnable runs.
        handler.postDelayed(Runnable {
            sd_community_post!!.visibility = View.GONE
            fl_post_close!!.visibility = View.VISIBLE
            postPasteAnimator(fl_post_close)
            handler.postDelayed(Runnable {
                ll_post_question!!.visibility = View.VISIBLE
                postPasteAnimator(ll_post_question)
            }, 50)
            handler.postDelayed(Runnable {
                ll_post_paste!!.visibility = View.VISIBLE
                postPasteAnimator(ll_post_paste)
                if (pv_post_question!!.needShow())
                    pv_post_question!!.visibility = View.VISIBLE
                if (pv_post_paste!!.needShow())
                    pv_post_paste!!.visibility = View.VISIBLE
            }, 100)
        }, 50)
    }

    /**
     * Returns the menu to its collapsed state: options and close button invisible, prompts gone,
     * post button visible at full scale, and the flags set to accept only post taps.
     */
    private fun resetPostViews() {
        rl_post_paste!!.alpha = 0f
        ll_post_paste!!.visibility = View.INVISIBLE
        ll_post_question!!.visibility = View.INVISIBLE
        fl_post_close!!.visibility = View.INVISIBLE
        pv_post_question!!.visibility = View.GONE
        pv_post_paste!!.visibility = View.GONE
        sd_community_post!!.scaleX = 1.0f
        sd_community_post!!.scaleY = 1.0f
        sd_community_post!!.visibility = View.VISIBLE
        fabEnabled = true
        closeEnabled = false
    }

    fun postPasteAnimator(v: View?){
        val fabAnimator = ObjectAnimator.ofFloat(v, "scale", 0f, 1f)
        fabAnimator.interpolator = DecelerateInterpolator()
        fabAnimator.duration = 300
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(fabAnimator)
        animatorSet.start()
        // The listener is attached after start, so only callbacks fired later reach it. Its end
        // callback changes the flags only for the paste option, which is the last option shown.
        animatorSet.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationRepeat(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationEnd(animation: Animator?) {
                if(v!!.id == R.id.ll_post_paste){
                    fabEnabled = false
                    closeEnabled = true
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                TODO("not implemented")
            }

        })
    }

    abstract fun onFabClicked()
    abstract fun onPasteClicked()
    abstract fun onQuestionClicked()

    /**
     * States 0 to 3 map to loading, content, empty and error; any other value leaves the frame
     * unchanged. A click on the error view calls the subclass's onRetry.
     */
    override fun onProgress(state: Int) {
        when (state) {
            0 -> progressLoading.showLoading()
            1 -> progressLoading.showContent()
            2 -> progressLoading.showEmpty()
            3 -> progressLoading.showError(View.OnClickListener {
                onRetry()
            })
        }
    }

    abstract fun onRetry()

    override fun onError(throwable: Throwable?) {

    }

}
