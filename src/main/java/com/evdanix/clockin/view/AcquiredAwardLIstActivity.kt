/*
 * Shows the user's acquired awards. It implements AcquiredAwardView, whose callbacks switch the
 * loading layout between loading, content, empty and error states, pass a subscription to the base
 * class and install the list. Tapping a row dispatches by gift type to a dialog callback or to a
 * conversion screen. An activity result with request code 11025 and result 11023 or 11024 marks
 * the matching award as status 1 in place, so its row redraws as used.
 */
package com.evdanix.clockin.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.AcquiredAward

import clockin.AcquiredAwardPresenter
import clockin.service.ClockModuleServiceImpl
import clockview.AcquiredAwardView
import app.config.OnlineConfigManager
import io.reactivex.disposables.Disposable

class AcquiredAwardLIstActivity : ClockBaseActivity(),AcquiredAwardView {
    private var recyclerView:RecyclerView? = null
    var loadingLayout:LoaddingLayout? = null
    /**
     * Created with this activity as its view at construction, before onCreate runs.
     */
    val presenter = AcquiredAwardPresenter(this)
    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clock_activity_acquired_award)
        findViewById<View>(R.id.clock_action_bar_back_btn_layout).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clock_action_bar_title_tv).setText(R.string.clock_my_award_record)
        recyclerView = findViewById(R.id.acquired_award_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        loadingLayout = findViewById(R.id.acquired_award_loading_layout)
        // The fetch starts only after recyclerView and loadingLayout are assigned. The callbacks
        // reach them through safe calls and would silently do nothing while they are null.
        presenter.fetchAcquiredAwards()
    }

    /**
     * The subscription joins the base class's CompositeDisposable, which is disposed in onStop
     * once the activity is finishing.
     */
    override fun onAwardsSubscribe(disposable: Disposable) {
        addDisposable(disposable)
    }

    override fun showLoading() {
        loadingLayout?.showLoading()
    }

    /**
     * The layout is clickable only while the error shows. A tap turns clicking off before retrying
     * through loadAwards, so further taps do not start more loads.
     */
    override fun showNoNet() {
        loadingLayout?.showNetError()
        loadingLayout?.isClickable = true
        loadingLayout?.setOnClickListener {
            loadingLayout?.isClickable = false
            presenter.loadAwards()
        }
    }

    override fun showContent() {
        loadingLayout?.showContent()
    }

    override fun showNoData() {
        loadingLayout?.showEmpty()
    }

    override fun showAcquiredAwards(awards: MutableList<AcquiredAward>) {
        // A new adapter is built on every delivery and replaces any earlier one. updateAwardStatus
        // finds it again through recyclerView.adapter.
        val adapter = AcquireAwardAdapter(awards)
        recyclerView?.adapter = adapter
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as? AcquiredAward ?: return@OnItemClickListener
            // Only type 1 rows react to taps; type 2 rows are ignored.
            if (item.itemType != 1) {
                return@OnItemClickListener
            }
            // Types 0 and 1 report their type to the dialog callback only while status is not 1.
            // Types 2 and 4 open conversion screens whose description and explanation fall back to
            // string resources. Type 3 passes giftDesc as it is, even when it is null. Any other
            // type does nothing.
            when (item.giftType) {
                0 -> {
                    if (item.status != 1) {
                        (ClockModuleServiceImpl.Companion).getDialogCallback()?.onCount(0)
                    }
                }
                1 -> {
                    if (item.status != 1) {
                        (ClockModuleServiceImpl.Companion).getDialogCallback()?.onCount(1)
                    }
                }
                2 -> {
                    // A non-empty online config value wins. A null or empty value falls back to
                    // the bundled explanation string.
                    val tipsContent = OnlineConfigManager.getInstance().getConfigValue(applicationContext, "clock_convert_course_explain")
                    ConvertCourseActivity.start(
                        this,
                        item.giftId,
                        item.giftDesc ?: getString(R.string.clock_convert_course_gift_explain),
                        if (TextUtils.isEmpty(tipsContent)) {
                            getString(R.string.clock_convert_course_explain)
                        } else {
                            tipsContent
                        },
                        item.status
                    )
                }
                3 -> {
                    ConvertEntityGoodsActivity.launch(
                        this, item.giftId,item.giftName,
                        item.giftDesc,
                        item.status
                    )
                }
                4 -> {
                    val tipsContent = OnlineConfigManager.getInstance().getConfigValue(applicationContext, "clock_convert_vip_explain")
                    ConvertVipActivity.launch(
                        this,
                        item.giftId,
                        item.giftDesc ?: getString(R.string.clock_convert_vip_gift_explain),
                        if (TextUtils.isEmpty(tipsContent)) {
                            getString(R.string.clock_convert_vip_explain)
                        } else {
                            tipsContent
                        },
                        item.status
                    )
                }
                else ->{}
            }
        }
    }

    /**
     * Same retry pattern as showNoNet, but with the generic error view.
     */
    override fun showLoadFailed() {
        loadingLayout?.showError()
        loadingLayout?.isClickable = true
        loadingLayout?.setOnClickListener {
            loadingLayout?.isClickable = false
            presenter.loadAwards()
        }
    }

    /**
     * Both success result codes under request 11025 take the same path, and any other pair is
     * ignored. A null intent gives a null giftId, and a missing extra gives -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //修改兑换中状态
        // 兑换成功
        if (requestCode == 11025 && resultCode == 11023) {
            //领取成功，更新领取礼品的状态
            updateAwardStatus(data?.getLongExtra("gift_id", -1))
        } else if (requestCode == 11025 && resultCode == 11024) {
            // 兑换成功
            //领取成功，更新领取礼品的状态
            updateAwardStatus(data?.getLongExtra("gift_id", -1))
        }
    }

    /**
     * Finds the first award with this giftId, sets its status to 1 and redraws only that row, so
     * convert renders it as used. If nothing matches, or the adapter is of another type, the list
     * stays unchanged.
     */
    private fun updateAwardStatus(giftId: Long?) {
        val adapter = recyclerView?.adapter
        if (adapter is AcquireAwardAdapter) {
            val datas = adapter.data
            val find = datas.indexOfFirst {
                it.giftId == giftId
            }
            if (find >= 0) {
                //修改状态
                datas[find].status = 1
                adapter.notifyItemChanged(find)
            }
        }
    }
}
