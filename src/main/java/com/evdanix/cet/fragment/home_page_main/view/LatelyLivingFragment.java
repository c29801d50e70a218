/*
 * Recent live sessions child of the home page. After the activity is created it builds an
 * OpenLivePresenter and wires a non-scrolling list, its click handlers and a throttled more link.
 * It then asks the presenter to refresh, and showOpenLives and showLoadFailed decide whether the
 * section is visible. Item clicks and reservations go through a LiveActionHelper that is attached
 * and detached with the fragment. Opening the full live list sets needRefresh, so the list is
 * reloaded once when this fragment resumes.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.view.OpenLiveView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.openlive.adapter.OpenLiveAdapter;
import com.evdanix.openlive.bean.OpenLive;
import com.umeng.analytics.MobclickAgent;

import openlive3.OpenLiveCallback;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.helper.AppRouter;
import app.helper.NetworkUtil;
import app.helper.StringUtils2;

import app.liveaction.LiveActionHelper;

import app.presenter2.OpenLivePresenter;

import app.util3.LiveSubscribeHelper;

import app.rx.ClickObserver;

import clicks.RxViewClicks;

import abtest.AbTestManager;

/**
 * 最近直播
 */

public class LatelyLivingFragment extends BaseMainChildFragment implements OpenLiveView, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView liveListView;
    private TextView moreText;

    private LinearLayoutManager layoutManager;
    private OpenLiveAdapter liveAdapter;
    private OpenLivePresenter presenter;
    /**
     * Last non-empty list received; onItemClick indexes into it, so it stays null until data
     * arrives.
     */
    private List<OpenLive> liveList;

    /**
     * Attached in onAttach and detached in onDetach, around the click handlers that use it.
     */
    private LiveActionHelper liveManager = new LiveActionHelper();

    private void onLiveItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the clicked adapter item on with a no-op completion callback.
        liveManager.handleLiveClick(liveAdapter.getItem(position), LatelyLivingFragment::doNothing);
    }

    /**
     * Wraps the caller's callback so the list is redrawn on every status change except code 4
     * before the caller is told; success is passed straight through.
     */
    private void openLive(OpenLive item, LiveSubscribeHelper.LiveSubscribeCallback callback) {

        LiveSubscribeHelper.subscribe(item, new LiveSubscribeHelper.LiveSubscribeCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onStatusChanged(int code) {
                if (code != 4) {
                    liveAdapter.notifyDataSetChanged();
                }
                callback.onStatusChanged(code);
            }
        });
    }

    private void onLiveReserve(OpenLive openLive) {
        // No subscription starts here; handleReserve receives a callback that subscribes only when
        // it is invoked.
        OpenLiveCallback callback = subscribeCallback -> openLive(openLive, subscribeCallback);

        liveManager.handleReserve(openLive, callback);
    }

    private void initView() {
        liveListView = rootView.findViewById(R.id.cet_home_lately_living_rv);
        moreText = rootView.findViewById(R.id.cet_home_lately_living_more_tv);
        // canScrollVertically returns false, so the list never scrolls by itself.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        liveAdapter = new OpenLiveAdapter(getActivity());
        liveAdapter.setItemClickListener((adapter, view, position) -> onLiveItemClick(adapter, view, position));
        liveAdapter.setOpenLiveClickListener(openLive -> onLiveReserve(openLive));
        liveListView.setLayoutManager(layoutManager);
        liveListView.setAdapter(liveAdapter);
        // presenter must already exist here, which is why onActivityCreated creates it before
        // calling initView.
        presenter.refresh();
        liveAdapter.setOnItemClickListener(this);
        // Clicks on the more link are bound to the fragment lifecycle and throttled, so only the
        // first click in each 2-second window gets through.
        RxViewClicks.clicks(moreText)
                .compose(bindToLifecycle())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onClick() {
                        // Offline taps only show a toast; needRefresh is set only when the live
                        // list is actually opened.
                        if (NetworkUtil.isConnected()) {
                            needRefresh = true;
                            AppRouter.openLiveActivity(context);
                            // The event name is the prefix with the A/B group appended, e.g. group
                            // 1 gives gongkaikeall_1.
                            MobclickAgent.onEvent(context, StringUtils2.concat("gongkaikeall_", String.valueOf(AbTestManager.getInstance().getGroup(true))));
                        } else {
                            showToast4(getString(R.string.net_error_tip));
                        }
                    }
                });
    }

    @Override
    public void showLiveHeader() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cet_fragment_lately_living, container, false);
    }

    @Override
    public void init() {

    }

    @Override
    public void showLoadFailed() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list hides the section and keeps the previous liveList; otherwise the list
     * is stored, given to the adapter and the section made visible.
     */
    @Override
    public void showOpenLives(List<OpenLive> list) {
        if (list == null || list.size() == 0) {
            showLiveHeader();
        } else {
            liveList = list;
            liveAdapter.setNewData(list);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new OpenLivePresenter(this);
        initView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        liveManager.attach();
    }

    @Override
    public void onDetach() {
        liveManager.detach();
        super.onDetach();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes liveList, which matches the adapter because showOpenLives sets both
        // together.
        OpenLive openLive = liveList.get(position);

        AppRouter.openLiveRoom(activity, openLive, getChildFragmentManager());
    }


    /**
     * 打开直播列表后置为 true，返回时重新加载
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from the live list, then clears the flag so later resumes
        // do not reload.
        if (needRefresh) {
            presenter.loadOpenLives();
            needRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshData() {
        presenter.refresh();
    }

    /**
     * No-op used as the completion callback for item clicks.
     */
    private static void doNothing() {

    }
}
