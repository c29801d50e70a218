/*
 * Base screen for a community forum: it binds the forum info, sub-forum, pinned-post and
 * latest-post views, maps numeric progress states onto a loading frame, and runs an animated
 * posting menu. A tap on the post image opens the paste editor directly, or for userType 0 it
 * fades and slides in the paste panel. A chain of Handler-delayed runnables then swaps the post
 * image for the close, question and paste buttons and shows their prompts. The flags postClickable
 * and pastePanelShown, together with resetPostPanels, keep the menu and the click handler in step,
 * while subclasses supply the editors and retryLoad.
 */
package com.evdanix.community.ui.base.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.UserInfoUtils
import app.progress2.ErrorCallback
import app.util.DensityUtils
import com.evdanix.community.R
import com.evdanix.novicetips.PromptView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.view.TitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evdanix.tool_core.view.ProgressFrameLayout

/**
 * Implements ErrorCallback so presenters can report progress through onProgress; subclasses must
 * provide openPasteEditor, openQuestionEditor and retryLoad.
 */
abstract class CommunityActivity : DActivity(), ErrorCallback {
    /**
     * Looked up again on every access rather than cached, so it only resolves once the layout from
     * getCreateViewLayoutId has been inflated.
     */
    private val progressLoading: ProgressFrameLayout get() = findViewById(R.id.progressLoading)

    var titleBar: TitleView? =null
    var refreshLayout: SmartRefreshLayout? = null
    //论坛相关信息
    var forumInfoLayout: ConstraintLayout? = null
    var infoIcon: SimpleDraweeView? = null
    var classText: TextView? = null
    var questionText: TextView? = null
    var articleText: TextView? = null
    //选中子论坛
    var subforumLayout: ConstraintLayout? = null
    var subforumRecycler: RecyclerView? = null
    var labelLineTop: ImageView? = null
    var labelLayout: LinearLayout? = null

    var theyWatchLayout: LinearLayout? = null
    var choicePasteLayout: LinearLayout? = null
    var optimalSolutionsLayout: LinearLayout? = null
    var questionAnswerLayout: LinearLayout? = null
    var labelLineBottom: ImageView? = null
    //置顶帖子
    var topTopicsLayout: LinearLayout? = null
    var topInvitationRecycler: RecyclerView? = null
    //最新帖子
    var advertImage: SimpleDraweeView? = null
    var newInvitationRecycler: RecyclerView? = null
    //发帖
    var postLayout: ConstraintLayout? = null
    var postImage: SimpleDraweeView? = null
    private var pastePanelLayout: RelativeLayout? = null

    var postPasteLayout: LinearLayout? = null
    var postQuestionLayout: LinearLayout? = null
    var postPastePrompt: PromptView? = null
    var postQuestionPrompt: PromptView? = null

    var postCloseLayout: FrameLayout? = null

    var afficheText: TextView? = null

    var startTime: Long = 0
    var endTime: Long  = 0

    /**
     * Either 0 for a common user or 1 for a teacher after initDataBeforeView runs; onClick uses it
     * to decide whether the post image opens the panel or the editor.
     */
    var userType = 0
    var selectedIndex = 0
    var userLabel: String? = null
    /**
     * Overwritten in initDataBeforeView with the admin id or the user id, depending on userType.
     */
    var userId: Long = 1

    //发帖-动画
    var postClickable = true
    var handler: Handler = Handler()
    /**
     * True while the posting menu is fully open; the close button only acts when this is set.
     */
    var pastePanelShown = false


    /**
     * Any "ut" value other than 1, including a missing extra (default 0), is normalised to 0. For
     * example, ut=2 gives the common-user label and getUserId2.
     */
    override fun initDataBeforeView() {
        userType = intent.getIntExtra("ut",0)

        if (userType == 1) {
            userType = 1
            userLabel = getString(R.string.community_userteacher)
            userId = UserInfoUtils.getAdminId2()
        } else {
            userType = 0
            userLabel = getString(R.string.community_usercommon)
            userId = UserInfoUtils.getUserId2()
        }
    }

    override fun findView(inflateView: View, bundle: Bundle?) {
        titleBar = FBIA(R.id.tv_community_title_bar)
        refreshLayout = FBIA(R.id.srl_community_refesh)
        //论坛相关信息
        forumInfoLayout = FBIA(R.id.in_community_foruminfo)
        infoIcon = FBIA(R.id.sd_info_icon)
        classText = FBIA(R.id.tv_info_class_txt)
        questionText = FBIA(R.id.tv_info_question_txt)
        articleText = FBIA(R.id.tv_info_article_txt)
        //选中子论坛
        subforumLayout = FBIA(R.id.in_community_subforum)
        subforumRecycler = FBIA(R.id.community_subforum_rc)
        val subforumLineBottom: ImageView? = FBIA(R.id.community_subforum_line_bottom)
        labelLineTop = FBIA(R.id.community_subforum_label_line_top)
        labelLayout = FBIA(R.id.in_community_label)

        theyWatchLayout = FBIA(R.id.ll_they_watch)
        choicePasteLayout = FBIA(R.id.ll_choice_paste)
        optimalSolutionsLayout = FBIA(R.id.ll_optimal_solutions)
        questionAnswerLayout = FBIA(R.id.ll_question_answer)
        labelLineBottom = FBIA(R.id.community_subforum_label_line_bottom)
        //置顶帖子
        topTopicsLayout = FBIA(R.id.in_toptopics_layout)
        topInvitationRecycler = FBIA(R.id.community_topinvitation_rc)
        val topInvitationLineBottom: ImageView? = FBIA(R.id.community_subforum_topinvitation_line_bottom)
        //最新帖子
        advertImage = FBIA(R.id.sd_community_advert)
        newInvitationRecycler = FBIA(R.id.rc_community_newinvitation)
        //发帖
        postLayout = FBIA(R.id.in_community_post)
        postImage = FBIA(R.id.sd_community_post)
        pastePanelLayout = FBIA(R.id.rl_post_paste)

        postPasteLayout = FBIA(R.id.ll_post_paste)
        postQuestionLayout = FBIA(R.id.ll_post_question)
        postCloseLayout = FBIA(R.id.fl_post_close)
        postPastePrompt = FBIA(R.id.pv_post_paste)
        postQuestionPrompt = FBIA(R.id.pv_post_question)

        afficheText = FBIA(R.id.tv_community_affiche)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_community
    }

    abstract fun openPasteEditor()
    abstract fun openQuestionEditor()


    /**
     * Routes taps on the post image and the three menu buttons to this activity's onClick.
     */
    override fun initListener() {
        BindingClickHelper.bindClick(postImage, this)
        BindingClickHelper.bindClick(postPasteLayout, this)
        BindingClickHelper.bindClick(postQuestionLayout, this)
        BindingClickHelper.bindClick(postCloseLayout, this)
    }

    // Progress states (as the presenters report them): 0 loading, 1 list shown, 2 empty list,
    // 3 offline with nothing cached: retry button that calls retryLoad().
    // Other values leave the loader unchanged.
    override fun onProgress(state: Int) {
        when (state) {
            0 -> progressLoading.showLoading()
            1 -> progressLoading.showContent()

            2
            -> progressLoading.showEmpty()

            // The listener calls the subclass's retryLoad each time the retry view is tapped.
            3 -> progressLoading.showError(object : View.OnClickListener {
                override fun onClick(v: View) {
                    retryLoad()
                }
            })


        }

    }

    abstract fun retryLoad()

    //发帖-动画开始
    fun hidePostImage() {
        val animatorScale = ObjectAnimator.ofFloat(postImage, "scale", 1f, 0f)
        animatorScale.interpolator = DecelerateInterpolator()
        animatorScale.duration = 400
        val animSet = AnimatorSet()
        animSet.play(animatorScale)
        animSet.start()

        handler?.postDelayed(showPostRunnable, 50)

    }

    /**
     * Grows b from scale 0 to 1 over 300 ms. Only when b is the paste button does the animation
     * end lock the post image and mark the menu as open, because that button is the last one
     * animated in the chain.
     */
    fun postPasteAnimator(b: View?) {
        val animatorScale = ObjectAnimator.ofFloat(b, "scale", 0f, 1f)
        animatorScale.interpolator = DecelerateInterpolator()
        animatorScale.duration = 300
        val animSet = AnimatorSet()
        animSet.playTogether(animatorScale)
        animSet.start()

        animSet.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationEnd(animation: Animator?) {
                // b must be non-null here; the callers pass the close, question and paste layouts.
                if (b!!.id == R.id.ll_post_paste) {
                    postClickable = false
                    pastePanelShown = true
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                TODO("not implemented")
            }

            override fun onAnimationStart(animation: Animator?) {
                TODO("not implemented")
            }

        })
    }



    /**
     * Fades the panel in over 300 ms while sliding it from screen width minus 40.5 dp back to 0
     * over 700 ms. For example, on a 1080 px wide screen at density 2 the start offset is roughly
     * 1080 - 81 = 999 px.
     */
    fun showPastePanel() {
        val panelScale = ObjectAnimator.ofFloat(pastePanelLayout, "alpha", 0f, 1f)
        panelScale.interpolator = DecelerateInterpolator()
        panelScale.duration = 300

        val panelSide = ObjectAnimator.ofInt(pastePanelLayout, "translateX", DensityUtils.getScreenWidth(baseContext) - DensityUtils.dp2px(baseContext, 40.5f), 0)
        panelSide.interpolator = DecelerateInterpolator()
        panelSide.duration = 700
        val panelAnimSet = AnimatorSet()
        panelAnimSet.playTogether(panelScale, panelSide)
        panelAnimSet.start()

        // The post image starts shrinking together with the panel animations.
        hidePostImage()
    }

    /**
     * Timeline measured from hidePostImage: the close button appears at 50 ms, the question button
     * at 100 ms, and showPanelsRunnable shows the paste button and the prompts at 150 ms.
     */
    var showPostRunnable = Runnable {
        postImage!!.visibility = View.GONE
        postCloseLayout!!.visibility = View.VISIBLE
        postPasteAnimator(postCloseLayout)
        handler.postDelayed(Runnable {
            postQuestionLayout!!.visibility = View.VISIBLE
            postPasteAnimator(postQuestionLayout)
        }, 50)

        handler.postDelayed(showPanelsRunnable, 100)
    }


    /**
     * Each prompt is made visible only if its needShow returns true. The end of the paste button's
     * animation is what sets pastePanelShown.
     */
    var showPanelsRunnable = Runnable {
        postPasteLayout!!.visibility = View.VISIBLE
        postPasteAnimator(postPasteLayout)
        if (postQuestionPrompt!!.needShow()) {
            postQuestionPrompt!!.visibility = View.VISIBLE
            postQuestionPrompt!!.show()
        }
        if (postPastePrompt!!.needShow()) {
            postPastePrompt!!.visibility = View.VISIBLE
            postPastePrompt!!.show()
        }
    }


    /**
     * The paste and question buttons dismiss their prompt if it is visible, open the matching
     * editor and collapse the menu. The close button only collapses the menu once pastePanelShown
     * is set, so a tap during the opening animation is ignored. Any id not handled here falls
     * through with no effect.
     */
    override fun onClick(v: View) {
        val id: Int = v.id
        if (id == R.id.ll_post_paste) {
            if (postPastePrompt!!.isShown) {
                postPastePrompt!!.dismiss()
            }
            openPasteEditor()
            resetPostPanels()
            return
        } else if (id == R.id.ll_post_question) {
            if (postQuestionPrompt!!.isShown) {
                postQuestionPrompt!!.dismiss()
            }
            openQuestionEditor()
            resetPostPanels()
            return
        } else if (id == R.id.fl_post_close) {
            if (pastePanelShown) {
                resetPostPanels()
                return
            }
        } else {
            if (id != R.id.sd_community_post) {
                return
            }
            // While clickable, a userType 0 tap on the post image opens the panel only if it is
            // closed. Any other user type goes straight to the paste editor.
            if (postClickable) {
                if (userType == 0) {
                    // Alpha 0 means the panel is closed, and resetPostPanels puts it back to
                    // exactly 0. A second tap while the panel is fading in therefore does nothing.
                    if (pastePanelLayout!!.alpha == 0.0f) {
                        showPastePanel()
                        return
                    }
                } else {
                    openPasteEditor()
                    return
                }
            }
        }
    }

    /**
     * Returns the menu to its closed state: the panel is transparent, the buttons are hidden but
     * still laid out, the prompts are removed and the flags are reset, so the next tap on the post
     * image can reopen the panel.
     */
    private fun resetPostPanels() {
        pastePanelLayout!!.alpha = 0.0f
        postPasteLayout!!.visibility = View.INVISIBLE
        postQuestionLayout!!.visibility = View.INVISIBLE
        postCloseLayout!!.visibility = View.INVISIBLE
        postQuestionPrompt!!.visibility = View.GONE
        postPastePrompt!!.visibility = View.GONE
        // Undoes the shrink from hidePostImage so the post image reappears at full size.
        postImage!!.scaleX = 1f
        postImage!!.scaleY = 1f
        postImage!!.visibility = View.VISIBLE
        postClickable = true
        pastePanelShown = false
    }

    /**
     * Removes the pending menu runnables so they do not touch views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.let {
            it.removeCallbacks(showPanelsRunnable)
            it.removeCallbacks(showPostRunnable)
        }
    }


}
