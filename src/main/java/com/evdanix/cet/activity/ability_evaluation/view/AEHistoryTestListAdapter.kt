/*
 * Fills one row of the test history list for each user paper. The row shows a rating level worked
 * out from the score rather than the raw score, and the date the test ended. The base adapter
 * calls convert for each row it binds, using the list given to the constructor as its data.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.tool_core.helper.AppContextHolder
import app.helper.CetFontHelper
import app.level.LevelUtils
import java.text.SimpleDateFormat

class AEHistoryTestListAdapter(userPaperList: ArrayList<AbilityEvalutionHome.UserPapersBean>) :
        BaseQuickAdapter<AbilityEvalutionHome.UserPapersBean,
                BaseViewHolder>(R.layout.cet_item_adility_evalution_history, userPaperList) {


    override fun convert(viewHolder: BaseViewHolder, item: AbilityEvalutionHome.UserPapersBean?) {
        viewHolder.getView<TextView>(R.id.score_tv).typeface =
                CetFontHelper.getInstance().dinProBoldTypeface
        //成绩仅提供评级即可
        val score = item?.score ?: 0
        val level = LevelUtils.calculator.levelFor(score)
        // Only levels 1 to 4 set text here; for any other value this call writes nothing into
        // score_tv.
        when (level) {
            1 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContextHolder.getApplication().getString(R.string.cet_ae_history_score_level_1)
            2 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContextHolder.getApplication().getString(R.string.cet_ae_history_score_level_2)
            3 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContextHolder.getApplication().getString(R.string.cet_ae_history_score_level_3)
            4 -> viewHolder.getView<TextView>(R.id.score_tv).text = AppContextHolder.getApplication().getString(R.string.cet_ae_history_score_level_4)
        }
        viewHolder.getView<TextView>(R.id.test_date_tv).typeface = CetFontHelper.getInstance().dinProBoldTypeface
        // endTime is formatted as milliseconds in the default time zone, for example 2021/03/05. A
        // null item or endTime shows today's date instead.
        viewHolder.getView<TextView>(R.id.test_date_tv).text = SimpleDateFormat("yyyy/MM/dd").format(item?.endTime
                ?: System.currentTimeMillis())
    }
}
