/*
 * Shows a paged list of speaking items for one category, with pull-to-refresh, load-more and a
 * cached fallback. initViews reads the category and tab index from the arguments and calls
 * requestList, whose loader reports back through onRequestStart, onSuccess or onError, and
 * onRequestComplete. Three flags, isRefreshing, isLoadingMore and isLoading, keep refresh and
 * load-more from overlapping, and finishLoading clears the first two after each result. Each
 * successful result is stored as JSON in CacheStore under a key built from id and cardId, and
 * onError reads it back when a first load or refresh fails.
 */
package com.evdanix.cet4.fragment.speaking;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.adapter.OralListAdapter;
import com.evdanix.cet4.application.MyApp;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.user.UserInfoManager;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.CategeryInfo;
import com.evdanix.cet4.entity.OralListInfo;
import com.evdanix.cet4.entity.almevio.RefreshInfo;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.speaking.callback.SpeakingListCallback;
import com.evdanix.cet4.fragment.speaking.loader.SpeakingLoader;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.XListView;
import com.evdanix.library.net.NetworkUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 口语列表
 */
@NBSInstrumented
@EFragment(R.layout.fragement_speakinglist)
public class SpeakingListFragment extends BaseFragment implements SpeakingListCallback, XListView.XListViewListener {
    private int courseType;
    private int cardId;
    private Integer id;
    /**
     * Supplies cardId and id for requests and for the cache key; when the argument is missing,
     * both keep their defaults.
     */
    private CategeryInfo category;

    @ViewById(R.id.lv_speaklist)
    XListView listView;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;

    private int pageNumber = 1;
    /**
     * Rows per request; a page with fewer rows than this marks the end of the list in
     * finishLoading.
     */
    private int pageSize = 7;
    private String userId;
    int fragmentIndex;


    private OralListAdapter adapter;

    CacheStore cacheManager;

    /**
     * Rows from the most recent successful response; finishLoading compares its size with
     * pageSize.
     */
    private List<OralListInfo> latestResult = new ArrayList<>();
    /**
     * The list handed to the adapter; it is changed in place so the adapter keeps showing the same
     * instance.
     */
    List<OralListInfo> oralList = new ArrayList<>();

    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    private boolean isActive = false;
    private boolean isLoading = false;
    private SpeakingLoader speakingLoader;
    @AfterViews
    void initViews() {
        cacheManager = CacheStore.get(getActivity());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        Bundle b = this.getArguments();
        category = (CategeryInfo) b.getSerializable("info");

        fragmentIndex = b.getInt("index");

        courseType = UserInfoManager.getInstance().getCourseType();
        if (UserManager.getInstance().getUserId(true) != 0) {
            userId = UserManager.getInstance().getUserId(true) + "";
        } else {
            userId = "";
        }
        if (category != null) {
            cardId = category.getCardId();
            id = category.getId();
        }
        requestList();
        isActive = true;

        bindListClicks();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }

    @Subscribe
    public void onEvent(RefreshInfo refreshinfo) {
        // Events carry a card id and a tab index, and only the fragment matching both updates its
        // row.
        if (refreshinfo.cardIdinfo == cardId && refreshinfo.fragementindexinfo == fragmentIndex) {
            if (adapter != null) {
                // The row at selectedIndex is marked as logged and its test count rises by one,
                // e.g. 2 becomes 3; the adapter check means nothing happens before the first list
                // is shown.
                OralListInfo itemInfo = oralList.get(selectedIndex);
                itemInfo.setHasLog(1);
                itemInfo.setTestNum(itemInfo.getTestNum() + 1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void bindListClicks() {
        RxAdapterView.a(listView).subscribe(new SpeakingItemClickConsumer(this));
    }

    private void requestList() {
        // The user id is recomputed on every request, so a change of login between pages shows up
        // in the next call.
        if (UserManager.getInstance().getUserId(true) != 0) {
            userId = UserManager.getInstance().getUserId(true) + "";
        } else {
            userId = "";
        }
        // A new loader is built for each request, with this fragment passed as the receiver of its
        // results.
        speakingLoader=new SpeakingLoader(getActivity(), true, this, this);
        speakingLoader.loadOralList(courseType, cardId,id,userId,pageNumber, pageSize,this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        isActive = false;
        // When no request is in flight, the refresh and load-more indicators are stopped here;
        // otherwise the result callback stops them.
        if (!isLoading) {
            finishLoading();
        }
        super.onPause();
    }

    @Override
    public void onSuccess(BaseModle<List<OralListInfo>> baseInfo) {
        errorLayout.setVisibility(View.GONE);
        latestResult = baseInfo.getResInfo();

        // Refresh replaces the rows and load-more appends the new page to them. A first load
        // replaces the rows and creates the adapter if there is none yet.
        if (isRefreshing && adapter != null) {
            oralList.clear();
            oralList.addAll(latestResult);
            adapter.notifyDataSetChanged();
        } else if (isLoadingMore) {
            oralList.addAll(latestResult);
            adapter.notifyDataSetChanged();
        } else {
            oralList.clear();
            oralList.addAll(latestResult);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter=new OralListAdapter(getActivity(), oralList);
                listView.setAdapter(adapter);
            }
        }
        // The cache entry holds the whole list shown, not just the latest page, under a key of id
        // followed by cardId, e.g. id 12 and cardId 3 give 123.
        cacheManager.remove(id+""+cardId+"");
        cacheManager.put(id+""+cardId+"", new Gson().toJson(oralList));
        finishLoading();

    }
    private void loadCachedList(int type) {
        String mess = cacheManager.getAsString(id+""+cardId+"");
        Type list = new OralListTypeToken(this).getType();
        // Copies the cached rows into oralList, so an adapter that already exists shows them
        // after notifyDataSetChanged.
        List<OralListInfo> cachedList = new Gson().fromJson(mess, list);
        // An empty or missing cache leaves any rows already shown and instead opens the error
        // panel with a message chosen by type: 3 and 2 each have their own text, while 0 and 1
        // share the general request error.
        if (cachedList != null && cachedList.size() > 0) {
            oralList.clear();
            oralList.addAll(cachedList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Log.e("aa","我是进来了吗");
                adapter=new OralListAdapter(getActivity(), oralList);
                listView.setAdapter(adapter);
            }
        } else {
            if (type == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == type) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == type) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            }else if(1==type){
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }

    @Override
    public void onRequestStart() {
        isLoading = true;
    }

    @Override
    public void onRequestComplete() {
        isLoading = false;
    }
    @Override
    public void onError(Throwable throwable, int type) {
        // A failed first load or refresh falls back to the cache. A failed load-more keeps the
        // rows and undoes the page increment, e.g. page 3 back to 2, so the next attempt asks for
        // the same page.
        if (!isLoadingMore) {
            loadCachedList(type);
        } else {
            pageNumber--;
            if (type == 0) {
                showToast(getString(R.string.requesterror));
            } else if (3 == type) {
                showToast(getString(R.string.requesterror_nonet));
            } else if (2 == type) {
                // During load-more, type 2 produces a toast saying there is no more data, instead
                // of the panel text used on a first load.
                showToast("已无更多数据");
            }else if(1==type){
                showToast(getString(R.string.requesterror));
            }

        }
        finishLoading();
        isLoading = false;
    }

    @Override
    public void onRefresh() {
        if (!isLoadingMore) {
            if (!isRefreshing) {
                if (!isLoading) {
                    // A refresh always restarts at page 1, and it is ignored while any request,
                    // refresh or load-more is running.
                    pageNumber = 1;
                    isRefreshing = true;
                    requestList();
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoadingMore) {
            if (!isRefreshing) {
                if (!isLoading) {
                    // The page number is raised before the request and is lowered back if the
                    // request fails.
                    pageNumber++;
                    isLoadingMore = true;
                    requestList();
                }
            }
        }
    }

    private void finishLoading() {
        // A short page ends paging: with pageSize 7, a result of 5 rows turns off pull-up loading,
        // while 7 rows keep it on.
        if (latestResult != null && latestResult.size() < pageSize) {
            if (null != listView) {
                listView.setPullLoadEnable(false);
            }
        } else {
            if (null != listView) {
                listView.setPullLoadEnable(true);
            }
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(StringUtils.getCurrentTime());
        // Clearing both flags here lets the next refresh or load-more through.
        isRefreshing = false;
        isLoadingMore = false;
        // The mobile-data notice is shown only once, on the first tab
        if (NetworkUtils.isMobileNetwork(MyApp
                .getInstance().getApplicationContext())) {
            // The shown flag is kept in preferences, so the once-only rule still holds after the
            // fragment or the app is recreated.
            if (fragmentIndex==0&&!PrefsUtil.getBoolean(getActivity(), "ishaveshownotwifi", false)) {
                showWifiDialog();
                PrefsUtil.putBoolean(getActivity(), "ishaveshownotwifi", true);
            }
        }
    }
    /**
     * Starts at 1; onEvent uses it to pick the row to update.
     */
    int selectedIndex = 1;

    AlertDialog wifiDialog;

    private void showWifiDialog() {
        wifiDialog = new AlertDialog.Builder(getActivity()).create();
        wifiDialog.setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.isnotwifidialog, null);
        // The custom layout is set only after show. The later setCanceledOnTouchOutside(false)
        // replaces the earlier true, so touches outside do not close the dialog.
        wifiDialog.show();
        wifiDialog.setContentView(v);
        wifiDialog.setCanceledOnTouchOutside(false);
        TextView tv_know = (TextView) v.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new WifiDialogClickListener(this));
    }

}
