/*
 * Shows terrain entries as a single-choice list, where a selected entry's name gets one background
 * color and the rest get another. Tapping a row clears every flag, marks that entry, stores it in
 * selected and redraws the list. applyTerrainFilter instead restores flags from a label saved in
 * the SPUtils store, under a key built from the id and type.
 */
package com.evdanix.qbank.adpater.list

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.list.TerrainEntity

class QbankPopTerrainAdapter : BaseQuickAdapter<TerrainEntity, QbankPopTerrainAdapter.PopTerrainViewHolder> {

    constructor() : super(R.layout.nqbank_item_pop_terrain)

    /**
     * Only row taps set this; applyTerrainFilter changes the flags but leaves this field as it is.
     */
    var selected: TerrainEntity? = null

    /**
     * Picks the saved key that applyTerrainFilter reads: 3 and 5 each have a key, and any other
     * value gives an empty label.
     */
    var type = 0


    /**
     * 按已保存的地区标记选中项
     */
    fun applyTerrainFilter(reset: Boolean, id: Long) {
        // When reset is true, nothing is changed.
        if (!reset) {
            val label = when (type) {
                3 -> {
                    SPUtils.getInstance("qbank-setting").getString("${id}historyterrain", "全部")
                }
                5 -> {
                    SPUtils.getInstance("qbank-setting").getString("${id}betterrain", "全部")
                }
                else -> {
                    ""
                }
            }
            // Matching is by substring, so several entries can end up flagged. With an empty
            // label, every cityName contains it, so all entries are selected. A null cityName
            // throws here.
            for (item in mData) {
                if (item.cityName!!.contains(label)) {
                    item?.isSelect = true
                }else {
                    item?.isSelect = false
                }
            }
            setNewData(mData)
        }
    }


    override fun convert(helper: PopTerrainViewHolder, item: TerrainEntity) {
        helper.nameView.text = item.cityName
        if (item.isSelect) {
            helper.nameView.setBackgroundColor(mContext.resources.getColor(R.color.qbank_c_f2f3f5))
        } else {
            helper.nameView.setBackgroundColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
        }
        helper.nameView.setOnClickListener {
            // Clearing every flag first keeps at most one entry selected after a tap.
            for (item in mData) {
                if (item.isSelect) {
                    item.isSelect = false
                }
            }
            item.isSelect = true
            selected = item
            notifyDataSetChanged()
        }

    }

    class PopTerrainViewHolder(view: View) : BaseViewHolder(view) {
        val nameView = view.findViewById<TextView>(R.id.qbank_tv_terrainpop_name)
    }
}
