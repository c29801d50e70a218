/*
 * Shows the six-level forum's goods list in the same layout and by the same steps as
 * ForumFragement, with 202 as the first argument of the list request. Resume, pull, the
 * countdown-finished event and a successful subscription release the current ForumView before
 * loadGoods runs again, while a no-data tap calls loadGoods directly. GoodsListCallback6 rebuilds
 * the ForumView from a sorted copy of the answer or shows the no-data view. The callbacks run on
 * the main thread. ForumFragementSix_ sets the view fields they use once the view exists and
 * clears them when it is destroyed, so the list callback checks listView for null.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.forum.view.ForumView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.GoodsTimerFinishEntity;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.http.ApiClient;
import app.util2.NetworkUtils2;
import com.evdanix.cet4.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jakewharton.rxbinding2.view.RxView;
import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 六级论坛
 */
@EFragment(R.layout.cet_fragement_forumonly)
public class ForumFragementSix extends BaseFragment implements ForumView.GoodsClickListener {
    @ViewById(R.id.cet_activity_forum_lv)
    PullToRefreshListView listView;// 论坛列表页面LV
    /**
     * Holds the ForumView from the most recent non-empty load, or null before one. It is released
     * before each reload from resume, pull, event or subscription.
     */
    ForumView forumView;
    /**
     * A sorted copy of cachedGoods that backs the ForumView. A new list is assigned on every
     * successful load.
     */
    List<CetGoodsEntity> sortedGoods = new ArrayList<>();
    /**
     * The server's list in the order it arrived; an empty list when resInfo is null.
     */
    List<CetGoodsEntity> cachedGoods = new ArrayList<>();
    List<CetGoodsEntity> historyGoods = new ArrayList<>();
    /**
     * True once any response has state 0. After that, loadGoods never shows the progress dialog.
     */
    boolean loaded = false;
    /**
     * Allows the progress dialog in loadGoods. It is set in onCreate and on a no-data tap, and
     * cleared once the dialog shows or the fragment pauses.
     */
    boolean needsLoad = false;
    boolean pendingRefresh = false;

    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView describeView;

    @Override
    public void init() {
        // Matched by the unregister in onDestroy. Countdown events reach onEvent only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    public void initViews() {
        // Needs listView and noDataLayout already bound, which ForumFragementSix_ does just before
        // calling this.
        bindListeners();
        listView.setOnRefreshListener(new ForumRefreshListener6(this));
        Collections.sort(sortedGoods, new GoodsSortComparator6(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the load from the first onResume show the progress dialog.
        needsLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list. When offline, a toast replaces the reload and the list
        // shown stays put.
        if (NetworkUtils2.isConnected()) {
            if (forumView != null) {
                forumView.release();
            }
            loadGoods();
        } else {
            showToast4("您已断开连接");
        }
        pendingRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the first resume was offline, needsLoad is still true here. Clearing it means a later
        // resume loads without a dialog.
        needsLoad = false;
    }

    /**
     * 从服务端获取论坛商品列表
     */
    public void loadGoods() {
        int uid = 0;
        // 创建后首次请求时显示加载状态
        if (!loaded && needsLoad) {
            showProgressDialog();
            needsLoad = false;
        }
        // The user id is 0 when nobody is logged in.
        uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
        // 202 is the value that separates this request from ForumFragement's, which sends 4.
        Call<BaseModle<List<CetGoodsEntity>>> call = ApiClient.getService().getGoodsList(202, uid);
        call.enqueue(new GoodsListCallback6(this, context));
        addCall(call);
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new ForumItemClickListener6(this));
        // After one tap gets through, further taps within 1000 ms are dropped, so repeated taps
        // start a single reload.
        RxView.clicks(noDataLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new NoDataClickListener6(this));
    }


    /**
     * 倒计时结束，重新加载商品列表
     */
    @Subscribe
    public void onEvent(GoodsTimerFinishEntity goodsTimerFinishEntity) {
        // Same as onResume: release the old view and reload when connected, otherwise only a
        // toast.
        if (NetworkUtils2.isConnected()) {
            if (forumView != null) {
                forumView.release();
            }
            loadGoods();
        } else {
            showToast4("您已断开连接");
        }

    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no event can start a load while the fragment is being destroyed.
        EventBus.getDefault().unregister(this);
        if (forumView != null) {
            forumView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGoodsClick(CetGoodsEntity goods) {
        // Called back through the listener that GoodsListCallback6 hands to ForumView.
        redeemGoods(goods);
    }

    /**
     * 点击商品后向服务端请求该商品的数据
     */
    private void redeemGoods(final CetGoodsEntity goods) {
        // Nothing happens for a null goods. Otherwise getGoodsInfo receives its id and the user id
        // (0 when logged out), and GoodsRedeemCallback6 handles the answer.
        if (goods != null) {
            int uid = 0;
            uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
            Call<BaseModle<String>> call = ApiClient.getService().getGoodsInfo(goods.getId(), uid);
            call.enqueue(new GoodsRedeemCallback6(this, context));
            addCall(call);
        }
    }


    /** Pull to refresh: fetches the goods again. */
    static final class ForumRefreshListener6 implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.ListView> {
        private final ForumFragementSix fragment;

        ForumRefreshListener6(ForumFragementSix fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
            // GoodsListCallback6 later builds the new view and calls onRefreshComplete, which ends
            // the pull even when the load fails.
            if (fragment.forumView != null) {
                fragment.forumView.release();
            }
            fragment.loadGoods();
        }
    }

    /** Orders goods by CetGoodsEntity's own order: the latest updated first. */
    static final class GoodsSortComparator6 implements java.util.Comparator<CetGoodsEntity> {
        private final ForumFragementSix fragment;

        GoodsSortComparator6(ForumFragementSix fragment) {
            this.fragment = fragment;
        }

        @Override
        public int compare(CetGoodsEntity a, CetGoodsEntity b) {
            // The order comes from CetGoodsEntity.compareTo alone, so a change there changes the
            // list order.
            return a.compareTo(b);
        }
    }

    /** The goods list: shown sorted in a new ForumView, or the no-data view when there are none or the request failed. */
    static final class GoodsListCallback6 implements retrofit2.Callback<BaseModle<List<CetGoodsEntity>>> {
        private final ForumFragementSix fragment;
        private final android.content.Context context;

        GoodsListCallback6(ForumFragementSix fragment, android.content.Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onResponse(Call<BaseModle<List<CetGoodsEntity>>> call, retrofit2.Response<BaseModle<List<CetGoodsEntity>>> response) {
            // The list is shown on the main thread, whatever thread the answer came on.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> show(response));
        }

        private void show(retrofit2.Response<BaseModle<List<CetGoodsEntity>>> response) {
            // Dismissed before the listView check, so the dialog is closed even after
            // onDestroyView has set listView to null.
            fragment.dismissProgressDialog();
            if (fragment.listView == null) {
                return;
            }
            // Stops any pull-to-refresh animation, whichever branch follows.
            fragment.listView.onRefreshComplete();
            BaseModle<List<CetGoodsEntity>> body = response.body();
            // A null body or any non-zero state is a failure. loaded stays false, so the next
            // no-data tap shows the dialog again.
            if (body == null || body.getState() != 0) {
                showNoData(fragment.getString(R.string.p6_forum_goods_failed));
                return;
            }
            fragment.loaded = true;
            // An empty list stands in for a null resInfo, which leads to the "none" text rather
            // than the failure text.
            fragment.cachedGoods = body.getResInfo() == null ? new ArrayList<>() : body.getResInfo();
            // The copy is sorted, so cachedGoods keeps the order the server sent.
            fragment.sortedGoods = new ArrayList<>(fragment.cachedGoods);
            Collections.sort(fragment.sortedGoods, new GoodsSortComparator6(fragment));
            if (fragment.sortedGoods.isEmpty()) {
                showNoData(fragment.getString(R.string.p6_forum_goods_none));
                return;
            }
            fragment.noDataLayout.setVisibility(android.view.View.GONE);
            fragment.listView.setVisibility(android.view.View.VISIBLE);
            // ForumItemClickListener6 reads goods back from this view by position, bounded by its
            // count.
            fragment.forumView = new ForumView(context, fragment.listView, fragment.sortedGoods, fragment);
        }

        @Override
        public void onFailure(Call<BaseModle<List<CetGoodsEntity>>> call, Throwable t) {
            // A cancelled call still closes the dialog but changes no views.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                fragment.dismissProgressDialog();
                if (fragment.listView == null || call.isCanceled()) {
                    return;
                }
                fragment.listView.onRefreshComplete();
                showNoData(fragment.getString(R.string.p6_forum_goods_failed));
            });
        }

        /**
         * Only reached after the listView null check. noDataLayout and describeView are bound in
         * the same step as listView.
         */
        private void showNoData(String text) {
            fragment.listView.setVisibility(android.view.View.GONE);
            fragment.noDataLayout.setVisibility(android.view.View.VISIBLE);
            fragment.describeView.setText(text);
        }
    }

    /** A tapped goods opens its detail page. */
    static final class ForumItemClickListener6 implements android.widget.AdapterView.OnItemClickListener {
        private final ForumFragementSix fragment;

        ForumItemClickListener6(ForumFragementSix fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            // Clicks before any ForumView exists, or at positions outside its count, are ignored
            // rather than throwing.
            if (fragment.forumView == null || position < 0 || position >= fragment.forumView.getCount()) {
                return;
            }
            CetGoodsEntity goods = fragment.forumView.getGoods(position);
            // Opens the detail page with the goods id as a string and the page event id of the
            // goods list.
            pay.freelogin.WapJumpUtils.jumpToGoodsDetail(fragment.getActivity(), String.valueOf(goods.getId()),
                    pay.clientZfb.PageEventIds.goodsList.getValue());
        }
    }

    /** A tap on the no-data view loads the goods again. */
    static final class NoDataClickListener6 implements io.reactivex.functions.Consumer<Object> {
        private final ForumFragementSix fragment;

        NoDataClickListener6(ForumFragementSix fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Object o) {
            if (NetworkUtils2.isConnected()) {
                // Shows the dialog again only when no load has succeeded yet, because loadGoods
                // also requires loaded to be false.
                fragment.needsLoad = true;
                fragment.loadGoods();
            } else {
                fragment.showToast4("您已断开连接");
            }
        }
    }

    /** The subscription of a goods: the server's word on it, and the list again with its new state. */
    static final class GoodsRedeemCallback6 implements retrofit2.Callback<BaseModle<String>> {
        private final ForumFragementSix fragment;
        private final android.content.Context context;

        GoodsRedeemCallback6(ForumFragementSix fragment, android.content.Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public void onResponse(Call<BaseModle<String>> call, retrofit2.Response<BaseModle<String>> response) {
            // Handled on the main thread, whatever thread the answer came on.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> show(response));
        }

        private void show(retrofit2.Response<BaseModle<String>> response) {
            BaseModle<String> body = response.body();
            // With no body the generic failure text is shown; with a non-zero state the server's
            // stateInfo is shown.
            if (body == null || body.getState() != 0) {
                fragment.showToast4(body == null ? context.getString(R.string.p6_forum_goods_failed) : body.getStateInfo());
                return;
            }
            // After a success the whole list is reloaded, so the goods appears in its new state.
            fragment.showToast4(context.getString(R.string.p6_forum_goods_subscribe_done));
            if (fragment.forumView != null) {
                fragment.forumView.release();
            }
            fragment.loadGoods();
        }

        @Override
        public void onFailure(Call<BaseModle<String>> call, Throwable t) {
            // Cancelled calls fail silently; any other failure gets the generic failure toast.
            if (!call.isCanceled()) {
                fragment.showToast4(context.getString(R.string.p6_forum_goods_failed));
            }
        }
    }
}
