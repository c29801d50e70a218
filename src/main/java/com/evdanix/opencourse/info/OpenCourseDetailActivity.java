/*
 * Shows the details of one open course and lets the user book it, watch it live or play its
 * recordings. initDataBeforeView reads the course entity as JSON, or only its id, from the Intent
 * and creates the presenter; with only an id, the presenter fetches the entity and hands it back
 * through showOpenClasses. Each onResume asks the presenter for fresh details. These arrive in
 * showOpenInfo, which fills the title, time, teacher, countdown, up to three recent session rows
 * and the subscribe button. The shared openCourse entity is kept in step with that fresh state,
 * read by every click, and returned to the caller on back.
 */
package com.evdanix.opencourse.info;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.opencourse.R;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleContentDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import callback.ShareLoadingCallback;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import app.config.OnlineConfigManager;
import app.openclass2.OpenClassManager;

import app.helper.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import live2.LiveView;

import model.OpenCourseInfo;

import presenter.OpenCoursePresenter;

/**
 * 公开课详情
 *
 */
@SuppressLint("SetTextI18n")
@NBSInstrumented
public class OpenCourseDetailActivity extends DActivity implements TitleView.OnClickListener, LiveView, ShareLoadingCallback {

    private TitleView titleView;    //标题栏
    private ProgressFrameLayout stateLayout;    //页面状态布局
    private ProgressDialog shareLoadingDialog;  // 分享loading dialog
    private io.reactivex.disposables.Disposable requestDisposable;   // 数据请求管理器
    /**
     * Replaced by onShareSubscribe, which first disposes any earlier subscription, and disposed
     * again when the share loading dialog is dismissed.
     */
    private io.reactivex.disposables.Disposable shareDisposable; // 分享请求订阅管理器

    private OpenCoursePresenter presenter;  //P层
    /**
     * Null until it is parsed from the Intent or delivered by showOpenClasses. Every click path in
     * onClick refuses to act while it is null.
     */
    private OpenClassesEntity openCourse;   //课程信息
    /**
     * Kept as a string and turned into a number with Long.parseLong only at the point of use, so
     * it has to hold digits.
     */
    private String openCourseId;    //课程ID
    /**
     * Set once in initDataBeforeView and read when the page is laid out, when the button is shown
     * and when it is clicked.
     */
    private boolean replayEnabled;  //是否开放直播回放

    private View replayLayout;  //开启回放布局
    private View noReplayLayout;    //关闭回放布局
    private TextView infoTitle; //课程标题
    private TextView infoTime; //课程日期
    //region 倒数计时
    private TextView timeHour;  //时
    private TextView timeMinute;    //分
    private TextView timeSecond;    //秒
    //endregion
    private TextView teacherName;   //老师名称
    private SimpleDraweeView teacherImage;   //老师头像
    private TextView teacherInfo;   //老师介绍
    //region 最近直播回放
    private TextView lastNameFirst; //标题
    private View lastPlayFirst;  //播放
    private TextView lastNameSecond; //标题
    private View lastPlaySecond;  //播放
    private TextView lastNameThree; //标题
    private View lastPlayThree;  //播放
    private View lastBg;    //背景
    private View lastReplaceTop;    //顶部替换View
    private View lastLineFirst; //直播回放1
    private View lastLineSecond;    //直播回放2
    private View lastReplaceBottom; //底部替换View
    private View lastNoDate;    //无数据默认页
    private View noDateImage;   //无数据图片
    private View noDateText;    //无数据文案
    private TextView noTitle;    //无回放时的标题
    private View scrollDate;    //有数据时的占位
    private View scrollNoDate;    //无数据时的占位
    private View redEnvelopeImage;  //红包图片
    private View firstLoad; //红包文案
    //endregion

    //region 点击回放/回看
    private View clickThree;
    private View clickSecond;
    private View clickFirst;
    //endregion

    //订阅相关
    private TextView subscribeNum;  //订阅人数
    private View buttonBg;  //按钮背景
    private TextView buttonText;    //按钮文案
    private SimpleDraweeView buttonImage;   //按钮图片

    /**
     * Replaced on every showOpenInfo and never null after the first one; the row clicks read it at
     * indexes 0 to 2.
     */
    private List<OpenCourseInfo.CourseSession> recordList;  //直播回放推荐内容，用于点击事件使用

    /**
     * 显示公开课信息
     *
     * @param openCourseInfo 课程信息实体类
     */
    @Override
    public void showOpenInfo(OpenCourseInfo openCourseInfo) {
        // The state layout switches to content before the views are filled, so a retry from the
        // error page ends here too.
        hideLoading();
        // A null session list becomes an empty one, so the row loop and the isEmpty check below
        // need no null checks.
        recordList = openCourseInfo.getCourseSessions() != null ? openCourseInfo.getCourseSessions() : new ArrayList<OpenCourseInfo.CourseSession>();
        infoTitle.setText(openCourseInfo.getTitle());
        // startDate is in milliseconds. A value of 0 or less drops the date and its trailing
        // space, leaving only the start-end range.
        String day = openCourseInfo.getStartDate() > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(openCourseInfo.getStartDate())) + " " : "";
        infoTime.setText(day + openCourseInfo.getStartTime() + "-" + openCourseInfo.getEndTime());
        teacherName.setText(openCourseInfo.getTeacherName());
        FrescoImageHelper.setImage(teacherImage, openCourseInfo.getTeacherImg());
        teacherInfo.setText(openCourseInfo.getTeacherInfo());
        // Each call replaces the running countdown, so a detail reload on resume restarts it from
        // the fresh start date.
        startCountdown(openCourseInfo.getStartDate());
        //region 最近直播回放: up to three rows, or the no-data page
        TextView[] names = {lastNameFirst, lastNameSecond, lastNameThree};
        View[] plays = {lastPlayFirst, lastPlaySecond, lastPlayThree};
        View[] clicks = {clickFirst, clickSecond, clickThree};
        View[] lines = {lastLineFirst, lastLineSecond};
        // Row i is shown only when the list has more than i sessions, and separator i only when
        // row i+1 exists. With two sessions, rows 0 and 1 are visible, row 2 is gone, separator 0
        // shows (1 < 2) and separator 1 hides (2 < 2 is false).
        for (int i = 0; i < names.length; i++) {
            boolean shown = i < recordList.size();
            names[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            plays[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            clicks[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) names[i].setText(recordList.get(i).getTitle());
            if (i < lines.length) lines[i].setVisibility(i + 1 < recordList.size() ? View.VISIBLE : View.GONE);
        }
        // An empty list swaps the row background and the filled placeholder for the no-data page
        // and its placeholder. The top and bottom replacement views are left untouched.
        boolean empty = recordList.isEmpty();
        lastBg.setVisibility(empty ? View.GONE : View.VISIBLE);
        lastNoDate.setVisibility(empty ? View.VISIBLE : View.GONE);
        noDateImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        noDateText.setVisibility(empty ? View.VISIBLE : View.GONE);
        scrollNoDate.setVisibility(empty ? View.VISIBLE : View.GONE);
        scrollDate.setVisibility(empty ? View.GONE : View.VISIBLE);
        //endregion
        // The entity follows the fresh state: the button's click reads it.
        if (openCourse != null) {
            // Without an entity nothing is copied, and the button then only shows a toast and
            // refetches. The copy matters because onClick decides by the entity's states and
            // state, not by the displayed data.
            openCourse.setStates(openCourseInfo.getStates());
            openCourse.setState(openCourseInfo.getState());
            openCourse.setSubscribeNum(openCourseInfo.getSubscribeNum());
        }
        // The course status goes in as status and the booking flag as bookingSubscribe.
        showSubscribeState(openCourseInfo.getSubscribeNum(), openCourseInfo.getStates(), openCourseInfo.getState());
    }

    private CountDownTimer countDownTimer;  // 开课倒计时

    /** Counts down to the start (ms since 1970) in hours, minutes and seconds; 00 once started. */
    private void startCountdown(long startDate) {
        // Cancelling first stops a second timer from writing to the same three views.
        if (countDownTimer != null) countDownTimer.cancel();
        // Negative once the start time has passed; showCountdown clamps it to zero.
        long left = startDate - System.currentTimeMillis();
        showCountdown(left);
        // No timer is created when the course has already started, because the digits were just
        // set to 00.
        if (left <= 0) return;
        // Ticks every 1000 ms, and onTick receives the milliseconds that remain.
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The last tick may not land exactly on zero, so the finish forces 00:00:00.
                showCountdown(0);
            }
        };
        countDownTimer.start();
    }

    private void showCountdown(long left) {
        // Whole seconds, with minutes and seconds wrapped at 60 and hours not wrapped. For
        // example, 3 723 500 ms gives 3723 s and shows 01, 02, 03. Thirty hours shows 30, and more
        // than 99 hours shows three digits.
        long seconds = Math.max(left, 0) / 1000;
        timeHour.setText(String.format(Locale.CHINA, "%02d", seconds / 3600));
        timeMinute.setText(String.format(Locale.CHINA, "%02d", seconds / 60 % 60));
        timeSecond.setText(String.format(Locale.CHINA, "%02d", seconds % 60));
    }

    /**
     * 显示加载失败页面
     */
    @Override
    public void showLoadingError() {
        // The retry reloads the details using the entity's id if there is one, and otherwise the
        // parsed string id. With neither, the click only runs the instrumentation hooks.
        if (stateLayout != null) {
            stateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (openCourse != null) {
                        presenter.getOpenInfo(openCourse.getId());
                    } else if (StringUtils2.isNotEmpty(openCourseId)) {
                        presenter.getOpenInfo(Long.parseLong(openCourseId));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 显示详情信息
     *
     * @param subscribeNumber  预约人数
     * @param status           课程状态
     * @param bookingSubscribe 预约状态，是否预约
     */
    @Override
    public void showSubscribeState(int subscribeNumber, int status, int bookingSubscribe) {
        // The prefix is five characters long, so colouring from index 5 to the end covers just the
        // count. For 128, the text is "预约人数：128" and characters 5 to 7 are coloured.
        String subNumText = "预约人数：" + subscribeNumber;
        subscribeNum.setText(highlightText(subNumText, ContextCompat.getColor(this, R.color.cl_ff8b1a), 5, subNumText.length()));
        // A status other than 0, 1 or 2 leaves the button and the no-replay title as they were.
        switch (status) {
            case 0: // 0:未开始
                // Once booked, the button shows text over a background view instead of the image.
                // Both views are bound to onClick, so either form stays clickable.
                if (bookingSubscribe == 1) {  //已预约
                    buttonImage.setVisibility(View.GONE);
                    buttonBg.setVisibility(View.VISIBLE);
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setText("已预约");
                } else {
                    buttonImage.setVisibility(View.VISIBLE);
                    buttonBg.setVisibility(View.GONE);
                    buttonText.setVisibility(View.GONE);
                    FrescoImageHelper.setResourceImage(buttonImage, R.drawable.oci_ic_open_course_info_sub);
                }
                // The no-replay title is only managed when replay is off: hidden before and during
                // the course, and shown once it has ended.
                if (!replayEnabled) {
                    noTitle.setVisibility(View.GONE);
                }
                break;
            case 1://1:进行中
                buttonImage.setVisibility(View.VISIBLE);
                buttonBg.setVisibility(View.GONE);
                buttonText.setVisibility(View.GONE);
                FrescoImageHelper.setResourceImage(buttonImage, R.drawable.oci_ic_open_course_info_living);
                if (!replayEnabled) {
                    noTitle.setVisibility(View.GONE);
                }
                break;
            case 2://2:已结束
                buttonImage.setVisibility(View.VISIBLE);
                buttonBg.setVisibility(View.GONE);
                buttonText.setVisibility(View.GONE);
                FrescoImageHelper.setResourceImage(buttonImage, R.drawable.oci_ic_open_course_info_record);
                if (!replayEnabled) {
                    noTitle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.oci_info_title);
        stateLayout = FBIA(R.id.oci_state_layout);
        replayLayout = FBIA(R.id.clv_replay);
        noReplayLayout = FBIA(R.id.clv_no_replay);
        noTitle = FBIA(R.id.tv_no_title);
        infoTitle = FBIA(R.id.oci_tv_info_title);
        infoTime = FBIA(R.id.oci_tv_info_time);
        //region 倒数计时
        timeHour = FBIA(R.id.oci_tv_time_hh);
        timeMinute = FBIA(R.id.oci_tv_time_mm);
        timeSecond = FBIA(R.id.oci_tv_time_ss);
        //endregion
        teacherName = FBIA(R.id.oci_tv_teacher_name);
        teacherImage = FBIA(R.id.oci_sdv_teacher_img);
        teacherInfo = FBIA(R.id.oci_tv_teacher_info);
        //region 最近直播回放
        lastNameFirst = FBIA(R.id.oci_tv_last_name_first);
        lastPlayFirst = FBIA(R.id.oci_iv_last_play_first);
        lastNameSecond = FBIA(R.id.oci_tv_last_name_second);
        lastPlaySecond = FBIA(R.id.oci_iv_last_play_second);
        lastNameThree = FBIA(R.id.oci_tv_last_name_three);
        lastPlayThree = FBIA(R.id.oci_iv_last_play_three);
        lastBg = FBIA(R.id.oci_v_last_bg);
        lastReplaceTop = FBIA(R.id.oci_v_last_replace_top);
        lastLineFirst = FBIA(R.id.oci_v_last_line_first);
        lastLineSecond = FBIA(R.id.oci_v_last_line_second);
        lastReplaceBottom = FBIA(R.id.oci_v_last_replace_bottom);
        lastNoDate = FBIA(R.id.oci_v_last_no_date);
        noDateImage = FBIA(R.id.oci_iv_no_date);
        noDateText = FBIA(R.id.oci_tv_no_date);
        scrollNoDate = FBIA(R.id.oci_v_replace_scroll_no_date);
        scrollDate = FBIA(R.id.oci_v_replace_scroll_date);
        //endregion
        //region 回放/回看点击事件
        clickThree = FBIA(R.id.oci_v_last_click_three);
        clickSecond = FBIA(R.id.oci_v_last_click_second);
        clickFirst = FBIA(R.id.oci_v_last_click_first);
        //endregion
        //region 订阅信息
        subscribeNum = FBIA(R.id.oci_tv_subscribe_num);
        buttonBg = FBIA(R.id.oci_v_bt_bg);
        buttonText = FBIA(R.id.oci_tv_bt);
        buttonImage = FBIA(R.id.oci_sdv_bt);
        //endregion
        //region 红包雨
        redEnvelopeImage = FBIA(R.id.oci_iv_red_envelope);
        firstLoad = FBIA(R.id.oci_tv_red_envelope);
        //endregion
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.oci_activity_open_course_detail;
    }

    @Override
    public void hideShareLoading() {
        if (shareLoadingDialog != null) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {
        if (replayEnabled) {
            replayLayout.setVisibility(View.VISIBLE);
            noReplayLayout.setVisibility(View.GONE);
        } else {
            replayLayout.setVisibility(View.GONE);
            noReplayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDataBeforeView() {
        // Either extra may be present; when both are, the JSON entity wins and the id is used only
        // as a fallback.
        String openClassesStr = getIntent().getStringExtra("open_course");//公开课实体类
        openCourseId = getIntent().getStringExtra("open_course_id");//公开课id
        if (StringUtils2.isNotEmpty(openClassesStr)) {
            openCourse = NBSGsonInstrumentation.fromJson(new Gson(), openClassesStr, OpenClassesEntity.class);
        }
        // With neither a usable entity nor an id, the page has nothing to load, so the activity is
        // finished.
        if (openCourse == null && !StringUtils2.isNotEmpty(openCourseId)) {
            finish();
        }
        presenter = new OpenCoursePresenter(this);
        // With only an id, the entity is requested and arrives later through showOpenClasses.
        // Until then, clicks fall into the null-entity path.
        if (openCourse == null && StringUtils2.isNotEmpty(openCourseId)) {
            presenter.getOpenClasses(Long.parseLong(openCourseId));
        }
        // For app type 1, replay follows the remote config value. Boolean.parseBoolean yields
        // false for a missing value or anything other than "true", ignoring case. Every other app
        // type always allows replay.
        if (AppInfoUtils.getAppType2() == 1) {  //从在线配置读取
            replayEnabled = Boolean.parseBoolean(OnlineConfigManager.getInstance().getConfigValue(this, "open_course_able_replay"));
        } else {
            replayEnabled = true;
        }
    }

    @Override
    public void initListener() {
        // All seven views share this activity's onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(clickFirst, this);
        BindingClickHelper.bindClick(clickSecond, this);
        BindingClickHelper.bindClick(clickThree, this);
        BindingClickHelper.bindClick(buttonBg, this);
        BindingClickHelper.bindClick(buttonImage, this);
        BindingClickHelper.bindClick(redEnvelopeImage, this);
        BindingClickHelper.bindClick(firstLoad, this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // The back arrow goes through onBackPressed, so the entity result is also set from the
        // title bar. The share icon sends a local broadcast whose action is the package name plus
        // ".opencourse.share", carrying the title, sku id and course id.
        titleView.setBgColor(R.color.white)
                .setMiddleTxt(StringUtils2.getString(R.string.oci_title), R.color.cl_13110f)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightImageView(R.drawable.oci_ic_title_right_share, new TitleView.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (openCourse != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(getPackageName() + ".opencourse.share");
                            shareIntent.putExtra("opencourse_title", openCourse.getTitle());
                            shareIntent.putExtra("opencourse_skuId", SessionUtils.getSkuId2(OpenCourseDetailActivity.this));
                            shareIntent.putExtra("opencourse_liveId", openCourse.getId());
                            LocalBroadcastManager.getInstance(OpenCourseDetailActivity.this).sendBroadcast(shareIntent);
                        } else {
                            ToastUtils2.showCenter("参数错误");
                            if (StringUtils2.isNotEmpty(openCourseId)) {
                                presenter.getOpenClasses(Long.parseLong(openCourseId));
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

    }

    @Override
    public void refreshView() {
        // Called by the base class to show the loading state; showOpenInfo later replaces it with
        // the content.
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }


    @Override
    public void onBackPressed() {
        // The caller gets the entity as JSON with result code 72, including the booking state and
        // count copied in by showOpenInfo.
        if (openCourse != null) {
            setResult(72, new Intent().putExtra("open_course", NBSGsonInstrumentation.toJson(new Gson(), openCourse)));
        }
        // Any pending request is disposed, so no callback touches the views after finishing.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every branch below needs the entity. Without it, the user gets a toast and the entity is
        // fetched again by id when one exists.
        if (openCourse == null) {
            ToastUtils2.showCenter("数据请求失败，参数错误");
            if (StringUtils2.isNotEmpty(openCourseId)) {
                presenter.getOpenClasses(Long.parseLong(openCourseId));
            }
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        OpenClassesEntity openClassesEntity = new OpenClassesEntity();
        // The three row branches differ only in the list index, 2, 1 or 0. A row's click view is
        // visible only when the list has that many sessions, per showOpenInfo.
        if (v.getId() == R.id.oci_v_last_click_three) {
            //region 最近直播/回放查看点击事件
            OpenCourseInfo.CourseSession record = recordList.get(2);
            openClassesEntity.setId(record.getId());
            openClassesEntity.setStartTime(record.getStartTime());
            openClassesEntity.setEndTime(record.getEndTime());
            openClassesEntity.setTitle(record.getTitle());
            openClassesEntity.setAuthorityUserId(openCourse.getAuthorityUserId());
            openClassesEntity.setTeacherName(record.getTeacherName());
            openClassesEntity.setSkuId(SessionUtils.getSkuId2(OpenCourseDetailActivity.this));
            openClassesEntity.setOperatorCompany(record.getOperatorCompany());
            // Sessions with operator company 1 use their record room id as the room id; all others
            // use their playback id in its place.
            if (record.getOperatorCompany() == 1) {
                openClassesEntity.setRecordRoomId(record.getRecordRoomId());
            } else {
                openClassesEntity.setRecordRoomId(record.getCcPlaybackId());
            }
            // The session's live id fills both the clive id and the live id. The authority user id
            // and sku id come from the page's course and the session, not from the session alone.
            openClassesEntity.setCcliveId(record.getLiveId());
            openClassesEntity.setCcPlaybackId(record.getCcPlaybackId());
            openClassesEntity.setLiveId(record.getLiveId());
            OpenClassManager.getInstance().getData().playRecord(openClassesEntity);
            //endregion
        } else if (v.getId() == R.id.oci_v_last_click_second) {
            //region 最近直播/回放查看点击事件
            OpenCourseInfo.CourseSession record = recordList.get(1);
            openClassesEntity.setId(record.getId());
            openClassesEntity.setStartTime(record.getStartTime());
            openClassesEntity.setEndTime(record.getEndTime());
            openClassesEntity.setTitle(record.getTitle());
            openClassesEntity.setAuthorityUserId(openCourse.getAuthorityUserId());
            openClassesEntity.setTeacherName(record.getTeacherName());
            openClassesEntity.setSkuId(SessionUtils.getSkuId2(OpenCourseDetailActivity.this));
            openClassesEntity.setOperatorCompany(record.getOperatorCompany());
            if (record.getOperatorCompany() == 1) {
                openClassesEntity.setRecordRoomId(record.getRecordRoomId());
            } else {
                openClassesEntity.setRecordRoomId(record.getCcPlaybackId());
            }
            openClassesEntity.setCcliveId(record.getLiveId());
            openClassesEntity.setCcPlaybackId(record.getCcPlaybackId());
            openClassesEntity.setLiveId(record.getLiveId());
            OpenClassManager.getInstance().getData().playRecord(openClassesEntity);
            //endregion
        } else if (v.getId() == R.id.oci_v_last_click_first) {
            //region 最近直播/回放查看点击事件
            OpenCourseInfo.CourseSession record = recordList.get(0);
            openClassesEntity.setId(record.getId());
            openClassesEntity.setStartTime(record.getStartTime());
            openClassesEntity.setEndTime(record.getEndTime());
            openClassesEntity.setTitle(record.getTitle());
            openClassesEntity.setAuthorityUserId(openCourse.getAuthorityUserId());
            openClassesEntity.setTeacherName(record.getTeacherName());
            openClassesEntity.setSkuId(SessionUtils.getSkuId2(OpenCourseDetailActivity.this));
            openClassesEntity.setOperatorCompany(record.getOperatorCompany());
            if (record.getOperatorCompany() == 1) {
                openClassesEntity.setRecordRoomId(record.getRecordRoomId());
            } else {
                openClassesEntity.setRecordRoomId(record.getCcPlaybackId());
            }
            openClassesEntity.setCcliveId(record.getLiveId());
            openClassesEntity.setCcPlaybackId(record.getCcPlaybackId());
            openClassesEntity.setLiveId(record.getLiveId());
            OpenClassManager.getInstance().getData().playRecord(openClassesEntity);
            //endregion
        } else if (v.getId() == R.id.oci_iv_red_envelope || v.getId() == R.id.oci_tv_red_envelope) {
            //region 红包雨点击事件
            presenter.getLivingRedList();
            //endregion
        } else if (v.getId() == R.id.oci_sdv_bt || v.getId() == R.id.oci_v_bt_bg) {
            //region 根据状态点击
            switch (openCourse.getStates()) {   //获取状态
                case 0: // 0:未开始
                    if (UserInfoUtils.isLogin2()) {
                        if (openCourse.getState() == 1) { //已预约
                            // Passes 1 when the course is already booked and 0 when it is not, so
                            // the presenter gets the current booking state.
                            presenter.subscribe(openCourse, 1);
                        } else {    //未预约
                            presenter.subscribe(openCourse, 0);
                        }
                    } else {    //跳转到登入页面
                        // A user who is not logged in is sent through SchemeHelper with this
                        // bundle. After logging in, onResume reloads the details and the button's
                        // state.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "r_other");
                        bundle.putString("position", "r_other");
                        SchemeHelper.startScheme(61591, bundle);
                    }
                    break;
                case 1:// 1:进行中
                    OpenClassManager.getInstance().getData().playLiving(openCourse);
                    StatisticsHelper.trackEvent("首页", "1");
                    break;
                case 2:// 2:已结束（回放/回看）
                    if (replayEnabled) { //回放
                        // Recordings are played from the page's own course entity, unlike the
                        // rows, which build a new entity per session.
                        OpenClassManager.getInstance().getData().playRecord(openCourse);
                    } else {
                        // With replay off, a one-button notice is shown instead. banOnDisplay is
                        // called when it is shown and disableDisplay when it is dismissed.
                        OneBtTitleContentDialog oneBtTitleContentDialog = OneBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
                        oneBtTitleContentDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                PuwManager.getInstance().disableDisplay();
                            }
                        });
                        oneBtTitleContentDialog
                                .setTitleTv("本场直播课已结束")
                                .setContentTv("课程回放请联系学习规划师\n或关注示例学堂公众号领取听课权限")
                                .setActionTv("知道了")
                                .setContentStyle(1).setActionTvColor(R.color.cl_00c693).show(getSupportFragmentManager(), "");
                        PuwManager.getInstance().banOnDisplay();
                        break;
                    }
            }
            //endregion
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 页面生命周期
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Details reload on every resume, so returning from playback, booking or login shows the
        // current count and button. With no id at all, the empty page is shown.
        if (openCourse != null) {
            presenter.getOpenInfo(openCourse.getId());
        } else if (StringUtils2.isNotEmpty(openCourseId)) {
            presenter.getOpenInfo(Long.parseLong(openCourseId));
        } else {
            if (stateLayout != null) {
                stateLayout.showEmpty();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Disposing the older subscription first keeps only the latest share request alive.
        if (shareDisposable != null) shareDisposable.dispose();
        this.shareDisposable = disposable;
    }

    @Override
    public void showOpenClasses(OpenClassesEntity openCourse) {
        // A null result is ignored, so an entity already read from the Intent is kept.
        if (openCourse != null) this.openCourse = openCourse;
    }

    /**
     * 关闭状态页
     */
    public void hideLoading() {
        if (stateLayout != null) stateLayout.showContent();
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> list) {
        // A null or empty list shows the network error toast instead of the dialog.
        if (StringUtils2.isNotEmptyList(list)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setRedList(list).show(getSupportFragmentManager(), null);
        } else {
            ToastUtils2.showCenter(getString(R.string.str_duia_tc_net_error_tip));
        }
    }

    @Override
    public void showShareLoading() {
        // The dialog is built once and reused. Because it can be dismissed, dismissing it disposes
        // the share subscription and drops the pending share request.
        if (shareLoadingDialog == null) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (shareDisposable != null) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }
                }
            });
            shareLoadingDialog.setDismissible(true);
            shareLoadingDialog.setMessage("加载中...");
        }
        shareLoadingDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 字体修改成指定颜色，封装方法
     *
     * @param sourceString 原字符串
     * @param color        节点颜色
     * @param start        开始
     * @param end          结束
     * @return 修改后的字符串
     */
    public CharSequence highlightText(String sourceString, int color, int start, int end) {
        // Empty or null input returns an empty string. Otherwise the range is clamped to the
        // string: start -2 becomes 0, and end 100 on an eight-character string becomes 8.
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        }
        start = Math.max(start, 0);
        end = Math.min(end, sourceString.length());
        SpannableString stringBuilder = new SpannableString(sourceString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        stringBuilder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Tracing starts before super.onCreate, so the base class setup is included in the
        // measured creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is recorded for instrumentation, then normal handling follows, including the
        // back key leading to onBackPressed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The countdown is cancelled after the stop hooks, so it does not keep updating hidden
        // views.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // onResume loads the details again and restarts the countdown.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
