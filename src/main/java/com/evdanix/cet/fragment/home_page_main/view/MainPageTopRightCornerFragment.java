/*
 * Runs the home page's top-right corner: a notice icon, an unread-message dot, a WeChat icon, and
 * a sign-in icon with its own red dot. onCreateView finds the views and registers with EventBus,
 * and onActivityCreated then binds the clicks and sets the sign-in dot's first state. For
 * logged-in users the sign-in dot follows noticeManager's callbacks, and an EmptyHolderOne event
 * repeats that check. signInPresenter is called on every resume and reports back through the
 * BasicView methods, which collect disposables and toggle the unread dot. onDestroyView clears the
 * disposables and unregisters from EventBus.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.view.BasicView;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.guide.wx.v657.dialog.super1.FollowWxDF;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.posters.ui.PosterNoticeListActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.data.EmptyHolderOne;

import app.guide.popup.GuidePopupManager;
import app.guide.popup.SceneConfig;

import app.helper.AppRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.presenter2.LiveEntryView;
import app.presenter2.LiveEntryPresenter;

import clockin.service.ClockModuleService;
import clockin.service.ClockModuleServiceImpl;

@NBSInstrumented
public class MainPageTopRightCornerFragment extends BaseFragment implements BasicView {


    /**
     * 顶部右边角
     */

    View noticeIcon;

    View unreadRedDot;

    View wechatIcon;

    View signInIcon;
    View signInRedDot;

    /**
     * Holds the disposables passed in through showDialog; onDestroyView calls clear() on it before the
     * view goes away.
     */
    CompositeDisposable messageDispatcher = new CompositeDisposable();
    /**
     * Built with this fragment as its BasicView, so showDialog, dismissDialog and onRefresh here
     * are the calls it can make back.
     */
    LiveEntryView signInPresenter = new LiveEntryPresenter(this);
    ClockModuleService noticeManager = new ClockModuleServiceImpl();

    private void observeNoticeState() {
        // updateRedDot is the callback; its boolean decides whether the sign-in dot shows.
        noticeManager.checkClockState(MainPageTopRightCornerFragment.this::updateRedDot);
    }

    private void initNotice() {
        // A logged-out user sees the dot straight away, and noticeManager is not asked.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            getSignInRedDot().setVisibility(View.VISIBLE);
        } else {
            observeNoticeState();
        }
        // Registered whatever the login state, so noticeManager can hide the dot later.
        noticeManager.setDismissCallback(MainPageTopRightCornerFragment.this::hideSignInRedDot);
    }


    private void updateRedDot(boolean hasNew) {
        // Returns quietly if onCreateView has not yet assigned signInRedDot.
        if (getSignInRedDot() == null) {
            return;
        }
        // The meaning is inverted: true hides the dot, and false shows it.
        if (hasNew) {
            getSignInRedDot().setVisibility(View.GONE);
        } else {
            getSignInRedDot().setVisibility(View.VISIBLE);
        }
    }

    private void onSignInClick(View view) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // Logged-in users get showClock on a new ClockModuleServiceImpl, not on noticeManager.
            // Others are sent to login with the two source tags.
            new ClockModuleServiceImpl().showClock(activity);
        } else {
            AppRouter.toLogin(getActivity(), "home_page", "qdzc");
        }
    }

    private void hideSignInRedDot() {
        if (getSignInRedDot() != null) {
            getSignInRedDot().setVisibility(View.GONE);
        }
    }

    private void onNoticeClick(View view) {
        Intent intent = new Intent(getActivity(), PosterNoticeListActivity.class);
        startActivity(intent);
    }

    private void onWechatClick(View view) {
        // The rule's id picks which WeChat follow dialog opens. The dialog goes on the child
        // fragment manager, so its lifecycle is tied to this fragment.
        SceneConfig sceneConfig = GuidePopupManager.INSTANCE.getPopup7Rule();
        FollowWxDF.Companion.newInstance(sceneConfig.getId()).showDialog(getChildFragmentManager());
    }

    private void bindTopRightClicks() {
        noticeIcon.setOnClickListener(MainPageTopRightCornerFragment.this::onNoticeClick);
        wechatIcon.setOnClickListener(MainPageTopRightCornerFragment.this::onWechatClick);
        bindSignInClick();
    }

    @Override
    public void showDialog(Disposable disposable) {
        // Keeps the disposable so onDestroyView can dispose it with the rest.
        messageDispatcher.add(disposable);
    }

    @Override
    public void dismissDialog() {
        // The opposite of onRefresh: this hides the unread dot, and onRefresh shows it.
        unreadRedDot.setVisibility(View.GONE);
    }


    @Override
    public void init() {
    }

    public View getSignInRedDot() {
        return signInRedDot;
    }

    public void bindSignInClick() {
        signInIcon.setOnClickListener(MainPageTopRightCornerFragment.this::onSignInClick);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so all the view fields are already set when the listeners and
        // the dot state are applied.
        bindTopRightClicks();
        initNotice();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBSFragmentSession begin and end calls bracket the inflation, in the same way as the
        // other lifecycle overrides bracket their super calls.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment", container);
        View testView = inflater
                .inflate(R.layout.cet_fragment_main_page_top_right_corner, container, false);
        noticeIcon = testView.findViewById(R.id.main_page_notice_sdv);
        unreadRedDot = testView.findViewById(R.id.main_page_unread_message_red_dot);
        wechatIcon = testView.findViewById(R.id.main_page_wechat_sdv);

        signInIcon = testView.findViewById(R.id.main_page_sing_in_sdv);
        signInRedDot = testView.findViewById(R.id.main_page_sing_in_red_dot);
        // Registers once per view creation, matched by the unregister in onDestroyView. EventBus
        // throws if the same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        return testView;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes every held disposable but leaves the container usable if the view is
        // created again.
        messageDispatcher.clear();
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EmptyHolderOne event) {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            getSignInRedDot().setVisibility(View.VISIBLE);
        } else {
            observeNoticeState();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        super.onResume();
        int uid = UserHelper.INSTANCE.getUSERID();
        // Runs on every resume with the current user id, so the presenter can refresh the corner's
        // state each time the page returns.
        signInPresenter.tryEnterLive(getContext(), uid);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
    }

    @Override
    public void onRefresh() {
        unreadRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.MainPageTopRightCornerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
