/*
 * Gives a ViewPager a replaceable list of fragments, with fixed titles for the first three
 * positions and an empty title after that.
 */
package com.evdanix.openlive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 描述：开放标/都直播/近期回放/预约通知 PagerAdapter
 */
class OpenLivePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = arrayListOf<Fragment>()

    /**
     * The given list is copied into this adapter's own list and the pager is notified. getItem
     * throws for any position outside that list.
     */
    fun setFragments(fragments: List<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0 -> "今日直播"
            1 -> "近期回放"
            2 -> "近期预告"
            else -> ""
        }
    }

}
