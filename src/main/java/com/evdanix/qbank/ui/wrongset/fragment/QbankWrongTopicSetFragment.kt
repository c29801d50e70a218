/*
 * Shows a wrong-question set as a nested list of testing points and lets the user switch into an
 * export mode to pick points for a PDF export. initViewModel ties observers to a
 * QbankWrongTopicSetViewModel shared with the host activity. initView binds the views and calls
 * loadData, which asks that view model for top-level points in the current mode. Each non-empty
 * points list gets a new QbankWrongTopicSetOneAdapter, whose callbacks ask for child points at
 * levels 1 to 3 or open a practice paper. Delete results either clear the list or reload it, and
 * the export-mode flag switches the mode and reloads.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetOneAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetThreeAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongTopicSetTwoAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import app.qbank.ui.WrongSetActions
import qbank3.ExportPdfHelper
import qbank3.TestingPointsHelper
import rxview.RxViewClicks
import java.util.concurrent.TimeUnit

class QbankWrongTopicSetFragment : QbankBaseFragment(){

    lateinit var rv: RecyclerView

    lateinit var adapterListener: WrongSetActions

    lateinit var viewModel: QbankWrongTopicSetViewModel

    /**
     * 1 while export mode is on and 0 otherwise. It is set by netObserver, sent with every
     * top-level load, and picks adapter style 2 when non-zero and 1 when zero.
     */
    var mode: Int = 0

    lateinit var notDataView:View

    lateinit var netErrorView:View

    lateinit var retryView:TextView

    lateinit var shadowView:View

    lateinit var exportBtnLayout:LinearLayout

    lateinit var tvChoiceAll:TextView

    /**
     * Whether tvChoiceAll currently offers to clear the selection. The click listener flips it,
     * and the adapter's change callback recomputes it.
     */
    var selectAll:Boolean = false

    lateinit var tvSubmitExport:TextView

    var list: ArrayList<TestingPointsEntity> = ArrayList()
    /**
     * Becomes true once an adapter has been built. The empty-list branch then touches the lateinit
     * adapter only after one exists.
     */
    var changed:Boolean = false
    lateinit var adapter: QbankWrongTopicSetOneAdapter

    /**
     * Defaults to the configured subject id and can be replaced by the "mId" extra. Only
     * child-point loads use it: top-level loads, practice papers and export read QbankConfig
     * directly.
     */
    var mId: Long = QbankConfig.INSTANCE.getSubId()

    /**
     * Comes from the "info" extra and is sent unchanged with every child-point request.
     */
    var info: HashMap<String, Any> = hashMapOf()

    /**
     * Comes from the "type" extra and is sent with every child-point request.
     */
    var type = 0

    //获取专项分类列表观察者
    private val pointsObserver = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(list: ArrayList<TestingPointsEntity>?) {
            // The host activity must be a QbankWrongTopicSetActivity, or the cast throws. The
            // whole adapter is replaced on each non-empty emission, so any state held by the
            // previous adapter is dropped.
            if (list!=null&&list.size>0){
                (activity as QbankWrongTopicSetActivity).refreshExportState()
                changed = true
                notDataView.visibility = View.GONE
                rv.visibility = View.VISIBLE
                this@QbankWrongTopicSetFragment.list = list
                // The adapter is built over the same ArrayList reference held in list. The
                // trailing lambda runs when items change and sets the select-all label from
                // whether every point is marked for export.
                adapter = QbankWrongTopicSetOneAdapter(this@QbankWrongTopicSetFragment.list,object : WrongSetActions{
                    override fun bindTwoAdapter(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetTwoAdapter) {
                        onTwoLevelSelected(index)
                        saveSelectedData(data)
                        // Level-two selection stores the data and requests the children of
                        // data[index] with level 2. Level one and level three do the same with 1
                        // and 3.
                        viewModel.loadChildPoints(mId,data[index].id, 2, 0, type, info)
                    }

                    override fun bindOneAdapter(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetOneAdapter) {
                        onOneLevelSelected(index)
                        viewModel.loadChildPoints(mId,data[index].id, 1, 0, type, info)
                    }

                    override fun onSetSelected(id: Long) {
                        openPractice(id)
                    }

                    override fun bindThreeAdapter(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetThreeAdapter) {
                        saveThreeLevelData(data)
                        onThreeLevelSelected(index)
                        viewModel.loadChildPoints(mId,data[index].id, 3, 0, type, info)
                    }

                    // Delete, refresh and select callbacks each open the practice paper for the
                    // given point id.
                    override fun onSetDeleted(id: Long) {
                        openPractice(id)
                    }

                    override fun onSetRefreshed(id: Long) {
                        openPractice(id)
                    }
                    override fun onSetScrolled(id: Long,rv:RecyclerView) {
                        bindRecyclerView(rv)
                        // Keeps this callback object in adapterListener when the adapter reports a
                        // scroll.
                        adapterListener = this
                    }
                },if(mode != 0 ) 2 else 1){_,_ ->
                    //判断是否全选
                    if (TestingPointsHelper.isAllExportPdf(adapter?.getTestingData())){
                        // Every point is marked, so the button now offers to deselect all.
                        tvChoiceAll.text = "取消全选"
                        selectAll = true
                    }else{
                        tvChoiceAll.text = "选中全部"
                        selectAll = false
                    }
                }
                rv.adapter = adapter
            }else{
                // A null or empty list ends here. Clearing in place also empties the adapter's
                // backing list, because the adapter was given this same reference; the notify then
                // redraws it as empty. In export mode the export bar is hidden because nothing can
                // be selected.
                this@QbankWrongTopicSetFragment.list.clear()
                if(changed) adapter.notifyDataSetChanged()
                netErrorView.visibility = View.GONE
                notDataView.visibility = View.VISIBLE
                viewModel.onPointsEmpty()
                if (mode == 1){
                    exportBtnLayout.visibility = View.GONE
                }
            }
        }
    }
    /**
     * 打开该考点的试卷页面
     */
    fun openPractice(id:Long){
        // The paper id is always the configured subject id, even when an "mId" extra set mId.
        QbankPaperIntentBuilder(activity as Context,-100,-1)
                .setPaperId(QbankConfig.INSTANCE.getSubId().toString()).setPointId(id).setListPointType(0).start()
    }

    private val deleteObserver = object : Observer<String?>{
        override fun onChanged(t: String?) {
            // This handles the delete-all result. Only the exact success text clears the list
            // locally without a reload. Any other string, or null, shows the failure toast.
            if (TextUtils.equals("删除成功",t)){
                list.clear()
                try {
                    adapter?.notifyDataSetChanged()
                }catch (e:Exception){
                    e.printStackTrace()
                }
                rv.visibility = View.GONE
                netErrorView.visibility = View.GONE
                notDataView.visibility = View.VISIBLE
            }else{
                showToast("删除失败")
            }
        }
    }

    private val deleteObserver2 = object :Observer<String?>{
        override fun onChanged(t: String?) {
            // Per-point, per-item and per-record deletes (this observer and the next two) reload
            // from the server on success instead of editing the list locally.
            if (TextUtils.equals("删除成功",t)){
                loadData()
            }else{
                showToast("删除失败")
            }
        }
    }
    private val deleteObserver3 = object : Observer<String?>{
        override fun onChanged(t: String?) {
            if (TextUtils.equals("删除成功",t)){
                loadData()
            }else{
                showToast("删除失败")
            }
        }
    }

    private val deleteObserver4 = object :Observer<String?>{
        override fun onChanged(t: String?) {
            if (TextUtils.equals("删除成功",t)){
                loadData()
            }else{
                showToast("删除失败")
            }
        }
    }

    /**
     * Observes the export-mode flag from the view model. When the device is offline, only the
     * error view is shown; mode stays unchanged and nothing reloads.
     */
    private val netObserver = object : Observer<Boolean?>{
        override fun onChanged(t: Boolean?) {
            if (NetworkUtils.isConnected()){
                netErrorView.visibility = View.GONE
                // true enters export mode (mode 1, bar and shadow shown, selection label reset).
                // false leaves it (mode 0). The reload that follows rebuilds the adapter in the
                // matching style.
                if (t!!){
                    this@QbankWrongTopicSetFragment.mode = 1
                    exportBtnLayout.visibility = View.VISIBLE
                    shadowView.visibility = View.VISIBLE
                    tvChoiceAll.text = "选中全部"
                    selectAll = false
                }else{
                    this@QbankWrongTopicSetFragment.mode = 0
                    exportBtnLayout.visibility = View.GONE
                    shadowView.visibility = View.GONE
                }
                loadData()
            }else{
                netErrorView.visibility = View.VISIBLE
            }
        }
    }

    private val exportObserver = object :Observer<ExportPdfVo?>{
        override fun onChanged(t: ExportPdfVo?) {
            // Hands the export result, null included, to ExportPdfHelper along with the host
            // activity.
            ExportPdfHelper.handleExportResult(activity,t,null)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_topic_set
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // Scoping to the activity makes the activity and this fragment share one view model
        // instance. The observers are bound to the fragment's lifecycle.
        viewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        viewModel.getPointsList().observe(this,pointsObserver)
        viewModel.getDeleteAllResult().observe(this,deleteObserver)
        viewModel.getDeletePointResult().observe(this,deleteObserver2)
        viewModel.getDeleteItemResult().observe(this,deleteObserver3)
        viewModel.getDeleteRecordResult().observe(this,deleteObserver4)
        viewModel.getExportMode().observe(this,netObserver)
        viewModel.getExportPdfResult().observe(this,exportObserver)
        return viewModel
    }

    override fun readIntentExtras(bundle: Bundle?) {
        try {
            // Ignores the bundle parameter and reads the activity's intent extras. Any failure,
            // such as a bad cast of "info", is printed and leaves the defaults in place.
            val bundle = activity!!.intent.extras
            if (bundle != null) {
                type = bundle.getInt("type",0)
                mId = bundle.getLong("mId",QbankConfig.INSTANCE.getSubId())
                if (bundle.getSerializable("info") != null) info = bundle.getSerializable("info") as HashMap<String, Any>
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        retryView.setOnClickListener {
            loadData()
        }
        tvChoiceAll.setOnClickListener {
            // Does nothing when the adapter has no data. Otherwise it toggles the label and marks
            // or unmarks every point for export, then redraws the list.
            if (adapter?.getTestingData() != null && adapter.getTestingData().size > 0) {
                if (selectAll) {
                    tvChoiceAll.setText("选中全部")
                    selectAll = false
                    TestingPointsHelper.unmarkAllExportPdf(adapter?.getTestingData())
                    adapter.notifyDataSetChanged()
                } else {
                    tvChoiceAll.setText("取消全选")
                    selectAll = true
                    TestingPointsHelper.markAllExportPdf(adapter?.getTestingData())
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // throttleFirst keeps the first tap and drops any further taps within one second.
        RxViewClicks.clicks(tvSubmitExport).throttleFirst(1,TimeUnit.SECONDS).subscribe{
            val exportIds = TestingPointsHelper.collectExportIds(adapter.getTestingData())
            // An empty id string means no point is marked, so nothing is sent.
            if(TextUtils.isEmpty(exportIds)){
                showToast("请先选中要导出的题目！")
            }else{
                viewModel.exportPdf(QbankConfig.INSTANCE.getSubId(),exportIds)
            }
        }
    }

    override fun initView(view: View) {
        rv = view.findViewById(R.id.qbank_list_wrong_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        notDataView = view.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = view.findViewById(R.id.qbank_net_error_wrong_set)
        retryView = view.findViewById(R.id.qbank_status_retry)
        shadowView = view.findViewById(R.id.v_shadow)
        exportBtnLayout = view.findViewById(R.id.ll_export_btn_layout)
        tvChoiceAll = view.findViewById(R.id.tv_choice_all)
        tvSubmitExport = view.findViewById(R.id.tv_submit_export)
        // loadData uses viewModel, so initViewModel must already have run when initView is called.
        loadData()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the shared list-change flag is set. This method does not reset the
        // flag.
        if(ListLiveDataManager.getInstance().isChange) loadData()
    }

    /**
     * When offline, the current list stays on screen under the network-error view. When online, it
     * requests top-level points for the configured subject in the current mode.
     */
    fun loadData(){
        if (NetworkUtils.isConnected()){
            netErrorView.visibility = View.GONE
            viewModel.loadPoints(QbankConfig.INSTANCE.getSubId(), 0, 0, mode)
        }else{
            netErrorView.visibility = View.VISIBLE
        }
    }

    fun bindRecyclerView(rv: RecyclerView) {

    }

    fun saveSelectedData(data:ArrayList<TestingPointsEntity>){

    }

    fun saveThreeLevelData(data: ArrayList<TestingPointsEntity>){

    }

    /*
     * 处理一级数据被选中
     */
    fun onOneLevelSelected(index:Int){

    }
    /*
     * 处理二级数据被选中
     */
    fun onTwoLevelSelected(index:Int){

    }

    fun onThreeLevelSelected(index: Int){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
