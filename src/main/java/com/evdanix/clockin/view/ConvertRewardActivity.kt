/*
 * Runs the screen where the user claims a prize by entering a QQ number, with subclasses supplying
 * only the prize image. onCreate reads the gift id, state, description and explanation from the
 * intent extras that buildIntent writes, then binds the views. When the state is 1 it locks input
 * and asks the presenter to load the saved award; for any other state it leaves input open. Saving
 * goes from the click handler through validation and a confirmation dialog to
 * presenter.saveQqNumber. The presenter is given this activity as its QqAwardView, and those
 * overrides toggle the progress bar, the input, the loading layout and the activity result.
 */
package com.evdanix.clockin.view

import app.account.UserInfoUtils
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.evdanix.clockin.R
import com.evdanix.clockin.widget.AlertPopDialog
import com.facebook.drawee.view.SimpleDraweeView
import forum2.QqAwardView
import io.reactivex.disposables.Disposable
import clockin.QqAwardPresenter
import clockin.QqAwardPresenterImpl
import clockin.service.ClockModuleServiceImpl
import app.util2.NetworkUtils2
import app.util.ToastUtils2

/**
 * 转化列表中的奖品activity，统一使用qq。。。
 *
 */
abstract class ConvertRewardActivity : ClockBaseActivity(), QqAwardView {

    var userQqEditText: EditText? = null
        private set
    private var saveButton: TextView? = null
    private var accountTextView: TextView? = null
    private var saveProgressBar: ProgressBar? = null
    private var explainTextView: TextView? = null
    private var loadingLayout: LoaddingLayout? = null
    private var giftDesc: String? = null
    private var giftExplain: String? = null
    /**
     * Stays -1 until onCreate reads the gift_id extra, and stays -1 if that extra is missing. It
     * is also sent back in the result intent after a successful save.
     */
    var giftId: Long = -1
        private set
    /**
     * Read from the state_of_use extra; only the value 1 changes behaviour, making onCreate lock
     * input and load the saved award.
     */
    private var stateOfUse: Int = -1
    /**
     * Kept so that a second tap on save while the dialog is showing does not open another one.
     */
    var confirmPopup: AlertPopDialog? = null

    val presenter: QqAwardPresenter = QqAwardPresenterImpl(this)

    /**
     * 子类提供不同的奖品图片
     */
    abstract fun getTotemResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_convert_course)

        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.clock_action_bar_title_tv).text = getText(R.string.clock_award_convert)

        giftId = intent.getLongExtra("gift_id", -1)
        stateOfUse = intent.getIntExtra("state_of_use", -1)
        giftDesc = intent.getStringExtra("gift_desc")
        giftExplain = intent.getStringExtra("gift_explain")
        userQqEditText = findViewById(R.id.user_qq_et)
        saveButton = findViewById(R.id.save_btn)
        saveProgressBar = findViewById(R.id.save_btn_progress_bar)
        explainTextView = findViewById(R.id.explain_tv)
        val totemSdv = findViewById<SimpleDraweeView>(R.id.clock_convert_totem_sdv)
        totemSdv.setActualImageResource(getTotemResId())
        explainTextView?.movementMethod = LinkMovementMethod.getInstance()
        explainTextView?.highlightColor = Color.TRANSPARENT
        accountTextView = findViewById(R.id.user_account_tv)
        loadingLayout = findViewById(R.id.loading_layout)
        // Falls back to an empty string when no mobile number is returned.
        accountTextView?.text = UserInfoUtils.getMobile2() ?: ""
        bindSaveClick(giftId)
        // Input is locked before the load starts, so the save button is already hidden while the
        // stored award is fetched.
        if (stateOfUse == 1) {
            setInputEnabled(false)
            presenter.loadAward(giftId)
        } else {
            setInputEnabled(true)
        }
        bindExplainText()
    }

    /**
     * 绑定问哟相关的说明文字
     */
    private fun bindExplainText() {
        findViewById<TextView>(R.id.alert_info_tv).text = giftDesc

        val feedBackCheck = object : ClickableSpan() {

            override fun onClick(widget: View) {
                // When offline, the tap only shows a toast. Otherwise it is passed to the module
                // service's clickListener, and nothing happens if that listener is null.
                if (!NetworkUtils2.isNetworkConnected(applicationContext)){
                    ToastUtils2.showResToast(applicationContext, R.string.clock_please_check_network)
                    return
                }
                (ClockModuleServiceImpl.Companion).clickListener?.onClick(widget)
            }

            // Colours the whole clickable range and turns off the default link underline. The
            // underline comes from fbUnderLine, which covers only the phrase itself.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.linkColor = resources.getColor(R.color.clock_color1)
                ds.color = resources.getColor(R.color.clock_color1)
                ds.isUnderlineText = false
            }
        }
        val fbColorSpan = ForegroundColorSpan(resources.getColor(R.color.clock_feedback))
        val fbUnderLine = UnderlineSpan()

        val spannableString = SpannableString(giftExplain)
        val feedBackStr = getString(R.string.clock_convert_course_explain_feedback)
        try {
            // Example: a phrase at index 10 with length 4 gives a click range of 9 to 15 and
            // colour and underline on 10 to 14, so the click target reaches one character past
            // each side. If the phrase is absent, indexOf returns -1 and the first setSpan throws
            // on the negative start, so the catch leaves the text with no spans. The same happens
            // when the phrase touches either end of the string.
            val startFb = spannableString.indexOf(feedBackStr, 0)
            val endFb = startFb + feedBackStr.length
            spannableString.setSpan(feedBackCheck, startFb - 1, endFb + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(fbColorSpan, startFb, endFb, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(fbUnderLine, startFb, endFb, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        explainTextView?.text = spannableString
    }

    private fun bindSaveClick(giftId: Long) {
        saveButton?.setOnClickListener {
            // The text is captured here, and this captured value is what the confirm callback
            // later saves.
            val qqNum = userQqEditText?.text?.toString()

            // Checks run in this order: empty, shorter than 5 characters (for example "1234"
            // fails), offline, and dialog already open. Each one stops the click, with at most a
            // toast.
            if (TextUtils.isEmpty(qqNum)) {
                ToastUtils2.showResToast(applicationContext, R.string.clock_please_input_your_qq)
                return@setOnClickListener
            }
            val qqLen = qqNum?.length ?: 0

            if (qqLen < 5) {
                ToastUtils2.showResToast(applicationContext, R.string.clock_qq_format_error)
                return@setOnClickListener
            }

            if (!NetworkUtils2.isNetworkConnected(applicationContext)) {
                ToastUtils2.showResToast(applicationContext, R.string.clock_please_check_network_connection)
                return@setOnClickListener
            }

            if (confirmPopup != null && confirmPopup!!.isShowing) {
                return@setOnClickListener
            }

            confirmPopup = AlertPopDialog(
                    this@ConvertRewardActivity,
                    getString(R.string.clock_can_not_edit_alert),
                    "",
                    "",
                    object : AlertPopDialog.AlertPopClickListener {
                        override fun alertPopConcelClick() {}

                        override fun alertPopComfirmClick() {
                            // qqNum!! cannot fail here, because the empty check above already
                            // rejected null.
                            presenter.saveQqNumber(giftId, qqNum!!)
                        }
                    })
            confirmPopup?.show()
        }
    }

    /**
     * Public wrapper that lets code outside this class reach the base class's addDisposable.
     */
    fun addDisposable8(disposable: Disposable) {
        super.addDisposable(disposable)
    }

    /**
     * Disabling input also removes the save button from the layout, not just the field.
     */
    override fun setInputEnabled(inputEnabled: Boolean) {
        userQqEditText?.isEnabled = inputEnabled
        saveButton?.visibility = if (inputEnabled) View.VISIBLE else View.GONE
    }

    override fun setSubmitEnabled(clickable: Boolean) {
        // Changes only clickability; visibility is left to setInputEnabled.
        saveButton?.isClickable = clickable
    }

    override fun showQqNumber(qqNum: String?) {
        userQqEditText?.setText(qqNum)
    }

    override fun showSaving() {
        saveProgressBar?.visibility = View.VISIBLE
        // Colour 0 is fully transparent ARGB, which hides the label while the progress bar shows;
        // onSaveResult restores it to black.
        saveButton?.setTextColor(0)
    }

    override fun onSaveResult(success: Boolean) {
        saveProgressBar?.visibility = View.GONE
        saveButton?.setTextColor(Color.BLACK)
        // A successful save locks the field and hides the button; a failed one leaves both usable
        // for a retry.
        setInputEnabled(!success)
        if (success) {
            val result = Intent()
            result.putExtra("gift_id", giftId)
            // Sets result code 11023 with the gift id but does not finish the activity, so the
            // caller receives the result only when the user leaves the screen.
            setResult(11023, result)
        }
    }

    override fun showLoading() {
        loadingLayout?.background = null
        loadingLayout?.visibility = View.VISIBLE
        loadingLayout?.showLoading()
    }

    override fun showContent() {
        loadingLayout?.background = null
        loadingLayout?.showContent()
        // The layout is hidden after switching to content, so it no longer covers the form.
        loadingLayout?.visibility = View.GONE
    }

    override fun showNoNetwork() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showEmpty()
        // Tapping the empty view retries the load with the same gift id, and showError does the
        // same.
        loadingLayout?.setOnClickListener { presenter.loadAward(giftId) }
    }

    override fun showError() {
        loadingLayout?.setBackgroundColor(Color.WHITE)
        loadingLayout?.showError()
        loadingLayout?.setOnClickListener { presenter.loadAward(giftId) }
    }

    override fun showToast(resId: Int) {
        ToastUtils2.showResToast(applicationContext, resId)
    }

    companion object {

        /**
         * Sets only the extras and no target class, so the caller must set the activity class, as
         * ConvertVipActivity.launch does.
         */
        fun buildIntent(giftId: Long, giftDesc: String, giftExplain: String, stateOfUse: Int): Intent {
            val intent = Intent()
            intent.putExtra("gift_id", giftId)
            intent.putExtra("state_of_use", stateOfUse)
            intent.putExtra("gift_desc", giftDesc)
            intent.putExtra("gift_explain", giftExplain)
            return intent
        }
    }


}
