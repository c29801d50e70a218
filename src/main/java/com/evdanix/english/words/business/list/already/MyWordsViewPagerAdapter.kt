/*
 * Supplies one page per WordsTab to the my-words pager. createFragment chooses by the tab's
 * selected icon rather than by position, and every list fragment receives the adapter's bookId. An
 * unrecognised icon yields an empty Fragment, so the page count still matches the tab count.
 */
package com.evdanix.english.words.business.list.already

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.already.easy.EasyWordsListFragment
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragment
import mywords.WordsTab

class MyWordsViewPagerAdapter(
    fm: Fragment,
    private val tabs: List<WordsTab>,
    private val bookId: Long
): FragmentStateAdapter(fm) {
    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // 按 tab 的选中图标区分要展示的列表
        return when (tab.selectedIcon) {
            R.drawable.words_my_words_list_already_study_icon_select -> {
                AlreadyStudyWordsListFragment.newInstance(bookId)
            }
            R.drawable.words_my_words_list_easy_icon_select -> {
                EasyWordsListFragment.newInstance(bookId)
            }
            else -> Fragment()
        }
    }
}
