/*
 * Lets a user enter shipping details (name, mobile, region, street address) to redeem a physical
 * gift, or view them read-only once the gift is saved. onCreate reads the extras that launch
 * writes. Status 1 locks the form and asks the presenter for the stored address, which returns
 * through the show* callbacks. Any other status enables the form, and text watchers gate the save
 * button. Saving passes through a confirmation dialog, then postTrueName splits consigneeArea and
 * calls presenter.saveAddress, whose progress and outcome return through showSaving,
 * onSaveSucceeded and onSaveFailed.
 */
package com.evdanix.clockin.view

import app.util.ToastUtils2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.evdanix.cet.area.select.dialog.AreaSelectDialog
import com.evdanix.clockin.R
import com.evdanix.clockin.widget.AlertPopDialog
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import clockin.AddressAwardPresenter
import clockin.AddressAwardPresenterImpl
import forum2.AddressAwardView
import io.reactivex.disposables.Disposable
import app.config.OnlineConfigManager

@NBSInstrumented
class ConvertEntityGoodsActivity : ConvertActivityParent(), AddressAwardView {

    /**
     * Holds the raw space-separated names, for example "A B C", while the visible field shows them
     * joined as "ABC". postTrueName splits this field, not the text box.
     */
    var consigneeArea: String? = null // 省市区，以空格分隔
    private var awardName: String? = null
    private var giftExplain: String? = null

    /**
     * Stays -1 when the Intent carries no "gift_id" extra.
     */
    var giftId: Long = -1
    /**
     * Set from getIntExtra, so after onCreate it is never null; it is -1 when the extra is absent.
     */
    var statusOfUse: Int? = null // 实体礼品状态，1 为已保存

    private var consignee_name_et: EditText? = null
    private var user_mobile_et: EditText? = null
    var please_select_address_tv: EditText? = null
    private var detail_address_et: EditText? = null

    private var click_show_select_address_dialog_area: View? = null

    private var save_btn: TextView? = null
    var alertDialog: AlertPopDialog? = null

    private var save_btn_progress_bar: ProgressBar? = null
    private var explain_tv: TextView? = null

    private var loadingTv: LoaddingLayout? = null

    /**
     * Built at construction with this activity as its view, so the presenter's results arrive
     * through the override methods below.
     */
    val presenter: AddressAwardPresenter = AddressAwardPresenterImpl(this)

    private fun initViews() {
        consignee_name_et = findViewById(R.id.consignee_name_et)
        user_mobile_et = findViewById(R.id.user_mobile_et)
        please_select_address_tv = findViewById(R.id.please_select_address_tv)
        detail_address_et = findViewById(R.id.detail_address_et)

        click_show_select_address_dialog_area = findViewById(R.id.click_show_select_address_dialog_area)

        save_btn = findViewById(R.id.save_btn)
        save_btn_progress_bar = findViewById(R.id.save_btn_progress_bar)
        explain_tv = findViewById(R.id.explain_tv)
        loadingTv = findViewById(R.id.loading_layout)
    }

    private fun initListeners() {
        click_show_select_address_dialog_area?.let {
            it.setOnClickListener {
                // A null selection leaves both consigneeArea and the field unchanged. Otherwise
                // the spaced string is kept for splitting and the display drops the spaces.
                AreaSelectDialog().show(this, object : AreaSelectDialog.AreaSelectListener {
                    override fun onCancel() {
                    }

                    override fun onAreaSelected(areaNames: String?) {
                        areaNames?.let {
                            consigneeArea = it
                            val key = it.replace(" ", "")
                            please_select_address_tv?.setText(key)
                        }
                    }
                })
            }
        }
        save_btn?.let {
            it.setOnClickListener {
                // Blocks stacking a second dialog while one is showing. Only the confirm button
                // proceeds to postTrueName; cancel does nothing.
                if (alertDialog == null || !alertDialog!!.isShowing) {
                    alertDialog = AlertPopDialog(this, getString(R.string.clock_can_not_edit_alert), "", "",
                            object : AlertPopDialog.AlertPopClickListener {
                                override fun alertPopConcelClick() {
                                }

                                override fun alertPopComfirmClick() {
                                    postTrueName()
                                }
                            })
                    alertDialog?.show()
                }
            }
        }
    }

    private fun showExplain() {
        ////////////////////////////配置表配置文案//////////////////////////
        val value = OnlineConfigManager.getInstance().getConfigValue(applicationContext, "clock_convert_entity_goods_explain")
        // A non-empty online config value overrides the bundled default string.
        if (!TextUtils.isEmpty(value)) {
            explain_tv?.setText(value)
        } else {
            val defaultExplain = getString(R.string.clock_convert_entity_goods_explain)
            explain_tv?.setText(defaultExplain)
        }

    }

    /**
     * 保存按钮初始不可用，输入变化时重新判断是否可以保存
     */
    private fun initConsigneeList() {
        // The button starts disabled until postEnableSaveView finds all four fields valid. This
        // runs only in editable mode, so read-only mode gets no watchers.
        save_btn?.isSelected = false
        save_btn?.isClickable = false
        save_btn?.isEnabled = false
        consignee_name_et?.addTextChangedListener(TextChangeWatcher {
            postEnableSaveView()
        })
        user_mobile_et?.addTextChangedListener(TextChangeWatcher {
            postEnableSaveView()
        })
        please_select_address_tv?.addTextChangedListener(TextChangeWatcher {
            postEnableSaveView()
        })
        detail_address_et?.addTextChangedListener(TextChangeWatcher {
            postEnableSaveView()
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_convert_entity_goods2)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.clock_action_bar_title_tv).setText(R.string.clock_award_convert)
        awardName = intent.getStringExtra("award_name")

        /** 礼品说明文字 */
        giftExplain = intent.getStringExtra("gift_explain")
        val alert_info_tv = findViewById<TextView>(R.id.alert_info_tv)
        // Uses the gift_explain extra when present; otherwise builds the obtain prefix followed by
        // the award name.
        alert_info_tv.text = if (TextUtils.isEmpty(giftExplain)) {
            val sb = StringBuilder(resources.getString(R.string.clock_obtain))
            sb.append(awardName)
            sb
        } else {
            giftExplain
        }
        statusOfUse = intent.getIntExtra("status_of_use", -1)
        giftId = intent.getLongExtra("gift_id", -1)
        initViews()
        showExplain()
        // Status 1 means the address is already saved. onSaveStarted locks the inputs, the button
        // is hidden and the stored address is fetched.
        if (statusOfUse == null || statusOfUse != 1) {
            setInputsEnabled(true)
            initConsigneeList()
        } else {
            onSaveStarted()

            save_btn?.let {
                it.visibility = View.GONE
            }
            presenter.loadAddress(giftId)
        }
        // Runs in both modes. In read-only mode the region click area is already disabled, so the
        // dialog cannot open.
        initListeners()

    }

    /**
     * 保存按钮是否可以点击
     */
    private fun postEnableSaveView() {
        val consigneeName = consignee_name_et?.text?.toString()?.length
        val consigneeMobile = user_mobile_et?.text?.toString()?.length
        val chooseLocation = please_select_address_tv?.text?.toString()?.length
        val consigneeAddressDetail = detail_address_et?.text?.toString()?.length
        // Name, region and detail only need to be non-empty, but the mobile must be exactly 11
        // characters. For example, a 10-digit number keeps the button disabled.
        val canClick = consigneeName != null && consigneeName > 0
                && consigneeMobile != null && consigneeMobile == 11
                && chooseLocation != null && chooseLocation > 0
                && consigneeAddressDetail != null && consigneeAddressDetail > 0
        save_btn?.let {
            it.isSelected = canClick
            it.isClickable = canClick
            it.isEnabled = canClick
        }
    }

    /**
     * The callback is stored in a property that shares its name with the empty afterTextChanged
     * override. It is invoked from onTextChanged, so it runs on every edit.
     */
    private inner class TextChangeWatcher(val afterTextChanged: () -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            afterTextChanged()
        }

    }

    private fun postTrueName() {
        val consigneeName = consignee_name_et?.text?.toString() ?: ""
        val consigneeMobile = user_mobile_et?.text?.toString() ?: ""
        val consigneeAddressDetail = detail_address_et?.text?.toString() ?: ""
        var consigneeProvinceName = ""
        var consigneeCityName = ""
        var consigneeAreaName = ""
        // Two parts fill province and city with an empty area. Three parts fill all three. Any
        // other count, or a null consigneeArea, sends empty strings for all three.
        consigneeArea?.let {
            val split = it.split(" ")
            if (split.size == 2) {
                consigneeProvinceName = split[0]
                consigneeCityName = split[1]
                consigneeAreaName = ""
            } else if (split.size == 3) {
                consigneeProvinceName = split[0]
                consigneeCityName = split[1]
                consigneeAreaName = split[2]
            }
        }
        // The 11-character length is already enforced by the button state. This adds a leading "1"
        // check; on failure a toast is shown and nothing reaches the presenter.
        if (!consigneeMobile.startsWith("1")) {
            ToastUtils2.showResToast(applicationContext, R.string.clock_please_input_right_phone)
            return
        }
        presenter.saveAddress(giftId, consigneeName, consigneeMobile, consigneeProvinceName, consigneeCityName, consigneeAreaName, consigneeAddressDetail)
    }

    /**
     * 设置收货信息输入项及保存按钮是否可用
     */
    private fun setInputsEnabled(enabled: Boolean) {

        // EditText
        consignee_name_et?.let {
            it.isEnabled = enabled
        }
        user_mobile_et?.let {
            it.isEnabled = enabled
        }
        // The region is locked by disabling its click area, because please_select_address_tv
        // itself is never toggled here.
        click_show_select_address_dialog_area?.let {
            it.isEnabled = enabled
        }
        detail_address_et?.let {
            it.isEnabled = enabled
        }
        // textView
        save_btn?.let {
            it.isEnabled = enabled
            it.isClickable = enabled
            it.isSelected = enabled
        }
    }

    /**
     * Re-enables the whole form and the save button.
     */
    override fun restoreInputs() {
        setInputsEnabled(true)
    }

    /**
     * Locks every input and the save button. onCreate also uses this for read-only mode.
     */
    override fun onSaveStarted() {
        setInputsEnabled(false)
    }

    companion object {
        /**
         * Opens the activity with request code 11025. A caller can then match the result code
         * 11024 set in onSaveSucceeded and read back gift_id.
         */
        fun launch(activity: Activity, giftId: Long, awardName: String?, explain: String?, statusOfUse: Int) {
            val intent = Intent(activity.applicationContext, ConvertEntityGoodsActivity::class.java)
            intent.putExtra("gift_id", giftId)
            intent.putExtra("award_name", awardName)
            intent.putExtra("gift_explain", explain)
            intent.putExtra("status_of_use", statusOfUse)
            activity.startActivityForResult(intent, 11025)
        }
    }

    fun setClick_show_select_address_dialog_area(click_show_select_address_dialog_area: View?) {
        this.click_show_select_address_dialog_area = click_show_select_address_dialog_area
    }

    override fun showUserName(consigneeName: String) {
        consignee_name_et?.setText(consigneeName)
    }

    override fun showMobile(consigneeMobile: String) {
        user_mobile_et?.setText(consigneeMobile)
    }

    /**
     * Non-null entries are joined with no separator for display, and with a trailing space each
     * into consigneeArea. For example, ["A", null, "C"] shows "AC" and stores "A C ".
     */
    override fun showRegion(consigneeAreaArr: Array<String?>) {
        val s = StringBuilder()
        val chooseLocation = StringBuilder()
        for (area in consigneeAreaArr) {
            area?.let {
                s.append(area)
                chooseLocation.append(area).append(" ")
            }
        }
        consigneeArea = chooseLocation.toString()
        please_select_address_tv?.setText(s)
    }

    override fun showAddress(consigneeAddressDetail: String) {
        detail_address_et?.setText(consigneeAddressDetail)
    }

    /**
     * Hides the button and sets the result. The activity stays open, and the caller receives the
     * result when it finishes.
     */
    override fun onSaveSucceeded() {
        save_btn?.let {
            it.setText(getText(R.string.clock_save_btv))
            it.visibility = View.GONE
        }
        val intent = Intent()
        intent.putExtra("gift_id", giftId)
        setResult(11024, intent)
    }

    /**
     * Only hides the spinner; the button label is restored by onSaveSucceeded or onSaveFailed.
     */
    override fun hideSaving() {
        save_btn_progress_bar?.let {
            it.visibility = View.GONE
        }
    }

    override fun onSaveFailed() {
        save_btn?.let {
            // Restores the label cleared by showSaving and shows the button again so the user can
            // retry.
            it.setText(getText(R.string.clock_save_btv))
            it.visibility = View.VISIBLE
        }
    }

    override fun showMessage(toastStr: String?) {
        toastStr?.let {
            ToastUtils2.showTextToast(applicationContext, it)
        }
    }

    override fun showToast(toastRes: Int) {
        ToastUtils2.showResToast(applicationContext, toastRes)
    }

    /**
     * Clears the background and hides the layout so the form beneath becomes visible.
     */
    override fun showContent() {
        loadingTv?.let {
            it.showContent()
            it.background = null
            it.visibility = View.GONE

        }
    }

    /**
     * The white background covers the form. Tapping the layout retries loadAddress with the same
     * giftId.
     */
    override fun showNoNetwork() {
        loadingTv?.let {
            it.setBackgroundColor(Color.WHITE)
            it.showEmpty()
            it.setOnClickListener {
                presenter.loadAddress(giftId)
            }
        }
    }


    /**
     * A null background lets the form show through while loading.
     */
    override fun showLoading() {
        loadingTv?.let {
            it.visibility = View.VISIBLE
            it.background = null
            it.showLoading()
        }
    }

    /**
     * Same retry-on-tap behaviour as showNoNetwork, but with the error state.
     */
    override fun showError() {
        loadingTv?.let {
            it.setBackgroundColor(Color.WHITE)
            it.showError()
            it.setOnClickListener {
                presenter.loadAddress(giftId)
            }
        }

    }

    /**
     * Returns the application context rather than the activity itself.
     */
    override fun getContext(): Context? {
        return applicationContext
    }

    /**
     * Clears the label so the progress bar replaces it during the save.
     */
    override fun showSaving() {
        save_btn_progress_bar?.let {
            it.visibility = View.VISIBLE
        }
        save_btn?.let {
            it.setText("")
        }

    }


    /**
     * Forwards to the parent's addDisposable, so the subscription is registered with
     * ConvertActivityParent.
     */
    fun trackDisposable(disposable: Disposable) {
        addDisposable(disposable)
    }


}
