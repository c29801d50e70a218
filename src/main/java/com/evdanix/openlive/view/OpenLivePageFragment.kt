/*
 * Shows a pull-to-refresh list of OpenLive items for one list type, which newInstance stores in
 * the fragment arguments and onCreateView reads back. onCreateView binds the views, and
 * onActivityCreated then builds the adapter and headers, creates the OpenLivePresenter and asks it
 * to refresh. The presenter reports back through the OpenLiveView methods, which switch between
 * the list, the loading layout, the error state and the empty state. Item and subscribe clicks are
 * offered to a chain of OpenLiveClickCallback handlers: the parent fragment, then the host
 * context, then this fragment, which always handles them.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.LiveSubscribeHelper
import app.util3.LiveSubscribeHelper.LiveSubscribeCallback
import app.util3.OpenLiveNavigator
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLiveAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.view.loading.LoadingLayout
import com.evdanix.posters.ui.PosterBannerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import openlive3.LivingAction
import openlive3.OpenLiveCallback
import openlive3.OpenLiveClickCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import openlive.OpenLiveView
import openlive2.OpenLivePresenter

@NBSInstrumented
class OpenLivePageFragment : BaseFragment(), OpenLiveView, OpenLiveClickCallback {
    companion object {
        private const val TYPE_BUNDLE_KEY: String = "TYPE_BUNDLE_KEY"

        /**
         * Stores the type under TYPE_BUNDLE_KEY; onCreateView falls back to 1 when there are no
         * arguments or the key is missing.
         */
        fun newInstance(type: Int): OpenLivePageFragment {
            val args = Bundle()
            args.putInt(TYPE_BUNDLE_KEY, type)
            var openLivePageFragment = OpenLivePageFragment()
            openLivePageFragment.arguments = args
            return openLivePageFragment
        }
    }

    lateinit var mInflateView: View
    lateinit var mTodayLiveWarnTV: TextView

    lateinit var mRefreshView: SmartRefreshLayout
    lateinit var mLoadingLayout: LoadingLayout
    lateinit var mListRv: RecyclerView
    lateinit var mAdapter: OpenLiveAdapter
    lateinit var mPresenter: OpenLivePresenter
    /**
     * Holds a copy of the last list given to showOpenLives, so that the item-click listener can
     * look up the OpenLive at a clicked position.
     */
    val openLives: MutableList<OpenLive> = ArrayList()
    /**
     * Filled in onActivityCreated in asking order; the first handler that returns true stops the
     * walk.
     */
    val callbacks: MutableList<OpenLiveClickCallback> = ArrayList()

    /**
     * Set when a clicked item has states == 0 before navigating away; onResume then reloads once
     * and clears the flag.
     */
    private var needsRefresh: Boolean = false


    private var liveType = 1

    /**
     * Goes in at header index 1, between the two spacers; the poster request's disposable is
     * passed to the base fragment's addDisposable.
     */
    private fun addAdHeader() {
        val view = LayoutInflater.from(hostContext).inflate(R.layout.ol_header_page_list_ad, null)
        val disposable = view.findViewById<PosterBannerView>(R.id.live_page_ad_pvb).requestPosters("0", 1)
        mAdapter.addHeaderView(view, 1)
        super.addDisposable(disposable)
    }

    private fun addTopSpace() {
        val v = View(hostContext)
        // The spacer is 1 px wide and 15 dp tall, so on a density-2 screen it is 30 px.
        v.layoutParams = ViewGroup.LayoutParams(1, SizeUtils.dp2px(15f))
        mAdapter.addHeaderView(v, 0)
    }

    private fun addBottomSpace() {
        val v = View(hostContext)
        v.layoutParams = ViewGroup.LayoutParams(1, SizeUtils.dp2px(5f))
        // Header index 2 is only valid after addTopSpace and addAdHeader have taken indices 0 and
        // 1.
        mAdapter.addHeaderView(v, 2)
    }

    fun initView() {
        // The today-live notice is only shown for list type 1
        if (liveType != 1) {
            mTodayLiveWarnTV.visibility = View.GONE
        } else {
            mTodayLiveWarnTV.visibility = View.VISIBLE
        }
        // The adapter is created here rather than in onCreateView, so every header must be added
        // after this line.
        mAdapter = OpenLiveAdapter(activity, true)
        addTopSpace()
        addAdHeader()
        addBottomSpace()


        mListRv.setAdapter(mAdapter)
        mListRv.setLayoutManager(LinearLayoutManager(hostContext))

        // A pull refresh calls loadData(false), while a tap on the loading layout calls
        // loadData(true); mPresenter is assigned just after initView, before either can fire.
        mRefreshView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mPresenter.loadData(false)
            }
        });

        mLoadingLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                mPresenter.loadData(true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        mAdapter.setItemClickListener(AdapterItemClickListener())
        mAdapter.setOpenLiveClickListener(AdapterOpenLiveClickListener())

    }

    /**
     * Last in the chain: it starts the subscription with a no-op callback and claims the click, so
     * no handler after it is asked.
     */
    override fun onSubscribeClick(openLive: OpenLive, subscribeAction: OpenLiveCallback): Boolean {
        subscribeAction.subscribe(EmptySubscribeCallback())
        return true
    }

    /**
     * Runs the navigation action directly and claims the click.
     */
    override fun onLivingClick(openLive: OpenLive, livingAction: LivingAction): Boolean {
        livingAction.execute()
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()

        // Needs liveType, which onCreateView has already read from the arguments.
        mPresenter = OpenLivePresenter(this@OpenLivePageFragment, liveType)
        mPresenter.refresh()

        // Cleared first so that running this method again does not register a handler twice.
        callbacks.clear()
        if (parentFragment is OpenLiveClickCallback) {
            callbacks.add(parentFragment as OpenLiveClickCallback)
        }
        if (hostContext is OpenLiveClickCallback) {
            callbacks.add(hostContext as OpenLiveClickCallback)
        }
        callbacks.add(this);
    }

    /**
     * Passes a subscribe request to LiveSubscribeHelper for one item and forwards every result to
     * the caller's callback.
     */
    inner class SubscribeLivingAction(private val openLive: OpenLive) : OpenLiveCallback {
        override fun subscribe(subscribeLivingCallback: LiveSubscribeCallback) {
            LiveSubscribeHelper.subscribe(openLive, object : LiveSubscribeCallback {
                override fun onSuccess() {
                    subscribeLivingCallback.onSuccess()
                }

                override fun onStatusChanged(status: Int) {
                    // For any status other than 4, the whole list is redrawn before the caller
                    // hears of the change.
                    if (status != 4) {
                        mAdapter.notifyDataSetChanged()
                    }
                    subscribeLivingCallback.onStatusChanged(status)
                }
            })
        }
    }


    private inner class AdapterItemClickListener : OnItemClickListener() {
        /**
         * Builds a one-shot navigation action for the clicked item and lets the callback chain
         * decide who runs it.
         */
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            val openLive = openLives[position]
            val livingAction = object : LivingAction {
                private var handled: Boolean = false

                override fun execute() {
                    if (!handled) {
                        // An item with states 0 marks the list for reload, so it is fetched again
                        // when the user comes back and onResume runs.
                        if (openLive.states == 0) {
                            needsRefresh = true
                        }
                        OpenLiveNavigator.INSTANCE.navigate(openLive)
                    }
                }

            }
            // Because this fragment is always last and returns true, the loop ends by the time it
            // reaches this fragment.
            for (callback in callbacks) {
                if (callback.onLivingClick(openLive, livingAction)) break
            }
        }
    }

    /**
     * Wraps the tapped item in a SubscribeLivingAction and offers it down the same handler chain
     * as item clicks.
     */
    private inner class AdapterOpenLiveClickListener : OpenLiveAdapter.OpenLiveClickListener {
        override fun onLiveClick(openLive: OpenLive) {
            val subscribeAction = SubscribeLivingAction(openLive)
            for (callback in callbacks) {
                if (callback.onSubscribeClick(openLive, subscribeAction)) break
            }
        }
    }

    /**
     * Used when this fragment handles the subscribe click itself and no one needs the result.
     */
    private class EmptySubscribeCallback : LiveSubscribeCallback {

        override fun onSuccess() {
        }

        override fun onStatusChanged(status: Int) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The NBS begin and end calls bracket the view inflation for the fragment trace session.
        NBSFragmentSession.fragmentOnCreateViewBegin(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment", container)
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live_page, container, false)
        mRefreshView = mInflateView.findViewById(R.id.cet_open_live_list_srl)
        mListRv = mInflateView.findViewById(R.id.cet_open_live_list_rv)
        mLoadingLayout = mInflateView.findViewById(R.id.cet_open_live_list_loading)
        mTodayLiveWarnTV = mInflateView.findViewById(R.id.cet_open_live_warn_tv)
        val bundle = arguments
        // Reads the type here because initView and the presenter in onActivityCreated use it, and
        // that method runs after this one.
        bundle?.let {
            liveType = it.getInt(TYPE_BUNDLE_KEY, 1)
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment")
        return mInflateView
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment")
        super.onResume()
        // onResume runs after onActivityCreated, so mPresenter is already set when this reload
        // runs.
        if (needsRefresh) {
            needsRefresh = false
            mPresenter.loadData(false)
        }
        NBSFragmentSession.fragmentSessionResumeEnd(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment")
    }

    /**
     * INVISIBLE keeps the list's layout space while the loading layout shows its progress state.
     */
    override fun showLoading() {
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.showLoading()
    }


    /**
     * Ends any pending pull refresh and swaps the loading layout back for the list.
     */
    override fun showContent() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.VISIBLE
        mLoadingLayout.hide()
    }

    /**
     * Keeps the fragment's copy and the adapter's data in step; the list is cleared first, so an
     * empty result leaves no old items.
     */
    override fun showOpenLives(videoListList: List<OpenLive>) {
        openLives.clear()
        openLives.addAll(videoListList)
        mAdapter.setNewData(videoListList)
    }

    /**
     * The loading layout is hidden before showError so that only the error state remains visible,
     * and a tap on it retries through loadData(true).
     */
    override fun showError() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hide()
        mLoadingLayout.showError()
    }

    override fun hideLoading() {
        // Every request ends here, after its content, empty or error state is shown: only the refresh ends.
        mRefreshView.finishRefresh()
    }

    /**
     * Same sequence as showError, but it ends in the empty state instead.
     */
    override fun showEmpty() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hide()
        mLoadingLayout.showEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class's own work falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(OpenLivePageFragment::class.java.getName());
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(OpenLivePageFragment::class.java.getName());
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OpenLivePageFragment::class.java.getName(), isVisible());
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment");
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(OpenLivePageFragment::class.java.getName(), "com.evdanix.openlive.view.OpenLivePageFragment");
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Reports the visibility change to the NBS session before the framework updates its own
        // hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OpenLivePageFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }
}
