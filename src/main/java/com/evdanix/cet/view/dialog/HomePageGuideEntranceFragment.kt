/*
 * Shows a guide entrance embedded as a child fragment. Tapping the guide image logs the
 * "click_m_p_fuli" stat event and starts GiftPackageActivity. Tapping the ban button records the
 * entry time through GuideWxRepository and then removes this fragment from its parent's child
 * fragment manager. Both listeners are wired in onActivityCreated, after onCreateView has inflated
 * the layout.
 */
package com.evdanix.cet.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.guide.wx.view.GiftPackageActivity
import guide.wx.GuideWxRepository

class HomePageGuideEntranceFragment : BaseFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<ImageView>(R.id.guide_iv)?.setOnClickListener { view ->
            openGiftPackage(view)
        }
        view?.findViewById<ImageView>(R.id.ban_btn)?.setOnClickListener { view ->
            closeEntrance(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.cet_dialog_fragment_home_page_guide_entrance,
            container,
            false
        )
    }

    /**
     * Left empty because the view setup happens in onActivityCreated.
     */
    override fun init() {}

    private fun openGiftPackage(view: View) {
        StatService.onEvent(Utils.getApp(), "click_m_p_fuli", "")
        startActivity(Intent(context, GiftPackageActivity::class.java))
    }

    private fun closeEntrance(view: View) {
        // The time is recorded before removal, so it is saved even when the removal below does
        // nothing.
        GuideWxRepository().recordGuideEntryTime(requireContext())
        // This only works when the fragment is hosted by another fragment. With no parentFragment
        // the chain yields null and the entrance stays on screen.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this@HomePageGuideEntranceFragment)
            ?.commit()
    }
}
