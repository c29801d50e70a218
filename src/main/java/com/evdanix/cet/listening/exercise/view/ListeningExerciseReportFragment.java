/*
 * Shows a listening self-test report: the user's avatar, name and VIP badges, plus the counts,
 * study time and correct figure that ListeningExerciseReportPresenter pushes back through the
 * ListeningPageView methods. The report id upid comes either from a sticky LongHolder event caught
 * by onEvent or from saved instance state, and every loadReport call uses it. onCreateView binds
 * the views and restores upid. onActivityCreated then creates the presenter, styles the views and
 * registers for events, so the presenter exists before a sticky event can arrive. loadingLayout
 * shows the presenter's error states and reloads on click, and the go-listen text hands control
 * back to the host activity.
 */
package com.evdanix.cet.listening.exercise.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.account.SessionUtils;
import app.data.LongHolder;
import app.guide.popup.GuidePopupManager;
import app.helper.CetFontHelper;
import app.helper.DateFormatHelper;
import app.helper.ImageLoadHelper;
import app.listen.ListenAnswerView;

import cet.listening.ListeningPageView;
import cet.listening.ListeningPlaceholder;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF;
import com.evdanix.cet.guide.wx.view.AutoSizeSDV;
import com.evdanix.cet.loadding.LoadingLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import report.ListeningExerciseReportPresenter;

import ui.binding.DebouncedClickListener;

import vip.VipHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 听力自测报告
 */
@NBSInstrumented
public class ListeningExerciseReportFragment extends BaseFragment implements ListeningPageView {

    /**
     * Key under which onSaveInstanceState stores upid and onCreateView reads it back.
     */
    private static String UPID_BUNDLE_KEY = "BUNDLE_KEY_UPID";

    private ListeningExerciseReportPresenter presenter;
    private TextView completeNumView;
    private TextView studyTimeView;
    private TextView topicNumView;
    private TextView correctRateView;
    private TextView userNameView;
    private TextView goListenView;

    private SimpleDraweeView userHeaderView;

    private View userVipView;
    private View yearVipView;
    private LoadingLayout loadingLayout;
    private NestedScrollView contentView;

    private AutoSizeSDV guideImage;
    private View rootView;

    /**
     * 0 means no report id yet. onActivityCreated only loads when it is nonzero, and onEvent
     * overwrites it with the event's timestamp.
     */
    private long upid = 0;

    @Override
    public void showQuestionIndex(int index) {
        // Negative values display as 0, e.g. -1 shows "0"; showCorrectCount below shows its value
        // without clamping.
        topicNumView.setText(String.valueOf(index > 0 ? index : 0));
    }

    @Override
    public void showTotalCount(int count) {
        completeNumView.setText(String.valueOf(count > 0 ? count : 0));
    }

    @Override
    public void showCorrectCount(int count) {
        correctRateView.setText(String.valueOf(count));
    }

    @Override
    public void setCountdown(long countdown) {
        // Formats the millisecond value with the pattern from DateFormatHelper.getTimeFormat().
        studyTimeView.setText(TimeUtils.millis2String(countdown, DateFormatHelper.getTimeFormat()));
    }

    /**
     * showEmpty, hideContent and hideLoadingDialog all hide the scroll content. They differ only
     * in the state loadingLayout shows: load failed, no network and no data respectively.
     */
    @Override
    public void showEmpty() {
        contentView.setVisibility(View.GONE);
        loadingLayout.hideLoading();
        loadingLayout.showLoadFailed();
    }

    @Override
    public void showContent() {
        // showContent is the only state method that makes the report content visible.
        contentView.setVisibility(View.VISIBLE);
        loadingLayout.hideLoading();
        loadingLayout.onSuccess();
    }

    @Override
    public void hideContent() {
        contentView.setVisibility(View.GONE);
        loadingLayout.hideLoading();
        loadingLayout.showNoNetwork();
    }

    @Override
    public void hideLoadingDialog() {
        contentView.setVisibility(View.GONE);
        loadingLayout.hideLoading();
        loadingLayout.showNoData();
    }

    @Override
    public void showLoadingDialog() {
        loadingLayout.showLoading();
    }

    @Override
    public void init() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before registration below, because registering can hand a pending sticky
        // LongHolder straight to onEvent, which ignores the event while presenter is null.
        presenter = new ListeningExerciseReportPresenter(this);

        // initView styles and wires the views bound in onCreateView and fills in the user info.
        initView();
        // 注册EventBus，接收粘性事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 已恢复保存的upid时直接加载报告
        if (upid != 0) {
            presenter.loadReport(upid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment", container);
        if (savedInstanceState != null) {
            // Restores the report id after recreation; a fresh instance keeps 0.
            upid = savedInstanceState.getLong(UPID_BUNDLE_KEY, 0);
        }
        rootView = inflater.inflate(R.layout.cet_fragment_listening_exercise_report, container, false);
        completeNumView = rootView.findViewById(R.id.listen_exercise_complete_num_tv);
        studyTimeView = rootView.findViewById(R.id.cet_listen_report_study_use_time_tv);
        topicNumView = rootView.findViewById(R.id.cet_listen_report_topic_num_tv);
        correctRateView = rootView.findViewById(R.id.cet_listen_report_correct_rate_tv);

        userNameView = rootView.findViewById(R.id.cet_listen_report_user_name_tv);
        userHeaderView = rootView.findViewById(R.id.cet_listen_report_user_header_sdv);

        userVipView = rootView.findViewById(R.id.cet_listen_report_user_vip_iv);
        yearVipView = rootView.findViewById(R.id.cet_year_vip_tv);
        loadingLayout = rootView.findViewById(R.id.cet_listen_report_loading_v);
        goListenView = rootView.findViewById(R.id.go_listen_by_listen_tv);
        contentView = rootView.findViewById(R.id.cet_listen_report_content_nsv);
        guideImage = rootView.findViewById(R.id.listen_exercise_report_img);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消绑定事件
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LongHolder bean) {
        // 收到事件后加载报告数据，并移除粘性事件
        if (bean != null && presenter != null) {
            // The event's timestamp becomes the report id used by loadReport and saved in
            // onSaveInstanceState.
            upid = bean.timestamp;
            presenter.loadReport(upid);
            // Removing the sticky event stops later registrations from receiving the same report
            // id again.
            EventBus.getDefault().removeStickyEvent(LongHolder.class);
        }
    }

    private void initView() {
        // All four figure views share one typeface from CetFontHelper.
        completeNumView.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
        studyTimeView.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
        topicNumView.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
        correctRateView.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());

        setupGuideImage();
        refreshUserInfo();
        initListener();
    }

    private void setupGuideImage() {
        String packageName = getActivity().getPackageName();
        // The package name replaces the placeholder segment of the image path, so each app package
        // loads its own guide image.
        String url = "https://assets.example/image/***.****.****/guide_wx/listen_report_guide_wx.png"
                .replace("***.****.****", packageName);

        guideImage.setResizedImageURI(url);
        guideImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(@NonNull View v) {
                // Opens the guide dialog for the id of GuidePopupManager's getPopup21Rule() in the
                // child fragment manager.
                OriginalGuideDF.Companion.newInstance(GuidePopupManager.INSTANCE.getPopup21Rule().getId())
                        .showDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * Reads the avatar, nickname and VIP badge state from LoginUserInfoHelper each time it runs.
     * The year-VIP badge is set later, when the checkIsVip callback fires.
     */
    public void refreshUserInfo() {
        userHeaderView.setImageURI(ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()));
        String nickName = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        userNameView.setText(nickName);
        // The VIP badge is shown only when the user holds the VIP sku for the sku id returned by
        // SessionUtils.getSkuId2.
        userVipView.setVisibility(LoginUserInfoHelper.getInstance().isVipSku(SessionUtils.getSkuId2(Utils.getApp())) ? View.VISIBLE : View.GONE);
        // The callback returns null to satisfy the Kotlin function type that checkIsVip expects.
        VipHelper.manager.checkIsVip(it -> {
            yearVipView.setVisibility(it ? View.VISIBLE : View.GONE);
            return null;
        });
    }

    private void onRetryClick(View v) {

        // Retries with whatever upid is current; reached through loadingLayout clicks.
        presenter.loadReport(upid);
    }

    private void onGoListenClick(View v) {

        callHostAction();
    }

    private void callHostAction() {
        // Uses the activity field from BaseFragment rather than getActivity(). Nothing happens
        // unless that activity implements ListenAnswerView.
        Activity activity = this.activity;
        if (activity instanceof ListenAnswerView) {
            ListenAnswerView actionListener = (ListenAnswerView) activity;
            actionListener.showAnswer();
        }
    }

    private void initListener() {
        loadingLayout.setOnClickListener(this::onRetryClick);
        goListenView.setOnClickListener(this::onGoListenClick);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView with a default of 0.
        outState.putLong(UPID_BUNDLE_KEY, upid);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

        Log.d("ListeningExerciseItemFragment", "ListeningExerciseReportFragment setUserVisibleHint " + isVisibleToUser);
        // On becoming visible, a ListeningPlaceholder event is posted and the host's sheet is
        // dismissed. Nothing runs on hide.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new ListeningPlaceholder());

            FragmentActivity activity = getActivity();
            if (activity instanceof ListenAnswerView) {
                ListenAnswerView actionListener = (ListenAnswerView) activity;
                actionListener.dismissSheet();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket super in each of these lifecycle overrides.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment");
    }
}
