/*
 * Hosts the home tab: nine child fragment slots inside a pull-to-refresh scroll view, with a
 * loading overlay above them. Children report through showMessage when their cached data is done
 * and through showNotice when their network load is done, keyed by the name each child passes.
 * Once the network map holds as many entries as childFragmentIds, the first load ends and the
 * overlay hides; if no child succeeded, a no-network or load-failed state with tap-to-retry
 * appears. Retry, pull-to-refresh and a resume with nothing loaded all call reloadChildFragments,
 * which clears that map and asks each child to refresh.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import app.util2.NetworkUtils2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.util.DensityUtils;

import ui.view.BaseCallback;
import ui.view.PlayerView2;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.main.MainActivity;
import com.evdanix.cet.activity.main.MainActivityChildFragmentBase;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.cet.view.dialog.HomePageGuideEntranceFragment;
import com.evdanix.puwmanager.PuwManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

import app.helper.AppRouter;

import app.account.UserInfoUtils;

import app.presenter2.GuidePresenter;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public class MainPageFragment extends MainActivityChildFragmentBase implements PlayerView2 {

    PullToRefreshScrollView scrollView;
    LoadingLayout loadingLayout;
    SimpleDraweeView labelImage;
    LinearLayout immediateLoginLayout;

    /**
     * Guards initPullToRefresh so the refresh listener is installed only once, on the first
     * network callback from any child.
     */
    boolean refreshListenerSet = false;

    /**
     * Layout ids that reloadChildFragments looks up; the array length (nine) is also the number of
     * distinct network callbacks that marks a load round as complete.
     */
    private int childFragmentIds[] = {R.id.main_page_ad_banner_fragment,
            R.id.main_page_exam_time_fragment,
            R.id.main_page_ability_evalution_entrance_fragment,
            R.id.main_page_special_project_fragment,
            R.id.main_page_recommend_study_fragment,
            R.id.main_page_lately_living_fragment,
            R.id.main_page_study_plan_fragment,
            R.id.main_page_recommend_more_study_fragment,
            R.id.main_page_study_forum_fragment};
    private int childFragmentCount = childFragmentIds.length;
    /**
     * Per-child "has content" flags keyed by the reporting child's name; filled by showMessage and
     * set true by any successful network result, and never cleared here, so they carry across
     * refresh rounds.
     */
    private Map<String, Boolean> childCacheVisibility = new HashMap<>();
    /**
     * Per-child network results for the current round; reloadChildFragments clears it, so its size
     * counts how many children have finished since the last reload.
     */
    private Map<String, Boolean> childNetVisibility = new HashMap<>();

    /**
     * The presenter gets this fragment as its PlayerView2 and is started on every onResume.
     */
    GuidePresenter presenter = new GuidePresenter(this);

    /**
     * True until the first complete round of network callbacks arrives; while true, retry taps and
     * pull-to-refresh are ignored and onResume does not reload.
     */
    boolean firstLoad = true;

    @Override
    public void init() {
    }

    /**
     * Shows the login bar only for a logged-out user and attaches its click listener whenever it
     * becomes visible; the null check covers calls made before onCreateView has bound the view.
     */
    private void updateImmediateLoginVisibility() {
        if (immediateLoginLayout == null) return;
        if (UserInfoUtils.isLogin2()) {
            immediateLoginLayout.setVisibility(View.GONE);
        } else {
            immediateLoginLayout.setVisibility(View.VISIBLE);
            immediateLoginLayout.setOnClickListener(this::onImmediateLoginClick);
        }
    }

    /**
     * Makes the overlay a tap target again; showNotice and onLoadingRetryClick disable it, so an
     * error state is only retryable after passing through here.
     */
    private void setupLoadingRetry() {
        loadingLayout.setEnabled(true);
        loadingLayout.setClickable(true);
        loadingLayout.setOnClickListener(this::onLoadingRetryClick);
    }

    private void initPullToRefresh() {
        // 在首次收到子项网络加载结束的回调时，才给 PullToRefreshScrollView 设置监听
        scrollView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        Log.d(MainPageFragment.class.getSimpleName(), "main_page_pull_to_refresh_sv onRefresh ");
                        if (firstLoad) {
                            // 首次加载尚未结束，直接关闭刷新动画
                            scrollView.onRefreshComplete();
                        } else
                            reloadChildFragments();
                    }
                });
        refreshListenerSet = true;
    }

    private boolean allChildrenLoaded() {
        // Compares distinct keys, not calls: a child reporting twice in one round is counted once,
        // so a round ends only after nine different names have reported.
        return childNetVisibility.size() == childFragmentCount;
    }

    private boolean hasCachedChildVisible() {
        // True as soon as any child has reported content, whether from its cache or from a
        // successful network load.
        for (String key : childCacheVisibility.keySet()) {
            if (childCacheVisibility.get(key)) return true;
        }
        return false;
    }

    private boolean hasNetChildVisible() {
        // True if any child's network load in the current round succeeded; right after a reload
        // the map is empty and this gives false.
        for (String key : childNetVisibility.keySet()) {
            if (childNetVisibility.get(key)) return true;
        }
        return false;
    }

    // ***********************************************************************************************
    // ******************************* 按钮点击事件回调
    // ***********************************************************************************************

    private void onImmediateLoginClick(View view) {
        AppRouter.openLoginOther(context);
    }

    private void onLoadingRetryClick(View view) {
        // 首次加载尚未结束时，不允许重新加载
        if (firstLoad) return;
        // The overlay is disabled before reloading so repeated taps cannot start overlapping
        // rounds; if the new round fails as well, updateLoadingState enables it again.
        loadingLayout.setEnabled(false);
        loadingLayout.setClickable(false);
        loadingLayout.showLoading();

        reloadChildFragments();
    }

    // ***********************************************************************************************
    // ******************************* 首页和 puw SDK 交互
    // ***********************************************************************************************
    private void notifyPuwHomeResume() {
        // Forwards the resume only when the home radio button is the checked tab, so resuming the
        // activity while another tab is shown does not signal the home page; tab switches are
        // covered by onHiddenChanged.
        MainActivity activity = (MainActivity) getActivity();
        boolean homeRadioBtnChecked =
                activity.mainTabGroup.getCheckedRadioButtonId() ==
                        R.id.cet_main_tab_home_rb;
        if (homeRadioBtnChecked)
            PuwManager.getInstance().onHomeFragmentResume();
    }

    // ***********************************************************************************************
    // ***************************** 首页所有子项重新加载数据
    // ***********************************************************************************************
    private void reloadChildFragments() {
        // Clearing first restarts the count used by allChildrenLoaded, so the next nine distinct
        // network callbacks end the new round.
        childNetVisibility.clear();
        for (int childId : childFragmentIds) {
            Fragment fragment =
                    getChildFragmentManager().findFragmentById(childId);
            // Only children implementing BaseCallback are asked to refresh; a null lookup fails
            // the instanceof test and is skipped.
            if (fragment instanceof BaseCallback) {
                BaseCallback baseCallback = (BaseCallback) fragment;
                baseCallback.refreshData();
            }
        }
    }

    // ***********************************************************************************************
    // ************************** 缓存、网络数据加载完毕时，询问更新首页加载状态
    // ***********************************************************************************************
    private void updateLoadingState() {
        // Reached only when no child's network load succeeded in the round; the message depends on
        // whether any child still shows content and whether the device is connected, and either
        // way tap-to-retry is enabled.
        boolean hasCache = hasCachedChildVisible();
        boolean hasNet = NetworkUtils2.isConnected(context);

        // 无缓存、无网络
        if (!hasCache && !hasNet) {
            loadingLayout.showNoNetwork();
            setupLoadingRetry();
        } else {// 有缓存或有网络
            loadingLayout.showLoadFailed();
            setupLoadingRetry();
        }
    }

    // ***********************************************************************************************
    // *********************************************************** 生命周期
    // ***********************************************************************************************

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment", container);
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        scrollView = view.findViewById(R.id.main_page_pull_to_refresh_sv);
        ViewGroup refreshLayout = view.findViewById(R.id.main_page_pull_to_refresh_layout);
        loadingLayout = view.findViewById(R.id.main_page_load_state_layout);
        labelImage = view.findViewById(R.id.main_page_lable_sdv);
        immediateLoginLayout = view.findViewById(R.id.ll_immediate_login);

        // 调整标签图和下拉刷新视图的顶部边距
        ConstraintLayout.LayoutParams lableParams = (ConstraintLayout.LayoutParams) labelImage.getLayoutParams();
        // Top margin is the value from ImmersionBar.getStatusBarHeight plus 10dp for the label and 55dp for the list. The
        // same params object is set back so a new layout pass runs.
        lableParams.topMargin = ImmersionBar.getStatusBarHeight(activity) + DensityUtils.dp2px(context, 10f);
        labelImage.setLayoutParams(labelImage.getLayoutParams());

        ConstraintLayout.LayoutParams refreshParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        refreshParams.topMargin = ImmersionBar.getStatusBarHeight(activity) + DensityUtils.dp2px(context, 55f);
        scrollView.setLayoutParams(scrollView.getLayoutParams());

        super.adjustTopMargin(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Re-checked on every show and hide because the user may have logged in or out while the
        // home tab was hidden.
        updateImmediateLoginVisibility();

        // Tab switches hide and show this fragment without pausing it, so PuwManager is told here
        // as well as in onPause and onResume.
        if (hidden)
            PuwManager.getInstance().onHomeFragmentPause();
        else
            PuwManager.getInstance().onHomeFragmentResume();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        // Pause is sent on every onPause, whereas onResume sends resume only when the home tab is
        // selected.
        PuwManager.getInstance().onHomeFragmentPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        super.onResume();
        presenter.start();

        boolean netChildVisible = hasNetChildVisible();

        // After the first load, a resume with no successful network child shows the spinner and
        // starts a new round; during the first load nothing happens because that round is still
        // running.
        if (!firstLoad && !netChildVisible) {
            loadingLayout.showLoading();
            reloadChildFragments();
        }

        updateImmediateLoginVisibility();

        notifyPuwHomeResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
    }

    // ***********************************************************************************************
    // ***************************** 新手引导视图的相关方法
    // ***********************************************************************************************
    @Override
    public void showProgress() {
        // Adds the guide entrance as a child fragment tagged with its class name, the tag
        // hideProgress searches for; commitAllowingStateLoss lets the transaction commit even
        // after the fragment's state has been saved.
        HomePageGuideEntranceFragment fragment = new HomePageGuideEntranceFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.guide_entrance_fragment_layout, fragment,
                        HomePageGuideEntranceFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void showCourse(Disposable disposable) {
        // Disposables passed in here are registered with the base class through addDisposable.
        super.addDisposable(disposable);
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void hideProgress() {
        // Uses the same tag as showProgress; if the guide was never added the lookup returns null
        // and nothing is removed.
        Fragment guideFragment = getChildFragmentManager().findFragmentByTag(HomePageGuideEntranceFragment.class.getName());
        if (guideFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(guideFragment)
                    .commitAllowingStateLoss();
        }
    }

    // ***********************************************************************************************
    // ***************************** 接收首页所有子项的回调
    // ***********************************************************************************************
    @Override
    public void showMessage(String name, boolean b) {
        // Cache-load-end callback: records whether that child has something to show; it plays no
        // part in deciding when a round ends.
        Log.d(MainPageFragment.class.getSimpleName(), "onChildFragmentLoadCacheEnd() childFragmentClassName = " + name + " ,showOrHide = " + b);
        childCacheVisibility.put(name, b);
    }

    @Override
    public void showNotice(String name, boolean b) {
        Log.d(MainPageFragment.class.getSimpleName(), "onChildFragmentLoadNetEnd() childFragmentClassName = " + name + " ,isSuccess = " + b);

        // 首次收到子项网络回调时设置下拉刷新监听
        if (!refreshListenerSet) initPullToRefresh();

        childNetVisibility.put(name, b);
        // Example: after a reload, eight reports leave the overlay and the refresh animation
        // running, and the ninth distinct name to arrive here ends the round.
        if (allChildrenLoaded()) {
            // 所有子项网络请求结束：结束首次加载，显示内容并关闭刷新动画
            firstLoad = false;
            loadingLayout.hideCurrentView();
            loadingLayout.setEnabled(false);
            loadingLayout.setClickable(false);
            scrollView.onRefreshComplete();

            // 没有任何子项网络加载成功时，更新加载状态
            boolean hasNet = hasNetChildVisible();
            if (!hasNet)
                updateLoadingState();
        }

        // A successful network result also counts as content for later updateLoadingState checks,
        // even if that child's cache reported nothing.
        if (b)
            childCacheVisibility.put(name, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageFragment");
    }
}
