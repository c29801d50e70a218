/*
 * Supplies one evaluation question fragment per pager page, built from the title bean at that
 * position. The page count comes from the constructor and not from the titles list, so pageCount
 * must not exceed its size.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.HttpUrlUtils

class DoItemViewPagerAdapter constructor(fm: FragmentManager, private val pageCount: Int, private val titles: List<AbilityEvalutionPaper.TitlesBean>?) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // If titles is null, every page gets a blank Fragment.
        val titlesBean = titles?.get(position) ?: return Fragment()
        val questionId = titlesBean.id
        val title = titlesBean.title
        val answer = titlesBean.answer
        val voice = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(titlesBean.voice)
        val limitTime = titlesBean.limitTime
        // The cast needs items to be an ArrayList at runtime; any other list, or null, throws.
        val items = titlesBean.items as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>
        return AbilityEvalutionDoItemFragment.create(questionId, title, answer, voice, limitTime, items)
    }


    override fun getCount(): Int {
        return pageCount
    }
}
