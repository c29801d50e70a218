/*
 * Shows a pull-to-refresh list of goods for one sku id, with a pager of recent purchases above it,
 * and acts as the CetGoodsView that GoodsListPresenter drives. The sku id comes from the
 * newInstance arguments or the saved-state bundle and is read in onCreateView. It is then passed
 * to the presenter created in onActivityCreated, which is why view setup and the first refresh
 * happen there. The presenter reports back through showGoods, showRecentBuys and the state
 * methods, which switch the recycler, loading layout and refresh spinner. Three flags carry work
 * across lifecycle and visibility changes: needReloadData, pendingVpReload and pendingParentCheck.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.view.GoodsListAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.application.PaySuccessEvent;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.lidroid.xutils.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppUtils2;
import app.helper.ClassRedDotHelper;
import app.helper.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

import cet.home.CetGoodsView;
import cet.home.GoodsParentListener;

import jalmetec.GoodsListPresenter;

@NBSInstrumented
public class GoodsListFragment2 extends BaseFragment implements CetGoodsView {
    /**
     * Key under which onSaveInstanceState nests a bundle holding skuId. onCreateView prefers that
     * bundle over the fragment arguments.
     */
    private static String saveStateKey = "BUNDLE_KEY_SAVE_STATE";

    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;

    private GoodsListPresenter presenter;
    private RecentBuyCardViewPager recentBuyPager;

    private List<CetGoodsEntity> goodsList;
    private GoodsListAdapter goodsAdapter;

    /**
     * Set by setUserVisibleHint when the page becomes visible before a parent fragment exists.
     * onAttach retries the parent notification and clears the flag only when the parent is a
     * GoodsParentListener and the sku id matches.
     */
    private boolean pendingParentCheck;
    /**
     * True while the recent-buy pager's auto-scroll is stopped or waiting to start. onResume or
     * setUserVisibleHint(true) consume it once the page is visible again.
     */
    private boolean pendingVpReload = false;
    /**
     * Set when a free item is opened or a PaySuccessEvent arrives. The next onResume then does a
     * full refresh instead of only restarting the pager.
     */
    private boolean needReloadData = false;
    //商品所属版块id
    private int skuId;

    @Override
    public void showError() {
        // The pager field is unset until initView runs, so there is nothing to hide before then.
        if (recentBuyPager == null) {
            return;
        }
        // Also handles the empty-result case from showRecentBuys: the adapter is removed, the
        // pager hidden and scrolling stopped.
        recentBuyPager.setAdapter(null);
        recentBuyPager.setVisibility(View.GONE);
        recentBuyPager.stopAutoScroll();
    }

    /**
     * Releases the adapter's resources before loadGoods repopulates the list. Requires presenter,
     * which exists only after onActivityCreated.
     */
    public void reloadData(){
        if(goodsAdapter != null){
            goodsAdapter.releaseResources();
        }
        presenter.loadGoods();
    }

    @Override
    public void showRecentBuys(List<RecentBuyEntity> recentBuyEntityList) {
        if (recentBuyPager == null) {
            return;
        }
        if (recentBuyEntityList == null || recentBuyEntityList.size() == 0) {
            showError();
        } else {
            recentBuyPager.setVisibility(View.VISIBLE);
            // A new adapter per result replaces the previous pages wholesale.
            RecentBuyVpAdapter recentBuyVpAdapter = new RecentBuyVpAdapter(context, recentBuyEntityList);
            recentBuyPager.setAdapter(recentBuyVpAdapter);
            // Scrolling starts only while the page is visible to the user. Otherwise
            // pendingVpReload defers it to setUserVisibleHint(true) or onResume.
            if (getUserVisibleHint()) {
                recentBuyPager.stopAutoScroll();
                recentBuyPager.restartAutoScroll();
            } else {
                pendingVpReload = true;
            }
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void showGoods(List<CetGoodsEntity> goodsList) {
        // A null or empty result keeps the current items on screen rather than clearing them.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        // Refills the same list instance the adapter was built with, so a notify is enough and the
        // adapter is never replaced.
        this.goodsList.clear();
        this.goodsList.addAll(goodsList);
        goodsAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // goodsList and goodsAdapter share one list instance. showGoods and onGoodsItemClick both
        // depend on this.
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsListAdapter(goodsList, this);

        loadingLayout = rootView.findViewById(R.id.goods_loading_ll);
        swipeRefresh = rootView.findViewById(R.id.goods_list_swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.cet_color5));
        recyclerView = rootView.findViewById(R.id.goods_prlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recentBuyPager = rootView.findViewById(R.id.goods_recent_buy_vp);
        // Keeps three pages on each side of the current one alive, so nearby recent-buy cards are
        // not rebuilt while paging.
        recentBuyPager.setOffscreenPageLimit(3);
        recyclerView.setAdapter(goodsAdapter);
        // The loading state is shown before the first refresh, and the presenter's later
        // showContent, hideContent or error callback replaces it.
        showLoading();
        presenter.refresh();
        initListener();
    }

    private void initListener() {
        loadingLayout.setOnClickListener(this::onRetryClick);

        swipeRefresh.setOnRefreshListener(this::onRefreshAction);

        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onGoodsItemClick(adapter, view, position));
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetworkUtil.isConnected()) {
            // position indexes goodsList directly, which matches the adapter rows because both use
            // the same list.
            CetGoodsEntity goodsEntity = goodsList.get(position);
            WapJumpUtils.jumpToGoodsDetail(activity, goodsEntity.getId() + "",
                    PageEventIds.goodsList.getValue(), AppUtils2.getChannelName(activity), "r_splbggwzczc_goodsregister", false);
            // Opening a free item (charge 0) marks the list for a refresh when the fragment
            // resumes after the detail page.
            if (goodsEntity.getCharge() == 0) {
                needReloadData = true;
            }
        } else {
            ToastUtil.showToast(MyApp.getInstance(), MyApp.getInstance().getString(R.string.no_network));
        }
    }

    private void onRefreshAction() {
        if (NetworkUtil.isConnected()) {
            if (goodsAdapter != null) {
                goodsAdapter.releaseResources();
            }
            presenter.refresh();
        } else {
            // While offline no refresh is started, so the spinner is stopped here or it would keep
            // spinning.
            swipeRefresh.setRefreshing(false);
            showToast4("您已断开连接");
        }
    }

    /**
     * The parameter is the clicked loading layout. It is clickable only in the hideLoading and
     * hideContent states, so this retry runs from the load-failed or no-data view.
     */
    private void onRetryClick(View loadingLayout) {
        if (goodsAdapter != null) {
            goodsAdapter.releaseResources();
        }
        presenter.loadGoods();
    }

    public static GoodsListFragment2 newInstance(int id) {
        GoodsListFragment2 fragment = new GoodsListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SKU_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2", container);
        rootView = inflater.inflate(R.layout.fragment_goods_list2, container, false);
        Bundle bundle = null;
        // Saved state takes precedence so a recreated fragment keeps its sku id. With neither
        // saved state nor arguments, skuId stays 0.
        if (savedInstanceState != null && savedInstanceState.getBundle(saveStateKey) != null) {
            bundle = savedInstanceState.getBundle(saveStateKey);
        } else if (getArguments() != null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            skuId = bundle.getInt("BUNDLE_KEY_SKU_ID", 0);
        }
        // Registered here and unregistered in onDestroyView, so PaySuccessEvent is received only
        // while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only after onCreateView has read skuId. initView then starts the first refresh
        // with this presenter.
        presenter = new GoodsListPresenter(this, skuId);
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_SKU_ID", skuId);
        outState.putBundle(saveStateKey, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Completes a parent notification that setUserVisibleHint could not deliver for lack of a
        // parent. Example: the page becomes visible before attach, so the flag is true. On attach,
        // a GoodsParentListener parent whose sku matches SKU_ID_CURRENT gets onGoodsPageSelected
        // and the flag clears. With a non-matching sku the flag stays true, but the red dot is
        // still removed.
        if(pendingParentCheck){
            Fragment parent = getParentFragment();
            if (parent != null
                    && parent instanceof GoodsParentListener
                    &&  skuId== SkuHelper.INSTANCE.getSKU_ID_CURRENT()
                    ) {
                ((GoodsParentListener) parent).onGoodsPageSelected();
                pendingParentCheck = false;
            }
            trackSkuView();
        }
    }

    private void trackSkuView() {
        // Removes the red dot for this page's sku id each time the page is shown, or attached with
        // a pending check.
        ClassRedDotHelper.INSTANCE.removeRedDot(skuId);
    }

    @Override
    public void onDestroyView() {
        // The pager and presenter are dereferenced without null checks, so this assumes
        // onActivityCreated ran for this view.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (goodsAdapter != null) {
            goodsAdapter.releaseResources();
        }
        recentBuyPager.stopAutoScroll();
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Each pause stops auto-scroll and marks it for restart on the next visible resume.
        recentBuyPager.stopAutoScroll();
        pendingVpReload = true;
    }

    @Subscribe
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        Log.d("GoodsListFragment", "PaySuccessEvent");
        // Only records the need. The refresh itself happens in onResume, once the fragment is back
        // in front.
        needReloadData = true;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        super.onResume();
        Log.d("GoodsListFragment", "onResume() mOnResumeNeedReloadData = " + needReloadData);
        // A pending full reload takes precedence: it clears pendingVpReload and refreshes instead
        // of restarting the current pager.
        if (needReloadData) {
            needReloadData = false;
            if (goodsAdapter != null) {
                goodsAdapter.releaseResources();
            }
            pendingVpReload = false;
            presenter.refresh();
        } else if (pendingVpReload && getUserVisibleHint()) {
            pendingVpReload = false;
            recentBuyPager.restartAutoScroll();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
    }

    public void showLoading() {
        // Not clickable while loading, so a tap cannot start a second load through onRetryClick.
        loadingLayout.setClickable(false);
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        // Load failure shows the failed view and makes it clickable, so a tap calls onRetryClick.
        recyclerView.setVisibility(View.INVISIBLE);
        loadingLayout.setClickable(true);
        loadingLayout.hideCurrentView();
        loadingLayout.showLoadFailed();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showNetworkError() {
        recyclerView.setVisibility(View.INVISIBLE);
        // Unlike the failed and no-data states, the no-network view stays unclickable, so tapping
        // it does not call onRetryClick.
        loadingLayout.setClickable(false);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoNetwork();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setClickable(false);
        loadingLayout.hideCurrentView();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void hideContent() {
        recyclerView.setVisibility(View.INVISIBLE);
        // The no-data view is clickable, so tapping it retries through onRetryClick.
        loadingLayout.setClickable(true);
        loadingLayout.hideCurrentView();
        loadingLayout.showNoData();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("FragmentLeftcycle", "ForumFragement setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // Before initView the pager is null, and visibility changes leave the scroll state and
        // pendingVpReload untouched.
        if (recentBuyPager != null) {
            if (isVisibleToUser) {
                if (pendingVpReload) {
                    pendingVpReload = false;
                    recentBuyPager.restartAutoScroll();
                }
            } else {
                recentBuyPager.stopAutoScroll();
                pendingVpReload = true;
            }
        }

        // Visibility counts only when there is no parent fragment or the parent is not hidden.
        // Otherwise animations, the parent notification and red-dot removal are all skipped.
        if (isVisibleToUser && (getParentFragment() == null || getParentFragment().isHidden() == false)) {
            if (goodsAdapter != null) {
                goodsAdapter.resumeAnimations();
            }
            //通知父fragment 选择了本页
            Fragment parent = getParentFragment();
            // With no parent yet, notification is deferred to onAttach. Only a GoodsParentListener
            // parent is notified, and only when skuId equals SkuHelper's current sku id.
            if (parent == null) {
                pendingParentCheck = true;
            } else if (parent instanceof GoodsParentListener
                    && skuId == SkuHelper.INSTANCE.getSKU_ID_CURRENT() ) {
                ((GoodsParentListener) parent).onGoodsPageSelected();
            }

            trackSkuView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.forum.GoodsListFragment2");
    }

}
