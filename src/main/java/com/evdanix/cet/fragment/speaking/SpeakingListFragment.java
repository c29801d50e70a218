/*
 * Shows one category's speaking items in a pull-to-refresh list, fetched through
 * OralListPresenter, which reports back through the OralListView callbacks. initViews reads the
 * category from the arguments and asks for page 1. onRefresh and onLoadMore change pageNum and set
 * a flag, and showOralList uses that flag to replace or append rows in listData, the list the
 * adapter shows. Each successful load is cached as JSON under the category and card ids, and
 * loadFromCache falls back to that copy when a first load or refresh fails. Item clicks open a
 * detail screen, and a matching RefreshInfo event then updates the clicked row's hasLog and
 * testNum.
 */
package com.evdanix.cet.fragment.speaking;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.ConfigStore;

import com.evdanix.cet.R;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.cet.entity.almevio.RefreshInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import app.adapter.OralListAdapter;
import app.helper.AppRouter;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;
import app.rx.ObserverAdapter;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import app.util2.NetworkUtils2;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import abtest.AbTestManager;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import oral.mvp.OralListPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import view.OralListView;

/**
 * 口语列表
 */
@NBSInstrumented
@EFragment(R.layout.fragement_speakinglist)
public class SpeakingListFragment extends BaseFragment implements OralListView, XListView.XListViewListener {

    /**
     * Replaced by a new presenter on every requestPage call.
     */
    private OralListPresenter requestHelper;
    private CategeryInfo category;
    private int categoryIndex;
    private int cardId;
    /**
     * Stays null if the arguments carry no category; the cache key then starts with the text null.
     */
    private Integer categoryId;
    /**
     * The int stored under the argument key index; it filters RefreshInfo events, is passed to the
     * detail screen, and only index 0 can show the Wi-Fi dialog.
     */
    private int fragmentIndex;
    private OralListAdapter adapter;
    //第几页
    private int pageNum = 1;
    //每页大小
    private int pageSize = 7;
    //当前选中位置
    private int selectedPosition = 1;

    /**
     * Rows of the most recent page only; onLoad compares its size with pageSize to decide whether
     * more pages may exist, and after a failed request it still holds the previous page.
     */
    private List<OralListInfo> loadedList = new ArrayList<>();

    /**
     * The adapter is built over this list object, so the list is only cleared and refilled, never
     * reassigned, which keeps the adapter showing current rows.
     */
    private List<OralListInfo> listData = new ArrayList<>();
    private AlertDialog wifiDialog;
    @ViewById(R.id.lv_speaklist)
    XListView listView;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    //数据读取错误提示
    @ViewById(R.id.tv_error)
    TextView errorText;



    private String userIdText;


    //当加载更多时需要设置此标志为true
    private boolean loadingMore;
    //刷新是需要设置此标志为true
    private boolean refreshing;
    /**
     * 是否有请求正在进行
     */
    private boolean pendingRequest;
    /**
     * 缓存数据
     */
    ConfigStore cache;

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; EventBus delivers RefreshInfo events to onEvent
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 从缓存中获取数据，并显示错误类型
     */
    private void loadFromCache(int errtype) {
        // 获取缓存
        String json = cache
                .getString("" + categoryId + cardId);
        // Gson needs the TypeToken to keep the OralListInfo element type when parsing a generic
        // list.
        Type type = new TypeToken<List<OralListInfo>>() {
        }.getType();
        // Copies the cached rows into listData in place, so an existing adapter sees them.
        List<OralListInfo> cached = (List<OralListInfo>) NBSGsonInstrumentation.fromJson(new Gson(), json, type);
        // With cached rows the error layout is left as it is; only when the entry is missing or
        // the list is empty is an error shown, chosen by errtype.
        if (cached != null && cached.size() > 0) {
            listData.clear();
            listData.addAll(cached);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                Log.e("aa", "我是进来了吗");
                adapter = new OralListAdapter(getActivity(), listData);
                listView.setAdapter(adapter);
            }
        } else {
            // errtype 0 and 1 both show requesterror, 3 shows requesterror_nonet and 2 shows
            // requesterror_noresinof; any other value leaves the error layout unchanged.
            if (errtype == 0) {// 出现未知异常
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == errtype) {// 无网络
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == errtype) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == errtype) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        }
    }


    private void requestPage() {
        // A user id of 0 is sent as an empty string, so id 42 becomes "42" and id 0 becomes "".
        if (LoginUserInfoHelper.getInstance().getUserId()!=0) {
            userIdText = LoginUserInfoHelper.getInstance().getUserId() + "";
        } else {
            userIdText = "";
        }
        requestHelper = new OralListPresenter(getActivity(), true, this, this);
        // pageNum must already hold the wanted page: onRefresh sets it to 1 and onLoadMore
        // advances it before calling here.
        requestHelper.loadOralList(categoryIndex, cardId, categoryId, userIdText, pageNum, pageSize, this);
    }

    private void bindItemClick(){
        RxAdapterView.itemClicks(listView).subscribe(new ObserverAdapter<Integer>() {
            @Override
            public void onData(Integer position) {
                // Positions are offset by one from listData: position 0 opens nothing, while
                // position 3 opens listData.get(2) and records 2 as selectedPosition.
                if (position==0){
                    return;
                }
                selectedPosition=position-1;

                AppRouter.openSpeakingDetail(getActivity(),listData.get(position-1).getId(),fragmentIndex);
                // Posts fragmentIndex as an Integer event to any subscriber registered for that
                // type.
                EventBus.getDefault().post(fragmentIndex);


            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });
    }

    /**
     * Wifi对话框
     */
    private void showNotWifiDialog() {
        wifiDialog = new AlertDialog.Builder(getActivity()).create();
        wifiDialog.setCanceledOnTouchOutside(true);
        LayoutInflater mlayoutInflater = LayoutInflater.from(getActivity());
        final View mview = mlayoutInflater.inflate(R.layout.isnotwifidialog,
                null);
        // setContentView is called after show(), so the inflated layout replaces the dialog's
        // content on the window that is already showing.
        wifiDialog.show();
        wifiDialog.setContentView(mview);
        // This later call overrides the true set above, so a touch outside does not close the
        // dialog; the tv_know text dismisses it.
        wifiDialog.setCanceledOnTouchOutside(false);

        TextView textView = (TextView) mview.findViewById(R.id.tv_know);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                wifiDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void onLoad() {
        // A page shorter than pageSize turns off pull-to-load-more, e.g. 5 rows with a page size
        // of 7; a full page of 7 keeps it on.
        if (loadedList != null && loadedList.size() < pageSize) {
            if (listView!=null){
                listView.setPullLoadEnable(false);
            }
        } else {
            if (listView!=null){
                listView.setPullLoadEnable(true);
            }
        }
        // Ends both the refresh and the load-more indicators and clears both flags, whichever
        // request just finished.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(StringUtils2.currentTimeString());
        refreshing=false;
        loadingMore=false;


        // Shown only when NetworkUtils2.isConnected is true and fragmentIndex is 0, and at most
        // once while the stored flag ishaveshownotwifi stays true, since it is written right after
        // showing.
        if (NetworkUtils2.isConnected(MyApp.getInstance().getApplicationContext())
         && fragmentIndex == 0&&!SharedPrefsHelper.getBoolean(getActivity(),"ishaveshownotwifi",false)) {
            showNotWifiDialog();
            SharedPrefsHelper.putBooleanSync(getActivity(),"ishaveshownotwifi",true);
        }
    }

    //保存脚标
    private void initParams() {
        // Requires arguments holding a CategeryInfo under info and an int under index;
        // categoryIndex comes from AbTestManager, not from the arguments.
        Bundle bundle = getArguments();
        category = (CategeryInfo) bundle.getSerializable("info");
        fragmentIndex = bundle.getInt("index");
        categoryIndex = AbTestManager.getInstance().getSubject(false);
    }

    @AfterViews
    void initViews() {
        // cache must be set before the first request, because both showOralList and loadFromCache
        // read it.
        cache = ConfigStore.getInstance(getActivity());
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        initParams();
        if (LoginUserInfoHelper.getInstance().getUserId()!=0) {
            userIdText = LoginUserInfoHelper.getInstance().getUserId() + "";
        } else {
            userIdText = "";
        }
        // Without a category, cardId stays 0 and categoryId stays null, and the request is still
        // made with those values.
        if (category != null) {
            cardId = category.getCardId();
            categoryId = category.getId();
        }
        requestPage();
        bindItemClick();

    }

    @Override
    public void showOralList(BaseModle<List<OralListInfo>> oralListBase) {
        errorLayout.setVisibility(View.GONE);
        // The page the presenter returned becomes loadedList, which onLoad then sizes against
        // pageSize.
        loadedList = oralListBase.getResInfo();
        // A refresh and a first load both replace the rows; only a load-more appends, so 7 shown
        // rows plus a second page of 7 gives 14.
        if (refreshing) {

            listData.clear();
            listData.addAll(loadedList);
        } else if (loadingMore) {
            listData.addAll(loadedList);
        } else {
            listData.clear();
            listData.addAll(loadedList);
        }
        // Each load, refresh and load-more included, creates the adapter if none exists yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new OralListAdapter(getActivity(), listData);
            listView.setAdapter(adapter);
        }
        // The key joins categoryId and cardId as text, e.g. 12 and 3 give "123"; the whole of
        // listData is stored, appended pages included.
        cache.remove("" + categoryId + cardId);
        cache.putString("" + categoryId + cardId,
                NBSGsonInstrumentation.toJson(new Gson(), listData));
        onLoad();
    }

    @Override
    public void onShowError(Throwable e, int errInfo) {
        // A failed first load or refresh falls back to the cache, while a failed load-more keeps
        // the shown rows and shows a toast instead.
        if (!this.loadingMore) {
            // 显示错误界面
            loadFromCache(errInfo);
        } else {
            // Undoes the increment made in onLoadMore, so a failed page 3 returns pageNum to 2 and
            // the next load-more asks for page 3 again.
            pageNum--;
            if (errInfo == 0) {// 出现未知异常
                showToast4(getString(R.string.requesterror));
            } else if (3 == errInfo) {// 无网络
                showToast4(getString(R.string.requesterror_nonet));
            } else if (2 == errInfo) {
                // For code 2 this uses a fixed literal message rather than a string resource.
                showToast4("已无更多数据");
            } else if (1 == errInfo) {
                showToast4(getString(R.string.requesterror));
            }
        }
        // This resets loadingMore; pageNum was already lowered above when a load-more page failed.
        onLoad();
        // Clearing pendingRequest lets onRefresh and onLoadMore accept new requests again.
        pendingRequest = false;
    }

    @Override
    public void onShowEmpty() {
        // While true, onRefresh and onLoadMore do nothing, until onShowContent or onShowError
        // clears it.
        pendingRequest = true;
    }

    @Override
    public void onShowContent() {
        pendingRequest = false;
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh, a load-more or pendingRequest is active.
        if (!loadingMore && !refreshing && !pendingRequest) {
            pageNum = 1;
            refreshing = true;
            requestPage();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loadingMore && !refreshing && !pendingRequest) {
            // The page number advances before the request, and onShowError moves it back if this
            // page fails.
            pageNum++;
            loadingMore = true;
            requestPage();
        }
    }

    @Override
    public void onPause() {
        // Stops any running refresh or load-more indicator and clears both flags when the fragment
        // pauses; onLoad may also show the Wi-Fi dialog under its conditions.
        onLoad();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe
    public void onEvent(RefreshInfo mRefreshInfo) {
        // Only an event whose card id and fragment index both match this fragment updates a row.
        if (mRefreshInfo.cardIdinfo==cardId&&mRefreshInfo.fragementindexinfo==fragmentIndex){
            if (adapter!=null){
                // Updates in place the row last opened through bindItemClick, or index 1 if none
                // was opened yet: hasLog becomes 1 and testNum rises by one, e.g. from 2 to 3.
                OralListInfo bean = listData.get(selectedPosition);
                bean.setHasLog(1);
                bean.setTestNum(bean.getTestNum() + 1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
