/*
 * Guide dialog on GuideDF that only supplies its own layout; newInstance puts the scene id into
 * the fragment arguments under "sceneC_id".
 */
package com.evdanix.cet.guide.wx.v6574

import android.os.Bundle
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF

open class GuideDF3 : GuideDF() {
    override fun getLayoutId(): Int = R.layout.cet_v6574_guide_data_df3

    companion object {
        fun newInstance(sceneId: Int) =
            GuideDF3().apply {
                arguments = Bundle().apply {
                    putInt("sceneC_id", sceneId)
                }
            }
    }
}
