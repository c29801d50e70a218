/*
 * Shows a collected set's top-level testing points in a list and keeps that list in step with
 * delete, clear and reload results. loadData checks connectivity and asks the activity-scoped
 * QbankWrongTopicSetViewModel for points. Results arrive through LiveData observers registered in
 * initViewModel, which rebuild the adapter, show the empty view, or trigger another loadData. Taps
 * inside the adapter come back through an anonymous WrongSetActions that opens a paper or requests
 * the next level of points, using the type, targetId and extraInfo read in initArguments.
 * viewModel and the views are lateinit, so they must be assigned before loadData runs.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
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
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import app.qbank.ui.WrongSetActions

class QbankCollectSetFragment : QbankBaseFragment(){

    lateinit var adapter: QbankWrongTopicSetOneAdapter

    var type = 0
    /**
     * Default used when the launching intent carries no "mId"; initArguments may replace it.
     */
    var targetId = QbankConfig.INSTANCE.subId
    var extraInfo = HashMap<String, Any>()
    lateinit var viewModel: QbankWrongTopicSetViewModel
    lateinit var recyclerView: RecyclerView

    var pointsList = ArrayList<TestingPointsEntity>()
    private var secondsList = ArrayList<TestingPointsEntity>()
    private var thirdList = ArrayList<TestingPointsEntity>()
    private lateinit var listener: WrongSetActions
    lateinit var notDataView: View
    lateinit var netErrorView: View
    lateinit var retryView: TextView
    /**
     * Set on the first non-empty result and marks that adapter has been assigned, so the empty
     * branch of pointsObserver only notifies an adapter that exists.
     */
    var dataLoaded = false
    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_topic_set
    }

    override fun initViewModel(): QbankBaseViewModel? {
        // Scoped to the activity, so this ViewModel instance and its LiveData are shared with
        // anything else in that activity that asks for this class. The observers use this fragment
        // as lifecycle owner and are removed when it is destroyed.
        viewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        viewModel.getTestingPointsLiveData().observe(this,pointsObserver)
        viewModel.getClearResultLiveData().observe(this,clearObserver)
        viewModel.getDeleteResultLiveData().observe(this,deleteObserver)
        viewModel.getRemoveResultLiveData().observe(this,removeObserver)
        viewModel.getBatchDeleteResultLiveData().observe(this,batchDeleteObserver)
        return viewModel
    }

    override fun initListener() {
        // Retry only repeats the connectivity check and request; while still offline the error
        // view stays visible.
        retryView.setOnClickListener {
            loadData()
        }
    }

    override fun initView(view: View) {
        recyclerView = view.findViewById(R.id.qbank_list_wrong_rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        notDataView = view.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = view.findViewById(R.id.qbank_net_error_wrong_set)
        retryView = view.findViewById(R.id.qbank_status_retry)
        loadData()
    }

    fun loadData(){
        // Offline, no request is made and only the error view changes; the list and empty views
        // keep their current visibility. The top-level request always uses subId with both level
        // and page 0, not targetId.
        if(NetworkUtils.isConnected()){
            netErrorView.visibility = View.GONE
            viewModel.requestTestingPoints(QbankConfig.INSTANCE.subId,0,0)
        }else{
            netErrorView.visibility = View.VISIBLE
        }
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        try {
            // Reads the host activity's intent rather than fragment arguments. Example: extras
            // with type 2 and no "mId" give type 2 and targetId equal to subId. If "info" holds
            // something that is not a HashMap, the cast throws and the catch swallows it, while
            // the type and targetId already set are kept.
            val extras = activity!!.intent.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
                targetId = extras.getLong("mId", QbankConfig.INSTANCE.subId)
                if (extras.getSerializable("info") != null) {
                    extraInfo = extras.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val pointsObserver = Observer<ArrayList<TestingPointsEntity>>{
        // A null or empty list takes the else branch. A non-empty one needs the host to be
        // QbankCollectSetActivity, or the cast throws, and it builds a fresh adapter on every
        // delivery.
        if(it!=null && it.size > 0){
            (activity as QbankCollectSetActivity).restoreCloseIcon()
            dataLoaded = true
            notDataView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // pointsList now refers to the received list object itself, so later clear() calls
            // empty that same object.
            pointsList = it
            adapter= QbankWrongTopicSetOneAdapter(pointsList,object : WrongSetActions{
                override fun onSetSelected(pointId: Long) {
                    openDetail(pointId)
                }

                override fun onSetScrolled(position: Long,rv : RecyclerView) {
                    bindRecyclerView(rv)
                    setListener(this)
                }

                override fun onSetDeleted(pointId: Long) {
                    openDetail(pointId)
                }

                override fun onSetRefreshed(pointId:Long) {
                    openDetail(pointId)
                }

                override fun bindOneAdapter(index: Int, data: ArrayList<TestingPointsEntity>, adapter: QbankWrongTopicSetOneAdapter) {
                    // Each level handler requests the next level for the tapped item's id: index 2
                    // here requests data[2].id at level 1. The two- and three-level handlers pass
                    // levels 2 and 3, all with page 0.
                    selectOneLevelPosition(index)
                    viewModel.requestLevelPoints(targetId, data[index].id, 1, 0,type,extraInfo)
                }
                override fun bindTwoAdapter(index: Int, data: ArrayList<TestingPointsEntity>,adapter: QbankWrongTopicSetTwoAdapter) {
                    selectTwoLevelPosition(index)
                    updateSecondLevel(data)
                    viewModel.requestLevelPoints(targetId, data[index].id, 2, 0,type,extraInfo)
                }
                override fun bindThreeAdapter(index: Int, data: ArrayList<TestingPointsEntity>,adapter: QbankWrongTopicSetThreeAdapter) {
                    updateThirdLevel(data)
                    selectThreeLevelPosition(index)
                    viewModel.requestLevelPoints(targetId, data[index].id, 3, 0,type,extraInfo)
                }
            }) { _: Int, _: Boolean ->
                // nothing to do here
            }

            recyclerView.adapter = adapter
        }else{
            (pointsList as ArrayList).clear()
            // Before any non-empty load the lateinit adapter is unset, so notifying is skipped.
            if(dataLoaded){
                try {
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            netErrorView.visibility = View.GONE
            notDataView.visibility = View.VISIBLE
        }
    }

    private val clearObserver = Observer<String> {
        // Success is recognised only by an exact match with this string; any other value, null
        // included, shows the failure message.
        if(it == "删除成功"){
            (pointsList as ArrayList).clear()
            try {
                // If no non-empty load has happened yet, adapter is uninitialized and this access
                // throws UninitializedPropertyAccessException, which the catch absorbs.
                adapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the clear result hides the list itself; a later non-empty load sets it
            // visible again.
            recyclerView.visibility = View.GONE
            netErrorView.visibility = View.GONE
            notDataView.visibility = View.VISIBLE
        }else{
            showMessage("删除失败")
        }
    }

    private val deleteObserver = Observer<String> {
        if (it == "删除成功") {
            // Deletion, removal and batch deletion all refresh by re-requesting the top level
            // rather than editing the list in place.
            loadData()
        }else{
            showMessage("删除失败")
        }
    }

    private val removeObserver = Observer<String> {
        if (it == "删除成功") {
            loadData()
        }else{
            showMessage("删除失败")
        }
    }

    private val batchDeleteObserver = Observer<String> {
        if(it == "删除成功") {
            loadData()
        } else {
            showMessage("删除失败")
        }
    }

    fun openDetail(pointId:Long){
        // Opens the paper screen for the point with subId as paper id, not targetId, and list
        // point type 0.
        QbankPaperIntentBuilder(activity as Context,-101,-1)
                .setPaperId("${QbankConfig.INSTANCE.subId}")
                .setPointId(pointId)
                .setListPointType(0)
                .start()
    }


    fun onPageDisplayed() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only when the shared ListLiveDataManager flag reports a change.
        if (ListLiveDataManager.getInstance().isChange) {
            loadData()
        }
    }

    fun selectOneLevelPosition(position: Int) {

    }


    fun selectTwoLevelPosition(position: Int) {

    }


    fun selectThreeLevelPosition(position: Int) {

    }

    fun bindRecyclerView(rv: RecyclerView) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(listener: WrongSetActions){
        // Replaced each time the adapter reports a scroll; the field stays unset until the first
        // one.
        this.listener = listener
    }

    fun updateSecondLevel(list : ArrayList<TestingPointsEntity>){}

    fun updateThirdLevel(list: ArrayList<TestingPointsEntity>){}

}
