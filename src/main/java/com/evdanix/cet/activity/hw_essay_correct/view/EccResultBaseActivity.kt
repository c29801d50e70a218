/*
 * Base for the result screens: applyDemoMode hides iv_result_of_recognize when the
 * INTENT_KEY_IS_DEMO extra is true, so the layout must be set first.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.view.View
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity

open class EccResultBaseActivity : LchiBaseActivity() {

    private fun hideDemoBanner() {
        findViewById<View>(R.id.iv_result_of_recognize).visibility = View.GONE
    }

    fun applyDemoMode() {
        if (intent.getBooleanExtra("INTENT_KEY_IS_DEMO", false)) {
            hideDemoBanner()
        }
    }
}
