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
 * 四级论坛
 */
@EFragment(R.layout.cet_fragement_forumonly)
public class ForumFragement extends BaseFragment implements ForumView.GoodsClickListener {
    /**
     * Forum list for the CET-4 page; requests goods with list type 4 and reloads on every resume
     * and on each GoodsTimerFinishEntity event.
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
        listView.setOnRefreshListener(new ForumRefreshListener(this));
        Collections.sort(sortedGoods, new GoodsSortComparator(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here and cleared in onPause or after the first request, so the loading state
        // shows at most once per creation.
        needsLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches; any old ForumView is released first so it does not stay alive
        // next to the new one.
        if (NetworkUtils2.isConnected()) {
            if (forumView != null) {
                forumView.release();
            }
            loadGoods();
        } else {
            showToast("您已断开连接");
        }
        // Cleared whether or not the request was sent, so a refresh pending from before the pause
        // is dropped.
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
        // A logged-out user is sent as uid 0.
        uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
        Call<BaseModle<List<CetGoodsEntity>>> call = ApiClient.getService().getGoodsList(4, uid);
        call.enqueue(new GoodsListCallback(this, context));
        // Handed to addCall so the base fragment keeps track of the in-flight request.
        addCall(call);
    }


    private void bindListeners() {
        listView.setOnItemClickListener(new ForumItemClickListener(this));
        // throttleFirst lets only the first tap in each 1000 ms window through, so quick repeat
        // taps on the empty view send one request.
        RxView.clicks(noDataLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new NoDataClickListener(this));
    }


    /**
     * 倒计时结束，重新加载商品列表
     */
    @Subscribe
    public void onEvent(GoodsTimerFinishEntity goodsTimerFinishEntity) {
        // Same connectivity check and ForumView release as onResume, so an ended countdown
        // refetches only when online.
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
        // Unregistered before super.onDestroy so no event arrives during teardown.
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
        // A null goods is ignored and no request is made.
        if (goods != null) {
            int uid = 0;
            uid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
            Call<BaseModle<String>> call = ApiClient.getService().getGoodsInfo(goods.getId(), uid);
            call.enqueue(new GoodsRedeemCallback(this, context));
            addCall(call);
        }

    }
}
