/*
 * Binds each target award to a row showing its image, name, required day count, and the user's
 * current day count against that target; tapping the image opens it in a photo screen. The user's
 * day count is stored in the adapter and shared by every row. updateUserDays stores that count
 * before handing the list to setNewData, which then drops awards whose limit the user has already
 * reached. The count therefore has to be set first for the filtering to use it.
 */
package com.evdanix.clockin.adapter

import android.content.Context
import app.clockin.ClockFontHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.clockin.utils.ClockInPhotoActivity
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClockInTargetAwardAdapter(private val mAContext: Context) : BaseQuickAdapter<TargetAward, BaseViewHolder>(R.layout.clock_item_target_award) {

    /**
     * Days the user has reached. convert reads it for display and setNewData reads it for
     * filtering; it starts at 0, so no award is filtered out before updateUserDays runs.
     */
    private var userDays = 0
    override fun convert(helper: BaseViewHolder, item: TargetAward?) {
        // The URL is completed once and reused for both the thumbnail and the click target, so the
        // photo screen opens the same address.
        val url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item?.giftImg)
        helper.getView<SimpleDraweeView>(R.id.clock_target_award_sdv)?.setImageURI(url)
        helper.setText(R.id.clock_target_award_title_tv, item?.giftName)
        helper.setText(R.id.clock_target_award_subtitle_tv, mContext.getString(R.string.clock_target_award_tip_format, item?.limitDays))
        // Every row shows the same userDays value next to "/limitDays", for example "3" beside
        // "/7".
        helper.setText(R.id.clock_target_award_your_day_num_tv, userDays.toString())
        helper.setText(R.id.clock_target_award_target_day_num_tv, "/${item?.limitDays}")
        helper.setTypeface((ClockFontHelper.Companion).instance.defaultTypeface, R.id.clock_target_award_your_day_num_tv, R.id.clock_target_award_target_day_num_tv)
        helper.getView<SimpleDraweeView>(R.id.clock_target_award_sdv).setOnClickListener {
            ClockInPhotoActivity.start(mAContext, it, url)
        }
    }

    /**
     * The field is assigned before setNewData so that filtering compares against the new count,
     * not the previous one.
     */
    fun updateUserDays(newData: MutableList<TargetAward>?, userDays: Int) {
        val temp = userDays
        this.userDays = temp
        setNewData(newData)
    }

    // Drops awards the user has already reached; modifies the given list in place
    override fun setNewData(data: MutableList<TargetAward>?) {
        // A null list goes straight to the base adapter without filtering.
        if (data == null) {
            super.setNewData(data)
            return
        }
        // The loop runs over a copy because removing from data while iterating it would throw
        // ConcurrentModificationException. For example, with userDays 5 and limits [3, 5, 7], the
        // awards at 3 and 5 are removed and only 7 remains.
        val newList = arrayListOf<TargetAward>()
        newList.addAll(data)
        newList.forEach {
            if (userDays >= it.limitDays) {
                data.remove(it)
            }
        }
        super.setNewData(data)
    }
}
