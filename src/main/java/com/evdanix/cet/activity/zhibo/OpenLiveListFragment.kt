/*
 * A fragment that shows a list of live classes and acts as the LiveListView for
 * OpenLiveListPresenter. onCreateView inflates the views and reads the type argument.
 * onActivityCreated then runs initView to wire the adapter, pull-to-refresh and retry, and only
 * after that creates and starts the presenter. The presenter drives the screen through
 * showLoading, showVideoList and the state methods. Type 1 shows a notice about today's lives, and
 * type 2 makes list items ignore taps.
 */
package com.evdanix.cet.activity.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evdanix.cet.R
import com.evdanix.cet.activity.zhibo.contract.LiveListView
import com.evdanix.cet.adapter.LatelyLivingAdapter
import com.evdanix.cet.fragment.BaseFragment
import com.evdanix.cet.helper.AppJumpHelper
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.zhibo.bean.VideoList
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@NBSInstrumented
class OpenLiveListFragment : BaseFragment(), LiveListView {

    lateinit var mInflateView: View
    lateinit var mTodayLiveWarnTV: TextView
    lateinit var mRefreshView: SmartRefreshLayout
    lateinit var mLoadingLayout: LoadingLayout
    lateinit var mListRv: RecyclerView
    lateinit var mAdapter: LatelyLivingAdapter
    lateinit var mPresenter: OpenLiveListPresenter
    /**
     * This list is kept equal to the last list passed to showVideoList. The item click handler
     * indexes it by adapter position, so it must stay in step with the adapter data.
     */
    val videoList: MutableList<VideoList> = ArrayList()
    //type == 1 显示今日直播提示
    //type == 2 列表项不可点击
    var type = 1
        /**
         * Only onCreateView sets this, from the arguments, and it falls back to 1 when the key is
         * absent.
         */
        private set

    companion object {

        fun newInstance(type: Int): OpenLiveListFragment {

            val args = Bundle()

            args.putInt(TYPE_BUNDLE_KEY, type)

            val fragment = OpenLiveListFragment()
            fragment.arguments = args
            return fragment
        }

        private const val TYPE_BUNDLE_KEY = "TYPE_BUNDLE_KEY"
    }

    /**
     * This runs after onCreateView, so the views and type are ready. mPresenter is assigned after
     * initView, but the listeners wired there call it only on later user actions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        mPresenter = OpenLiveListPresenter(this, type)
        mPresenter.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.evdanix.cet.activity.zhibo.OpenLiveListFragment", container)
        this.mInflateView = inflater.inflate(R.layout.cet_fragment_open_live_list, container, false)
        this.mRefreshView = mInflateView.findViewById(R.id.cet_open_live_list_srl) as SmartRefreshLayout
        this.mListRv = mInflateView.findViewById(R.id.cet_open_live_list_rv) as RecyclerView
        this.mLoadingLayout = mInflateView.findViewById(R.id.cet_open_live_list_loading) as LoadingLayout
        this.mTodayLiveWarnTV = mInflateView.findViewById(R.id.cet_open_live_warn_tv) as TextView

        if (arguments != null) {
            val args = arguments
            type = args!!.getInt(TYPE_BUNDLE_KEY, 1)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.evdanix.cet.activity.zhibo.OpenLiveListFragment")
        return mInflateView
    }

    fun initView() {
        // Any type other than 1 hides the notice, so type 2 hides it as well.
        if (type != 1) {
            this.mTodayLiveWarnTV.visibility = View.GONE
        } else {
            this.mTodayLiveWarnTV.visibility = View.VISIBLE
        }


        mAdapter = LatelyLivingAdapter(activity,true)
        mListRv.adapter = mAdapter
        mListRv.layoutManager = LinearLayoutManager(mContext)

        // Pull-to-refresh passes false, while tapping the loading layout passes true. The
        // presenter decides what the flag means.
        mRefreshView.setOnRefreshListener(OnRefreshListener { mPresenter.loadVideoList(false) })

        mLoadingLayout.setOnClickListener { mPresenter.loadVideoList(true) }

        mAdapter.setOnItemClickListener(object : OnItemClickListener(), BaseQuickAdapter.OnItemClickListener {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Type 2 lists are for display only, so taps are ignored before any jump happens.
                if (type == 2) {
                    return
                }
                // The position is looked up in videoList, the copy filled in showVideoList, which
                // holds the same items in the same order as the adapter.
                AppJumpHelper.jumpToLive(mActivity, videoList[position], childFragmentManager)
            }
        })


    }

    /**
     * The items are copied into videoList before the adapter gets the new data, so click positions
     * map to the same items. An empty list clears both.
     */
    override fun showVideoList(videoListList: List<VideoList>) {
        videoList.clear()
        videoList.addAll(videoListList)
        mAdapter.setNewData(videoListList)
    }

    /**
     * While loading, the list is hidden but keeps its space, and the loading layout shows its
     * progress state.
     */
    override fun showLoading() {
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.showLoading()
    }

    /**
     * Failure, empty and no-network states follow the same steps: hide the refresh view, clear the
     * loading state, then show the matching state view.
     */
    override fun showFailure() {
        mRefreshView.g()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hideLoading()
        mLoadingLayout.showFailure()
    }

    override fun reload() {

    }

    override fun showEmpty() {
        mRefreshView.g()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hideLoading()
        mLoadingLayout.showEmpty()
    }

    override fun showNoNetwork() {
        mRefreshView.g()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hideLoading()
        mLoadingLayout.showNoNetwork()
    }

    /**
     * This is the only state that makes the list visible again after loading or an error.
     */
    override fun showContent() {
        mRefreshView.g()
        mRefreshView.visibility = View.VISIBLE
        mLoadingLayout.hideLoading()
    }
}
