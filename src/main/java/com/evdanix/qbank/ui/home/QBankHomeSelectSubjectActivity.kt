/*
 * Shows the subjects for the current skuId as a vertical list of checkboxes and turns one tap into
 * a saved choice plus a move to the home screen. createViewModel builds the view model and
 * subscribes the list observer. initData and reload then ask it to load subjects, and a non-empty
 * result goes straight into the adapter. Checking a row writes the subject id and name into
 * QbankConfig, records a per-sku flag in the qbank-setting preferences, starts QbankHomeNActivity
 * with the whole list and closes this screen.
 */
package com.evdanix.qbank.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import java.io.Serializable

@NBSInstrumented
class QBankHomeSelectSubjectActivity : QbankBaseActivity() {
    private lateinit var mQbankHomeSelectSubjectRv: RecyclerView
    /**
     * Built during field initialisation with this activity, which the adapter uses only to start
     * the home screen and finish when a row is checked.
     */
    private var subjectAdapter: HomeSelectSubjectAdapter = HomeSelectSubjectAdapter(this)
    /**
     * A null or empty subject list does not reach the adapter; the view model's showEmpty() is called
     * instead, so an old list stays on screen.
     */
    private var subjectObserver: Observer<ArrayList<HomeSubjectEntity>?> = object : Observer<ArrayList<HomeSubjectEntity>?> {
        override fun onChanged(it: ArrayList<HomeSubjectEntity>?) {
            if (it != null && it.size > 0) {
                // 设置数据
                setSubjects(it)
                subjectAdapter.setNewData(it)

            } else {
                qbankHomeViewModel.showEmpty()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_home_select_subject
    }

    override fun initView(view: View?) {
        // The !! makes a layout without this RecyclerView fail here, before the layout manager or
        // adapter is set.
        this.mQbankHomeSelectSubjectRv = findViewById<RecyclerView>(R.id.qbank_home_select_subject_rv)!!
        val selectSubjectCloseIv = findViewById<ImageView>(R.id.qbank_home_select_subject_close_iv)
        val selectSubjectNoNetIv = findViewById<ImageView>(R.id.qbank_home_select_subject_no_net_iv)

        val layoutMgr = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        mQbankHomeSelectSubjectRv.layoutManager = layoutMgr
        // 25 goes through SizeUtils.dp2px as a float and becomes the top gap of every row but the first,
        // plus the bottom gap of the last row.
        mQbankHomeSelectSubjectRv.addItemDecoration(SubjectDecoration(25))
        mQbankHomeSelectSubjectRv.adapter = subjectAdapter
    }

    override fun createViewModel(): QbankBaseViewModel {
        // Both the view model and its observer are set up here, so initData and reload, which call
        // loadSubjects, must run after createViewModel or the lateinit field throws.
        qbankHomeViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java)
        qbankHomeViewModel.subjects.observe(this, subjectObserver)
        return qbankHomeViewModel
    }

    override fun initData(savedInstanceState: Bundle?) {
        // skuId is read from QbankConfig at call time and converted with toLong.
        qbankHomeViewModel.loadSubjects(skuId = QbankConfig.INSTANCE.skuId.toLong(), showEmpty = true)
    }

    override fun initListener() {
    }

    /**
     * Calls showLoading() on the view model before reloading with showEmpty = true, so a retry repeats the
     * first load for the same skuId.
     */
    override fun reload() {
        super.reload()
        qbankHomeViewModel.showLoading()
        qbankHomeViewModel.loadSubjects(skuId = QbankConfig.INSTANCE.skuId.toLong(), showEmpty = true)
    }

    override fun loadData() {
    }

    /**
     * Set only in createViewModel; any earlier access throws because the property is lateinit.
     */
    lateinit var qbankHomeViewModel: QbankHomeViewModel

    /**
     * Closes the screen without touching selectedId or QbankConfig; the clicked view is not read.
     */
    fun selectSubClick(v: View) {
        finish()
    }

    fun setSubjects(subjects: ArrayList<HomeSubjectEntity>) {
        // 科目数据只交给适配器，这里不保存
    }

    /**
     * Tracing starts before super.onCreate and the end marker follows it, so the base activity's
     * setup falls inside the traced span. The other lifecycle overrides follow the same begin,
     * super, end pattern.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QBankHomeSelectSubjectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QBankHomeSelectSubjectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QBankHomeSelectSubjectActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QBankHomeSelectSubjectActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QBankHomeSelectSubjectActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QBankHomeSelectSubjectActivity::class.java.name)
        super.onStop()
    }

    /**
     * Keeps the selection in selectedId, which starts at 0, so on first display no box is checked
     * unless an item has id 0.
     */
    class HomeSelectSubjectAdapter(var activity: QBankHomeSelectSubjectActivity) : BaseQuickAdapter<HomeSubjectEntity, BaseViewHolder>(R.layout.nqbank_item_home_select_subject) {
        var selectedId: Long = 0

        override fun convert(helper: BaseViewHolder, item: HomeSubjectEntity) {
            // setChecked fires the attached listener when the state changes, so the listener left
            // from a recycled row is removed first. Otherwise, rebinding a row could run another
            // item's selection and navigation.
            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, null)
            helper.setChecked(R.id.qbank_home_select_subject_item_cb, selectedId == item.id)
            helper.setText(R.id.qbank_home_select_subject_item_cb, item.subName)

            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, object : CompoundButton.OnCheckedChangeListener{
                // Runs for both checking and unchecking, and either way makes this row's item the
                // selection.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    selectedId = item.id
                    QbankConfig.INSTANCE.subId = selectedId
                    QbankConfig.INSTANCE.subjectKey = item.subName

                    // Rebinds all rows so the old checked box clears and only the row matching the
                    // new selectedId stays checked.
                    notifyDataSetChanged()
                    // 记录选中科目和关闭选择弹框，并且跳转主页
                    SPUtils.getInstance("qbank-setting").put("qbank_home_select_subject_" + QbankConfig.INSTANCE.skuId, true)

                    // data is the adapter's current list, which setNewData filled with the
                    // ArrayList from the observer; QbankHomeNActivity reads it back from the data
                    // extra.
                    activity.startActivity(Intent(activity, QbankHomeNActivity::class.java).putExtra("data", data as Serializable))
                    activity.finish()
                }
            })
        }
    }


    /**
     * Adds dp-converted offsets by layout position. The count for the last row comes from
     * parent.adapter, so an adapter must be attached before offsets are requested.
     */
    class SubjectDecoration : RecyclerView.ItemDecoration {
        private val space: Int

        constructor(space: Int) {
            this.space = space
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 第一个不留顶部间距
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0
            } else if (parent.getChildLayoutPosition(view) == parent.adapter!!.itemCount - 1) {
                // 最后一个底部留白
                outRect.top = SizeUtils.dp2px(space.toFloat())
                outRect.bottom = SizeUtils.dp2px(space.toFloat())
            } else {
                outRect.top = SizeUtils.dp2px(space.toFloat())
            }
        }
    }
}
