/*
 * Pages through a fixed ten positions, creating a new empty Fragment for each page the pager
 * requests.
 */
package com.evdanix.english.words.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class WordsStudyPageAdapter protected constructor() : FragmentStateAdapter(null as Fragment) {
    override fun createFragment(position: Int): Fragment {
        return Fragment()
    }

    override fun getItemCount(): Int = 10
}
