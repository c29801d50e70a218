/*
 * Logs the popup's show event, then opens OriginalGuideDF for the same popup rule when the text is
 * tapped. The activity finishes once that dialog is dismissed, and the back icon finishes it
 * directly.
 */
package com.evdanix.cet.guide.wx.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF
import app.guide.popup.GuidePopupManager

/**
 * Description 注册后引导前往微信
 */
class AfterRegisterGuideToWxActivity : LchiBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_regist_guide_to_wx)

        // Skipped on recreation, so a rotation does not log the show event a second time.
        if (savedInstanceState == null) {
            GuidePopupManager.trackEventAlt(GuidePopupManager.popup11Rule.showEventName)
        }

        findViewById<TextView>(R.id.go_wx_small_program_tv).setOnClickListener {

            val guideDF = OriginalGuideDF.newInstance(GuidePopupManager.popup11Rule.id)
            guideDF.setOnDismissListener {
                finish()
            }

            guideDF.showDialog(supportFragmentManager)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }


    }
}
