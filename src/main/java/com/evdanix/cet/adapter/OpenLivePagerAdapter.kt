/*
 * Serves a fixed fragment list. Positions 0 to 2 are titled today's live, recent replays and
 * upcoming previews, and any later position gets an empty title.
 */
package com.evdanix.cet.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OpenLivePagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) {
            "今日直播"
        } else if (position == 1) {
            "近期回放"
        } else if (position == 2) {
            "近期预告"
        } else {
            ""
        }
    }
}
