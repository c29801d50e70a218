/*
 * Gives a ViewPager one page for each fragment in the list, in list order, with the count taken
 * from the list size.
 */
package com.evdanix.melvavik.mainpage.mine.collect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment

class ViewPagerAdapter(fm:FragmentManager, private var fragments: ArrayList<BaseFragment>):
    FragmentPagerAdapter(fm) {
    override fun getCount() = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]

}
