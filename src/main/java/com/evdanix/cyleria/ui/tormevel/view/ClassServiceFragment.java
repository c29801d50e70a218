/*
 * Shows one enrolled class's service page, built from the "classBean" argument, and updates its
 * cards when ClassServicePresenter calls back through the ClassServiceContract view methods. A
 * fixed order of cards sits inside progressLayout: a top card, card1 with the basic info, card2
 * with the DraleLor mock paper, card3 with the service grid and card4 with the agreement rows.
 * Each show/hide callback first starts a shared delayed transition, then changes visibility and
 * re-runs the alternating card backgrounds. EventBus events for service-grid taps, courseware
 * clicks, download progress and refresh requests are routed to jumps, dialogs or presenter calls.
 * Flags set before leaving for another screen make onResume ask the presenter for fresh data when
 * the user comes back.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.ClassExpireDateDialog;
import com.evdanix.cyleria.dialog.NoticeDialog;
import com.evdanix.cyleria.dialog.OneBtTitleDialog;
import com.evdanix.cyleria.dialog.RebuildCourseDialog;
import com.evdanix.cyleria.dialog.TwoBtContentDialog;
import com.evdanix.cyleria.entity.ClassBBSInfoBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.event.ClassServiceRefreshEvent;
import com.evdanix.cyleria.event.CoursewareClickEvent;
import com.evdanix.cyleria.event.MyServiceEvent;
import com.evdanix.cyleria.frame.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.ClassHelper;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.hepler.CourseCacheManager;
import com.evdanix.cyleria.ui.tormevel.contract.ClassServiceContract;
import com.evdanix.cyleria.ui.tormevel.presenter.ClassServicePresenter;
import com.evdanix.cyleria.ui.tormevel.adapter.MyServiceAdapter;
import com.evdanix.cyleria.ui.tormevel.other.CacheCallback;
import com.evdanix.cyleria.ui.tormevel.view.module.CoursewareDownloader;
import com.evdanix.cyleria.ui.tormevel.view.module.DraleLorCard;
import com.evdanix.cyleria.ui.tormevel.view.module.bean.ServiceItem;
import com.evdanix.cyleria.ui.otherclassdialog.view.OtherClassDialog;
import com.evdanix.cyleria.ui.queryresult.QueryResultWebActivity;
import com.evdanix.cyleria.ui.textdown.util.PdfUrlUtils;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetStateUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.SobotLogHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 课程服务主页面 (MVP)
 *
 * Presenter 通过接口回调驱动UI更新。
 * Adapter 设计在 Fragment 中（纯UI配置）。
 * 转班/退课/重修弹窗保持在 Fragment 中。
 * 课件缓存通过 CacheCallback 回调通知 Fragment 刷新模拟卷 UI。
 */
public class ClassServiceFragment extends DFragment implements ClassServiceContract.ClassServiceView {

    /**
     * Parcelable read from the "classBean" argument in initData. classId and classStudentId below
     * are copied from it only when it is non-null; otherwise they keep their default of 0.
     */
    private ClassListBean classBean;
    private long userId;
    private long classId;
    private long classStudentId;
    /**
     * Null until the presenter calls showClassInfo. It gates the expiry-date dialog, the
     * scholarship row and the burse half of the agreement-card check.
     */
    private ClassShortInfo shortInfo;
    /**
     * Set only through setBbsInfo. While it is null, openQuestion shows the "community not open"
     * toast instead of navigating.
     */
    private ClassBBSInfoBean bbsInfo;

    // ---- Presenter ----
    ClassServicePresenter presenter;

    // ---- 数据 ----
    private Map<Long, TextDownBean> downloadMap = new HashMap<>();
    /**
     * Obtained once in initData from the shared DAO session. It is passed to CoursewareDownloader
     * and used to persist download state in the ActionEventeinfo handler.
     */
    private TextDownBeanDao textDownDao;
    /**
     * The last bean passed to showDraleLorWithDownloads. The cache and download callbacks
     * re-render draleLorCard from it, so they do nothing until it is set.
     */
    private DraleLorBean currentDraleLor;

    // ---- 动画 ----
    private TransitionSet transitionSet;

    // ---- 标记 ----
    private boolean needsMockRefresh = false;
    /**
     * This flag and needsMockRefresh are set before leaving for another screen, or by
     * ClassServiceRefreshEvent. onResume consumes each one once, so the presenter refreshes only
     * when the page is visible again.
     */
    private boolean needsStatusRefresh = false;

    // ---- UI 组件 ----
    ViewGroup contentLayout;
    ProgressFrameLayout progressLayout;
    NestedScrollView scrollView;
    /**
     * Filled in loadData in the order card1, card3, card2, card4. That order, not the field order,
     * decides which visible card gets which background in alternateCardBackgrounds.
     */
    FrameLayout[] cardLayouts;
    FrameLayout topCard;
    FrameLayout card1;
    FrameLayout card2;
    FrameLayout card3;
    FrameLayout card4;
    TextView classNameText;
    TextView classCodeText;
    TextView dateInfoText;
    LinearLayout dateInfoLayout;
    ImageView dateInfoArrow;
    FrameLayout mockLayout;
    TextView mockMoreText;
    LinearLayout coursewareLayout;
    LinearLayout livingLayout;
    TextView tikuText;
    TextView videoText;
    TextView ebookText;
    TextView questionText;
    RecyclerView myServiceRecycler;
    LinearLayout safeguardsAgreementLayout;
    LinearLayout classAgreementLayout;
    LinearLayout scholarshipLayout;
    TextView safeguardsStatusText;
    TextView safeguardsSettlementText;
    ImageView safeguardsEndArrow;
    View safeguardsMark;

    // ---- 子组件 ----
    MyServiceAdapter myServiceAdapter;
    DraleLorCard draleLorCard;

    /**
     * Single click dispatcher for every view registered in bindClickListeners, matched by view id.
     * Unknown ids fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.class_service_date_info_ll) {
            showExpireDateDialog();
        } else if (id == R.id.ai_service_tiku_tv) {
            openQbank();
        } else if (id == R.id.ai_service_video_tv) {
            openVideo();
        } else if (id == R.id.ai_service_ebook_tv) {
            openEbook();
        } else if (id == R.id.ai_service_question_tv) {
            openQuestion();
        } else if (id == R.id.ai_service_mock_more_tv) {
            // Set before starting the screen so that onResume reloads the DraleLor card when the
            // user returns from the list.
            needsMockRefresh = true;
            Intent intent = IntentHelper.createIntent(61576, null);
            // classId is narrowed to int for this extra. The skuId is taken straight from
            // classBean, which must be non-null here.
            intent.putExtra("classId", (int) classId);
            intent.putExtra("skuId", classBean.getSkuId());
            startActivity(intent);
        } else if (id == R.id.ai_service_duia_scholarship_ll) {
            openScholarship();
        } else if (id == R.id.ai_service_safeguards_agreement_ll) {
            openSafeguardsAgreement();
        } else if (id == R.id.ai_service_class_agreement_ll) {
            openClassAgreement();
        } else if (id == R.id.ai_service_safeguards_settlement_tv) {
            showSafeguardsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each refresh runs at most once per return, and each flag is cleared right after its
        // presenter call. If both flags are set, the mock paper is refreshed before the status.
        if (needsMockRefresh) {
            presenter.refreshDraleLor();
            needsMockRefresh = false;
        }
        if (needsStatusRefresh) {
            presenter.refreshStatus();
            needsStatusRefresh = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai_fragment_class_service;
    }

    @Override
    public void initData() {
        // Every later use of classBean either checks it for null or expects the argument to be
        // present. classId and classStudentId are only meaningful when it is.
        classBean = getArguments().getParcelable("classBean");
        userId = AccountHelper.getUserId();
        // The DAO is looked up here rather than per download, so all handlers share one instance
        // for the fragment's lifetime.
        textDownDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();

        if (classBean != null) {
            classId = classBean.getClassId();
            classStudentId = classBean.getClassStudentId();
        }

        // 创建 Presenter
        presenter = new ClassServicePresenter(this, classBean, userId, classId, classStudentId);

        // 创建子组件
        draleLorCard = new DraleLorCard(activity);
    }

    @Override
    public void bindViews(View rootView, Bundle savedInstanceState) {
        // Looks up each view by id through the base class's FBIF. The casts must match the
        // layout's view types, or binding fails with a ClassCastException.
        contentLayout = (ViewGroup) FBIF(R.id.class_service_content_rl);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.class_service_progress_fl);
        scrollView = (NestedScrollView) FBIF(R.id.class_service_nsv);
        topCard = (FrameLayout) FBIF(R.id.class_service_card_top);
        card1 = (FrameLayout) FBIF(R.id.class_service_card_1);
        card2 = (FrameLayout) FBIF(R.id.class_service_card_2);
        card3 = (FrameLayout) FBIF(R.id.class_service_card_3);
        card4 = (FrameLayout) FBIF(R.id.class_service_card_4);
        classNameText = (TextView) FBIF(R.id.class_service_name_tv);
        classCodeText = (TextView) FBIF(R.id.class_service_code_tv);
        dateInfoText = (TextView) FBIF(R.id.class_service_date_info_tv);
        dateInfoLayout = (LinearLayout) FBIF(R.id.class_service_date_info_ll);
        dateInfoArrow = (ImageView) FBIF(R.id.class_service_date_info_arrow_iv);
        tikuText = (TextView) FBIF(R.id.ai_service_tiku_tv);
        // Whether the question-bank and video entries appear depends on global frame
        // configuration, checked once at bind time. A hidden entry keeps its click binding but
        // cannot be tapped.
        if (!TormeVelFrameHelper.getInstance().isShowClassQBank()) {
            tikuText.setVisibility(View.GONE);
        }
        videoText = (TextView) FBIF(R.id.ai_service_video_tv);
        if (!TormeVelFrameHelper.getInstance().isShowClassVideo()) {
            videoText.setVisibility(View.GONE);
        }
        ebookText = (TextView) FBIF(R.id.ai_service_ebook_tv);
        questionText = (TextView) FBIF(R.id.ai_service_question_tv);
        myServiceRecycler = (RecyclerView) FBIF(R.id.ai_service_my_service_rv);
        mockLayout = (FrameLayout) FBIF(R.id.ai_service_mock_fl);
        mockMoreText = (TextView) FBIF(R.id.ai_service_mock_more_tv);
        livingLayout = (LinearLayout) FBIF(R.id.ai_service_living_ll);
        coursewareLayout = (LinearLayout) FBIF(R.id.ai_service_courseware_ll);

        // 绑定子组件视图到容器
        draleLorCard.bindViews(rootView);

        // The safeguards rows are bound after draleLorCard.bindViews(rootView), which binds the
        // card's own views inside the same root view.
        safeguardsAgreementLayout = (LinearLayout) FBIF(R.id.ai_service_safeguards_agreement_ll);
        safeguardsEndArrow = (ImageView) FBIF(R.id.ai_service_safeguards_end_arrow_iv);
        classAgreementLayout = (LinearLayout) FBIF(R.id.ai_service_class_agreement_ll);
        scholarshipLayout = (LinearLayout) FBIF(R.id.ai_service_duia_scholarship_ll);
        safeguardsStatusText = (TextView) FBIF(R.id.ai_service_safeguards_status_tv);
        safeguardsSettlementText = (TextView) FBIF(R.id.ai_service_safeguards_settlement_tv);
        safeguardsMark = FBIF(R.id.ai_service_safeguards_mark_v);
    }

    @Override
    public void loadData() {
        // Built before presenter.start() because presenter callbacks end in
        // alternateCardBackgrounds, which walks this array. Starting the presenter first would hit
        // a null array.
        cardLayouts = new FrameLayout[]{card1, card3, card2, card4};
        // 移交控制权给 Presenter，开始通过回调驱动 UI
        presenter.start();
        // 初始化协议卡片
        updateAgreementCard();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The grid below refuses vertical scrolling, so every service row is laid out at full
        // height and the outer NestedScrollView does all scrolling.
        scrollView.setNestedScrollingEnabled(true);
        myServiceRecycler.setNestedScrollingEnabled(true);
        // Uses four columns: twelve service items fill three rows, and a thirteenth starts a
        // fourth row.
        myServiceRecycler.setLayoutManager(new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        myServiceAdapter = new MyServiceAdapter(activity);
        myServiceRecycler.setAdapter(myServiceAdapter);

        // 初始状态：显示课程基本信息
        if (classBean == null) return;

        classNameText.setText(String.valueOf(classBean.getClassTypeTitle()));
        classCodeText.setText(String.valueOf(classBean.getClassNo()));

        // Both times are formatted through DateUtils, but the live-course part is shown only when
        // the student stop time is positive.
        String studentStopTimeStr = DateUtils.formatDate(classBean.getClassStudentStopTime());
        String stopTimeStr = DateUtils.formatDate(classBean.getClassStopTime());
        // For example, with classStudentStopTime 0 the text becomes just "质保期至<stop date>到期". With
        // a positive value, "直播课至<date>结课，" is put in front of it.
        String directPart = (classBean.getClassStudentStopTime() > 0)
                ? "直播课至" + studentStopTimeStr + "结课，" : "";
        dateInfoText.setText(directPart + "质保期至" + stopTimeStr + "到期");
    }

    @Override
    public void bindClickListeners() {
        // Every listed view routes to onClick above through ClickHelper. safeguardsStatusText is
        // bound here but has no branch in onClick, so its taps do nothing.
        ClickHelper.bindClick(dateInfoLayout, this);
        ClickHelper.bindClick(tikuText, this);
        ClickHelper.bindClick(videoText, this);
        ClickHelper.bindClick(ebookText, this);
        ClickHelper.bindClick(questionText, this);
        ClickHelper.bindClick(mockMoreText, this);
        ClickHelper.bindClick(scholarshipLayout, this);
        ClickHelper.bindClick(safeguardsAgreementLayout, this);
        ClickHelper.bindClick(classAgreementLayout, this);
        ClickHelper.bindClick(safeguardsStatusText, this);
        ClickHelper.bindClick(safeguardsSettlementText, this);
    }

    // =============================================
    // Presenter 回调方法 —— 由 Presenter 调用来驱动 UI
    // =============================================

    /**
     * 重新设置所有可见卡片的交错背景色。
     */
    private void alternateCardBackgrounds() {
        // Counts only cards that have children and are VISIBLE. The first counted card gets the
        // white shape, the next the grey one, and so on. Example: card1 shown, card3 gone, card2
        // shown, card4 shown gives card1 white, card2 grey and card4 white. Skipped cards keep
        // whatever background they had.
        boolean isWhite = false;
        for (int i = 0; i < cardLayouts.length; i++) {
            FrameLayout card = cardLayouts[i];
            if (card.getChildCount() > 0 && card.getVisibility() == View.VISIBLE) {
                if (!isWhite) {
                    card.setBackgroundResource(R.drawable.ai_shape_white_bl_r);
                    isWhite = true;
                } else {
                    card.setBackgroundResource(R.drawable.ai_shape_grey_bl_r);
                    isWhite = false;
                }
            }
        }
    }

    @Override
    public void showBasicInfoOnly() {
        // This method does not reset backgrounds itself. The transition's end listener runs
        // alternateCardBackgrounds once the animation finishes.
        beginTransition();
        card2.setVisibility(View.GONE);
        card3.setVisibility(View.GONE);
        card4.setVisibility(View.GONE);
    }

    @Override
    public void hideMockCard() {
        // beginTransition is called before the visibility change so that the change is captured
        // and animated. If the order were reversed, the card would simply disappear.
        beginTransition();
        card2.setVisibility(View.GONE);
        alternateCardBackgrounds();
    }

    @Override
    public void showDraleLor(DraleLorBean draleLor) {
        beginTransition();
        // The card is made visible before its data is set, so its children exist when
        // alternateCardBackgrounds counts them.
        card2.setVisibility(View.VISIBLE);
        draleLorCard.setData(draleLor);
        alternateCardBackgrounds();
    }

    @Override
    public void setMockMoreVisible(boolean visible) {
        // Changes only visibility, without a transition, so the "more" link appears or disappears
        // at once.
        mockMoreText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDraleLorWithDownloads(DraleLorBean draleLor, Map<Long, TextDownBean> downloadMap) {
        // Entries are merged, never removed, so stale ids from earlier calls stay in the map and
        // remain openable by onCoursewareClick.
        this.downloadMap.putAll(downloadMap);
        this.currentDraleLor = draleLor;
        // The lookup boxes the bean id as a Long, matching the map's key type. A missing entry
        // passes null, so the card is rendered as not downloaded.
        draleLorCard.setData(draleLor, downloadMap.get(Long.valueOf(draleLor.getId())));
    }

    @Override
    public void hideServiceList() {
        beginTransition();
        card3.setVisibility(View.GONE);
        alternateCardBackgrounds();
    }

    @Override
    public void showServiceList(List<ServiceItem> itemList) {
        // The service card is shown before the adapter receives the new list, so the list change
        // is part of the same delayed transition.
        beginTransition();
        card3.setVisibility(View.VISIBLE);
        myServiceAdapter.setNewData(itemList);
        alternateCardBackgrounds();
    }

    /**
     * Decides card4 in three steps: a global switch, then whether there is an agreement or a
     * burse, then which rows to show. It runs from loadData and again from showClassInfo once
     * shortInfo is known.
     */
    public void updateAgreementCard() {
        // 是否展示保障服务
        if (!TormeVelFrameHelper.getInstance().isShowAgreement()) {
            card4.setVisibility(View.GONE);
            return;
        }
        // The card is shown when both agreement fields are non-zero, or when shortInfo has a
        // non-zero burse. Example: status 1 and type 0 with no shortInfo gives false, so the card
        // stays hidden.
        boolean hasAgreement = (classBean.getAgreementStatus() != 0 && classBean.getAgreementType() != 0)
                || (shortInfo != null && shortInfo.getBurse() != 0);
        if (!hasAgreement) {
            card4.setVisibility(View.GONE);
            return;
        }

        beginTransition();
        card4.setVisibility(View.VISIBLE);

        // 保障协议状态
        if (classBean.getAgreementType() == 1) {
            safeguardsAgreementLayout.setVisibility(View.VISIBLE);
            classAgreementLayout.setVisibility(View.GONE);
            if (classBean.getAgreementStatus() == 3) {
                safeguardsStatusText.setText(R.string.ai_invalid);
                safeguardsEndArrow.setImageResource(R.drawable.ai_service_agreement_end_x);
                safeguardsMark.setBackgroundResource(R.drawable.ai_shape_agreement_mark_invalid);
            } else {
                safeguardsStatusText.setText(R.string.ai_signed);
                safeguardsEndArrow.setImageResource(R.drawable.ai_service_agreement_end_arrow);
                safeguardsMark.setBackgroundResource(R.drawable.ai_shape_agreement_mark);
            }
        } else if (classBean.getAgreementType() == 2) {
            safeguardsAgreementLayout.setVisibility(View.GONE);
            classAgreementLayout.setVisibility(View.VISIBLE);
        } else {
            safeguardsAgreementLayout.setVisibility(View.GONE);
            classAgreementLayout.setVisibility(View.GONE);
        }

        // Hidden first on each call, so a sku removed from the config loses the settlement entry
        // the next time this runs.
        safeguardsSettlementText.setVisibility(View.GONE);
        // 在线配置 insurance_offset 为逗号分隔的 sku id 列表
        String insuranceOffsetOpened = OnlineConfigManager.getInstance().getConfig(
                ContextHelper.getContext(), "insurance_offset").trim();
        String currentSkuId = "" + classBean.getSkuId();
        // Treats the config as a comma-separated list and matches whole entries only. With
        // "12,34,5", sku 34 matches ",34,", 12 matches the prefix "12,", 5 matches the suffix
        // ",5", and sku 3 matches nothing. Only the whole string is trimmed, so entries must have
        // no spaces around commas.
        if (CommonUtils.isNotEmpty(insuranceOffsetOpened) &&
                (insuranceOffsetOpened.contains("," + currentSkuId + ",") ||
                        insuranceOffsetOpened.startsWith(currentSkuId + ",") ||
                        insuranceOffsetOpened.endsWith("," + currentSkuId) ||
                        insuranceOffsetOpened.equals(currentSkuId))) {
            // 显示理赔入口
            safeguardsSettlementText.setVisibility(View.VISIBLE);
        }

        // 奖学金
        if (shortInfo != null && shortInfo.getBurse() == 1) {
            scholarshipLayout.setVisibility(View.VISIBLE);
        } else {
            scholarshipLayout.setVisibility(View.GONE);
        }

        // Runs after all visibility changes so the alternating colours include card4's final
        // state.
        alternateCardBackgrounds();
    }

    private void showSafeguardsDialog() {
        // Opens a single-button notice telling the user to claim through the official site. It
        // does not navigate anywhere.
        OneBtTitleDialog.newInstance(true, true, Gravity.CENTER)
                .setContent("请到官网申请考试保障服务理赔")
                .setButtonText(getString(R.string.str_duia_d_dialog_sure))
                .show(getChildFragmentManager(), null);
    }

    // =============================================
    // 状态显示回调
    // =============================================

    @Override
    public void showLoadingState() {
        // Hides card1 during loading so that, when showContentState brings it back, it is animated
        // in with the content.
        beginTransition();
        progressLayout.showLoading();
        card1.setVisibility(View.GONE);
    }

    @Override
    public void showContentState() {
        beginTransition();
        progressLayout.showContent();
        // The top card is made visible only here, so it stays in its layout state until the first
        // successful load.
        topCard.setVisibility(View.VISIBLE);
        card1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorState() {
        beginTransition();
        // The retry listener calls presenter.refresh(true). The presenter then drives the loading,
        // content or error callbacks again.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh(true);
            }
        });
    }

    @Override
    public boolean isShowingError() {
        // Lets the presenter ask whether the error view is currently on screen.
        return progressLayout.isError();
    }

    @Override
    public void finishPage() {
        // Closes the hosting activity, not just this fragment.
        activity.finish();
    }

    @Override
    public void setBbsInfo(ClassBBSInfoBean bbsInfo) {
        // Only stores the value. openQuestion reads it on each tap.
        this.bbsInfo = bbsInfo;
    }

    // =============================================
    // 转班/退课/重修 弹窗
    // =============================================

    @Override
    public void showSwitchClassDialog() {
        // Informational dialog with no right-button listener, so both buttons only use the
        // dialog's default behaviour.
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_know))
                .setContent("")
                .setRightText(CommonUtils.getResString(R.string.cyleria_switchclass_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showSwitchClassNotPassDialog() {
        // Content comes from presenter.getRebuildInfo(), so the presenter must hold rebuild info
        // before calling this. The right button starts a new switch-class application.
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_reapply))
                .setContent(presenter.getRebuildInfo().getClassStudentChangeView())
                .setRightText(CommonUtils.getResString(R.string.cyleria_switchclass_notpass))
                .setRightListener(new RebuildCourseDialog.RebuildCourseDialogListener() {
                    @Override
                    public void onConfirm(View view) {
                        reapplySwitchClass();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showDropOutDialog() {
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_know))
                .setContent("")
                .setRightText(CommonUtils.getResString(R.string.cyleria_dropout_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showDropOutNotPassDialog() {
        // Same shape as the switch-class rejection dialog, but it reads the drop-out view text and
        // reapplies for drop-out.
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_reapply))
                .setContent(presenter.getRebuildInfo().getClassDropOutView())
                .setRightText(CommonUtils.getResString(R.string.cyleria_dropout_notpass))
                .setRightListener(new RebuildCourseDialog.RebuildCourseDialogListener() {
                    @Override
                    public void onConfirm(View view) {
                        reapplyDropOut();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRestudyDialog() {
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_know))
                .setContent("")
                .setRightText(CommonUtils.getResString(R.string.cyleria_restudy_commit))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRestudyNotPassDialog() {
        // The restudy rejection dialog uses the rebuild view text, and its confirm button starts a
        // new restudy application.
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_reapply))
                .setContent(presenter.getRebuildInfo().getClassRebuildView())
                .setRightText(CommonUtils.getResString(R.string.cyleria_restudy_notpass))
                .setRightListener(new RebuildCourseDialog.RebuildCourseDialogListener() {
                    @Override
                    public void onConfirm(View view) {
                        reapplyRestudy();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showRestudyPayDialog() {
        // The new class number is concatenated into the message. Confirming jumps to the restudy
        // payment with the rebuild order id, then finishes the activity so this page is rebuilt on
        // return.
        RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
                .setLeftText(CommonUtils.getResString(R.string.cyleria_pay))
                .setContent("支付后即可加入" + presenter.getRebuildInfo().getNewClassNo() + "班级中学习。")
                .setRightText(CommonUtils.getResString(R.string.cyleria_restudy_pass))
                .setRightListener(new RebuildCourseDialog.RebuildCourseDialogListener() {
                    @Override
                    public void onConfirm(View view) {
                        ClassJumpHelper.jumpRestudy(activity, "3",
                                String.valueOf(presenter.getRebuildInfo().getClassRebuildOrderId()));
                        activity.finish();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showClassInfo(ClassShortInfo ci) {
        // Stored before updateAgreementCard runs at the end of this method, because that method
        // reads shortInfo for the burse checks.
        this.shortInfo = ci;
        String classEndStr = DateUtils.formatDate(ci.getClassEnd());
        String stopTimeStr = DateUtils.formatDate(ci.getClassStopTime());

        // The same date text as in initViews is rebuilt here from shortInfo's classEnd rather than
        // classBean's student stop time.
        dateInfoLayout.setVisibility(View.VISIBLE);
        String directPart = (ci.getClassEnd() > 0)
                ? "直播课至" + classEndStr + "结课，" : "";
        dateInfoText.setText(directPart + "质保期至" + stopTimeStr + "到期");

        // The arrow only ever becomes visible here, never hidden again. showExpireDateDialog opens
        // only for guaType 2 with a positive deadline.
        if (ci.getGuaType() == 2 && ci.getDeadLine() != 0) {
            dateInfoArrow.setVisibility(View.VISIBLE);
        }
        // 更新协议卡片（显隐+背景重置）
        updateAgreementCard();
    }

    @Override
    public void showNotice(NoticeBean noticeBean) {
        // The creator name falls back to an empty string when the notice has no user or an empty
        // username.
        NoticeDialog noticeDialog = NoticeDialog.newInstance(false, false, Gravity.CENTER);
        String createName = noticeBean.getUser() != null && CommonUtils.isNotEmpty(noticeBean.getUser().getUsername())
                ? noticeBean.getUser().getUsername() : "";
        // Closing the notice dismisses it and asks the presenter to refresh the status again.
        noticeDialog.setCloseListener(new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                presenter.refreshStatus();
            }
        }).setContent(noticeBean.getNotice())
                .setInfo(createName, DateUtils.formatDateTime(noticeBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "")
                .setTitle("班级公告")
                .setConfirmListener(new BaseInitializer.ViewInitListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full notice using the notice id, account id and class id, all
                        // converted to strings.
                        ClassJumpHelper.jumpNotice(activity, "" + noticeBean.getId(), "" + AccountHelper.getAccountId(),
                                String.valueOf(classBean.getClassId()));
                    }
                }).show(getChildFragmentManager(), "");
        // Marks the notice read as soon as it is shown, with the account id narrowed to int. The
        // status is then refreshed right away and again when the dialog is closed.
        this.presenter.readNotice((int) AccountHelper.getAccountId(), noticeBean.getId(), classBean.getClassId());
        this.presenter.refreshStatus();
    }

    // =============================================
    // 动画
    // =============================================

    private void beginTransition() {
        // The set is built lazily on the first call and reused afterwards, so listeners and
        // targets are registered only once.
        if (transitionSet == null) {
            transitionSet = new TransitionSet();
            // Every child transition in the set shares this 800 ms duration.
            transitionSet.setDuration(800);
            Slide slideTop = new Slide(Gravity.TOP);
            // The progress and error frames are excluded from the slide because the fades below
            // handle them. The courseware and living lists are excluded so they do not slide in.
            slideTop.excludeTarget(R.id.frame_layout_error, true);
            slideTop.excludeTarget(R.id.frame_layout_progress, true);
            slideTop.excludeTarget(R.id.ai_service_courseware_ll, true);
            slideTop.excludeTarget(R.id.ai_service_living_ll, true);
            slideTop.setInterpolator(new DecelerateInterpolator());
            Slide slideEnd = new Slide(Gravity.END);
            slideEnd.addTarget(card1);
            slideEnd.addTarget(card2);
            slideEnd.addTarget(card3);
            slideEnd.addTarget(card4);
            slideEnd.excludeTarget(topCard, true);
            slideEnd.excludeTarget(R.id.frame_layout_error, true);
            slideEnd.excludeTarget(R.id.frame_layout_progress, true);
            // Fade in and fade out both target only the progress and error frames, so switching
            // between loading, error and content cross-fades them.
            Fade fadeOut = new Fade(Fade.MODE_OUT);
            Fade fadeIn = new Fade(Fade.MODE_IN);
            fadeOut.addTarget(R.id.frame_layout_error);
            fadeOut.addTarget(R.id.frame_layout_progress);
            fadeIn.addTarget(R.id.frame_layout_error);
            fadeIn.addTarget(R.id.frame_layout_progress);
            // Excludes the service grid container from every child transition in the set.
            transitionSet.excludeTarget(R.id.my_service_cl, true);
            transitionSet.addTransition(fadeIn);
            transitionSet.addTransition(fadeOut);
            transitionSet.addTransition(slideTop);
            transitionSet.addTransition(new ChangeBounds());
            // All child transitions run in parallel, not one after another.
            transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
            transitionSet.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                }

                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    // Re-runs the background pass once the animated visibility changes have
                    // settled.
                    alternateCardBackgrounds();
                }

                @Override
                public void onTransitionCancel(@NonNull Transition transition) {
                }

                @Override
                public void onTransitionPause(@NonNull Transition transition) {
                }

                @Override
                public void onTransitionResume(@NonNull Transition transition) {
                }
            });
        }
        // Scene root is progressLayout, so only view changes inside it are captured and animated
        // by this call.
        TransitionManager.beginDelayedTransition(progressLayout, transitionSet);
    }

    private void endTransition() {
        // Ends any running transitions on progressLayout. onDestroy calls it before releasing the
        // presenter.
        TransitionManager.endTransitions(progressLayout);
    }

    // =============================================
    // 内部辅助方法
    // =============================================

    private void showExpireDateDialog() {
        // Does nothing unless shortInfo is loaded, guaType is 2 and the deadline is positive, so
        // taps before showClassInfo are ignored.
        if (shortInfo == null || shortInfo.getGuaType() != 2 || !(shortInfo.getDeadLine() > 0)) {
            return;
        }
        String directCourseInfo = (shortInfo.getClassEnd() > 0) ?
                "直播课至" + DateUtils.formatDate(shortInfo.getClassEnd()) + "结课" : "";
        String qualityPeriodInfo = "质保期至" + DateUtils.formatDate(shortInfo.getClassStopTime());
        // Only when allowGua is 1 is the yearly-extension clause with the deadline date added to
        // the warranty text.
        if (shortInfo.getAllowGua() == 1) {
            qualityPeriodInfo += ",到期符合条件可逐年延期至" + DateUtils.formatDate(shortInfo.getDeadLine());
        }
        // The course code line joins the class-type title and class number with a dash.
        String courseCodeInfo = shortInfo.getClassTypeTitle() + "-" + shortInfo.getClassNo();

        ClassExpireDateDialog classExpireDateDialog = ClassExpireDateDialog.newInstance();
        classExpireDateDialog.setDates(directCourseInfo, qualityPeriodInfo, courseCodeInfo);
        classExpireDateDialog.show(getChildFragmentManager(), "");
        return;
    }

    private void openQbank() {
        // Logs the sku's name from the frame helper before jumping to that sku's question-bank
        // home.
        SobotLogHelper.logQbank(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        TormeVelFrameHelper.getInstance().jumpToQbankHome(classBean.getSkuId());
    }

    private void openVideo() {
        SobotLogHelper.logVideo(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Bundle bundle = new Bundle();
        bundle.putString("skuId", String.valueOf(classBean.getSkuId()));
        // Navigates by a numeric route with the sku id passed as a string.
        IntentHelper.navigate(61590, bundle);
    }

    private void openEbook() {
        // Returns early when ClassHelper reports the class as blocked. The null and zero-sku check
        // below applies only after that.
        if (ClassHelper.isClassBlocked(getActivity(), classBean)) {
            return;
        }
        if (classBean != null && classBean.getSkuId() != 0) {
            SobotLogHelper.logEbook(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
            Intent intent = new Intent(activity, TextbookActivity.class);
            intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
            intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
            intent.putExtra("classId", (int) classId);
            intent.putExtra("classNo", classBean.getClassNo());
            intent.putExtra("coverUrl", "" + classBean.getClassTypeCoverAppUrl());
            intent.putExtra("title", "" + classBean.getClassTypeTitle());
            // vipStatus is always sent as 1 from this page.
            intent.putExtra("vipStatus", 1);
            startActivity(intent);
        }
    }

    private void openQuestion() {
        if (bbsInfo == null) {
            ToastHelper2.show(getString(R.string.cyleria_communityIsNotOpen));
            return;
        }
        // openDate is compared with the current time in seconds. A community whose open date is
        // still in the future shows the same toast as a missing one.
        if (bbsInfo.getOpenDate() < TimeHelper.currentTimeSeconds()) {
            SobotLogHelper.logQuestion(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = IntentHelper.createIntent(61573, null);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("classId", classId);
            intent.putExtra("classType", classBean.getCourseType());
            intent.putExtra("sku", classBean.getSkuId());
            // queryIntentActivities checks that something handles the intent first. startActivity
            // with no match would throw ActivityNotFoundException, so the tap is silently ignored
            // instead.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (!resolveInfoList.isEmpty()) {
                startActivity(intent);
            }
        } else {
            ToastHelper2.show(getString(R.string.cyleria_communityIsNotOpen));
        }
    }

    private void openScholarship() {
        ClassJumpHelper.toScholarship(activity, classBean.getClassTypeId() + "", classBean.getClassStudentId() + "");
    }

    private void openSafeguardsAgreement() {
        // Agreement status 3 blocks opening and shows a toast. The same check guards
        // openClassAgreement below.
        if (classBean.getAgreementStatus() == 3) {
            ToastHelper2.show("保险协议已失效");
            return;
        }
        ClassJumpHelper.jumpSafeguardsAgreement(activity, classId + "", classBean.getOrderId() + "", classBean.getClassStudentId() + "");
    }

    private void openClassAgreement() {
        if (classBean.getAgreementStatus() == 3) {
            ToastHelper2.show("课程协议已失效");
            return;
        }
        ClassJumpHelper.jumpClassAgreement(activity, classId + "", classBean.getOrderId() + "", classBean.getClassStudentId() + "");
    }

    // =============================================
    // 通过 EventBus 的 MyService 点击回调
    // =============================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyServiceEvent event) {
        // Maps each action code from a service-grid tap to one handler. Codes not listed fall to
        // default and are ignored.
        switch (event.action) {
            case 6684688:
                reapplyDropOut();
                break;
            case 6684704:
                reapplyRestudy();
                break;
            case 6684705:
                startRestudyPayment();
                break;
            case 6684720:
                reapplySwitchClass();
                break;
            case 6684736:
                showCloseStudyDialog();
                break;
            case 6684752:
                openClassLecture();
                break;
            case 6684768:
                openClassRecord();
                break;
            case 6684784:
                openClassSchedule();
                break;
            case 6684800:
                showOtherClassDialog();
                break;
            case 6684816:
                openLearnPage();
                break;
            case 6684928:
                openQueryResultWeb();
                break;
            default:
                break;
        }
    }

    private void openQueryResultWeb() {
        // Builds the login-free web URL for this sku and app type, then opens it in
        // QueryResultWebActivity.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(classBean.getSkuId() + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(activity, QueryResultWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private void openLearnPage() {
        // Starts the activity resolved from a numeric route, with no extras.
        startActivity(IntentHelper.createIntent(61571, null));
    }

    private void openClassSchedule() {
        // Checks connectivity first and shows a long toast instead of jumping when the network is
        // unavailable.
        if (NetStateUtils.isAvailable(activity)) {
            ClassJumpHelper.toClassSchedule(activity, classBean.getClassId() + "");
        } else {
            ToastHelper2.showLong((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    // =============================================
    // 课件点击
    // =============================================
    @Subscribe
    public void onCoursewareClick(CoursewareClickEvent coursewareClickEvent) {
        // Without a threadMode, EventBus calls this on the posting thread. There are three cases:
        // not tracked means download; tracked with the same URL means open if done, else a toast;
        // tracked with a changed URL means re-cache after a dialog.
        final DraleLorBean examBean = coursewareClickEvent.getExamBean();
        if (downloadMap.get((long) examBean.getId()) != null) {
            // The stored URL is compared with the bean's ppt URL after PdfUrlUtils.convert, so a
            // changed courseware URL is treated as an update.
            if (downloadMap.get((long) examBean.getId()).getDownUrl().equals(PdfUrlUtils.convert(examBean.getPptUrl()))) {
                // State 1 is the value the ActionEventeinfo handler writes once a file leaves the
                // download queue. Any other state shows the "downloading" toast.
                if (downloadMap.get(Long.valueOf(examBean.getId())).getDownState() == 1) {
                    Intent intent = IntentHelper.createIntent(61569, null);
                    intent.putExtra("fileName", examBean.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", downloadMap.get(Long.valueOf(examBean.getId())).getFilepath());
                    startActivity(intent);
                } else {
                    ToastHelper2.showLong((CharSequence) "下载中");
                }
            } else {
                // Registers the old file path with CourseCacheManager, then shows a dialog. The
                // new download starts only when the user taps its button.
                CourseCacheManager.getInstance().addCache(downloadMap.get(new Long(examBean.getId())).getFilepath(), examBean.getClassId(), examBean.getId(), examBean.getName(), examBean.getName());
                OneBtTitleDialog.newInstance(false, false, Gravity.CENTER)
                        .setButtonText("知道了")
                        .setContent("老师更新了课件内容，需要重新缓存")
                        .setButtonListener(new BaseInitializer.ViewInitListener() {
                            @Override
                            public void onClick(View view) {
                                openCourseware(examBean);
                            }
                        }).show(getChildFragmentManager(), null);
            }
        } else {
            // Ids never tracked in downloadMap start a fresh download.
            openCourseware(examBean);
        }
    }

    private void openCourseware(DraleLorBean examBean) {
        // A new downloader is created per click. It receives downloadMap to record the new entry
        // and the DAO to persist it.
        CoursewareDownloader downloader = new CoursewareDownloader(activity);
        downloader.download(examBean, textDownDao,
                classBean.getClassTypeTitle(),
                classBean.getClassNo(),
                classBean.getClassTypeCoverAppUrl(),
                classBean.getClassTypeId(),
                examBean.getClassId(),
                downloadMap,
                TextDownLoadUtils.getInstance(),
                new CacheCallback() {
                    @Override
                    public void onCacheUpdated() {
                        // 缓存更新后刷新模拟卷UI
                        if (draleLorCard != null && currentDraleLor != null) {
                            draleLorCard.setData(currentDraleLor,
                                    downloadMap.get(Long.valueOf(currentDraleLor.getId())));
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(ActionEventeinfo actionEventeinfo) {
        // Only event type 0 is handled. With an empty map, the presenter reloads courseware from
        // its current coursewareList instead.
        if (actionEventeinfo != null && actionEventeinfo.getEventtype() == 0) {
            if (downloadMap == null || downloadMap.size() == 0) {
                presenter.refreshCourseware(presenter.coursewareList);
            } else {
                boolean refreshUi = false;
                for (long key : downloadMap.keySet()) {
                    // Any tracked file no longer in the active download queue is marked state 1
                    // and persisted; the file stays for the courseware to open.
                    TextDownBean downing = TextDownLoadUtils.getInstance().queryDowningByFilepath(downloadMap.get(key).getFilepath());
                    // A null result means the path is no longer in the download queue.
                    if (downing == null) {
                        downloadMap.get(key).setDownState(1);
                        textDownDao.update(downloadMap.get(key));
                        refreshUi = true;
                    }
                }
                // 下载完成后刷新模拟卷UI
                if (refreshUi && draleLorCard != null && currentDraleLor != null) {
                    draleLorCard.setData(currentDraleLor,
                            downloadMap.get(Long.valueOf(currentDraleLor.getId())));
                }
            }
        }
    }

    // =============================================
    // 其他方法
    // =============================================

    private void showOtherClassDialog() {
        // Hands the whole classBean to the dialog, which shows the student's other classes.
        OtherClassDialog.newInstance()
                .setClassBean(classBean)
                .show(getChildFragmentManager(), null);
    }

    private void openClassLecture() {
        // Uses NetworkUtils here, while openClassSchedule uses NetStateUtils.isAvailable, so the
        // two entries check connectivity differently.
        if (!NetworkUtils.isConnected()) {
            ToastHelper2.show("网络连接异常，请检查您的网络");
            return;
        }
        ClassJumpHelper.jumpLecture(activity, String.valueOf(classBean.getClassTypeId()), String.valueOf(classId), String.valueOf(classBean.getSkuId()));
    }

    private void openClassRecord() {
        ClassJumpHelper.jumpClassRecord(activity, String.valueOf(classBean.getClassTypeId()), String.valueOf(classId), String.valueOf(classStudentId));
    }

    private void showCloseStudyDialog() {
        // Confirming calls presenter.closeStudy before dismissing. Cancelling only dismisses, with
        // no presenter call.
        final TwoBtContentDialog dialog = TwoBtContentDialog.newInstance(true, false, Gravity.CENTER);
        dialog.setLeftText("取消")
                .setRightText("确认关闭")
                .setContent("关班后学习权限永久关闭")
                .setRightTextColor(R.color.cl_e1bb69)
                .setLeftListener(new BaseInitializer.ViewInitListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).setRightListener(new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View view) {
                presenter.closeStudy();
                dialog.dismiss();
            }
        }).show(getChildFragmentManager(), null);
    }

    private void reapplyDropOut() {
        SobotLogHelper.logDropOut();
        // Each reapply method logs, jumps with its own type code, and sets needsStatusRefresh so
        // onResume reloads the status after the form.
        ClassJumpHelper.jumpReapply(activity, 3, (int) classId, classStudentId);
        needsStatusRefresh = true;
    }

    private void reapplySwitchClass() {
        SobotLogHelper.logSwitchClass();
        ClassJumpHelper.jumpReapply(activity, 1, (int) classId, classStudentId);
        needsStatusRefresh = true;
    }

    private void reapplyRestudy() {
        SobotLogHelper.logRestudy();
        ClassJumpHelper.jumpReapply(activity, 2, (int) classId, classStudentId);
        needsStatusRefresh = true;
    }

    private void startRestudyPayment() {
        // Reached from the service-grid event and shows the same dialog as the presenter's
        // showRestudyPayDialog callback.
        showRestudyPayDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Transitions are ended before the presenter is released. The presenter check covers a
        // fragment destroyed before initData created it.
        endTransition();
        if (presenter != null) {
            presenter.release();
        }
    }

    // =============================================
    // EventBus ClassServiceRefreshEvent
    // =============================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassServiceRefreshEvent event) {
        // Type 1 marks the mock paper and every other type marks the status. Either way the
        // refresh waits until the next onResume.
        if (event != null) {
            if (event.getRefreshType() == 1) {
                needsMockRefresh = true;
            } else {
                needsStatusRefresh = true;
            }
        }
    }
}
