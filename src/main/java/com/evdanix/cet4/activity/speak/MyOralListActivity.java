/*
 * Lists the current user's own oral recordings page by page in a pull-to-refresh list, with a
 * per-user JSON cache as fallback. initView reads the user and session ids and requests page 1.
 * onSuccess merges each page into cachedList, which backs the adapter, and writes that whole list
 * to the cache. onError shows the cached list unless the failed request was a load-more. onRefresh
 * and onLoadMore start a request only when none is running, guarded by three flags that
 * onLoadStart, onLoadComplete, onError and finishLoad set and clear.
 */
package com.evdanix.cet4.activity.speak;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.speak.presenter.OralListPresenter;
import com.evdanix.cet4.activity.speak.view.OralListView;
import com.evdanix.cet4.adapter.MyOralAdapter;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.manager.UserInfoManager;
import com.evdanix.cet4.data.manager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.OralListInfo;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.XListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EActivity(R.layout.activity_myorallist)
public class MyOralListActivity extends BaseActivity implements OralListView, XListView.XListViewListener {
    @ViewById(R.id.lv_myorallist)
    XListView listView;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    CacheStore cacheHelper;


    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;


    private OralListPresenter presenter;


    /**
     * Page number starting at 1; onRefresh resets it to 1 and onLoadMore increments it before
     * requesting.
     */
    private int pageIndex = 1;
    /**
     * A page shorter than this ends paging in finishLoad.
     */
    private int pageSize = 7;
    /**
     * Holds only the last page received. finishLoad clears it, which leaves the display intact
     * because the shown items were copied into cachedList.
     */
    private List<OralListInfo> oralList = new ArrayList<OralListInfo>();
    /**
     * Backs the adapter with every page loaded since the last first-page load, and is the list
     * serialized to the cache.
     */
    List<OralListInfo> cachedList = new ArrayList<>();
    private boolean loadingMore = false;
    private boolean refreshing = false;
    private boolean loading = false;
    private int userId;
    private MyOralAdapter adapter;
    private long sessionId;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        titleText.setText("我的口语");
        userId = UserInfoManager.getInstance().getUserId();
        cacheHelper = CacheStore.getInstance(this);
        /**
         * 设置是否可以刷新
         */
        listView.setPullLoadEnable(false);
        // Loading more stays off until a full page arrives and finishLoad turns it on.
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        sessionId = UserManager.getInstance().getUserId(true);
        loadData();
        bindClickListeners();
    }

    private void bindClickListeners() {
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new OralListBackClickAction(this));

        com.jakewharton.rxbinding2.b.b_2.a(listView).subscribe(new RefreshLoadAction(this));
    }

    private void loadData() {
        presenter = new OralListPresenter(
                this, true, this);
        presenter.loadOralList(userId, sessionId, pageIndex, pageSize, this);
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onStopView() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onRefresh() {
        // Ignored while any request is in flight, so two page loads never run at once.
        if (!loadingMore && !refreshing && !loading) {
            pageIndex = 1;
            refreshing = true;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore && !refreshing && !loading) {
            pageIndex++;
            loadingMore = true;
            loadData();
        }
    }


    private void finishLoad() {
        // Paging follows the last page's size against pageSize 7. A 7-item page enables load more,
        // while 3 or 0 items disables it because a short page means the end was reached.
        if (oralList != null && oralList.size() < pageSize) {
            if (listView != null) {
                listView.setPullLoadEnable(false);
            }
        } else if (oralList != null && oralList.size() != 0) {
            if (listView != null) {
                listView.setPullLoadEnable(true);
            }
        } else {
            if (listView != null) {
                listView.setPullLoadEnable(false);
            }
        }
        // Cleared only after the size check above, which needs it.
        oralList.clear();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(StringUtils.getCurrentTime());
        refreshing = false;
        loadingMore = false;
    }

    private void loadFromCache(int flag) {
        // The key is "myoral" plus the session id, so each user reads only their own cache entry.
        String jsonString = cacheHelper.getString("myoral" + sessionId);
        Type type = new OralListTypeToken(this).getType();
        Gson gson = new Gson();
        // Copied into cachedList, so an adapter already built on it shows the cached items.
        List<OralListInfo> cached = gson.fromJson(jsonString, type);
        if (cached != null && cached.size() > 0) {
            cachedList.clear();
            cachedList.addAll(cached);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MyOralAdapter(this,
                        cachedList);
                listView.setAdapter(adapter);
            }
        } else {
            // With nothing cached, the flag picks the message: 0 and 1 give the generic error, 3
            // no network, 2 no data.
            if (flag == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == flag) {//无网络
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == flag) {//无返回的数据
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == flag) {//请求错误
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }


    @Override
    public void onLoadStart() {
        loading = true;
    }

    @Override
    public void onLoadComplete() {
        finishLoad();
        loading = false;
    }

    @Override
    public void onError(Throwable e, int flag) {

        // A failed load-more keeps the items already on screen instead of replacing them with the
        // cache.
        if (!loadingMore) {
            loadFromCache(flag);
        }
        // Flag 2 also shows a no-more-data toast, whatever kind of load failed.
        if (2 == flag) {
            showToast("已无更多数据");
        }
        finishLoad();
        loading = false;
    }

    @Override
    public void onSuccess(BaseModle<List<OralListInfo>> obj) {
        errorLayout.setVisibility(View.GONE);
        oralList = obj.getResInfo();
        // A refresh with an existing adapter replaces the contents in place rather than building a
        // new adapter.
        if (refreshing && adapter != null) {
            cachedList.clear();
            cachedList.addAll(oralList);
            // The load-more branch assumes an adapter was already created by an earlier first
            // load or cache load.
            adapter.notifyDataSetChanged();
        } else if (loadingMore) {
            // Load more appends. For example, a 7-item first page plus a 3-item second page gives
            // 10 items.
            cachedList.addAll(oralList);
            adapter.notifyDataSetChanged();
        } else {
            cachedList.clear();
            cachedList.addAll(oralList);
            adapter = new MyOralAdapter(this,
                    cachedList);
            listView.setAdapter(adapter);
        }
        // The whole cachedList is stored, so after those two pages the cache holds all 10 items,
        // not only the last page.
        cacheHelper.remove("myoral" + sessionId);
        Gson gson = new Gson();
        String json = gson.toJson(cachedList);
        cacheHelper.put("myoral" + sessionId, json);
    }
}
