/*
 * When a row in the test history list is tapped, opens the paper report screen for that record.
 * The clicked position is looked up in the list shared with the adapter, and the record's id is
 * passed on.
 */
package com.evdanix.cet.activity.ability_evaluation.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble

class RecordItemClickListener (
        private val list: ArrayList<AbilityEvalutionHome.UserPapersBean>,
        private val activity: AEHistoryTestRecordActivity
) : OnItemClickListenerNoDouble() {
    override fun itemClickListenerNoDoubleClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        //跳转到测评中心试卷报告界面
        val item = list[position]
        AEReportActivity.Launcher.start(
                activity,
                item.id
        )
    }
}
