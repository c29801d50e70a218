/*
 * Base activity for the essay editors that adds a demo mode, switched on by the boolean intent
 * extra INTENT_KEY_IS_DEMO. When initDemoMode sees the flag, it makes the text field read-only,
 * shows a toast on tap, and rebinds submit to open a result screen filled with canned string
 * resources and then close the editor. The getters and initDemoMode look views up by id, so the
 * layout must be set first. The startActivityForResult override passes the flag on to screens
 * opened from here.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.rx.ConfigUtils
import app.util.ToastUtils2
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity

open class EccEditBaseActivity : LchiBaseActivity() {

    // The editor's views (layout activity_ecc_edit), shared by both editors.
    protected val iv_back: ImageView get() = findViewById(R.id.iv_back)
    protected val tv_title: TextView get() = findViewById(R.id.tv_title)
    protected val et_ocr_result: EditText get() = findViewById(R.id.et_ocr_result)
    protected val rv_ocr_result_parent: View get() = findViewById(R.id.rv_ocr_result_parent)
    protected val tv_words_num: TextView get() = findViewById(R.id.tv_words_num)
    protected val frame_layout_submit_ecc: FrameLayout get() = findViewById(R.id.frame_layout_submit_ecc)
    protected val tv_submit_ecc: TextView get() = findViewById(R.id.tv_submit_ecc)
    protected val blocking_layout: View get() = findViewById(R.id.blocking_layout)
    protected val sdv_submitting: View get() = findViewById(R.id.sdv_submitting)

    private fun disableOcrResultInput() {
        // Focus and the key listener are turned off to stop typing, while isClickable stays true
        // so taps still reach the toast listener.
        findViewById<EditText>(R.id.et_ocr_result).isFocusableInTouchMode = false
        findViewById<EditText>(R.id.et_ocr_result).keyListener = null
        findViewById<EditText>(R.id.et_ocr_result).isClickable = true
        findViewById<EditText>(R.id.et_ocr_result).isFocusable = false
        findViewById<EditText>(R.id.et_ocr_result).setOnClickListener { showDemoModeBanToast(this, it) }
    }

    private fun showDemoModeBanToast(activity: EccEditBaseActivity, view: View) {
        ToastUtils2.showResToast(activity.applicationContext, R.string.cet_ecc_demo_mode_ban_input)
    }

    private fun bindSubmitButton() {
        // This replaces any submit listener set earlier, so a subclass listener set after
        // initDemoMode would undo the demo behavior.
        findViewById<FrameLayout>(R.id.frame_layout_submit_ecc).setOnClickListener { openDemoResultAndFinish(this, it) }
    }

    private fun openDemoResultAndFinish(activity: EccEditBaseActivity, view: View) {
        // If the config is missing, this falls back to tencent. Any value other than the two
        // handled opens nothing but still finishes the editor.
        val provider = ConfigUtils.getConfigOrDefault(activity, "ecc_service_providers", "tencent")
        when (provider) {
            "microsoft" -> MicrosoftECCResultActivity.launch(activity, "-1", activity.getString(R.string.cet_ecc_demo_result_en), activity.getString(R.string.cet_ecc_demo_result_json_microsoft))
            "tencent" -> ECCResultActivity.start(activity, "-1", activity.getString(R.string.cet_ecc_demo_result_en), activity.getString(R.string.cet_ecc_demo_result_json_tencent))
        }
        activity.finish()
    }

    fun initDemoMode() {
        if (intent.getBooleanExtra("INTENT_KEY_IS_DEMO", false)) {
            disableOcrResultInput()
            bindSubmitButton()
        }
    }

    // Carries the demo flag over to every activity started from here.
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // This writes false when this activity is not in demo mode, overwriting any flag the
        // caller put on the intent.
        intent.putExtra("INTENT_KEY_IS_DEMO", getIntent().getBooleanExtra("INTENT_KEY_IS_DEMO", false))
        super.startActivityForResult(intent, requestCode, options)
    }
}
