/*
 * Shows one purchased class: a header with title, class number and live-course and warranty dates,
 * a row of service actions (consult chat, textbook, mock, evaluate, complaint, mini-program
 * dialog), a horizontal chapter strip, and a container holding a ChapterFragment for the selected
 * chapter. initData reads the class from the activity intent and builds the shared LearnParamBean,
 * and onLoadData asks ClassInfoPresenter for class info and ChapterPresenter for chapters. Results
 * come back through showClassInfo, showChaptersFirstTime, showChapters and updateScheduleData.
 * selectedChapterIndex, chaptersLoaded and positionRestored make the saved chapter restore only
 * once and let the shown chapter change only on first load or a tap. Event bus subscribers toggle
 * the mini-program icon and mark the chapter list for a refetch on the next onResume.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.ClassExpireDateDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cet.entity.forum.SobotBean;
import com.evdanix.cyleria.entity.SobotInfo;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.cyleria.event.MiniProjectShowEvent;
import com.evdanix.cyleria.event.RefreshCourseListEvent;
import com.evdanix.cyleria.frame.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.hepler.MiniProjectHelper;
import com.evdanix.cyleria.hepler.ScheduleHelper;
import com.evdanix.cyleria.hepler.SobotChatHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterAdapter;
import com.evdanix.cyleria.ui.tormevel.contract.ChapterListCallback;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.cyleria.ui.tormevel.other.ChapterEvent;
import com.evdanix.cyleria.ui.tormevel.other.HorizontalListView;
import com.evdanix.cyleria.ui.tormevel.other.InterviewTagHelper;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.cyleria.ui.tormevel.presenter.ClassInfoPresenter;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ChapterPositionHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.SobotLogHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.GoodsPageType;
import pay.freelogin.WapJumpUtils;

public class SpecialClassFragment extends DFragment
    implements ClassContract.ClassContractView, ChapterListCallback.ChapterListView {

  /**
   * Schedule data kept from updateScheduleData; a chapter tap sends a ChapterRefreshEvent only
   * once this is non-null.
   */
  private Map<String, ScheduleUserInfoBean> scheduleUserMap;
  /**
   * Homework data kept from updateScheduleData and handed on with each ChapterRefreshEvent from a
   * chapter tap.
   */
  private Map<Integer, HomeWorkEntity> homeWorkMap;
  /**
   * The last-watched bar and its two texts are looked up in initLastWatchAnim, so showLastWatched
   * depends on bindData having run first.
   */
  private RelativeLayout lastWatchLayout;
  private TextView lastWatchCourseText;
  private TextView lastWatchTimeText;

  @Override public void onClick(View view) {
    int id = view.getId();
    // A single click handler serves every view registered in bindClickListeners, and the view id
    // selects the action.
    if (id == R.id.special_class_consult_tv) {
      openConsult();
    } else if (id == R.id.special_class_tbook_tv) {
      openTextbook();
    } else if (id == R.id.special_class_mock_tv) {
      openDraleLor();
    } else if (id == R.id.special_class_evaluate_tv) {
      openEvaluate();
    } else if (id == R.id.special_class_complaint_tv) {
      // The complaint page opens only with a connection; otherwise a toast says the network
      // connection failed.
      if (NetworkUtils.isNetworkConnected(activity)) {
        ClassJumpHelper.jumpToComplaint(activity, "" + classListBean.getClassId());
      } else {
        ToastHelper2.showMessage((CharSequence) "网络连接异常，请检查您的网络");
      }
    } else if (id == R.id.special_class_date_info_ll) {
      // The arrow is visible only when showClassInfo saw guarantee type 2 with a non-zero
      // deadline, so a tap without it does nothing.
      if (dateInfoArrow.getVisibility() == View.VISIBLE) {
        showExpireDialog();
      }
    } else if (id == R.id.iv_wx_bdc) {
      MiniProjectHelper.showMiniProjectDialog(getChildFragmentManager(), activity);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.ai_fragment_special_class_new;
  }

  ClassInfoPresenter classPresenter;
  ChapterPresenter chapterPresenter;
  LinearLayout dateInfoLayout;
  TextView nameText;
  TextView codeText;
  TextView dateInfoText;
  ImageView dateInfoArrow;
  ImageView topDownloadIcon;
  ImageView wxBdcIcon;
  TextView consultText;
  TextView mockText;
  TextView evaluateText;
  TextView complaintText;
  TextView tbookText;
  NestedScrollView scrollView;
  ClassShortInfo shortInfo;
  ClassListBean classListBean;
  MiniProjectHelper floatHelper;
  ChapterAdapter chapterAdapter;
  FrameLayout chapterContainer;
  Map<Long, TextDownBean> downloadMap;
  LearnParamBean learnParam;

  @Override public void initData() {
    // The class comes from the activity intent extra "classBean"; when it is missing the activity
    // finishes and no chapter presenter or learn parameters are created.
    classListBean = activity.getIntent().getParcelableExtra("classBean");
    classPresenter = new ClassInfoPresenter(this, classListBean);
    if (classListBean == null) {
      activity.finish();
      return;
    }
    chapterPresenter = new ChapterPresenter(this);
    // initLearnParam must run before any chapter work, because showChapter, updateScheduleData and
    // showLastWatched all read learnParam.
    initLearnParam();
    TormeVelFrameHelper.getInstance().resetTkSkuInfo(classListBean.getClassId());
  }

  @Override public void initView(View view, Bundle savedState) {
    dateInfoLayout = (LinearLayout) FBIF(R.id.special_class_date_info_ll);
    nameText = (TextView) FBIF(R.id.special_class_name_tv);
    codeText = (TextView) FBIF(R.id.special_class_code_tv);
    dateInfoText = (TextView) FBIF(R.id.special_class_date_info_tv);
    dateInfoArrow = (ImageView) FBIF(R.id.special_class_date_info_arrow_iv);
    consultText = (TextView) FBIF(R.id.special_class_consult_tv);
    tbookText = (TextView) FBIF(R.id.special_class_tbook_tv);
    mockText = (TextView) FBIF(R.id.special_class_mock_tv);
    evaluateText = (TextView) FBIF(R.id.special_class_evaluate_tv);
    complaintText = (TextView) FBIF(R.id.special_class_complaint_tv);
    topDownloadIcon = (ImageView) FBIF(R.id.iv_top_download);
    wxBdcIcon = (ImageView) FBIF(R.id.iv_wx_bdc);
    scrollView = (NestedScrollView) FBIF(R.id.special_class_nsv);
    initStateLayout(R.id.special_class_progress_fl);
    initChapterList();
  }

  @Override public void onLoadData() {
    // Class info and chapters are requested side by side, and the presenters answer through the
    // view callbacks further down.
    classPresenter.loadClassInfo();
    loadChapters();
    // The mini-program helper is tied to the scroll view here, and its showing state is later
    // changed by setMiniProjectShow.
    floatHelper = new MiniProjectHelper(activity, classListBean.getSkuId(), wxBdcIcon);
    floatHelper.attachScrollView(scrollView);
  }

  @Override public void bindData(View view, Bundle savedState) {
    if (classListBean == null) {
      return;
    }
    nameText.setText(classListBean.getClassTypeTitle());
    codeText.setText(classListBean.getClassNo());
    // A pay-terms status of "1" hides the top download icon.
    if ("1".equals(classListBean.getPayTermsStatus())) {
      topDownloadIcon.setVisibility(View.GONE);
    }
    // These dates come from the intent's class bean and are shown at once; showClassInfo
    // overwrites the text with the server's class end and stop times. With a student stop time > 0
    // the text reads "live course ends on <date>, warranty expires on <date>"; otherwise only the
    // warranty part is shown.
    String studentStopTime = DateUtils.formatDate(classListBean.getClassStudentStopTime());
    String classStopTime = DateUtils.formatDate(classListBean.getClassStopTime());
    String text = classListBean.getClassStudentStopTime() > 0
        ? ("直播课至" + studentStopTime + "结课，")
        : "";
    text += ("质保期至" + classStopTime + "到期");
    dateInfoText.setText(text);
    // The last-watched views and animation are set up here, before any chapter data can call
    // showLastWatched.
    initLastWatchAnim();
  }

  @Override public void bindClickListeners() {
    ClickHelper.setOnClick(dateInfoLayout, this);
    ClickHelper.setOnClick(consultText, this);
    ClickHelper.setOnClick(tbookText, this);
    ClickHelper.setOnClick(mockText, this);
    ClickHelper.setOnClick(evaluateText, this);
    ClickHelper.setOnClick(complaintText, this);
    ClickHelper.setOnClick(wxBdcIcon, this);
  }

  private void loadChapters() {
    // Both ids are narrowed from the account helper to int for the presenter calls.
    int userId = (int) AccountHelper.getUserId();
    int studentId = (int) AccountHelper.getStudentId();
    showStateView(10);
    // The chapter query runs in every case, while requestChapters runs only when tool_core's
    // NetworkUtils reports a network. Both use offset 0, and the request also passes pageType.
    chapterPresenter.queryChapters(userId, classListBean.getClassId(),
        classListBean.getClassStudentId(), studentId, 0);
    if (com.evdanix.tool_core.utils.NetworkUtils.hasNetwork()) {
      chapterPresenter.requestChapters(userId, classListBean.getClassId(),
          classListBean.getClassStudentId(), studentId, 0, pageType);
    }
  }

  @Override public void setMockVisible(boolean visible) {
    // The presenter decides whether the mock entry is shown; GONE also frees its space in the row.
    mockText.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void onInterviewInfo(ClassInterViewBean interviewBean) {

  }

  @Override public void showClassInfo(ClassShortInfo shortInfo) {
    // A null result keeps the header as bindData filled it.
    if (shortInfo == null) {
      return;
    }
    this.shortInfo = shortInfo;
    String classEndTime = DateUtils.formatDate(shortInfo.getClassEnd());
    String classStopTime = DateUtils.formatDate(shortInfo.getClassStopTime());
    dateInfoLayout.setVisibility(View.VISIBLE);
    // With class end 0 the text falls back to the warranty clause alone, for example "warranty
    // expires on <stop date>".
    String dateInfo = shortInfo.getClassEnd() > 0 ? ("直播课至" + classEndTime + "结课，") : "";
    dateInfo += ("质保期至" + classStopTime + "到期");
    dateInfoText.setText(dateInfo);
    // The arrow, which gates the expiry dialog in onClick, appears only for guarantee type 2 with
    // a deadline set.
    if (shortInfo.getGuaType() == 2 && shortInfo.getDeadLine() != 0L) {
      dateInfoArrow.setVisibility(View.VISIBLE);
    } else {
      dateInfoArrow.setVisibility(View.GONE);
    }
  }

  private void openEvaluate() {
    // Class type, class and class-student ids go to the evaluate page as strings.
    ClassJumpHelper.jumpToEvaluate(activity, String.valueOf(classListBean.getClassTypeId()),
        String.valueOf(classListBean.getClassId()), String.valueOf(classListBean.getClassStudentId()));
  }

  private void openDraleLor() {
    // The intent comes from IntentHelper with the given code, and the class and SKU ids are added
    // as extras.
    Intent intent = IntentHelper.createIntent(61576, null);
    intent.putExtra("classId", classListBean.getClassId());
    intent.putExtra("skuId", classListBean.getSkuId());
    startActivity(intent);
  }

  private void openConsult() {
    // Classes without customer-service configuration ignore the consult tap, with no message.
    if (classListBean.getSobot() == null) {
      return;
    }
    SobotBean sobotBean = classListBean.getSobot();
    // The consult click is logged with the SKU name before the service check, so it is logged even
    // when no service is open.
    SobotLogHelper.onConsultClick(
        TormeVelFrameHelper.getInstance().getSkuNameById(classListBean.getSkuId()));
    // Appending "" turns getHasService into a string, so the check matches the value 1 whether it
    // is stored as a number or as text.
    if ("1".equals(sobotBean.getHasService() + "")) {
      String userName = AccountHelper.getUserName();
      String userPhone = AccountHelper.getUserPhone();

      // The chat session carries the user's name and phone plus the class id, and "title + class
      // number" as the class message.
      SobotInfo sobotInfo = new SobotInfo();
      sobotInfo.setReceptionMode(sobotBean.getReceptionMode());
      sobotInfo.setRobotId(sobotBean.getRobotId());
      sobotInfo.setServerId(sobotBean.getServiceKey());
      sobotInfo.setUserName(userName);
      sobotInfo.setPhoneMsg(userPhone);
      sobotInfo.setClassId(String.valueOf(classListBean.getClassId()));
      sobotInfo.setClassMsg(classListBean.getClassTypeTitle() + classListBean.getClassNo());

      String keyType = sobotBean.getKeyType();
      // Key type "0" or "1" sets the matching chat type and starts the chat; any other key type
      // does nothing and shows no toast.
      if ("0".equals(keyType)) {
        sobotInfo.setSobotType(0);
        SobotChatHelper.startChat(activity, sobotInfo);
      } else if ("1".equals(keyType)) {
        sobotInfo.setSobotType(1);
        SobotChatHelper.startChat(activity, sobotInfo);
      }
    } else {
      // Shown when the class has no academic service: "academic service not yet available".
      ToastHelper2.showToast("暂未开通教务服务");
    }
  }

  private void showExpireDialog() {
    // Checked again here, with deadline > 0 rather than != 0, so a negative deadline shows the
    // arrow but opens no dialog.
    if (shortInfo == null
        || shortInfo.getGuaType() != 2
        || shortInfo.getDeadLine() <= 0) {
      return;
    }
    String text = "";
    // The live-course line stays empty when class end is 0; the dialog gets it as a separate first
    // line.
    if (shortInfo.getClassEnd() > 0) {
      text = "直播课至" + DateUtils.formatDate(shortInfo.getClassEnd()) + "结课";
    }
    String dateInfo1 = "质保期至" + DateUtils.formatDate(shortInfo.getClassStopTime());
    // With allowGua 1 the warranty line gains "on expiry, if conditions are met, extendable year
    // by year until <deadline>".
    String dateInfo2 = shortInfo.getAllowGua() == 1
        ? (dateInfo1 + ",到期符合条件可逐年延期至" + DateUtils.formatDate(shortInfo.getDeadLine()))
        : dateInfo1;
    ClassExpireDateDialog classExpireDateDialog = ClassExpireDateDialog.newInstance();
    // The dialog title joins title and class number with a dash, for example "Title-No".
    classExpireDateDialog.setContent(text, dateInfo2,
        shortInfo.getClassTypeTitle()
            + '-'
            + shortInfo.getClassNo());
    classExpireDateDialog.show(getChildFragmentManager(), "");
  }

  @Override public void onDetach() {
    super.onDetach();
    // classPresenter is created in initData even when the class bean is null, while
    // chapterPresenter is not, so only the latter needs the null check.
    classPresenter.release();
    if (chapterPresenter != null) {
      chapterPresenter.release();
    }
  }

  private void initChapterList() {
    HorizontalListView listView = (HorizontalListView) FBIF(R.id.list_horizontal);
    chapterAdapter = new ChapterAdapter(activity);
    listView.setAdapter(chapterAdapter);
    chapterContainer = (FrameLayout) FBIF(R.id.fragment_container);
    // The strip shows the adapter's chapters, and a tap swaps the fragment below it.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
          ChapterBean item = chapterAdapter.getChapter(position);
          // The appended "view more courses" row has only a name and opens the goods list for this
          // SKU in study mode instead of a chapter.
          if (item.getChapterName().equals("查看更多课程")) {
            WapJumpUtils.jumpToGoodsList(activity, classListBean.getSkuId(),
                GoodsPageType.Source.study.getValue());
            return;
          }
          // Tapping the chapter already shown does not rebuild its fragment.
          if (position == selectedChapterIndex) {
            return;
          }
          selectedChapterIndex = position;
          chapterAdapter.setSelectedPosition(position);
          showChapter(item);
          if (scheduleUserMap != null) {
            // The event carries the cached schedule, homework and download maps, the tapped
            // chapter id and the audit class id.
            EventBusHelper.unregister(new ChapterRefreshEvent(scheduleUserMap,
                homeWorkMap, downloadMap, item.getChapterId(), learnParam.getAuditClassId()));
          }
        } catch (Exception e) {
        }
      }
    });
  }

  @Override public void showChapters(List<ChapterBean> chapterList) {
    // An empty or null list leaves the current view as it is; only showChaptersFirstTime switches
    // to the empty state.
    if (ListUtils.isNotEmpty(chapterList)) {
      showStateView(20);
      // A class with one chapter gets a second, name-only row, so the list grows from 1 to 2 and
      // its last entry links to more courses.
      if (chapterList.size() == 1) {
        //添加查看更多课程的选项
        ChapterBean bean = new ChapterBean();
        bean.setChapterName("查看更多课程");
        chapterList.add(bean);
      }
      if (chapterAdapter != null) {
        //刷新列表
        chapterAdapter.setChapters(chapterList, selectedChapterIndex);
      }
      // A fragment is created only when showChaptersFirstTime has not already produced one; later
      // refreshes update just the strip.
      if (!chaptersLoaded) {
        chaptersLoaded = true;
        //显示默认列表
        showChapter(chapterList.get(selectedChapterIndex));
      }

    }
  }

  @Override public void showChaptersFirstTime(List<ChapterBean> chapterList) {
    if (ListUtils.isNotEmpty(chapterList)) {
      // Setting the flag here keeps a later showChapters call from adding a second default
      // fragment.
      chaptersLoaded = true;
      showStateView(20);
      if (chapterList.size() == 1) {
        //添加查看更多课程的选项
        ChapterBean bean = new ChapterBean();
        bean.setChapterName("查看更多课程");
        chapterList.add(bean);
      }
      //恢复上次退出时的状态
      restoreChapterPosition(chapterList);
      if (chapterAdapter != null) {
        //刷新列表
        chapterAdapter.setChapters(chapterList, selectedChapterIndex);
      }
      //显示默认列表
      showChapter(chapterList.get(selectedChapterIndex));
    } else {
      // An empty first result switches to the empty state instead of showing a chapter.
      showStateView(40);
    }
  }

  @Override
  public void updateScheduleData(Map<String, ScheduleUserInfoBean> scheduleUserMap,
      Map<Integer, HomeWorkEntity> homeWorkMap, boolean updateDB) {
    // Null or empty maps keep the earlier cached values, but the event below carries this call's
    // arguments, not the fields.
    if (scheduleUserMap != null && scheduleUserMap.size() > 0) {
      this.scheduleUserMap = scheduleUserMap;
    }
    if (homeWorkMap != null && homeWorkMap.size() > 0) {
      this.homeWorkMap = homeWorkMap;
    }
    if (chapterAdapter != null) {
      ChapterBean item = chapterAdapter.getChapter(selectedChapterIndex);
      if (item != null) {
        // Download records are read for the audit class id when it is non-zero, else the class id;
        // initLearnParam starts the audit id at 0.
        downloadMap = chapterPresenter.getTextDownMap(
            learnParam.getAuditClassId() == 0 ? learnParam.getClassId()
                : learnParam.getAuditClassId());
        // Chapter id 0 here, in contrast to the tapped chapter id sent from the click handler.
        EventBusHelper.unregister(new ChapterRefreshEvent(scheduleUserMap,
            homeWorkMap, downloadMap, 0, learnParam.getAuditClassId()));
      }
    }
  }

  private void restoreChapterPosition(List<ChapterBean> chapterList) {
    // Runs once per fragment instance, so later list refreshes never move the selection back to
    // the saved chapter.
    if (positionRestored) {
      return;
    }
    positionRestored = true;
    int chapterId = ChapterPositionHelper.getChapterId(classListBean.getClassId());
    int courseId = ChapterPositionHelper.getCourseId(classListBean.getClassId());
    // A stored chapter id of -1 means no position is restored and the first chapter stays
    // selected.
    if (chapterId == -1) {
      return;
    }
    if (chapterAdapter == null) {
      return;
    }
    if (!ListUtils.isNotEmpty(chapterList)) {
      return;
    }
    // The first chapter whose id matches becomes the selection; without a match the index stays 0.
    // Each course in it whose id matches the saved one shows the last-watched bar.
    for (int i = 0; i < chapterList.size(); i++) {
      ChapterBean chapterBean = chapterList.get(i);
      if (chapterId != chapterBean.getChapterId()) {
        continue;
      }
      selectedChapterIndex = i;
      List<CourseBean> courseList = chapterBean.getCourseList();
      for (CourseBean courseBean : courseList) {
        if (courseBean.getCourseId() == courseId) {
          showLastWatched(courseBean, chapterBean);
        }
      }
      break;
    }
  }

  /**
   * Passed unchanged to every requestChapters call.
   */
  private int pageType = 1;
  boolean chaptersLoaded = false;
  /**
   * Index into the adapter's list, including any appended "view more courses" row; it starts at
   * the first chapter.
   */
  int selectedChapterIndex = 0;
  boolean positionRestored = false;

  private void initLearnParam() {
    // The same LearnParamBean instance is shared with each ChapterFragment through its arguments
    // and with the activity intent.
    learnParam = new LearnParamBean();
    learnParam.setUserId((int) AccountHelper.getUserId());
    learnParam.setStudentId((int) AccountHelper.getStudentId());
    learnParam.setSkuId(classListBean.getSkuId());
    learnParam.setClassId(classListBean.getClassId());
    // Starting at 0 makes the class id the key for download and video-record lookups.
    learnParam.setAuditClassId(0);
    learnParam.setClassScheduleId(classListBean.getClassScheduleId());
    learnParam.setClassStudentId(classListBean.getClassStudentId());
    learnParam.setPayTermsStatus(classListBean.getPayTermsStatus());
    learnParam.setClassTypeId(classListBean.getClassTypeId());
    learnParam.setClassName(classListBean.getClassTypeTitle());
    learnParam.setClassNo(classListBean.getClassNo());
    learnParam.setClassImg(classListBean.getClassTypeCoverAppUrl());
    learnParam.setBaseScheduleUuid(classListBean.getBaseScheduleUuid());
    learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classListBean));
    // Storing the bean on the activity intent lets other code read it under "learnParamBean".
    activity.getIntent().putExtra("learnParamBean", learnParam);
  }

  private void showChapter(ChapterBean bean) {
    // Clearing the container first and then adding a new ChapterFragment leaves only the new
    // chapter's views on screen.
    chapterContainer.removeAllViews();
    ChapterFragment fragment = new ChapterFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("chapter", bean);
    bundle.putSerializable("learnParamBean", learnParam);
    // Each chapter fragment gets the chapter, the shared learn parameters and type 1.
    bundle.putInt("type", 1);
    fragment.setArguments(bundle);
    getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setMiniProjectShow(MiniProjectShowEvent event) {
    // The event can arrive before onLoadData has created the helper, so it is ignored until then.
    if (floatHelper != null) {
      floatHelper.setShowing(event.isShow());
    }
  }

  private void showLastWatched(final CourseBean course, final ChapterBean chapter) {
    lastWatchLayout.setVisibility(View.VISIBLE);
    lastWatchCourseText.setText(course.getCourseName());
    // The record is looked up by audit class id when non-zero, else class id, together with the
    // student and course ids.
    VideoRecordingBean recordingBean = ScheduleHelper.getInstance().getVideoRecord(
        learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
        learnParam.getStudentId(), course.getCourseId());
    // Without a saved record the bar is still visible with the course name, but no time, buttons
    // or animation are set up.
    if (recordingBean == null) {
      return;
    }
    // The saved progress is shown as "watched up to <time>".
    lastWatchTimeText.setText("已观看到" + DateUtils.formatTime(recordingBean.getProgress()));
    ClickHelper.setOnClick(FBIF(R.id.tv_play), new BaseInitializer.ViewInitListener() {
      @Override public void onClick(View view) {
        if (lastWatchAnim != null) {
          lastWatchAnim.reset();
        }
        // The bar is reset first, and 200 ms later a ChapterEvent for this course and chapter is
        // passed to EventBusHelper.unregister.
        lastWatchLayout.postDelayed(new Runnable() {
          @Override public void run() {
            EventBusHelper.unregister(new ChapterEvent(course, chapter, 0, 1));
          }
        }, 200);
      }
    });
    ClickHelper.setOnClick(FBIF(R.id.iv_close), new BaseInitializer.ViewInitListener() {
      @Override public void onClick(View view) {
        if (lastWatchAnim != null) {
          lastWatchAnim.reset();
        }
      }
    });
    // The bar's animation starts 500 ms after it is filled in, and its start listener then resets
    // it 5000 ms later.
    if (lastWatchAnim != null) {
      lastWatchLayout.postDelayed(new Runnable() {
        @Override public void run() {
          lastWatchAnim.start();
        }
      }, 500);
    }
  }

  ExpectAnim lastWatchAnim;

  private void initLastWatchAnim() {
    lastWatchLayout = (RelativeLayout) FBIF(R.id.rl_last_watch_layout);
    lastWatchCourseText = (TextView) FBIF(R.id.tv_course_name);
    lastWatchTimeText = (TextView) FBIF(R.id.tv_watch_time);
    // A 250 ms animation of the last-watched bar; reset() returns the bar to its starting state,
    // which both buttons and the timer use.
    lastWatchAnim = new ExpectAnim().expect(lastWatchLayout)
        .toBe(Expectations.b())
        .toAnimation()
        .setDuration(250)
        .addStartListener(new AnimationStartListener() {
          @Override public void onAnimationStart(ExpectAnim expectAnim) {
            // hide the last-watched bar again after 5 seconds
            lastWatchLayout.postDelayed(new Runnable() {
              @Override public void run() {
                lastWatchAnim.reset();
              }
            }, 5000);
          }
        });
  }

  /**
   * Set from RefreshCourseListEvent and used at most once per resume.
   */
  boolean needRefresh = false;

  @Override public void onResume() {
    super.onResume();
    // Without a network the flag stays set, so the refetch is tried again on a later resume.
    if (needRefresh && com.evdanix.tool_core.utils.NetworkUtils.hasNetwork()) {
      needRefresh = false;
      // The user and student ids come from learnParam, as captured in initData.
      chapterPresenter.requestChapters(learnParam.getUserId(), classListBean.getClassId(),
          classListBean.getClassStudentId(), learnParam.getStudentId(), 0, pageType);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setRefreshCourseList(RefreshCourseListEvent event) {
    if (event != null) {
      // The flag takes the event's value, so a later event with false cancels a pending refresh.
      needRefresh = event.isRefreshCourseList();
    }
  }

  private void openTextbook() {
    // With no class or a SKU id of 0 the textbook tap does nothing and logs nothing.
    if (classListBean == null || classListBean.getSkuId() == 0) {
      return;
    }
    SobotLogHelper.onTextbookClick(
        TormeVelFrameHelper.getInstance().getSkuNameById(classListBean.getSkuId()));
    Intent intent = new Intent(activity, TextbookActivity.class);
    intent.putExtra("skuId", String.valueOf(classListBean.getSkuId()));
    intent.putExtra("classTypeId", String.valueOf(classListBean.getClassTypeId()));
    intent.putExtra("classId", classListBean.getClassId());
    intent.putExtra("classNo", classListBean.getClassNo());
    // Appending "" turns a null cover URL or title into the text "null" instead of passing null.
    intent.putExtra("coverUrl", classListBean.getClassTypeCoverAppUrl() + "");
    intent.putExtra("title", classListBean.getClassTypeTitle() + "");
    // The VIP status for this SKU comes from the account helper when the textbook page is opened.
    intent.putExtra("vipStatus", AccountHelper.getVipStatus(classListBean.getSkuId()));
    startActivity(intent);
  }
}
