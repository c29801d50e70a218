/*
 * Shows a paged list of collected question titles and keeps it in step with the shared
 * ListLiveDataManager, so the question screen and this list can hand the loaded titles to each
 * other. initView builds the list and asks for page 1. titlesObserver appends each page, or
 * switches to the empty or error views. The delete, clear, reset and remove observers empty the
 * list and reload from page 1 after a success. Scrolling to the bottom asks for the next page when
 * the footer state allows it. This fragment writes mReceiver 2 before opening a question, and
 * applies shared updates only when mReceiver reads 1.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter.FooterState
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import qbank3.FooterStateHelper
import app.qbank.ui.OnIndexClickListener

class QbankNewsetCollectListFragment : QbankBaseFragment() {


    lateinit var adapter: QbankWrongNewsetAdapter
    lateinit var newsetRv: RecyclerView  //收藏列表
    /**
     * The adapter is built from this list, and every change to it here is followed by
     * notifyDataSetChanged on rvAdapter.
     */
    lateinit var data: ArrayList<TitleEntity> //数据
    /**
     * Set by titlesObserver and newsetObserver; itemClickListener reads its titleCount when it
     * builds the snapshot it shares.
     */
    lateinit var entity: WrongTopicNewsetEntity //内存数据
    lateinit var rvAdapter : QbankWrongNewsetRecyclerViewAdapter
    lateinit var notData: View
    lateinit var netError: ConstraintLayout
    lateinit var retry: TextView
    lateinit var backView : View
    var type = 0
    val pageSize = 10
    /**
     * Page numbers start at 1. loadMore increments this before loading, and every successful
     * delete, clear, reset or remove sets it back to 1, as does onResume when the manager reports
     * a change. titlesObserver uses it to tell the first page from later ones.
     */
    var pageNum = 1//当前页数
    var mId: Long = QbankConfig.INSTANCE.subId
    /**
     * Filled from the "info" extra when one is present; otherwise it stays an empty map.
     */
    var info: HashMap<String, Any> = HashMap()
    private lateinit var qbankWrongViewModel: QbankWrongTopicSetViewModel

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_newset
    }

    /**
     * The view model is taken from the activity, so every fragment of that activity that asks for
     * it gets the same instance. All five observers use this fragment as their lifecycle owner.
     */
    override fun getViewModel(): QbankBaseViewModel {
        // 跟activity共享数据
        qbankWrongViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongViewModel.getCollectListLiveData().observe(this, titlesObserver)
        qbankWrongViewModel.getDeleteResultLiveData().observe(this, deleteObserver)
        qbankWrongViewModel.getClearResultLiveData().observe(this, clearObserver)
        qbankWrongViewModel.getRemoveResultLiveData().observe(this, removeObserver)
        qbankWrongViewModel.getResetResultLiveData().observe(this, resetObserver)
        return qbankWrongViewModel
    }

    /**
     * Missing extras fall back to type 0 and QbankConfig.INSTANCE.subId. Any exception while
     * reading them leaves the values already in the fields.
     */
    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        try {
            // 动态初始化数据
            val bundle = activity!!.intent
            val extras = bundle.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
                mId = extras.getLong("mId", QbankConfig.INSTANCE.subId)
                if (extras.getSerializable("info") != null) {
                    info = extras.getSerializable("info") as HashMap<String, Any>
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 收藏内存数据容器——任意一处可共享
        val listLiveDataManager = ListLiveDataManager.getInstance()
        listLiveDataManager.resetData()   // !!!  这里是初始化使用！！！
        listLiveDataManager.mListLiveData.observe(this, newsetObserver)
    }

    override fun initListener() {
        // This retry belongs to the full-page error view. When there is no connection, the error
        // and back views stay visible.
        retry.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (NetworkUtils.isConnected()) {
                        netError.visibility = View.GONE
                        backView.visibility= View.GONE
                        loadData()
                    } else {
                        netError.visibility = View.VISIBLE
                        backView.visibility= View.VISIBLE
                    }
                }
            }
        )
        newsetRv.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun loadMore(view: View) {
                super.loadMore(view)
                /*滑动到底部时判断状态再次进行请求*/
                val state = FooterStateHelper.getFooterState(newsetRv)
                // Returning early while a page is loading, or after the last page, stops duplicate
                // requests.
                if (state == FooterState.Loading ||
                    state == FooterState.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {
                    // More is requested only once at least one full page is held. For example, if
                    // page 1 returned 7 titles, nothing more is requested. data keeps growing, so
                    // after two full pages it holds 20.
                    if (data.size >= pageSize) {
                        FooterStateHelper.setFooterState(activity, newsetRv, pageSize, FooterState.Loading, null)
                        pageNum++
                        loadData()

                    }
                } else {
                    FooterStateHelper.setFooterState(activity, newsetRv, pageSize, FooterState.NetWorkError, retryListener)
                }
            }
        })
    }

    /**
     * data must exist before the adapter is built. The final loadData call relies on
     * qbankWrongViewModel having already been set in getViewModel.
     */
    override fun initView(view: View) {
        data = ArrayList()
        newsetRv = view.findViewById(R.id.qbank_wrong_newset_rv)
        newsetRv!!.layoutManager = LinearLayoutManager(activity)     //创建布局管理
        adapter = QbankWrongNewsetAdapter(data, -101, itemClickListener)
        rvAdapter  = QbankWrongNewsetRecyclerViewAdapter(adapter)
        newsetRv!!.adapter = rvAdapter
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        backView = view.findViewById(R.id.qbank_fragment_back_view)
        // 网络加载数据
        loadData()
    }

    /**
     * Updates are applied only when mReceiver is 1, so the snapshot that itemClickListener posts
     * with mReceiver 2 is ignored here. An applied update replaces the whole list, restores
     * pageNum from the manager and scrolls to the position equal to the title count.
     */
    private val newsetObserver = object : Observer<WrongTopicNewsetEntity?> {
        override fun onChanged(entity: WrongTopicNewsetEntity?) {
            // 如果是点击进入解析的时候从前一页返回回来的，进行数据更新
            val dataManager = ListLiveDataManager.getInstance()
            if (1 == dataManager.mReceiver) {
                data.clear()
                data.addAll(entity!!.titles)
                this@QbankNewsetCollectListFragment.entity = entity
                pageNum = dataManager.mPageNum
                rvAdapter.notifyDataSetChanged()
                moveToPosition(newsetRv, entity.titles.size);
            }
        }
    }

    /**
     * Storing pageNum in the manager lets newsetObserver restore the same page number when the
     * data comes back.
     */
    fun loadData() {
        ListLiveDataManager.getInstance().mPageNum = pageNum
        qbankWrongViewModel.loadCollectList(mId, pageNum, pageSize, type, info)
    }

    /**
     * A null entity counts as a failed load and an empty title list counts as no data. On pages
     * after the first, both cases are shown only in the footer. For example, if page 3 comes back
     * empty, the footer becomes TheEnd, and later loadMore calls return early.
     */
    private val titlesObserver = object : Observer<WrongTopicNewsetEntity?> {
        override fun onChanged(entity: WrongTopicNewsetEntity?) {
            if (entity == null) {
                if (pageNum > 1) {
                    netError.visibility = View.GONE
                    backView.visibility= View.GONE
                    FooterStateHelper.setFooterState(activity, newsetRv, pageSize, FooterState.NetWorkError, retryListener)
                } else {
                    netError.visibility = View.VISIBLE
                    backView.visibility= View.VISIBLE
                    (activity as QbankCollectSetActivity).dimCloseIcon()
                }
            } else if (entity.titles.size == 0) {
                // 没有数据
                if (pageNum > 1) {
                    notData.visibility = View.GONE
                    backView.visibility = View.GONE
                    FooterStateHelper.setFooterState(activity, newsetRv, pageSize, FooterState.TheEnd, null)
                } else {
                    notData.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    (activity as QbankCollectSetActivity).dimCloseIcon()
                }
            } else {
                // 有数据
                if (pageNum == 1) {
                    (activity as QbankCollectSetActivity).restoreCloseIcon()
                    notData.visibility = View.GONE
                    backView.visibility = View.GONE
                }
                // Pages are appended, not replaced. A fresh page 1 therefore depends on data
                // having been cleared before the reload.
                data.addAll(entity.titles)
                this@QbankNewsetCollectListFragment.entity = entity
                rvAdapter.notifyDataSetChanged()
                FooterStateHelper.updateFooterState(newsetRv, FooterState.Normal)
            }
        }
    }

    /**
     * Success is recognised only by an exact match with "删除成功"; any other value, null included,
     * shows the failure toast. notifyDataSetChanged is wrapped in a try block here only.
     */
    private val deleteObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            if (s == "删除成功") {
                // After a successful delete the list is emptied and reloaded from page 1.
                data.clear()
                try {
                    rvAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    /**
     * Handled the same way as a delete: on success, clear the list, go back to page 1 and reload.
     */
    private val clearObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    /**
     * Same success check and reload from page 1 as the delete and clear results.
     */
    private val resetObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    /**
     * Same success check and reload from page 1 as the other result observers.
     */
    private val removeObserver = object : Observer<String?> {
        override fun onChanged(s: String?) {
            if (s == "删除成功") {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }

    /**
     * The current titles are published to the manager with mReceiver 2 before the question screen
     * opens. The jump target is the titleId of the title at the clicked index in data.
     */
    private val itemClickListener = object : OnIndexClickListener {
        override fun onClick(index: Int) {
            // 动态保存数据
            val dataManager = ListLiveDataManager.getInstance()
            dataManager.mReceiver = 2
            val newEntity = WrongTopicNewsetEntity(this@QbankNewsetCollectListFragment.entity!!.titleCount, data)
            dataManager.mListLiveData.setValue(newEntity)  //收藏内存数据容器——任意一处可共享
            // 跳转试题
            QbankPaperIntentBuilder(activity as Context, -101, -1)
                .setPaperId(mId.toString())
                .setClassInfo(info)
                .setListPointType(type)
                .setSyncData(true)
                .setJumpTitleId(data[index].titleId)
                .start()
        }
    }


    /**
     * This retry belongs to the footer. pageNum is left unchanged, so the same page is requested
     * again. Without a connection the click does nothing.
     */
    val retryListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            //如果网络状态关闭已经挂载了footerView，则重新设置footerview为加载中并获取数据
            if (NetworkUtils.isConnected()) {
                FooterStateHelper.setFooterState(activity, newsetRv, pageSize, FooterState.Loading, null)
                loadData()
            }
        }
    }

    /**
     * The target is compared with the layout positions of the first and last attached children.
     * When the target is on screen, it is scrolled up by its child's top so it lands at the top.
     * For example, with first 5 and last 12, a target of 8 uses child index 3. Otherwise
     * smoothScrollToPosition is used.
     */
    private fun moveToPosition(recyclerView: RecyclerView, movePosition: Int) {
        val firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        // 然后区分情况
        if (movePosition < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            recyclerView.smoothScrollToPosition(movePosition);

        } else if (movePosition <= lastItem) {
            // 当要置顶的项已经在屏幕上显示时
            if (movePosition - firstItem in 0..(recyclerView.childCount - 1)) {
                val child = recyclerView.getChildAt(movePosition - firstItem)
                recyclerView.smoothScrollBy(0, child!!.top)
            }
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            recyclerView.smoothScrollToPosition(movePosition);
        }
    }

    override fun onResume() {
        super.onResume()
        // 点击返回时
        val manager = ListLiveDataManager.getInstance()
        // When the manager reports a change, the list is rebuilt from page 1, and the manager's
        // page number is reset along with it.
        if (manager.isChange) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            manager.mPageNum = pageNum
            loadData()
        }
    }


    override fun onLazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
