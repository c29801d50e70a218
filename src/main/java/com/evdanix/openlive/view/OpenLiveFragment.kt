/*
 * Builds a tabbed pager of three pages. onCreateView inflates the layout, initViews finds the tab
 * strip and pager, then setupViewPager fills the pager and binds the tabs to it. The lateinit
 * views exist only after initViews runs, so it must come first.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLivePagerAdapter
import com.evdanix.openlive.base.BaseFragment
import com.flyco.tablayout.SlidingTabLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented

class OpenLiveFragment : BaseFragment() {

    private lateinit var mListVP: ViewPager
    private lateinit var mTabView: SlidingTabLayout
    private lateinit var mInflateView: View

    fun setupViewPager() {
        // The pages get the arguments 1, 3 and 2, in that list order.
        val pageFragments = arrayListOf<Fragment>(
                OpenLivePageFragment.newInstance(1),
                OpenLivePageFragment.newInstance(3),
                OpenLivePageFragment.newInstance(2)
        )
        val pagerAdapter = OpenLivePagerAdapter(childFragmentManager)
        // The limit is 2 and there are three pages, so each page stays alive once it has been
        // created.
        mListVP.offscreenPageLimit = 2 //设置缓存的页面数量
        mListVP.adapter = pagerAdapter
        pagerAdapter.setFragments(pageFragments)
        // The tabs are bound last, once the adapter holds its fragments, so the tab strip reads a
        // filled pager.
        mTabView.setViewPager(mListVP)
    }

    fun initViews() {
        mTabView = mInflateView.findViewById(R.id.ol_open_live_tab)
        mListVP = mInflateView.findViewById(R.id.ol_open_live_vp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live, container, false)
        initViews()
        setupViewPager()
        return mInflateView
    }
}
