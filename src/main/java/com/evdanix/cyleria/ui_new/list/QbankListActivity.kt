/*
 * Shows a chapter-grouped list of wrong questions or favourites, with an edit mode for picking
 * courses to export. A QbankListPresenter built from the launching intent loads chapters and
 * answers through the QbankListView callbacks: showChapterList, showEmptyState, showNetworkError,
 * updateSelectAllState, openAnswer, deleteSelected and resetEditMode. Selection lives on the
 * beans' isCheck flags, and the editMode and exportDisabled fields mirror it for click handling.
 * findView must fill every lateinit view, and initDataBeforeView must create the presenter, before
 * initView, initListener or any callback touches them. Every button click is routed by view id
 * through onClick.
 */
package com.evdanix.cyleria.ui_new.list

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cyleria.R
import com.evdanix.cyleria.dialog.TwoBtContentDialog
import com.evdanix.cyleria.entity.ClassChapterBeam
import com.evdanix.cyleria.entity.ClassChapterBeam.CourseListBean
import com.evdanix.cyleria.hepler.QbankHelper
import com.evdanix.cyleria.ui_new.list.adapter.ClassChapterAdapter
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankCodes
import com.evdanix.qbank_transfer.QbankSources
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import contract.QbankListView
import presenter.QbankListPresenter
import com.evdanix.cyleria.ui_new.list.popup.MorePopup

@NBSInstrumented
class QbankListActivity : DActivity(), QbankListView {

    /**
     * Created in initDataBeforeView. initView reads presenter.type, so reading it before creation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: QbankListPresenter
    /**
     * This and the views below are assigned only in findView. Any access before that throws.
     */
    private lateinit var finishButton: ImageView
    private lateinit var titleText: TextView
    private lateinit var moreButton: ImageView
    private lateinit var errorLayout: ConstraintLayout
    private lateinit var errorInfoText: TextView
    private lateinit var errorImage: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var shadeView: View
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var selectAllLayout: LinearLayout
    private lateinit var selectAllIcon: ImageView
    private lateinit var selectAllText: TextView
    private lateinit var confirmExportText: TextView
    private lateinit var cancelExportText: TextView
    /**
     * The list from the most recent showChapterList call. deleteSelected walks it, so it does
     * nothing before the first successful load.
     */
    private var chapterList: List<ClassChapterBeam>? = null
    /**
     * Null until initDataAfterView runs, so the safe calls on it are skipped before then.
     */
    private var adapter: ClassChapterAdapter? = null

    /**
     * Set by any load result: list, empty or network error. onResume reloads only after this, so
     * the first resume does not repeat the load started in initDataAfterView.
     */
    private var dataLoaded = false
    /**
     * While true, row taps select instead of opening answers. onResume also skips reloading so
     * that picks are not wiped.
     */
    private var editMode = false
    // true while nothing is selected, export is then refused
    private var exportDisabled = true

    /**
     * Built on first use through getMorePopup, so the popup exists only once the more button has
     * been tapped.
     */
    private val presenterLazy = lazy { MorePopup(this) }

    override fun closePage() {
        finish()
    }

    /**
     * Clears the expanded chapter (-1 for both position and id) and reloads with true. The
     * following showChapterList then calls setSelectable(true). The select-all controls reset to
     * unselected and export turns grey, because nothing is picked yet.
     */
    fun enterEditMode() {
        adapter?.lastPosition = -1
        adapter?.selectedChapterId = -1
        editMode = true
        moreButton.visibility = View.GONE
        presenter.loadChapters(true)
        selectAllText.text = "全选"
        selectAllIcon.setImageResource(R.drawable.cyleria_wrong_unselect_all)
        confirmExportText.setTextColor(resources.getColor(R.color.cl_a1a1a1))
    }

    private fun getMorePopup() = presenterLazy.value

    override fun getCreateViewLayoutId() = R.layout.ai_activity_qbank_list

    override fun initDataAfterView() {
        // The adapter must be attached before the first load, or showChapterList would find it
        // null and draw nothing.
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ClassChapterAdapter()
        recyclerView.adapter = adapter
        presenter.loadChapters(false)
    }

    override fun initDataBeforeView() {
        presenter = QbankListPresenter(this)
        presenter.initFromIntent(intent)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.cl_13110f).navigationBarEnable(false).fullScreen(false).init()
    }

    override fun initListener() {
        BindingClickHelper.bindClick(finishButton, this)
        BindingClickHelper.bindClick(selectAllLayout, this)
        BindingClickHelper.bindClick(cancelExportText, this)
        BindingClickHelper.bindClick(confirmExportText, this)
        BindingClickHelper.bindClick(moreButton, this)
    }

    /**
     * A type of "CT" gives the wrong-question title with the more menu. Any other value gives
     * favourites without it.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        if (presenter.type == "CT") {
            titleText.text = "我的错题"
            moreButton.visibility = View.VISIBLE
        } else {
            titleText.text = "我的收藏"
            moreButton.visibility = View.GONE
        }
    }

    /**
     * exportDisabled is stored for the confirm-export tap. When everything is selected the label
     * is emptied, and onClick reads that label text to decide the next select-all toggle, so the
     * label and the icon must change together.
     */
    override fun updateSelectAllState(exportDisabled: Boolean, allSelected: Boolean) {
        this.exportDisabled = exportDisabled
        if (exportDisabled) {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_a1a1a1))
        } else {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_303133))
        }
        if (allSelected) {
            selectAllText.text = ""
            selectAllIcon.setImageResource(R.drawable.cyleria_wrong_select_all)
        } else {
            selectAllText.text = "全选"
            selectAllIcon.setImageResource(R.drawable.cyleria_wrong_unselect_all)
        }
    }

    /**
     * The listeners are re-bound on every call because they capture this call's list. showBottom
     * alone decides whether the shade and the bottom bar appear.
     */
    override fun showChapterList(list: List<ClassChapterBeam>, showBottom: Boolean) {
        chapterList = list
        errorLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        if (showBottom) {
            shadeView.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
        } else {
            shadeView.visibility = View.GONE
            bottomLayout.visibility = View.GONE
        }
        dataLoaded = true
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Tapping the same chapter twice collapses it. For example, with lastPosition 3,
                // tapping row 3 sets it to -1 and clears selectedChapterId; tapping row 5 instead
                // stores 5 and that chapter's id.
                adapter?.lastPosition = if (adapter?.lastPosition == position) -1 else position
                adapter?.selectedChapterId = if (adapter?.selectedChapterId == list[position].chapterId) {
                    -1
                } else {
                    list[position].chapterId
                }
                baseQuickAdapter!!.notifyDataSetChanged()
            }
        })
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Only the chapter's select icon acts here. The chapter's new isCheck is copied to
                // each of its courses, so a chapter with 4 courses flips all 4. The presenter
                // recomputes the select state before the redraw.
                if (view.id == R.id.class_qbank_list_exported_select_iv) {
                    val bean = adapter!!.data.get(position) as ClassChapterBeam
                    bean.isCheck = !bean.isCheck
                    for (bean1 in bean.courseList) {
                        bean1.isCheck = bean.isCheck
                    }
                    presenter.refreshSelectState()
                    adapter.notifyDataSetChanged()
                }
            }
        })
        adapter?.setItemClickListener(object : ClassChapterAdapter.ItemClickListener {
            override fun onItemClick2(adapter: BaseQuickAdapter<CourseListBean, *>?, view: View?, position: Int) {
                val bean = adapter!!.data[position]
                // Outside edit mode, a course with aiStatus 0 opens its own paper directly and any
                // other status goes to the presenter with code 1. In edit mode the tap is ignored
                // and selection uses the child click below.
                if (!editMode) {
                    if (bean.aiStatus == 0) {
                        openAnswer(false, bean, null)
                    } else {
                        presenter.handleItemClick(bean, 1)
                    }
                }
            }
        })
        adapter?.setItemChildClickListener(object : ClassChapterAdapter.ItemChildClickListener {
            override fun onItemChildClick2(adapter: BaseQuickAdapter<CourseListBean, *>?, view: View?, position: Int) {
                // Toggles a single course. The parent chapter's isCheck is left as it was.
                val bean = adapter!!.data.get(position)
                bean.isCheck = !bean.isCheck
                presenter.refreshSelectState()
                this@QbankListActivity.adapter?.notifyDataSetChanged()
            }
        })
        // The mode is set before the new data, so rows are bound with the current selectable
        // state.
        adapter?.setSelectable(editMode)
        adapter?.setNewData(list)
    }

    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        when (view?.id) {
            R.id.class_qbank_list_finish -> {
                finish()
            }
            R.id.class_qbank_list_ll_select_all -> {
                // The visible label decides the toggle: showing "全选" means the list is not fully
                // selected yet, so this tap selects all.
                if (selectAllText.text == "全选") {
                    selectAllText.text = ""
                    selectAllIcon.setImageResource(R.drawable.cyleria_wrong_select_all)
                    presenter.selectAll(true)
                } else {
                    selectAllText.text = "全选"
                    selectAllIcon.setImageResource(R.drawable.cyleria_wrong_unselect_all)
                    presenter.selectAll(false)
                }
                adapter?.notifyDataSetChanged()
            }
            R.id.class_qbank_list_tv_confirm_export -> {
                // exportDisabled starts true, so export is refused with a toast until
                // updateSelectAllState reports a selection.
                if (!exportDisabled) {
                    presenter.exportSelected()
                } else {
                    showToast("请先选中要导出的题目！")
                }
            }
            R.id.class_qbank_list_tv_cancel_export -> {
                exitEditMode()
            }
            R.id.class_qbank_list_iv_more -> {
                // The frame helper's flag is passed through to the popup together with the anchor
                // view.
                getMorePopup().showPopup(moreButton, TormeVelFrameHelper.getInstance().isShowExportQBank)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.evdanix.cyleria.ui_new.list.QbankListActivity")
        super.onResume()
        // Refreshes the list on return from an answer page, but not before the first result or
        // during edit mode.
        if (dataLoaded && !editMode) {
            presenter.loadChapters(false)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * The message comes from presenter.type. The list, bottom bar and more button are hidden so
     * only the error layout shows.
     */
    override fun showEmptyState(isWrongQ: Boolean) {
        dataLoaded = true
        if (presenter.type == "CT") {
            errorInfoText.text = "暂无错题"
        } else {
            errorInfoText.text = "暂无收藏"
        }
        errorImage.setImageResource(R.drawable.class_qbank_list_error)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        moreButton.visibility = View.GONE
    }

    /**
     * Uses the same layout as the empty state with a different image. Setting dataLoaded lets a
     * later resume retry the load.
     */
    override fun showNetworkError(isWrongQ: Boolean) {
        dataLoaded = true
        errorInfoText.text = "网络连接失败"
        errorImage.setImageResource(R.drawable.class_qbank_list_empty)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        moreButton.visibility = View.GONE
    }

    /**
     * Leaves edit mode like exitEditMode, and also hides the shade and bottom bar directly instead
     * of waiting for the reload.
     */
    override fun resetEditMode() {
        adapter?.lastPosition = -1
        adapter?.selectedChapterId = -1
        editMode = false
        moreButton.visibility = View.VISIBLE
        presenter.loadChapters(false)
        shadeView.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        selectAllText.text = "全选"
        selectAllIcon.setImageResource(R.drawable.cyleria_wrong_select_all)
    }

    /**
     * Walks every course of every chapter, regardless of isCheck. When fromReport is null, a
     * course with aiStatus other than 0 becomes jumpBean (the last such course wins) and goes to
     * the presenter with code 2, and nothing is deleted. Otherwise the testPaperIds of courses
     * with aiStatus 0 are joined, e.g. papers 12 and 34 give "12,34,".
     */
    override fun deleteSelected(fromReport: HashMap<String, Any?>?) {
        chapterList?.let {
            if (it.isNotEmpty()) {
                var jumpBean: CourseListBean? = null
                val ids = StringBuilder()
                it.forEach {
                    it.courseList.forEach {
                        if (it.aiStatus != 0) {
                            // When fromReport is set, such courses are skipped, so only aiStatus 0
                            // ids reach the delete call.
                            if (fromReport == null) jumpBean = it
                        } else {
                            ids.append(it.testPaperId).append(",")
                        }
                    }

                }
                if (null != jumpBean) {
                    presenter.handleItemClick(jumpBean!!, 2)
                } else {
                    // Every remaining course has aiStatus 0 here, so each was appended with a
                    // trailing comma; cutting at the last comma drops it, e.g. "12,34," becomes
                    // "12,34". If no course was collected at all, no delete request is sent.
                    if (ids.isEmpty()) return@let
                    val idStr = ids.substring(0, ids.lastIndexOf(",")).toString()
                    // On success the list reloads in normal mode. On error a toast shows and the
                    // current list stays.
                    QbankTransferHelper.getInstance().homeworkDel(idStr, fromReport, object : QbankCallback<String> {
                        override fun onSuccess(result: String) {
                            presenter.loadChapters(false)
                        }

                        override fun onError() {
                            showToast("删除失败")
                        }
                    })
                }

            }
        }
    }

    /**
     * "CT" picks the wrong-question type code, and any other type picks the collect code. The
     * all-answers case passes a fixed paper id with 18 and fromReport; a single course passes its
     * own testPaperId with 1 and null.
     */
    override fun openAnswer(allAnswer: Boolean, chapterBean: CourseListBean, fromReport: HashMap<String, Any?>?) {
        if (presenter.type == "CT") {
            if (allAnswer) {
                QbankHelper.goListAnswer(this, QbankCodes.getWrongQuestionType(), QbankSources.getSource(), "0", 18, fromReport)
            } else {
                QbankHelper.goListAnswer(this, QbankCodes.getWrongQuestionType(), QbankSources.getSource(), chapterBean.testPaperId, 1, null)
            }
        } else {
            if (allAnswer) {
                QbankHelper.goListAnswer(this, QbankCodes.getCollectType(), QbankSources.getSource(), "00", 18, fromReport)
            } else {
                QbankHelper.goListAnswer(this, QbankCodes.getCollectType(), QbankSources.getSource(), chapterBean.testPaperId, 1, null)
            }
        }
    }

    /**
     * Unlike resetEditMode, the shade, bottom bar and select-all controls are left to the
     * showChapterList call that the reload triggers.
     */
    fun exitEditMode() {
        adapter?.lastPosition = -1
        adapter?.selectedChapterId = -1
        editMode = false
        moreButton.visibility = View.VISIBLE
        presenter.loadChapters(false)
    }

    /**
     * Confirming dismisses the dialog first, then calls deleteSelected(null). A null report means
     * any course with a nonzero aiStatus leads to the presenter jump instead of a deletion.
     */
    fun showClearDialog() {
        val dialog = TwoBtContentDialog.create(true, false, Gravity.CENTER)
        dialog.setContent("您是否要清空全部错题？").setLeftText("取消").setRightText("确定").setRightColor(R.color.cl_E1BB69).setRightListener(object : ClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dialog.dismiss()
                deleteSelected(null)
                NBSActionInstrumentation.onClickEventExit()
            }
        }).show(supportFragmentManager, "")
    }

    /**
     * Passes 1 as the second argument of every toast on this page.
     */
    fun showToast(message: String) {
        ToastUtils2.showToast(message, 1)
    }

    override fun findView(view: View?, savedInstanceState: Bundle?) {
        finishButton = findViewById<ImageView>(R.id.class_qbank_list_finish)
        titleText = findViewById<TextView>(R.id.class_qbank_list_title)
        moreButton = findViewById<ImageView>(R.id.class_qbank_list_iv_more)
        errorLayout = findViewById<ConstraintLayout>(R.id.class_qbank_list_error)
        errorInfoText = findViewById<TextView>(R.id.class_qbank_list_error_info)
        errorImage = findViewById<ImageView>(R.id.class_qbank_list_error_img)
        recyclerView = findViewById<RecyclerView>(R.id.class_qbank_list_recyclerview)
        shadeView = findViewById<View>(R.id.class_qbank_list_shade)
        bottomLayout = findViewById<ConstraintLayout>(R.id.class_qbank_list_cl_bottom_btn)
        selectAllLayout = findViewById<LinearLayout>(R.id.class_qbank_list_ll_select_all)
        selectAllIcon = findViewById<ImageView>(R.id.class_qbank_list_iv_select_all_icon)
        selectAllText = findViewById<TextView>(R.id.class_qbank_list_tv_select_all)
        confirmExportText = findViewById<TextView>(R.id.class_qbank_list_tv_confirm_export)
        cancelExportText = findViewById<TextView>(R.id.class_qbank_list_tv_cancel_export)
    }

    /**
     * Tracing starts before super.onCreate so the whole creation, including the base class's view
     * hooks, falls inside it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * The key event is only recorded. The return value is whatever the base class decides.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The restart, start and stop overrides only wrap the super calls with lifecycle recording and
     * add no page logic.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankListActivity::class.java.name)
        super.onStop()
    }
}
