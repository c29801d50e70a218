/*
 * Lists the logged-in user's speaking entries in a pull-to-refresh XListView, fetched page by page
 * through OralListTask and mirrored into a disk cache. requestList always sends the current
 * pageIndex, which onRefresh resets to 1 and onLoadMore increments. The refreshing, loadingMore
 * and loading flags block overlapping requests. onListLoaded merges each page into oralList and
 * rewrites the cache entry, while onLoadError falls back to that cache or to an error panel. Both
 * paths end in finishRefresh, which uses the last page's size to decide whether pull-to-load stays
 * enabled.
 */
package com.evdanix.cet.activity.speak;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import abtest.AbTestManager;

import app.util.cache.DiskCache;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rxbinding2.view.RxView;

import com.jakewharton.rxbinding2.widget.RxAdapterView;

import app.rx.ClickObserver;
import app.rx.ObserverAdapter;

import na.OralListTask;

import app.helper.AppRouter;
import app.helper.StringUtils2;

import oa.OralLoadCallback;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import app.adapter.OralListAdapter;

@NBSInstrumented
@EActivity(R.layout.activity_myorallist)
public class MyOralListActivity extends BaseActivity implements OralLoadCallback, XListView.XListViewListener {

    @ViewById(R.id.lv_myorallist)
    XListView listView;

    DiskCache cacheManager;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleView;

    private long userId;

    private OralListTask listTask;

    private int pageIndex = 1;

    /**
     * Also drives finishRefresh: a page shorter than this means there are no more pages.
     */
    private int pageSize = 7;

    private int oralType;

    /**
     * Holds the last page received. It is emptied in finishRefresh after its size has been
     * checked.
     */
    private List<OralListInfo> listData = new ArrayList<OralListInfo>();

    /**
     * Everything the adapter shows, accumulated across pages and written to the cache.
     */
    private List<OralListInfo> oralList = new ArrayList<OralListInfo>();

    private OralListAdapter listAdapter;

    private boolean loadingMore = false;

    private boolean refreshing = false;

    /**
     * Set by onStartLoading and cleared when a load finishes or fails. While set, it blocks
     * refresh and load-more.
     */
    private boolean loading = false;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;


    @Override
    public void initContent() {

    }

    private void fillFromCache(int errorType) {
        // The key joins the cache name and the user id; for example, user 42 reads "myoral42", so
        // each user on one device keeps a separate list.
        String globalData = cacheManager.readString("myoral"+userId);
        Type type = new TypeToken<List<OralListInfo>>() {
        }.getType();
        Gson gson = new Gson();
        List<OralListInfo> cached = NBSGsonInstrumentation.fromJson(gson,globalData, type);
        // A non-empty cache replaces the list and no error panel is shown. Only an empty or
        // missing cache reaches the error-type branches.
        if (cached != null && cached.size() > 0) {
            oralList.clear();
            oralList.addAll(cached);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new OralListAdapter(this, oralList);
                listView.setAdapter(listAdapter);
            }
        } else {
            // Types 0 and 1 show the generic request error, type 3 the no-network text and type 2
            // the no-result text.
            if (0 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }

    @Override
    public void configImmersionBar() {
        titleView.setText("我的口语");
        oralType = AbTestManager.getInstance().getSkuId(false);
        cacheManager = DiskCache.open(this, "myoral");
        // Pull-to-load starts off. finishRefresh switches it on only after a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        userId = LoginUserInfoHelper.getInstance().getUserId();
        requestList();
        bindListeners();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    private void requestList() {
        listTask = new OralListTask(this, true, this);
        listTask.load(oralType, userId, pageIndex, pageSize, this);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    private void bindListeners() {
        RxView.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });

        RxAdapterView.itemClicks(listView).subscribe(new ObserverAdapter<Integer>() {
            @Override
            public void onData(Integer position) {
                // position 0 is the list header
                if (position == 0)
                    return;
                // Positions are shifted by one for the header, so tapping position 1 opens
                // oralList.get(0).
                AppRouter.openSpeakingDetail(MyOralListActivity.this, oralList.get(position - 1).getId(), -2);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }

    private void finishRefresh() {
        // With pageSize 7, a page of 3 items disables pull-to-load and a page of 7 enables it,
        // since a full page may have more after it.
        if (listData != null && listData.size() < pageSize) {
            if (listView != null)
                listView.setPullLoadEnable(false);
        } else if (listData == null || listData.size() == 0) {
            if (listView != null)
                listView.setPullLoadEnable(false);
        } else {
            if (listView != null)
                listView.setPullLoadEnable(true);
        }
        // Clearing after the size check means the next check sees only the next page.
        listData.clear();
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(StringUtils2.currentTimeString());
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public void onLoadFinished() {
        finishRefresh();
        loading = false;
    }

    @Override
    public void onListLoaded(BaseModle<List<OralListInfo>> model) {
        errorLayout.setVisibility(View.GONE);
        listData = model.getResInfo();
        // A refresh with an existing adapter swaps the contents in place, and a load-more appends.
        // Any other case, such as the first load, builds a new adapter.
        if (refreshing && listAdapter != null) {
            oralList.clear();
            oralList.addAll(listData);
            listAdapter.notifyDataSetChanged();
        } else if (loadingMore) {
            oralList.addAll(listData);
            listAdapter.notifyDataSetChanged();
        } else {
            oralList.clear();
            oralList.addAll(listData);
            listAdapter = new OralListAdapter(MyOralListActivity.this, oralList);
            listView.setAdapter(listAdapter);
        }

        // The entry is replaced with the whole accumulated list, so a later cache fallback shows
        // every page loaded so far.
        cacheManager.remove("myoral"+userId);
        cacheManager.writeString("myoral"+userId,NBSGsonInstrumentation.toJson(new Gson(),oralList));
    }

    @Override
    public void onLoadMore() {
        if (loadingMore || refreshing || loading)
            return;
        // The index moves forward before the request, so after the first page the next call asks
        // for page 2.
        pageIndex++;
        loadingMore = true;
        requestList();
    }

    @Override
    public void onRefresh() {
        if (loadingMore || refreshing || loading)
            return;
        pageIndex = 1;
        refreshing = true;
        requestList();
    }

    @Override
    public void onLoadError(Throwable ex, int errorType) {
        // During load-more, the items already shown are kept and the cache is not reapplied.
        if (!loadingMore) {
            fillFromCache(errorType);
        }

        // Type 2 also shows a toast asking the user to take a speaking test.
        if (2 == errorType)
            showToast("还没有您的口语，快去测试吧");
        finishRefresh();
        loading = false;
    }

    @Override
    public void onStartLoading() {
        loading = true;
    }
}
