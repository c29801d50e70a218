/*
 * Guide dialog on GuideDF that swaps in its own layout and is built through newInstance, which
 * stores the scene id in the arguments.
 */
package com.evdanix.cet.guide.wx.v6574

import android.os.Bundle
import com.evdanix.cet.R
import com.evdanix.cet.guide.wx.v657.dialog.super1.GuideDF

/**
 * Description 关注公众号引导弹窗
 */
open class MainPage1GuideDF : GuideDF() {
    override fun getLayoutId(): Int = R.layout.cet_v6574_guide_data_df1

    companion object {
        fun newInstance(sceneId: Int) = MainPage1GuideDF().apply {
            arguments = Bundle().apply {
                putInt("sceneC_id", sceneId)
            }
        }
    }
}
