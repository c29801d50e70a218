/*
 * A dialog fragment that offers VIP membership, loads the offer through VipGoodsPresenter and
 * hands the chosen item to VipInfoActivity. Once the dialog exists, onActivityCreated starts the
 * load with this fragment as the callback. The presenter's subscriptions arrive through
 * onSubscribe, and its results arrive through onVipInfo and onLoadFinished, which update vipId,
 * vipPrice and the price views. A dredge click reads these stored values, records a stats event
 * and starts the purchase screen. AutoSize density conversion is applied in onAttach and cancelled
 * in onPause, and the performance-session calls wrap each lifecycle step.
 */
package com.evdanix.cet.vip.view

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ui.vip.VipCallback
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.application.WordsModuleInit
import com.evdanix.cet.view.BaseDialogHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.helper.CetFontHelper
import app.helper.ExamTypeHelper
import app.helper.SharedPrefsHelper
import me.jessyan.autosize.AutoSize
import app.vip.presenter.VipGoodsPresenter

@NBSInstrumented
class DredgeVipDialogFragment : DialogFragment(), VipCallback {

    /**
     * These view references are set in onCreateView, so the callbacks use safe calls in case they
     * run before the view exists.
     */
    private var priceText: TextView? = null
    private var oldPriceText: TextView? = null
    private var prePriceText: TextView? = null
    /**
     * Holds the last values from onVipInfo, which handleDredgeClick passes on to VipInfoActivity.
     */
    private var vipId: Long? = null
    private var vipPrice: Double? = null
    /**
     * Collects the presenter's subscriptions so onDestroyView can dispose all of them together.
     */
    private val disposables = CompositeDisposable()

    override fun show(manager: FragmentManager, tag: String?) =
            BaseDialogHelper.showFragment(this, manager, tag)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, DredgeVipDialogFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("autosize", "onAttach autoConvertDensityOfGlobal DredgeVipDialogFragment")
        if (activity != null) {
            try {
                // The non-null assertion relies on the null check just above, and any exception
                // from the density conversion is only printed.
                AutoSize.autoConvertDensityOfGlobal(activity!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(DredgeVipDialogFragment::class.java.name)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cet_dialog_fragment_style)
        NBSFragmentSession.fragmentOnCreateEnd(DredgeVipDialogFragment::class.java.name)
    }

    override fun onSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun getVipId(): Long? = vipId
    fun getVipPrice(): Double? = vipPrice

    /**
     * Stores the offer for the buy button and shows the price, prefix and crossed-out old price
     * together.
     */
    override fun onVipInfo(status: Long?, price: Double?) {
        vipId = status
        vipPrice = price
        priceText?.text = price?.toString()
        prePriceText?.visibility = View.VISIBLE
        oldPriceText?.visibility = View.VISIBLE
    }

    /**
     * Resets the stored offer to null and hides the price decorations, so the buy button then
     * passes null values.
     */
    override fun onLoadFinished() {
        vipId = null
        vipPrice = null
        priceText?.text = ""
        prePriceText?.visibility = View.GONE
        oldPriceText?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment", container)
        val view = inflater.inflate(R.layout.cet_dialog_vip_guide, container, false)
            .apply {
                priceText = findViewById(R.id.vip_price_tv)
                prePriceText = findViewById(R.id.vip_price_pre_tv)
                priceText?.typeface = CetFontHelper.instanceLazy.dinCondBoldTypeface
                oldPriceText = findViewById(R.id.old_price_tv)
                // Assigning the flags sets strike-through on the old price's paint, so that price
                // is drawn crossed out.
                oldPriceText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // In new-words mode only the first introduction item is hidden; the exam-type
                // check below can additionally hide the second.
                if (WordsModuleInit.IS_NEW_WORDS) {
                    this.findViewById<View>(R.id.info_item1).visibility = View.GONE
                    this.findViewById<View>(R.id.info_item1_tv).visibility = View.GONE
                }
                //考试类型为46时 隐藏前两项介绍
                if (ExamTypeHelper.getExamTypeCode(true) == 46) {
                    this.findViewById<View>(R.id.info_item1).visibility = View.GONE
                    this.findViewById<View>(R.id.info_item2).visibility = View.GONE
                    this.findViewById<View>(R.id.info_item1_tv).visibility = View.GONE
                    this.findViewById<View>(R.id.info_item2_tv).visibility = View.GONE
                }
                findViewById<View>(R.id.close_btn).setOnClickListener { this@DredgeVipDialogFragment.handleCloseClick(it) }
                findViewById<View>(R.id.open_vip_btn_sdv).setOnClickListener { this@DredgeVipDialogFragment.handleDredgeClick(it) }
            }
        NBSFragmentSession.fragmentOnCreateViewEnd(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment")
        return view
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(DredgeVipDialogFragment::class.java.name,
                "com.evdanix.cet.vip.view.DredgeVipDialogFragment")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window only exists after the dialog is created, so the full-width, content-height
        // layout is applied here rather than in onCreateView.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The presenter reports back through this fragment's VipCallback methods, so the price
        // views are filled asynchronously after the dialog appears.
        VipGoodsPresenter(this).loadVipGoods()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(DredgeVipDialogFragment::class.java.name, isVisible)
        Log.d("autosize", "onPause cancelAdapt DredgeVipDialogFragment")
        // Undoes the global density conversion applied in onAttach.
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }

    override fun onDestroyView() {
        // clear disposes every pending subscription but leaves the container usable, so a
        // recreated view can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    private fun handleCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun handleDredgeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val click_entrance = "last_cet_vip_buy_entrance"
        //开通会员 入口统计
        val dialogAction = "cet_vip_dialog_click_dredge"
        // Reads the last recorded purchase entrance, or an empty default if none is stored.
        val entrance = SharedPrefsHelper.getString(
            context, click_entrance,
            ""
        )
        // The event id is the action plus the stored entrance; for example, a stored "_home"
        // yields "cet_vip_dialog_click_dredge_home".
        StatService.onEvent(context, dialogAction + entrance, "")
        // Passes whatever onVipInfo or onLoadFinished last stored, which may be null, and the
        // assertion requires the fragment to still be attached.
        VipInfoActivity.startIfGoodsValid(context!!, getVipId(), getVipPrice())
        dismiss()
    }
}
