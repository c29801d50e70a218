/*
 * Supplies one AEAnalysisFragment per analysis item to a pager, and the page count is the list
 * size, or 0 when the list is null.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.cet.entity.AbilityEvalutionAnaglysis
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.HttpUrlUtils

class AEAnalysisFragmentAdapter(
    fm: FragmentManager,
    private val abilityEvalutionAnaglysisList: List<AbilityEvalutionAnaglysis>?
) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return abilityEvalutionAnaglysisList?.size ?: 0
    }

    /**
     * Builds the page for the item at position and marks it as last only when position equals size
     * - 1, so with 5 items only position 4 is last. It completes the voice URL first and casts
     * items to ArrayList for the argument bundle. With a null list it returns a plain Fragment.
     */
    override fun getItem(position: Int): Fragment {
        abilityEvalutionAnaglysisList?.apply {
            val currentAnlysis = this[position]
            return AEAnalysisFragment.Factory.newInstance(
                position == size - 1,
                currentAnlysis.title,
                currentAnlysis.answer,
                HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(currentAnlysis.voice),
                currentAnlysis.analyzeText,
                currentAnlysis.items as ArrayList<AbilityEvalutionPaper.TitlesBean.ItemsBean>,
                currentAnlysis.userAnswer
            )
        }
        return Fragment()
    }
}
