/*
 * Shows earned awards one at a time in a full-width dialog that neither back nor an outside touch
 * can close, ordered by ascending limitDays. showAward and showAwards add to awardList, sort it
 * and display its head. Each OK tap removes the shown award and displays the next one. Once the
 * list is empty, OK is disabled and the content shrinks towards the host activity's share view
 * before the dialog dismisses. The queue is written to and read back from the saved instance
 * state, and a non-empty queue added before the view exists is displayed later when createView
 * calls showNextAward.
 */
package com.evdanix.clockin.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import clockin2.ShareImageProvider
import com.blankj.utilcode.util.Utils
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClockAwardCompleteDialog : ClockBaseDialog() {

    companion object {
        fun newInstance(): ClockAwardCompleteDialog {
            val dialog = ClockAwardCompleteDialog()
            return dialog
        }
    }

    lateinit var mInflateView: View
    lateinit var content_view: View
    lateinit var mOkV: View
    /**
     * Pending awards, kept sorted by limitDays ascending; index 0 is the award on screen.
     */
    private val awardList = ArrayList<BaseAward>()
    /**
     * The award currently displayed, which is removed from awardList on the next OK tap.
     */
    private var currentAward: BaseAward? = null

    override fun createView(c: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        setDimAmount(1f)
        setWidthRatio(1f)
        setCanceledOnTouchOutside(false)
        setCanceledBack(false)
        mInflateView = inflater!!.inflate(R.layout.clock_dialog_award_complete, container, false)
        content_view = mInflateView.findViewById(R.id.content_view)
        val sdv = mInflateView.findViewById<SimpleDraweeView>(R.id.clock_award_complete_award_sdv)
        mOkV = mInflateView.findViewById<SimpleDraweeView>(R.id.clock_award_complete_ok_sdv)
        mOkV.setOnClickListener(View.OnClickListener {
            onOkClicked()
        })
        // Displays the first queued award, including any added before the view was inflated.
        showNextAward()
        return mInflateView
    }

    /**
     * Orders awards by limitDays ascending, so 7, 3, 14 sort to 3, 7, 14; both arguments are
     * force-unwrapped, so nulls are not accepted.
     */
    private object LimitDaysComparator : Comparator<BaseAward> {
        override fun compare(first: BaseAward?, second: BaseAward?): Int {
            if (first!!.limitDays > second!!.limitDays) return 1

            if (first.limitDays < second.limitDays) return -1
            return 0
        }
    }

    // Shrinks the content towards the activity's share view, then dismisses
    private fun animateAndDismiss() {
        // Stays true unless a share view exists to animate towards, so dismiss runs exactly once:
        // either at the end of this method or when the animation ends.
        var canDismissDirectly = true
        if (activity is ShareImageProvider) {
            val provider = activity as ShareImageProvider
            val shareView = provider.getShareView()
            if (shareView != null) {
                canDismissDirectly = false
                val shareLocation = IntArray(2)
                shareView.getLocationOnScreen(shareLocation)
                val contentLocation = IntArray(2)
                content_view.getLocationOnScreen(contentLocation)

                val cw = content_view.measuredWidth
                val ch = content_view.measuredHeight
                val sx = shareLocation[0]
                val sy = shareLocation[1]
                val cx = contentLocation[0]
                val cy = contentLocation[1]
                // Moves the content's vertical centre onto the share view's centre. For example, a
                // share view at y 100 with height 40 and content at y 400 with height 600 gives
                // (100 - 400 + 20) - 300 = -580, which takes the content centre from 700 to 120.
                val dy = (sy - cy + shareView.measuredHeight / 2) - (ch / 2)
                // The horizontal shift is half the distance between the two left edges.
                val dx = (sx - cx) / 2
                val animScaleX = ObjectAnimator.ofFloat(content_view, "scaleX", 1f, 0F)
                val animScaleY = ObjectAnimator.ofFloat(content_view, "scaleY", 1f, 0F)
                val animTranslationX = ObjectAnimator.ofFloat(content_view, "translationX", 0F, dx.toFloat())
                val animTranslationY = ObjectAnimator.ofFloat(content_view, "translationY", 0F, dy.toFloat())
                val animAlpha = ObjectAnimator.ofFloat(content_view, "alpha", 1F, 0.1F)
                val animatorSet = AnimatorSet().apply {
                    duration = 250L
                    playTogether(animScaleX, animScaleY, animTranslationX, animTranslationY, animAlpha)
                    start()
                }
                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // The dialog dismisses only after the 250 ms shrink-and-fade finishes.
                    override fun onAnimationEnd(animation: Animator?) {
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }
        }
        if (canDismissDirectly)
            dismiss()
    }

    private fun sortAwards() {
        awardList.sortWith(LimitDaysComparator)
    }

    /**
     * OK is disabled before the close animation starts, so further taps cannot trigger the close a
     * second time while it runs.
     */
    fun disableOkAndClose() {
        mOkV.isEnabled = false
        mOkV.isClickable = false
        animateAndDismiss()
    }

    /**
     * With an empty queue the tap closes the dialog. Otherwise the displayed award is dropped and
     * the next is shown, and showNextAward itself closes the dialog once nothing remains.
     */
    fun onOkClicked() {
        if (awardList.isEmpty()) {
            disableOkAndClose()
        } else {
            currentAward?.let { awardList.remove(it) }
            showNextAward()
        }
    }

    fun showNextAward() {

        if (awardList.isNotEmpty()) {
            // With a non-empty queue but no inflated view, there is nothing to fill yet; the award
            // stays queued until createView calls this method.
            if (!::mInflateView.isInitialized) return
            // The head of the sorted list, so the award with the smallest limitDays is shown
            // first.
            currentAward = awardList[0]
            val sdv = mInflateView.findViewById<SimpleDraweeView>(R.id.clock_award_complete_award_sdv)
            val imgStr = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(currentAward?.giftImg)
            sdv.setImageURI(imgStr)

            val dayTv = mInflateView.findViewById<TextView>(R.id.clock_award_complete_limit_day_tv)
            dayTv.text = Utils.getApp().getString(R.string.clock_award_complete_obtain_day_format, currentAward?.limitDays)
        } else {
            disableOkAndClose()
        }
    }

    fun showAward(award: BaseAward) {
        showAwards(arrayListOf(award))
    }

    /**
     * Appends instead of replacing, so earlier and newly added awards are sorted together into one
     * queue.
     */
    fun showAwards(awards: ArrayList<BaseAward>) {
        awardList.addAll(awards)
        sortAwards()
        showNextAward()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restores the queue saved in onSaveInstanceState, and the "GIFT_LIST" key must match
            // the one used there.
            val list = it.getParcelableArrayList<BaseAward>("GIFT_LIST")
            awardList.addAll(list!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("GIFT_LIST", awardList)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // DialogFragment.show commits a transaction and does not create the view immediately.
        // showNextAward may therefore find no view yet, and the queued award is displayed later
        // from createView.
        showNextAward()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
