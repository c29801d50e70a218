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
    /**
     * CET-6 copy of ForumFragement; differs only in list type 202 and the "6" listener and
     * callback classes.
     */
    @ViewById(R.id.cet_activity_forum_lv)
    PullToRefreshListView listView;// 论坛列表页面LV
    ForumView forumView;
    List<CetGoodsEntity> sortedGoods = new ArrayList<>();
    List<CetGoodsEntity> cachedGoods = new ArrayList<>();
    List<CetGoodsEntity> historyGoods = new ArrayList<>();
    boolean loaded = false;
    boolean needsLoad = false;
    boolean pendingRefresh = false;

    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView describeView;

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @AfterViews
    public void initViews() {
        bindListeners();
        listView.setOnRefreshListener(new ForumRefreshListener6(this));
        Collections.sort(sortedGoods, new GoodsSortComparator6(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the one-time loading state for the first request after creation.
        needsLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils2.isConnected()) {
            if (forumView != null) {
                forumView.release();
            }
            // The old ForumView is released before the refetch so two never coexist.
            loadGoods();
        } else {
            showToast("您已断开连接");
        }
        // Cleared even when offline and nothing was requested.
        pendingRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        needsLoad = false;
    }

    /**
     * 从服务端获取论坛商品列表
     */
    public void loadGoods() {
        int uid = 0;
        // 创建后首次请求时显示加载状态
        if (!loaded && needsLoad) {
            showLoading();
            needsLoad = false;
        }
        // Logged-out users are sent as uid 0.
        uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
        // 202 is the list type for this page; the CET-4 page passes 4.
        Call<BaseModle<List<CetGoodsEntity>>> call = ApiClient.getService().getGoodsList(202, uid);
        call.enqueue(new GoodsListCallback6(this, context));
        addCall(call);
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new ForumItemClickListener6(this));
        // Taps on the empty view are throttled to one per 1000 ms.
        RxView.clicks(noDataLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new NoDataClickListener6(this));
    }


    /**
     * 倒计时结束，重新加载商品列表
     */
    @Subscribe
    public void onEvent(GoodsTimerFinishEntity goodsTimerFinishEntity) {
        if (NetworkUtils2.isConnected()) {
            if (forumView != null) {
                forumView.release();
            }
            loadGoods();
        } else {
            showToast("您已断开连接");
        }

    }

    @Override
    public void onDestroy() {
        // Unregister before super.onDestroy so no events reach a dying fragment.
        EventBus.getDefault().unregister(this);
        if (forumView != null) {
            forumView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGoodsClick(CetGoodsEntity goods) {
        redeemGoods(goods);
    }

    /**
     * 点击商品后向服务端请求该商品的数据
     */
    private void redeemGoods(final CetGoodsEntity goods) {
        // A null goods sends no request.
        if (goods != null) {
            int uid = 0;
            uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
            Call<BaseModle<String>> call = ApiClient.getService().getGoodsInfo(goods.getId(), uid);
            call.enqueue(new GoodsRedeemCallback6(this, context));
            addCall(call);
        }
    }

}
