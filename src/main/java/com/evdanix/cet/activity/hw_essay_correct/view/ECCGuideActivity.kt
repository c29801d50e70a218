/*
 * Shows a three-image guide pager that moves to the next page every two seconds and marks the page
 * in view with a radio-group indicator, and acts as the EccView for a presenter that sets the
 * timer text, the demo and tip groups, and camera submission. The adapter reports Int.MAX_VALUE
 * rows, so positions wrap modulo the image count. When scrolling stops, the PagerSnapHelper
 * decides which page is current. currentPage is shared by the scroll listener, the auto-scroll
 * coroutine and saved state. The presenter's onCreate runs after the views are bound, start runs
 * on each resume, and the countdown and auto-scroll are both cancelled in onDestroy.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.cet.view.dialog.VipIntroductionDialog
import com.evdanix.cet.vip.view.DredgeVipDialogFragment
import com.evdanix.cet.vip.view.VipInfoActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.ecc.edit.EccCountdownPresenter
import contract.EccView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals
import app.helper.ViewExtKt

@NBSInstrumented
class ECCGuideActivity : LchiBaseActivity(), EccView {

    companion object {
        /**
         * Bundle key for currentPage, written in onSaveInstanceState and read in onCreate, where
         * -1 stands for missing.
         */
        private const val CURRENT_PAGE_KEY = "CURRENT_PAGE"
    }

    lateinit var mPagerRV: RecyclerView

    lateinit var mIndicatorRG: RadioGroup

    val pagerAdapter = GuidePagerAdapter()

    val snapHelper = PagerSnapHelper()

    private val presenter = EccCountdownPresenter(this)

    /**
     * Adapter position of the page in view, not an image index: it can grow past 2, and position 4
     * shows image 4 % 3 = 1.
     */
    var currentPage: Int = 0

    /**
     * Null until startAutoScroll first launches the loop.
     */
    private var autoScrollJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ECCGuideActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // restore the page shown before the activity was recreated
        if ((savedInstanceState?.getInt(CURRENT_PAGE_KEY, -1) ?: -1) > -1) {
            // The !! only runs after the check above got a value above -1 from a non-null bundle,
            // so a fresh start or a missing key leaves currentPage at 0.
            currentPage = savedInstanceState?.getInt(CURRENT_PAGE_KEY, -1)!!
        }

        setContentView(R.layout.cet_activity_ecc_guide)
        mPagerRV = findViewById(R.id.rv_guide_pager)
        mIndicatorRG = findViewById(R.id.rg_pager_indicator)

        mIndicatorRG.check(R.id.rb_indicator_1)

        // init viewPager
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mPagerRV.layoutManager = layoutManager
        mPagerRV.adapter = pagerAdapter
        // Snapping makes every fling stop on one whole page, so findSnapView in the scroll
        // listener yields a single position.
        snapHelper.attachToRecyclerView(findViewById(R.id.rv_guide_pager))

        pagerAdapter.setNewData(
            listOf(
                R.drawable.cet_ecc_guide_1,
                R.drawable.cet_ecc_guide_2,
                R.drawable.cet_ecc_guide_3
            )
        )
        pagerAdapter.setEnableLoadMore(false)
        initListener()

        // Called after setContentView, so any view callback the presenter makes can find the
        // layout's views.
        presenter.onCreate()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The auto-scroll job runs in GlobalScope and is not tied to the activity, so it must be
        // cancelled here along with the presenter's countdown.
        presenter.cancelCountdown()
        cancelAutoScroll()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ECCGuideActivity::class.java.name)
        super.onResume()
        // Runs on every resume, not only the first.
        presenter.start()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the adapter position, which may be far above 2.
        outState.putInt(CURRENT_PAGE_KEY, currentPage)
    }

    private fun initListener() {

        mPagerRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // When scrolling stops, the view the snap helper would align is the page
                        // in view. Its position becomes currentPage, and the dot changes only if
                        // the page changed: settling on 5 checks the third dot since 5 % 3 = 2.
                        snapHelper.findSnapView(mPagerRV.layoutManager)?.let {
                            val position = mPagerRV.layoutManager!!.getPosition(it)
                            if (currentPage != position) {
                                currentPage = position
                                updateIndicator()
                            }
                        }
                        // Restarts the timer even when the page is unchanged, so auto-scroll
                        // resumes after the user lets go.
                        startAutoScroll()
                    }
                    // Each automatic smoothScrollToPosition also passes through SETTLING and then
                    // IDLE, so the job is cancelled and relaunched after every step, as well as
                    // whenever the user drags.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> cancelAutoScroll()
                }

            }

        })

        // Any change of the checked dot re-lays out every dot in the group.
        mIndicatorRG.setOnCheckedChangeListener { _, _ -> relayoutIndicators() }

        // Starts the first timer before any scroll event has happened.
        startAutoScroll()

    }

    fun cancelAutoScroll() {
        autoScrollJob?.cancel()
    }

    private fun relayoutIndicators() {
        val indicatorCount = mIndicatorRG.childCount
        if (indicatorCount > 0) {
            (0 until indicatorCount).forEach { index ->
                mIndicatorRG.getChildAt(index)?.requestLayout()
            }
        }

    }


    fun toVipPage(@Suppress("UNUSED_PARAMETER") v: View) {
        AnkoInternals.internalStartActivity(
            this,
            VipInfoActivity::class.java, emptyArray()
        )
    }

    override fun showLocked() {
        val dialog = DredgeVipDialogFragment()
        dialog.show(supportFragmentManager, VipIntroductionDialog::class.java.name)
    }

    fun updateIndicator() {
        // Reduces the endless position to an image index using the data size; position 7 gives 7 %
        // 3 = 1 and checks the second dot. The three branches match the three images set in
        // onCreate.
        when (currentPage % pagerAdapter.data.size) {
            0 -> mIndicatorRG.check(R.id.rb_indicator_1)
            1 -> mIndicatorRG.check(R.id.rb_indicator_2)
            2 -> mIndicatorRG.check(R.id.rb_indicator_3)
        }
    }

    fun startAutoScroll() {
        // Cancelling the previous job first keeps at most one loop running.
        autoScrollJob?.cancel()
        autoScrollJob = null
        // move to the next page every two seconds
        autoScrollJob = GlobalScope.launch(Dispatchers.Main) {
            // The loop only ends when the job is cancelled, which happens on drag, settle or a
            // restart of the timer; cancelAutoScroll is also called from onDestroy, so the job
            // does not outlive the activity.
            for (index in 0..Int.MAX_VALUE) {
                delay(2000)
                // Moves to currentPage + 1 until the last adapter position, Int.MAX_VALUE - 1, and
                // only then jumps back to 0.
                if (currentPage < pagerAdapter.itemCount - 1) {
                    mPagerRV.smoothScrollToPosition(currentPage + 1)
                } else {
                    mPagerRV.smoothScrollToPosition(0)
                }
            }
        }
    }


    override fun submitAllowed() {
        // Opens the photo screen only when the helper reports the permissions granted; a refusal
        // does nothing here.
        PermissionHelper.requestCameraAndFilePermission(this) { granted ->
            if (granted) {
                AnkoInternals.internalStartActivity(this, OCRBitmapCreatorActivity::class.java, emptyArray())
            }
        }
    }

    override fun setRemainingText(time: String) {
        findViewById<TextView>(R.id.tv_timer).text = getString(R.string.cet_ecc_time_format, time)
    }

    override fun setDemo(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden group frees its space in the layout.
        ViewExtKt.setViewVisibility(findViewById<Group>(R.id.cg_demo_mode_entrance),
            if (visible) View.VISIBLE else View.GONE
        )
    }

    override fun setEditable(visible: Boolean) {
        ViewExtKt.setViewVisibility(findViewById<Group>(R.id.cg_demo_mode_pop),
            if (visible) View.VISIBLE else View.GONE
        )

    }

    override fun setLoading(visible: Boolean) {
        if (visible) {
            // While loading, the cg_no_vip_tip group is shown.
            ViewExtKt.setViewVisibility(findViewById<Group>(R.id.cg_no_vip_tip), View.VISIBLE)
        } else {
            // Hiding goes through onLoginSuccess so both paths use the same view change.
            onLoginSuccess()
        }
    }

    override fun onLoginSuccess() {
        ViewExtKt.setViewVisibility(findViewById<Group>(R.id.cg_no_vip_tip), View.GONE)

    }

    fun toCamera(@Suppress("UNUSED_PARAMETER") v: View) {
        // The presenter decides what happens next; submitAllowed and showLocked are the EccView
        // callbacks it can answer with.
        presenter.submit()
    }

    fun toDemoMode(@Suppress("UNUSED_PARAMETER") v: View) {
        // Clears the presenter's cache before opening the photo screen with INTENT_KEY_IS_DEMO set
        // to true.
        presenter.clearCache()
        AnkoInternals.internalStartActivity(
            this,
            OCRBitmapCreatorActivity::class.java,
            arrayOf(Pair("INTENT_KEY_IS_DEMO", true))
        )

    }

    fun toECCHistory(@Suppress("UNUSED_PARAMETER") v: View) {

        AnkoInternals.internalStartActivity(this, ECCRecordListActivity::class.java, emptyArray())

    }

    fun finish(@Suppress("UNUSED_PARAMETER") v: View) {
        // Takes a View parameter so the layout's click handler can close the screen through the
        // framework finish().
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ECCGuideActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ECCGuideActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ECCGuideActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ECCGuideActivity::class.java.name)
        super.onStop()
    }


    class GuidePagerAdapter :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.cet_item_ecc_guide) {

        override fun convert(helper: BaseViewHolder, item: Int?) {
            val pagerSDV = helper.getView<SimpleDraweeView>(R.id.sdv_guide)

            // Uses the holder's position modulo the image count instead of item, because
            // getItemCount reports more rows than the data holds; position 4 loads mData[1].
            pagerSDV.setActualImageResource(mData[helper.adapterPosition % mData.size])
        }

        // effectively endless pager; positions wrap around the images
        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }

        override fun getItemViewType(position: Int): Int {
            // Always 0, so every row shares one view type and rows recycle into each other.
            return 0
        }
    }

}
