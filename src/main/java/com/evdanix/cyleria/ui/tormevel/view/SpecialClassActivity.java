/*
 * Shows one class's detail page: a header with name, number and live-class and warranty dates, a
 * horizontal chapter strip, the selected chapter's fragment below it, and buttons for consulting,
 * a mock test, evaluating, complaining, offline download and a mini-program entry.
 * initDataBeforeView builds the class presenter and learning parameters from the "classBean"
 * extra, then initView, initViewData and initDataAfterView fill the header and start the
 * class-info and chapter-list requests. The presenters answer through the view callbacks, which
 * store the schedule and homework maps and pick the selected chapter. onResume then asks for
 * schedule or interview data for that chapter.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.ClassExpireDateDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cet.entity.forum.SobotBean;
import com.evdanix.cyleria.entity.SobotInfo;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.event.MiniProjectShowEvent;
import com.evdanix.cyleria.frame.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.MiniProjectHelper;
import com.evdanix.cyleria.hepler.SobotChatHelper;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.cyleria.ui.tormevel.contract.ChapterListCallback;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterAdapter;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.cyleria.ui.tormevel.presenter.ClassInfoPresenter;
import com.evdanix.cyleria.ui.tormevel.other.HorizontalListView;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ChapterPositionHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.helper.SobotLogHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FeatureUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.GoodsPageType;
import pay.freelogin.WapJumpUtils;

/**
 * Serves as the view for both presenters: ClassInfoPresenter drives the header and mock button,
 * and ChapterPresenter drives chapters, schedule and interview data; most screen state lives in
 * the fields below.
 */
@NBSInstrumented
public class SpecialClassActivity extends DActivity implements ClassContract.ClassContractView,ChapterListCallback.ChapterListView {


    LinearLayout dateInfoLayout;
    TextView classNameTv;
    TextView classCodeTv;
    TextView dateInfoTv;
    ImageView dateInfoArrowIv;
    TextView consultTv;
    TextView mockTv;
    TextView evaluateTv;
    TextView complaintTv;
    ImageView downloadIv;
    ImageView wxBdcIv;
    ClassInfoPresenter presenter;

    NestedScrollView nestedScrollView;

    ClassShortInfo classShortInfo;
    ClassListBean classBean;

    MiniProjectHelper miniProjectHelper;

    ChapterAdapter chapterAdapter;

    FrameLayout fragmentContainer;

    ChapterPresenter dataPresenter;

    /**
     * Filled from dataPresenter.getDownloadMap in onScheduleInfoLoaded; it stays null until
     * schedule info with a chapter present has arrived.
     */
    Map<Long, TextDownBean> downloadMap;

    /**
     * Becomes true on the first non-empty chapter list, so onChapterListUpdate creates its
     * fragment only once and onResume skips schedule requests until chapters exist.
     */
    boolean chaptersLoaded = false;

    LearnParamBean learnParam;

    /**
     * Index into the adapter's list, including the "查看更多课程" placeholder row, so it must stay below
     * the adapter's size.
     */
    int selectedChapterIndex = 0;
    /**
     * Keeps the saved-chapter lookup to one run, so a later list result does not undo a chapter
     * the user picked by tapping.
     */
    boolean chapterPositionResolved = false;
    /**
     * Replaced only by non-empty maps from onScheduleInfoLoaded; an empty or null answer keeps the
     * previous maps.
     */
    private Map<String, ScheduleUserInfoBean> scheduleUserInfos;
    private Map<Integer, HomeWorkEntity> homeWorkMap;
    /**
     * Makes the first handleChapterType call request schedule data with state 1 and login true,
     * whatever state the chapter reports.
     */
    boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.ai_activity_special_class;
    }


    @Override
    public void initDataBeforeView() {
        // A missing extra finishes the activity, and every later lifecycle step that reads
        // classBean returns early on null.
        classBean = getIntent().getParcelableExtra("classBean");
        // Built before the null check so that onDestroy can call presenter.release without a null
        // test.
        presenter = new ClassInfoPresenter(this, classBean);
        if (classBean == null) {
            finish();
            return;
        }
        dataPresenter = new ChapterPresenter(this);
        // Needs classBean and the account ids; it also stores the result in the intent, where the
        // download button later reads it.
        buildLearnParam();
        // Resets tk SKU info for this class id in the shared TormeVelFrameHelper singleton before
        // anything is requested.
        TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean.getClassId());
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        dateInfoLayout = FBIA(R.id.special_class_date_info_ll);
        classNameTv=  FBIA(R.id.special_class_name_tv);
        classCodeTv=           FBIA(R.id.special_class_code_tv);
        dateInfoTv = FBIA(R.id.special_class_date_info_tv);
        dateInfoArrowIv = FBIA(R.id.special_class_date_info_arrow_iv);
        consultTv =  FBIA(R.id.special_class_consult_tv);
        mockTv =     FBIA(R.id.special_class_mock_tv);
        evaluateTv = FBIA(R.id.special_class_evaluate_tv);
        complaintTv =FBIA(R.id.special_class_complaint_tv);
        downloadIv = FBIA(R.id.iv_top_download);
        wxBdcIv = FBIA(R.id.iv_wx_bdc);
        nestedScrollView = FBIA(R.id.special_class_nsv);
        setLoadingLayout(R.id.special_class_progress_fl);
        initChapterList();
    }


    @Override
    public void initDataAfterView() {
        // initDataBeforeView may already have called finish with a null classBean; returning here
        // stops requests from using it.
        if (classBean == null) return;
        presenter.requestClassInfo();
        loadChapters();
        // The helper gets the SKU id and the mini-program icon, and binding the scroll view lets
        // it react to scrolling of the page.
        miniProjectHelper = new MiniProjectHelper(this, classBean.getSkuId(), wxBdcIv);
        miniProjectHelper.bindScrollView(nestedScrollView);

    }

    //加载章节列表
    private void loadChapters() {
        // Account ids are cast to int. A value above Integer.MAX_VALUE would wrap, because the
        // presenter takes int parameters.
        int userId = (int) AccountHelper.getUserId();
        int studentId = (int) AccountHelper.getStudentId();
        // State 0 shows the loading layout. onChapterListResult later sets 1 for data or 3 for an
        // empty list.
        setLoadingState(0);
        dataPresenter.requestChapterList(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0);
        // When the feature flag is on, a second, typed chapter request is sent as well, so both
        // chapter callbacks can fire for one load.
        if (FeatureUtils.isEnabled()) {
            dataPresenter.requestChapterListByType(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0, 1);
        }
    }


    @Override
    public void initViewData(View rootView, Bundle savedInstanceState) {
        if (classBean == null) return;

        classNameTv.setText(classBean.getClassTypeTitle());
        classCodeTv.setText(classBean.getClassNo());
        // A pay-terms status of "1" hides the download icon, but the click listener for
        // iv_top_download is still set in initListener.
        if ("1".equals(classBean.getPayTermsStatus())) {
            //分期支付不能看见下载
            downloadIv.setVisibility(View.GONE);
        }

        String classEndTimeStr = DateUtils.formatDate(classBean.getClassStudentStopTime());
        String stopTimeStr = DateUtils.formatDate(classBean.getClassStopTime());
        // A zero or negative student stop time drops the live-class part, so stop time 0 gives
        // only "质保期至<date>到期"; showClassShortInfo later overwrites this text with server data.
        String dateInfoStr = (classBean.getClassStudentStopTime() > 0 ? "直播课至" + classEndTimeStr + "结课，" : "") + "质保期至" + stopTimeStr + "到期";

        dateInfoTv.setText(dateInfoStr);
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClickListener(dateInfoLayout, this);
        ClickHelper.setOnClickListener(consultTv, this);
        ClickHelper.setOnClickListener(mockTv, this);
        ClickHelper.setOnClickListener(evaluateTv, this);
        ClickHelper.setOnClickListener(complaintTv, this);
        ClickHelper.setOnClickListener(FBIA(R.id.iv_top_back), this);
        ClickHelper.setOnClickListener(FBIA(R.id.iv_top_download), this);
        ClickHelper.setOnClickListener(wxBdcIv, this);
    }


    @Override
    public void setMockVisible(boolean canMock) {
        //特训班
        if (canMock) {
            mockTv.setVisibility(View.VISIBLE);
        } else {
            mockTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void showClassShortInfo(ClassShortInfo classShortInfo) {
        // A null answer leaves the intent-based header text and the earlier classShortInfo
        // unchanged, and showExpireDateDialog still needs a non-null value.
        if (classShortInfo == null) return;

        this.classShortInfo = classShortInfo;

        String classEndTime = DateUtils.formatDate(classShortInfo.getClassEnd());
        String stopTime = DateUtils.formatDate(classShortInfo.getClassStopTime());

        dateInfoLayout.setVisibility(View.VISIBLE);
        // Uses the same format as initViewData, but with the class end and stop times from the
        // class-info response.
        String dateInfoStr = (classShortInfo.getClassEnd() > 0 ? "直播课至" + classEndTime + "结课，" : "") + "质保期至" + stopTime + "到期";
        dateInfoTv.setText(dateInfoStr);

        // The arrow appears only for guarantee type 2 with a non-zero deadline, and onClick opens
        // the expiry dialog only while the arrow is visible.
        if (classShortInfo.getGuaType() == 2 && classShortInfo.getDeadLine() != 0) {
            //质保延期
            dateInfoArrowIv.setVisibility(View.VISIBLE);
        } else {
            dateInfoArrowIv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClassInterview(ClassInterViewBean classInterViewBean) {

    }


    /**
     * Retry from the loading layout repeats the whole chapter load, with the loading state and, if
     * the flag is on, both requests.
     */
    @Override
    public void onRetry() {
        loadChapters();
    }


    @Override
    public void onScheduleInfoLoaded(Map<String, ScheduleUserInfoBean> scheduleUserInfos, Map<Integer, HomeWorkEntity> homeWorkMap, boolean isLogin) {
        // Null or empty maps are ignored, so a partial answer cannot wipe data that was already
        // shown.
        if (scheduleUserInfos != null && scheduleUserInfos.size() > 0) {
            this.scheduleUserInfos = scheduleUserInfos;
        }
        if (homeWorkMap != null && homeWorkMap.size() > 0) {
            this.homeWorkMap = homeWorkMap;
        }

        if (chapterAdapter != null) {
            if (chapterAdapter.getChapter(selectedChapterIndex) != null) {
                // An audit class id of 0 means no audit class, so the real class id is used; for
                // example audit 0 and class 42 look up 42.
                int classId = learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
                downloadMap = dataPresenter.getDownloadMap(classId);
                // The event carries the maps as received in this call, not the fields above, with
                // chapter id 0 and the audit class id.
                EventBusHelper.unregister(new ChapterRefreshEvent(scheduleUserInfos, homeWorkMap, downloadMap, 0, learnParam.getAuditClassId()));
            }
        }
    }

    private void initChapterList() {
        HorizontalListView listView = FBIA(R.id.list_horizontal);
        chapterAdapter = new ChapterAdapter(this);
        listView.setAdapter(chapterAdapter);

        fragmentContainer = (FrameLayout) FBIA(R.id.fragment_container);

        // Taps go through the NBS enter/exit calls around the handling logic.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Any exception during the tap, such as a chapter without a name, is caught and
                // dropped, so the click simply has no further effect.
                try {
                    ChapterBean bean = chapterAdapter.getChapter(position);
                    // The placeholder row appended for single-chapter lists opens the goods list
                    // for this SKU instead of a chapter; its chapterName is set, so equals works
                    // on it.
                    if (bean.getChapterName().equals("查看更多课程")) {
                        WapJumpUtils.jumpToGoodsList(SpecialClassActivity.this, classBean.getSkuId(), GoodsPageType.Category.study.value());
                    } else if (position != selectedChapterIndex) {
                        selectedChapterIndex = position;
                        chapterAdapter.setSelected(position);
                        showChapterFragment(bean);
                        // Chapter refresh data is built only after schedule info has arrived;
                        // until then the new fragment gets no maps from here.
                        if (scheduleUserInfos != null) {
                            EventBusHelper.unregister(new ChapterRefreshEvent(scheduleUserInfos, homeWorkMap, downloadMap, bean.getChapterId(),learnParam.getAuditClassId()));
                        }
                    }
                } catch (Exception e) {
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    //章节切换
    private void showChapterFragment(ChapterBean bean) {
        // Clearing the container views does not remove the earlier fragment from the
        // FragmentManager. The transaction below replaces it, so only one ChapterFragment stays.
        fragmentContainer.removeAllViews();
        // Each switch creates a new fragment whose arguments carry the chapter bean and the shared
        // learnParam, so both must stay Serializable.
        ChapterFragment chapterFragment = new ChapterFragment();
        Bundle args = new Bundle();
        args.putSerializable("chapter", bean);
        args.putSerializable("learnParamBean", learnParam);
        chapterFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, chapterFragment)
                .commit();
    }

    @Override
    public void onChapterListUpdate(List<ChapterBean> beans) {
        // An empty or null list is ignored here, with no loading state change, unlike
        // onChapterListResult, which shows state 3.
        if (ListUtils.isNotEmpty(beans)) {
            setLoadingState(1);
            // A single chapter gets a placeholder "查看更多课程" row appended to the passed list itself,
            // so the list must accept additions; one chapter becomes two rows.
            if (beans.size() == 1) {
                ChapterBean bean = new ChapterBean();
                bean.setChapterName("查看更多课程");
                beans.add(bean);
            }
            if (chapterAdapter != null) {
                chapterAdapter.setData(beans,selectedChapterIndex);
            }
            // Only the first non-empty list builds a fragment, because later updates only refresh
            // the strip through setData.
            if (!chaptersLoaded) {
                chaptersLoaded = true;
                showChapterFragment(beans.get(selectedChapterIndex));
                // Calling onResume directly runs its schedule request now that chaptersLoaded is
                // true, with the first call going through the firstResume path.
                onResume();
            }
        }
    }

    @Override
    public void onChapterListResult(List<ChapterBean> beans) {
        // Unlike the update callback, every non-empty result marks chapters loaded and rebuilds
        // the fragment for the selected index.
        if (ListUtils.isNotEmpty(beans)) {
            chaptersLoaded = true;
            setLoadingState(1);
            if (beans.size() == 1) {
                ChapterBean bean = new ChapterBean();
                bean.setChapterName("查看更多课程");
                beans.add(bean);
            }
            // Runs before setData, so the adapter highlights the saved chapter from the first
            // drawing onward.
            resolveSelectedChapter(beans);
            if (chapterAdapter != null) {
                chapterAdapter.setData(beans, selectedChapterIndex);
            }
            // If the list got shorter than a previously chosen index, get throws an
            // IndexOutOfBoundsException here; the index is only ever set from list positions.
            showChapterFragment(beans.get(selectedChapterIndex));
        }else {
            // State 3 is the empty or failed state, and its retry calls onRetry.
            setLoadingState(3);
        }
    }
    /**
     * Looks up the chapter id stored for this class and selects its position. For example, saved
     * id 7 with chapter ids [3, 7] gives index 1; -1 or no match keeps index 0.
     */
    private void resolveSelectedChapter(List<ChapterBean> beans) {
        if (chapterPositionResolved) return;
        chapterPositionResolved = true;
        int savedChapterId = ChapterPositionHelper.getSavedChapterId(classBean.getClassId());
        if (savedChapterId != -1 && chapterAdapter != null && ListUtils.isNotEmpty(beans)) {
            for (int i = 0; i < beans.size(); i++) {
                if (savedChapterId == beans.get(i).getChapterId()) {
                    selectedChapterIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Copies identity and class fields into one LearnParamBean, which the fragment, the schedule
     * requests and the offline cache screen all share; the audit class id starts at 0.
     */
    private void buildLearnParam() {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountHelper.getUserId());
        learnParam.setStudentId((int) AccountHelper.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Stored under "learnParamBean" in this activity's own intent; the download click reads it
        // back from there instead of from the field.
        getIntent().putExtra("learnParamBean",learnParam);
    }

    /**
     * Delivered on the main thread through EventBus, and ignored until initDataAfterView has
     * created the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMiniProjectShow(MiniProjectShowEvent event) {
        if (miniProjectHelper != null) {
            miniProjectHelper.setShow(event.isShow());
        }
    }
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Interview tag 1 skips the chapter schedule path. The first call usually comes from
        // onChapterListUpdate, because chaptersLoaded is false on the first system resume.
        if (!(learnParam.getInterviewTag()==1)) {
            if (chaptersLoaded) {
                try {
                    if (chapterAdapter != null && chapterAdapter.getChapter(selectedChapterIndex) != null) {
                        // Uses the selected chapter's qbank state to pick the schedule request;
                        // the surrounding catch drops any failure, such as an index past the list.
                        handleChapterType(chapterAdapter.getChapter(selectedChapterIndex).getQBankState(), false);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Any tag other than 0 requests interview data, so tag 1 gets only interview data and tags
        // other than 0 and 1 get both requests.
        if (!(learnParam.getInterviewTag()==0)) {
            dataPresenter.requestInterview(learnParam.getClassId(),learnParam.getUserId());
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.evdanix.cyleria.ui.tormevel.view.SpecialClassActivity");
    }

    /**
     * 按章节状态请求课程数据
     */
    private void handleChapterType(int qbankstate, boolean isLogin) {
        // Standard classes treat state 3 as 1. For example, isStandardClass 1 with state 3 goes to
        // requestScheduleData, not requestScheduleInfo.
        if (classBean.getIsStandardClass() == 1 && qbankstate == 3) {
            qbankstate = 1;
        }

        // The one-time override happens after the standard-class mapping, so the first call always
        // takes the state-1 branch with login true.
        if (firstResume) {
            firstResume = false;
            qbankstate = 1;
            isLogin = true;
        }

        // States 1 and 2 make the same request; any state other than 1, 2 or 3 sends no request.
        if (qbankstate == 1) {
            requestSchedule(isLogin, true);
        } else if (qbankstate == 2) {
            requestSchedule(isLogin, true);
        } else if (qbankstate == 3) {
            // State 3 asks only for schedule info with a null last argument, using the audit class
            // id when it is non-zero and the class id otherwise.
            dataPresenter.requestScheduleInfo(learnParam.getClassScheduleId(), learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), isLogin, null);
        }
    }
    //请求课程
    private void requestSchedule(boolean isLogin, boolean isFistLogin) {
        // The class schedule id is passed twice, with the base schedule uuid between them, and the
        // class id follows the same audit-id rule as elsewhere.
        dataPresenter.requestScheduleData(learnParam.getClassScheduleId(),learnParam.getBaseScheduleUuid(),learnParam.getClassScheduleId(), learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),learnParam.getSkuId(), isLogin, isFistLogin);
    }
    /**
     * 在线咨询
     */
    private void openSobotConsult() {
        // Without sobot data from the class bean the consult button does nothing and shows no
        // message.
        if (classBean.getSobot() == null) return;
        SobotBean sobotBean = classBean.getSobot();

        SobotLogHelper.recordSkuName(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));

        // hasService is turned into a string so that "1" can be compared; any other value shows
        // the "no academic service" toast instead of starting a chat.
        if ("1".equals(sobotBean.getHasService() + "")) {
            String userNickName = AccountHelper.getUserName();
            String phoneNumber = AccountHelper.getPhone();
            SobotInfo sobotInfo = new SobotInfo();
            sobotInfo.setReceptionMode(sobotBean.getReceptionMode());
            sobotInfo.setRobotId(sobotBean.getRobotId());
            sobotInfo.setServerId(sobotBean.getServiceKey());
            sobotInfo.setUserName(userNickName);
            sobotInfo.setPhoneMsg(phoneNumber);
            sobotInfo.setClassId(String.valueOf(classBean.getClassId()));
            sobotInfo.setClassMsg(classBean.getClassTypeTitle() + classBean.getClassNo());
            // Key types "0" and "1" set the matching sobot type; any other key type builds the
            // info but starts no chat.
            if ("0".equals(sobotBean.getKeyType())) {
                sobotInfo.setSobotType(0);
                SobotChatHelper.startChat(this, sobotInfo);
            } else if ("1".equals(sobotBean.getKeyType())) {
                sobotInfo.setSobotType(1);
                SobotChatHelper.startChat(this, sobotInfo);
            }
        } else {
            ToastHelper2.showText("暂未开通教务服务");
        }
    }

    //打开评价
    private void openEvaluate() {
        // All three ids are passed as strings, with the class type id before the class id and the
        // class-student id.
        ClassJumpHelper.jumpToEvaluate(this, String.valueOf(classBean.getClassTypeId()), String.valueOf(classBean.getClassId()), String.valueOf(classBean.getClassStudentId()));
    }

    //打开在线测试
    private void openDraleLor() {
        // The target screen comes from IntentHelper for the given code; it receives the class id
        // and SKU id as extras.
        Intent intent = IntentHelper.createIntent(61576, null);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    //打开质保期弹窗
    private void showExpireDateDialog() {
        // Mirrors the arrow rule in showClassShortInfo, but also needs a positive deadline, so a
        // negative deadline shows the arrow while the click does nothing.
        if (classShortInfo == null || (!(classShortInfo.getGuaType() == 2))||classShortInfo.getDeadLine()<=0) return;


        String allStr = "";
        String tail = "";
        String temp = "";

        // The live-class line stays an empty string when the class end is not positive, and the
        // dialog receives it as it is.
        if (classShortInfo.getClassEnd() > 0) {
            temp = "直播课至" + DateUtils.formatDate(classShortInfo.getClassEnd()) + "结课";
        }
        allStr = "质保期至" + DateUtils.formatDate(classShortInfo.getClassStopTime());
        // An allowGua of 1 appends the yearly extension date; for example stop date A and deadline
        // B give "质保期至A,到期符合条件可逐年延期至B".
        if (classShortInfo.getAllowGua() == 1) {
            tail = ",到期符合条件可逐年延期至" + DateUtils.formatDate(classShortInfo.getDeadLine());
        }
        allStr = allStr + tail;

        ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
        dialog.setContent(temp, allStr, classShortInfo.getClassTypeTitle() + "-" + classShortInfo.getClassNo());
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.special_class_consult_tv) {
            openSobotConsult();
        } else if (id == R.id.special_class_mock_tv) {
            openDraleLor();
        } else if (id == R.id.special_class_evaluate_tv) {
            openEvaluate();
        } else if (id == R.id.special_class_complaint_tv) {
            if (NetworkUtils.isConnected(this)) {
                ClassJumpHelper.jumpToComplaint(this, "" + classBean.getClassId());
            } else {
                ToastHelper2.showToast((CharSequence) "网络连接异常，请检查您的网络");
            }
        }else if (id == R.id.special_class_date_info_ll) {
            // The arrow's visibility acts as the gate, so the date row reacts only when
            // showClassShortInfo found an extendable warranty.
            if (dateInfoArrowIv.getVisibility()==View.VISIBLE) {
                showExpireDateDialog();
            }
        }else if (id == R.id.iv_top_back) {
            finish();
        }else if (id == R.id.iv_top_download) {
            if (NetworkUtils.isConnected(this)) {
                Intent intent = new Intent(this, AddOfflineCacheActivity.class);
                // Forwards the bean stored by buildLearnParam; a network check comes first, and an
                // offline device gets a toast instead.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
            } else {
                ToastHelper2.showToast((CharSequence) "网络连接异常，请检查您的网络");
            }
        }else if (id == R.id.iv_wx_bdc) {
            MiniProjectHelper.showMiniProject(getSupportFragmentManager(), this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The NBS tracing calls surround the base lifecycle here; the base class calls the init
     * methods above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Releases both presenters after the base teardown; dataPresenter may be null when the
        // activity finished early for lack of a class bean.
        super.onDestroy();
        presenter.release();
        if (dataPresenter != null) {
            dataPresenter.release();
        }
    }
    @Override
    protected void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.cl_13110f)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }
}
