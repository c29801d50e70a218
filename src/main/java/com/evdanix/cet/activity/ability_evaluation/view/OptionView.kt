/*
 * Builds a vertical list of answer options inside this RelativeLayout, reports which option was
 * tapped, and shows whether a chosen answer is right with colors, a sound and an animation.
 * addOptionViews gives every option TextView its titleVal as a view tag. That tag is the string
 * passed to the click listener, and it is also the key that markOption and playAnswerAnimation
 * look up with findViewWithTag and compare with mRightOption. setRightOption must therefore be
 * called before marking, sounding or animating, or every answer takes the wrong branch.
 * releaseResources frees the sound pool and stops any animator set that is still running.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DensityUtils
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.tencent.mars.xlog.Log

/**
 * Layout that holds the generated option rows and the right or wrong overlays added on top of
 * them.
 */
class OptionView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Receives the tag string of the tapped option, or an empty string when the tapped view has no
     * tag.
     */
    var mOnChooseAnswerListener : ((String)->Unit)? = null
    /**
     * Tag value of the correct option; every right/wrong decision is an equality test against it.
     */
    var mRightOption :String? = null

    /**
     * Replaced by a fresh pool on every playAnswerSound call and released in releaseResources.
     */
    var mCountDownSoundPool: SoundPool? = null
    /**
     * Kept as fields so releaseResources can cancel them while they run.
     */
    var mRightAnimatorSet : AnimatorSet? = null
    var mWrongAnimatorSet : AnimatorSet? = null


    /**
     * Adds a 50dp placeholder, then for each item an option TextView followed by a thin spacer.
     * Each new view is chained BELOW the previous one by id, so they stack in list order. A null
     * list adds only the placeholder. Requires this view to already have MarginLayoutParams from
     * its parent, because the cast below fails otherwise.
     */
    fun addOptionViews(list: ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>?) {
        val optionViewWidth = DensityUtils.dpToPx(context, 298.5f)
        val optionViewTextViewPadding = DensityUtils.dpToPx(context, 16.5f)
        val optionViewTextViewPaddingH = DensityUtils.dpToPx(context, 17.5f)
        val optionViewLineHeight = DensityUtils.dpToPx(context, 11.5f)
        val optionViewMarginTop = DensityUtils.dpToPx(context, 50f)
        val optionViewTopMargin = DensityUtils.dpToPx(context, 20f)
        var belowId: Int
        //用来占位
        val optionViewPlaceHolderView = View(context)
        // The id only needs to exist so the first option's BELOW rule has an anchor.
        optionViewPlaceHolderView.id = optionViewPlaceHolderView.hashCode()
        optionViewPlaceHolderView.layoutParams =
            ViewGroup.LayoutParams(
                1,
                optionViewMarginTop
            )
        this@OptionView.addView(optionViewPlaceHolderView)
        val params  = layoutParams
        params as MarginLayoutParams
        // 20dp - 50dp gives a top margin of -30dp, so the 50dp placeholder pulls the first option
        // up to 20dp below where this view would otherwise begin.
        params.topMargin = optionViewTopMargin - optionViewMarginTop
        belowId = optionViewPlaceHolderView.id

        list?.forEach {optionItem->
            val optionTextView = TextView(context)
            optionTextView.id = optionTextView.hashCode()
            val optionViewTextViewParams = RelativeLayout.LayoutParams(
                optionViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            optionViewTextViewParams.addRule(BELOW,belowId)
            optionTextView.layoutParams =optionViewTextViewParams
            optionTextView.setPadding(
                optionViewTextViewPaddingH,
                optionViewTextViewPadding,
                optionViewTextViewPaddingH,
                optionViewTextViewPadding
            )
            // Example: titleVal "A" and item " apple " produce the text "A. apple".
            val item  = "${optionItem?.titleVal}. ${ optionItem?.item?.trim()}"
            optionTextView.text = item
            optionTextView.setTextColor(context.resources.getColor(R.color.cet_color2))
            optionTextView.setBackgroundResource(R.drawable.cet_ability_evalution_option_normal_bg)
            // The tag links this row to the listener, markOption and playAnswerAnimation.
            optionTextView.tag = optionItem?.titleVal
            optionTextView.setOnClickListener {
                onOptionClick(this,it)
            }
            this.addView(optionTextView)
            // The next spacer is anchored under this option.
            belowId = optionTextView.id
            // Spacer 1px wide and 11.5dp high that creates the vertical gap between consecutive
            // options.
            val optionViewTextViewLine = View(context)
            optionViewTextViewLine.id = optionViewTextViewLine.hashCode()
            val optionViewTextViewLineParams = RelativeLayout.LayoutParams(
                1, optionViewLineHeight
            )
            optionViewTextViewLineParams.addRule(BELOW,belowId)
            optionViewTextViewLine.layoutParams = optionViewTextViewLineParams
            this.addView(optionViewTextViewLine)
            // The next option, if any, is placed under this spacer.
            belowId = optionViewTextViewLine.id
        }

    }
    /**
     * Forwards the tapped view's tag to the registered listener, if one is set.
     */
    private fun onOptionClick(optionView:OptionView,view: View){
        optionView.mOnChooseAnswerListener?.invoke(view.tag?.toString()?:"")
    }

    fun setRightOption(rightOption: String?) {
        mRightOption = rightOption
    }

    fun setOnChooseAnswerListener(listener: ((String) -> Unit)?) {
        mOnChooseAnswerListener = listener
    }

    /**
     * Colors the option whose tag equals trueTable with the right or wrong background and switches
     * its text to white. A null argument or a tag with no matching view changes nothing.
     */
    fun markOption(trueTable : String?){
        trueTable?.let{
            val viewWithTag = findViewWithTag<TextView>(it)
            if(trueTable == mRightOption){
                viewWithTag?.setBackgroundResource(R.drawable.cet_ability_evalution_option_right_bg)
            }else{
                viewWithTag?.setBackgroundResource(R.drawable.cet_ability_evalution_option_wrong_bg)
            }
            viewWithTag?.setTextColor(Color.WHITE)
        }
    }

    /**
     * Builds a single-stream music pool and loads the right or wrong clip depending on whether
     * answer equals mRightOption. Loading is asynchronous, so playback waits for the load-complete
     * callback. A null answer or null context plays nothing.
     */
    fun playAnswerSound(answer: String?) {
        answer?.let {
            context?.let { context ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val builder = SoundPool.Builder()
                    builder.setMaxStreams(1)
                    val audioAttrBuilder = AudioAttributes.Builder()
                    audioAttrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    builder.setAudioAttributes(audioAttrBuilder.build())
                    mCountDownSoundPool = builder.build()
                } else {
                    mCountDownSoundPool = SoundPool(
                        1, AudioManager.STREAM_MUSIC, 0
                    )
                }
                // load returns the sample id that the completion callback later plays.
                val load = mCountDownSoundPool!!.load(
                    context, if (answer == mRightOption)
                        R.raw.cet_ability_evalution_right4
                    else R.raw.cet_ability_evalution_wrong3
                    , 1
                )

                mCountDownSoundPool?.setOnLoadCompleteListener { soundPool, sampleId, status ->
                    playLoadedSound(load, soundPool, sampleId, status)
                }
            }
        }

    }

    /**
     * Plays the sample id returned by load, not the callback's sampleId, at full volume on both
     * channels with priority 1, no loop and normal rate.
     */
    private fun playLoadedSound(load: Int, soundPool: SoundPool?, sampleId: Int, status: Int) {
        soundPool?.play(load, 1f, 1f, 1, 0, 1f)
    }
    /**
     * Releases the sound pool and cancels each animator set only if it is currently running.
     */
    fun releaseResources() {
        mCountDownSoundPool?.release()
        mRightAnimatorSet?.run {
            if(isRunning){
                cancel()
            }
        }
        mWrongAnimatorSet?.run {
            if(isRunning){
                cancel()
            }
        }
    }
    /**
     * Animates the option tagged with answer and calls doNext when the animation finishes. Nothing
     * happens, and doNext is never called, when answer is null or no view carries that tag. Each
     * call adds a new overlay view aligned to the option's top-right corner.
     */
    fun playAnswerAnimation(answer: String?,doNext: (() -> Unit)?) {
        answer?.let {
            this.context?.apply {
                val viewWithTag = findViewWithTag<TextView>(it)
                viewWithTag?.let {optionTextView->
                    val endListener =  AnimationEndListener(doNext)
                    // Right answer: a "great" button and a "hand" button are placed in a row above
                    // the option.
                    if(answer == mRightOption){
                        val rightLayout = LinearLayout(this)
                        rightLayout.orientation = LinearLayout.HORIZONTAL
                        val rightLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            DensityUtils.dpToPx(this, 60f)
                        )
                        rightLayoutParams.addRule(ALIGN_TOP,optionTextView.id)
                        rightLayoutParams.addRule(ALIGN_RIGHT,optionTextView.id)
                        rightLayout.layoutParams = rightLayoutParams
                        val great = Button(this)
                        val greatParams = LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 52f)
                            , DensityUtils.dpToPx(this, 16f))
                        greatParams.topMargin = DensityUtils.dpToPx(this, 24f)
                        great.layoutParams = greatParams
                        great.setBackgroundResource(R.drawable.cet_ability_evalution_right_great_anim_text)
                        rightLayout.addView(great)

                        val hand = Button(this)
                        val handParams = LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 40f)
                            , DensityUtils.dpToPx(this, 42f))
                        handParams.leftMargin =DensityUtils.dpToPx(this, 1f)
                        handParams.rightMargin =DensityUtils.dpToPx(this, 7f)
                        hand.layoutParams = handParams
                        // Pivot at the bottom-left corner makes the hand's scale and rotation
                        // swing around that corner.
                        hand.pivotX = 0f
                        hand.pivotY = handParams.height.toFloat()
                        hand.setBackgroundResource(R.drawable.cet_ability_evalution_right_great_anim_img)

                        rightLayout.addView(hand)

                        this@OptionView.addView(rightLayout)
                        // Durations are multiples of this 50ms base.
                        val animDelay = 50L
                        val animOptionScale = ObjectAnimator.ofFloat(optionTextView, "scaleX", 1.0f,  1.05f).setDuration(animDelay*4)
                        val animOptionScaleY = ObjectAnimator.ofFloat(optionTextView, "scaleY", 1.0f,  1.05f).setDuration(animDelay*4)
                        val animAlphaRight = ObjectAnimator.ofFloat(rightLayout, "alpha",0.4f ,1.0f).setDuration(animDelay*4)
                        val animTranslateYRight = ObjectAnimator.ofFloat(rightLayout, "translationY", 0.0f,  -DensityUtils.dpToPx(this, 49f).toFloat()).setDuration(animDelay*4)
                        val animScaleXRight = ObjectAnimator.ofFloat(rightLayout, "scaleX", 1.0f, 1.1f).setDuration(animDelay*4)
                        val animScaleYRight = ObjectAnimator.ofFloat(rightLayout, "scaleY", 1.0f,  1.1f).setDuration(animDelay*4)

                        val animScaleXOptionBack = ObjectAnimator.ofFloat(optionTextView, "scaleX", 1.05f, 1.0f).setDuration(animDelay*4)
                        val animScaleYOptionBack = ObjectAnimator.ofFloat(optionTextView, "scaleY", 1.05f,  1.0f).setDuration(animDelay*4)

                        val animScaleXGreatUp = ObjectAnimator.ofFloat(great, "scaleX", 1.0f, 0.95f).setDuration(animDelay*4)
                        val animScaleYGreatUp = ObjectAnimator.ofFloat(great, "scaleY", 1.0f, 0.95f).setDuration(animDelay*4)


                        val animScaleXHandUp = ObjectAnimator.ofFloat(hand, "scaleX", 1.0f, 0.95f).setDuration(animDelay*2)
                        val animScaleYHandUp = ObjectAnimator.ofFloat(hand, "scaleY", 1.0f, 0.95f).setDuration(animDelay*2)
                        val animRotateHandSet = ObjectAnimator.ofFloat(hand, "rotation", 0.0f, 12.0f * 2).setDuration(animDelay*5)
                        val animRotateHandRestore = ObjectAnimator.ofFloat(hand, "rotation", 12.0f * 2, 12.0f).setDuration(animDelay*2)
                        mRightAnimatorSet= AnimatorSet()
                        // Phase one, 0 to 200ms: the option grows to 1.05, while the overlay fades
                        // in from 0.4, rises 49dp and grows to 1.1.
                        mRightAnimatorSet?.play(animOptionScale)?.with(animOptionScaleY)?.with(animAlphaRight)
                            ?.with(animTranslateYRight)?.with(animScaleXRight)?.with(animScaleYRight)

                        // Phase two starts at 200ms: the option returns to 1.0 by 400ms, "great"
                        // shrinks to 0.95 by 400ms and the hand shrinks to 0.95 by 300ms.
                        mRightAnimatorSet?.play(animScaleXOptionBack)?.with(animScaleYOptionBack)
                            ?.with(animScaleXGreatUp)
                            ?.with(animScaleYGreatUp)?.with(animScaleXHandUp)?.with(animScaleYHandUp)?.after(animOptionScale)
                        // The hand rotates from 0 to 24 degrees between 300ms and 550ms, then
                        // settles back to 12 degrees by 650ms, which is the last step of the set.
                        mRightAnimatorSet?.play(animRotateHandSet)?.after( animScaleXHandUp)
                        mRightAnimatorSet?.play(animRotateHandRestore)?.after(animRotateHandSet)

                        mRightAnimatorSet?.start()
                        // The listener is attached to the last-ending animator rather than the
                        // set, so doNext runs at about 650ms. Attaching it after start still takes
                        // effect because this animator has not ended yet.
                        animRotateHandRestore.addListener(endListener)
                        Log.d(OptionView::class.java.simpleName,"RightAnimatorSet!!.start()")

                    }else{
                        // Wrong answer: a single icon is placed over the option's top-right corner
                        // with a 4dp right inset.
                        val wrongImgView = Button(this)
                        val wrongImgViewLayoutParams = RelativeLayout.LayoutParams(DensityUtils.dpToPx(this, 90f)
                            , DensityUtils.dpToPx(this, 16f))
                        wrongImgViewLayoutParams.addRule(ALIGN_TOP,optionTextView.id)
                        wrongImgViewLayoutParams.addRule(ALIGN_RIGHT,optionTextView.id)
                        wrongImgViewLayoutParams.rightMargin =  DensityUtils.dpToPx(this, 4f)
                        wrongImgView.layoutParams = wrongImgViewLayoutParams
                        wrongImgView.setBackgroundResource(R.drawable.cet_ability_evalution_right_wrong_anim_icon)
                        this@OptionView.addView(wrongImgView)
                        mWrongAnimatorSet= AnimatorSet()
                        val animDelay = 50L

                        // The shake offsets are raw pixels, not dp, so the movement looks smaller
                        // on denser screens.
                        val animatorTranslateX1 = ObjectAnimator.ofFloat(
                            optionTextView,
                            "translationX",
                            0f,
                            -6f
                        ).setDuration(animDelay)
                        val animatorTranslateX2 = ObjectAnimator.ofFloat(
                            optionTextView,
                            "translationX",
                            -6f,
                            6f
                        ).setDuration(animDelay * 2)
                        val animatorTranslateX3 = ObjectAnimator.ofFloat(
                            optionTextView,
                            "translationX",
                            6f,
                            -6f
                        ).setDuration(animDelay * 2)
                        val animatorTranslateX4 = ObjectAnimator.ofFloat(
                            optionTextView,
                            "translationX",
                            -6f,
                            6f
                        ).setDuration(animDelay * 2)
                        val animatorTranslateX5 = ObjectAnimator.ofFloat(
                            optionTextView,
                            "translationX",
                            6f,
                            0f
                        ).setDuration(animDelay)
                        // Shake sequence of 50, 100, 100, 100 and 50ms, 400ms in total, moving
                        // left, right, left, right and back to 0.
                        mWrongAnimatorSet?.playSequentially(
                            animatorTranslateX1, animatorTranslateX2, animatorTranslateX3, animatorTranslateX4,
                            animatorTranslateX5
                        )


                        val animAlphaWrongImg = ObjectAnimator.ofFloat(wrongImgView, "alpha", 0.6f, 1.0f).setDuration(animDelay*2)
                        val animTranslateWrongYImgIcon = ObjectAnimator.ofFloat(wrongImgView, "translationY", 0.0f,  -DensityUtils.dpToPx(this, 22f).toFloat()).setDuration(animDelay*2)
                        val animScaleXWrongImgIconSmall = ObjectAnimator.ofFloat(wrongImgView, "scaleX", 0.6f, 1.2f).setDuration(animDelay*2)
                        val animScaleYWrongImgIconSmall = ObjectAnimator.ofFloat(wrongImgView, "scaleY", 0.6f, 1.2f).setDuration(animDelay*2)

                        val animScaleXWrongImgIcon = ObjectAnimator.ofFloat(wrongImgView, "scaleX", 1.2f, 1.3f).setDuration(animDelay)
                        val animScaleYWrongImgIcon = ObjectAnimator.ofFloat(wrongImgView, "scaleY", 1.2f, 1.3f).setDuration(animDelay)
                        val animScaleXWrongImgIconDown = ObjectAnimator.ofFloat(wrongImgView, "scaleX", 1.3f, 1.2f).setDuration(animDelay)
                        val animScaleYWrongImgIconDown = ObjectAnimator.ofFloat(wrongImgView, "scaleY", 1.3f, 1.2f).setDuration(animDelay)
                        val animScaleXWrongImgIconBack = ObjectAnimator.ofFloat(wrongImgView, "scaleX", 1.2f, 1.0f).setDuration(animDelay*2)
                        val animScaleYWrongImgIconBack = ObjectAnimator.ofFloat(wrongImgView, "scaleY", 1.2f, 1.0f).setDuration(animDelay*2)



                        // For the first 100ms the icon fades in from 0.6, rises 22dp and scales
                        // from 0.6 to 1.2.
                        mWrongAnimatorSet?.play(animAlphaWrongImg)?.with(animTranslateWrongYImgIcon)
                            ?.with(animScaleXWrongImgIconSmall)?.with(animScaleYWrongImgIconSmall)
                        // The icon then pulses from 1.2 to 1.3 (100 to 150ms), back to 1.2 (150 to
                        // 200ms), and down to 1.0 (200 to 300ms). Both axes are chained to the X
                        // animators.
                        mWrongAnimatorSet?.play(animScaleXWrongImgIcon)?.after(animAlphaWrongImg)
                        mWrongAnimatorSet?.play(animScaleYWrongImgIcon)?.after(animAlphaWrongImg)
                        mWrongAnimatorSet?.play(animScaleXWrongImgIconDown)?.after(animScaleXWrongImgIcon)
                        mWrongAnimatorSet?.play(animScaleYWrongImgIconDown)?.after(animScaleXWrongImgIcon)
                        mWrongAnimatorSet?.play(animScaleYWrongImgIconBack)?.after(animScaleXWrongImgIconDown)
                        mWrongAnimatorSet?.play(animScaleXWrongImgIconBack)?.after(animScaleXWrongImgIconDown)




                        mWrongAnimatorSet?.start()
                        // doNext fires when the icon settles at about 300ms, while the shake keeps
                        // running until 400ms.
                        animScaleYWrongImgIconBack.addListener(endListener)
                        Log.d(OptionView::class.java.simpleName,"mWrongAnimatorSet!!.start()")

                    }
                }

            }
        }

    }
    /**
     * Runs the supplied callback only from onAnimationEnd; the start, repeat and cancel callbacks
     * do nothing here.
     */
    class AnimationEndListener(private val doNext: (() -> Unit)?) : Animator.AnimatorListener{
        override fun onAnimationRepeat(animation: Animator?) {
        }
        override fun onAnimationEnd(animation: Animator?) {
            Log.d(OptionView::class.java.simpleName,"onAnimationEnd")
            doNext?.invoke()
        }
        override fun onAnimationCancel(animation: Animator?) {
        }
        override fun onAnimationStart(animation: Animator?) {
        }

    }
}
