/*
 * Screen for one mock exam or score-assessment event. On each onResume it asks MockExamPresenter
 * for the event, by openMockId or else by mockType. The OpenDraleLorView callback showOpenDraleLor
 * stores the bean and the courseware download map, and bindOrderInfo and refreshCourseware then
 * draw dates, labels and click handlers from them. The action button's label, chosen from
 * getExamState(), is read back in onClick to decide whether a tap reserves, opens the exam or
 * enters the live room. Most actions check UserInfoUtils.isLogin2() and then the loggedIn flag set
 * by showErrorState, and otherwise open a login scheme or the share dialog. Courseware downloads
 * go through PptDownloader, and the two EventBus subscribers mark finished downloads and react to
 * courseware taps.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.entity.ClassDraleLorRecordBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.cyleria.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import melvovo.OpenDraleLorView;

import courseware.PptDownloader;
import courseware.QbankNavigator;
import com.blankj.utilcode.util.ScreenUtils;

import mock.MockManager;

import app.util4.DateUtils;
import app.util2.FileUtils;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import presenter.MockExamPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @alias 模考订单界面
 */
@NBSInstrumented
public class DraleLorOrderActivity extends DActivity implements OpenDraleLorView{

    private TitleView titleView;
    private TextView tvAppointment;
    private TextView tvMockName;
    private TextView tvMockStartDate;
    private TextView tvMockEndDate;
    private TextView tvLivingStartDate;
    private TextView tvLivingEndDate;
    private TextView tvMockStartTime;
    private TextView tvMockEndTime;
    private TextView tvLivingStartTime;
    private TextView tvLivingEndTime;
    /**
     * Shows "预约人数" followed by three spaces and the count; showEmptyState writes the same prefix
     * with the count plus one.
     */
    private TextView tvAppointmentNum;
    private TextView tvMockState;
    private TextView tvLivingState;
    private TextView tvCourseTextbook;
    /**
     * Paired with tvMockState; bindOrderInfo sets both together from the current time and the
     * first exam record.
     */
    ImageView ivMockState;
    /**
     * Shown only when the live section stays visible and getRedpackNotice() is 1; tapping it asks
     * the presenter for the red-envelope list with argument 2.
     */
    ImageView ivRedEnvelope;
    /**
     * Hidden together with the courseware icon and label when a loaded bean has a blank PPT URL.
     */
    View vMid;
    LinearLayout llMock;
    /**
     * bindOrderInfo only hides this row, when getPaperId() is 0, and nothing in this class shows
     * it again.
     */
    RelativeLayout rlMock;
    /**
     * Hidden when getAuthorityUserId() is 0; the red envelope icon is only updated when this
     * section is kept.
     */
    RelativeLayout rlLiving;
    SimpleDraweeView ivCourseTextbook;
    SimpleDraweeView ivLivingState;
    SimpleDraweeView imageTop;
    SimpleDraweeView imageBottom;
    /**
     * Built lazily on the first showShareLoading call and then reused for every later show and
     * dismiss.
     */
    private ProgressDialog shareLoadingDialog;
    /**
     * Built in initDataBeforeView and released in onDestroy; every load, appointment, action
     * record and share check goes through it.
     */
    private MockExamPresenter presenter;
    //各科课件的下载信息
    private Map<Long,TextDownBean> downBeansById = new HashMap<>();

    //模考类型 -1不对 0模考 1评估
    int mockType;
    //开启模考界面的ID
    int openMockId;
    /**
     * Read from the intent with default -1 and passed unchanged to the live, playback and
     * startDraleLor calls.
     */
    int skuId;
    //开启模考界面的Bean
    OpenDraleLorBean openDraleLorBean;
    //是否第一次展示
    boolean firstLoad = true;

    /**
     * Written only by showErrorState (true for status 1). While false, taps on the live icon, mock
     * row, action button and courseware icon open the share dialog instead of acting.
     */
    boolean loggedIn = false;
    //下载课件列表的dao
    TextDownBeanDao textDownBeanDao;
    //课件下载
    TextDownLoadUtils textDownLoadUtils;
    Handler handler;
    Runnable pendingRunnable;

    /**
     * Fetches the DAO from the DbHelp session and the download utility singleton;
     * initDataBeforeView calls this first, because downloadCourseware and onEvent both need these
     * two fields.
     */
    private void initDao() {
        textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        textDownLoadUtils = TextDownLoadUtils.getInstance();
    }

    /**
     * Writes every shown field of the bean into the views and rebinds the click listeners of the
     * live icon and the mock row from getStates() and the current time. showOpenDraleLor runs it
     * on each successful load.
     */
    private void bindOrderInfo(final OpenDraleLorBean openDraleLorBean){
        String coverUrl = openDraleLorBean.getCoverUrl();
        if(StringUtils2.isNotBlank(coverUrl)){
            // coverUrl holds JSON text with "upUrl" and "downUrl" keys; text that fastjson cannot
            // parse throws here, before any label below is set.
            JSONObject jsonObject = JSON.parseObject(coverUrl);
            String imageUrlTop = jsonObject.getString("upUrl");
            String imageUrlBottom = jsonObject.getString("downUrl");
            if(StringUtils2.isNotBlank(imageUrlTop)){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageTop.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth();
                // Integer division comes first: a 1080 px wide screen gives 1080/5*4 = 864, while
                // 1079 gives 215*4 = 860.
                params.height = ScreenUtils.getScreenWidth()/5*4;
                imageTop.setLayoutParams(params);
                FrescoImageHelper.setImage(imageTop, ImageUrlHelper.toImageUrl(imageUrlTop));
            }else {
                // A blank upUrl falls back to the bundled top background and leaves the layout
                // size as inflated.
                FrescoImageHelper.setImage(imageTop, R.drawable.mock_v4_7_7_mock_order_top_bg);
            }
            if(StringUtils2.isNotBlank(imageUrlBottom)){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBottom.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth();
                // A 1080 px wide screen gives 1080/15 = 72, times 28 = 2016 px, so the bottom
                // image is taller than it is wide.
                params.height = ScreenUtils.getScreenWidth()/15*28;
                imageBottom.setLayoutParams(params);
                FrescoImageHelper.setImage(imageBottom, ImageUrlHelper.toImageUrl(imageUrlBottom));
            }else {
                FrescoImageHelper.setImage(imageBottom, R.drawable.mock_v4_7_7_mock_order_mid_bg);
            }
        }
        MockManager.getInstance().getCallback().resetTkSkuInfo();
        tvMockName.setText(openDraleLorBean.getName());
        // A paper id of 0 hides the whole mock row; the dates below are still written into its
        // hidden labels.
        if (openDraleLorBean.getPaperId() == 0) {
            rlMock.setVisibility(View.GONE);
        }
        // The exam column's end date and time come from getReportTime(), so the column runs from
        // exam start to report time.
        String examStartDate = DateUtils.formatMillis(openDraleLorBean.getExamStartTime(), "MM/dd");
        String examEndDate = DateUtils.formatMillis(openDraleLorBean.getReportTime(), "MM/dd");
        tvMockStartDate.setText(examStartDate);
        tvMockEndDate.setText(examEndDate);
        String examStartTime = DateUtils.formatMillis(openDraleLorBean.getExamStartTime(), "HH:mm");
        String examEndTime = DateUtils.formatMillis(openDraleLorBean.getReportTime(), "HH:mm");
        tvMockStartTime.setText(examStartTime);
        tvMockEndTime.setText(examEndTime);
        if (openDraleLorBean.getAuthorityUserId() == 0) {
            rlLiving.setVisibility(View.GONE);
        }else {
            if(openDraleLorBean.getRedpackNotice() == 1){
                ivRedEnvelope.setVisibility(View.VISIBLE);
            }else {
                ivRedEnvelope.setVisibility(View.GONE);
            }
        }
        // Start and end labels get the same class date; the class times arrive as ready-made
        // strings and are shown as they are.
        String liveDate = DateUtils.formatMillis(openDraleLorBean.getClassDate(), "MM/dd");
        tvLivingStartDate.setText(liveDate);
        tvLivingEndDate.setText(liveDate);
        String liveStartTime =  openDraleLorBean.getClassStartTime();
        String liveEndTime = openDraleLorBean.getClassEndTime();
        tvLivingStartTime.setText(liveStartTime);
        tvLivingEndTime.setText(liveEndTime);
        // The label set here is compared as exact text in onClick, so "预约", "已预约", "立即考试", "继续考试"
        // and "进入直播" must stay in step with the branches there. States 0 and 3 show the
        // reservation label, 1 start or continue, 2 enter live.
        switch (getExamState()){
            case 0:
            case 3:
                if(openDraleLorBean.getIsAppointment() == 1){
                    tvAppointment.setText("已预约");
                }else {
                    tvAppointment.setText("预约");
                }
                break;
            case 1:
                // getExamState returns 1 only when this list is non-empty, so this check always
                // passes when case 1 is reached.
                if(StringUtils2.isNotEmpty(openDraleLorBean.getClassDraleLorRecord())){
                    ClassDraleLorRecordBean classDraleLorRecordBean = openDraleLorBean.getClassDraleLorRecord().get(0);
                    // Only the first record is read; a getG() value of 2 or 4 shows "继续考试", any
                    // other "立即考试".
                    if(classDraleLorRecordBean.getG() == 2 || classDraleLorRecordBean.getG() == 4){
                        tvAppointment.setText("继续考试");
                    }else {
                        tvAppointment.setText("立即考试");
                    }
                }
                break;
            case 2:
                tvAppointment.setText("进入直播");
                break;
        }
        tvAppointmentNum.setText("预约人数   "+openDraleLorBean.getAppointmentNum());
        // Taken once so the live branch and the exam branch below compare against the same
        // instant.
        long tempTime = TimeHelper.currentTime();

        // getStates() of 0, 1 or 2 selects the live label, icon and tap action; any other value
        // leaves the label and listener from earlier binding in place.
        if(openDraleLorBean.getStates() == 0){
            //直播未开始
            tvLivingState.setText("未开始");
            FrescoImageHelper.setResourceImage(ivLivingState, R.drawable.mock_ai_service_living_not_begun);
            BindingClickHelper.bindClick(ivLivingState, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Each live-icon listener checks loggedIn first and only then acts, so a tap
                    // before showErrorState reports status 1 always opens the share dialog.
                    if(loggedIn == false){
                        showShareDialog(mockType);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    ToastUtils2.showCenter("直播未开始");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }else if(openDraleLorBean.getStates() == 1){
            tvLivingState.setText("直播");
            FrescoImageHelper.setResourceImage(ivLivingState, R.drawable.mock_ai_service_living);
            BindingClickHelper.bindClick(ivLivingState, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(loggedIn == false){
                        showShareDialog(mockType);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Opening the live room needs a room id that matches the type: type 1 with a
                    // non-blank CC room id, or type 2 with a non-blank Gensee id; anything else
                    // gives the failure toast.
                    if ((openDraleLorBean.getType() == 1
                            && StringUtils2.isNotBlank(openDraleLorBean.getCcRoomId()))||
                            (openDraleLorBean.getType() == 2
                                    &&  StringUtils2.isNotBlank(openDraleLorBean.getGenseeId()))) {
                        openLiving(openDraleLorBean);
                    } else {
                        ToastUtils2.showCenterSequence("打开直播失败！");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if(openDraleLorBean.getStates() == 2){
            tvLivingState.setText("回放");
            FrescoImageHelper.setImage(ivLivingState, R.drawable.mock_ai_service_living_record);
            BindingClickHelper.bindClick(ivLivingState, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(loggedIn == false){
                        showShareDialog(mockType);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    openRecord(openDraleLorBean);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Before the exam start time the mock row shows waiting and a tap only gives a toast; from
        // the start time on it shows report, continue or start and a tap runs openExam.
        if(tempTime < openDraleLorBean.getExamStartTime()){
            tvMockState.setText("等待考试");
            ivMockState.setImageResource(R.drawable.mock_ai_service_mock_wait);
            BindingClickHelper.bindClick(llMock, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The login check comes before the loggedIn check: signed-out users are sent
                    // to scheme 61591 with these extras, and only signed-in users without loggedIn
                    // see the share dialog.
                    if (!UserInfoUtils.isLogin2()) {
                        Bundle extras = new Bundle();
                        extras.putString("type", "duiaapp");
                        extras.putString("task", "finish");
                        extras.putString("scene", "modeltcont_index");
                        extras.putString("position", "r_wrmkzc_modelregister");
                        SchemeHelper.startScheme(61591, extras);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if(loggedIn == false){
                        showShareDialog(mockType);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    ToastUtils2.showCenter("考试尚未开始");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else {
            if(StringUtils2.isNotEmpty(openDraleLorBean.getClassDraleLorRecord())){
                ClassDraleLorRecordBean classDraleLorRecordBean = openDraleLorBean.getClassDraleLorRecord().get(0);
                // getG() of 100 shows "查看报告", 2 or 4 "继续考试", any other value "立即考试"; with no
                // record at all the row shows "立即考试" too.
                if(classDraleLorRecordBean.getG() == 100){
                    tvMockState.setText("查看报告");
                    ivMockState.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                }else if(classDraleLorRecordBean.getG() == 2 || classDraleLorRecordBean.getG() == 4){
                    tvMockState.setText("继续考试");
                    ivMockState.setImageResource(R.drawable.mock_ai_service_mock_go);
                }else {
                    tvMockState.setText("立即考试");
                    ivMockState.setImageResource(R.drawable.mock_ai_service_mock_go);
                }
            }else {
                tvMockState.setText("立即考试");
                ivMockState.setImageResource(R.drawable.mock_ai_service_mock_go);
            }
            // The row only opens the exam through openExam, which checks the first record again.
            BindingClickHelper.bindClick(llMock, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!UserInfoUtils.isLogin2()) {
                        Bundle extras = new Bundle();
                        extras.putString("type", "duiaapp");
                        extras.putString("task", "finish");
                        extras.putString("scene", "modeltcont_index");
                        extras.putString("position", "r_wrmkzc_modelregister");
                        SchemeHelper.startScheme(61591, extras);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if(loggedIn == false){
                        showShareDialog(mockType);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    openExam();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Shows or hides the courseware views from the PPT URL, then picks the icon from the map: an
     * entry with getDownState() 1 is downloaded, any other entry is downloading, and no entry is
     * not downloaded. Runs after each load, after a download succeeds and after onEvent marks a
     * download finished.
     */
    private void refreshCourseware() {
        // Only a non-null bean with a blank PPT URL hides the three views; in every other case
        // they are made visible.
        if (openDraleLorBean!=null&&!StringUtils2.isNotBlank(openDraleLorBean.getPptUrl())) {
            ivCourseTextbook.setVisibility(View.GONE);
            vMid.setVisibility(View.GONE);
            tvCourseTextbook.setVisibility(View.GONE);
        }else {
            ivCourseTextbook.setVisibility(View.VISIBLE);
            tvCourseTextbook.setVisibility(View.VISIBLE);
            vMid.setVisibility(View.VISIBLE);
        }
        TextDownBean courseDownBean = downBeansById.get(new Long(openDraleLorBean.getId()));
        if(courseDownBean != null) {
            if(courseDownBean.getDownState() == 1){
                ivCourseTextbook.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
            }else {
                FrescoImageHelper.setResourceImage(ivCourseTextbook,R.drawable.mock_ai_service_courseware_downloading);
            }
        }else {
            ivCourseTextbook.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
        }
    }
    /**
     * Needs a bean with at least one exam record. When the first record's getE() is 3 it records
     * the open and a statistics event, then opens the report view or the paper; any other getE()
     * shows "试卷已禁用".
     */
    private void openExam() {
        if (openDraleLorBean != null&&StringUtils2.isNotEmpty(openDraleLorBean.getClassDraleLorRecord())) {
            ClassDraleLorRecordBean classDraleLorRecord = openDraleLorBean.getClassDraleLorRecord().get(0);
            if(classDraleLorRecord==null||classDraleLorRecord.getE() == 3){
                recordOpened();
                StatisticsHelper.recordEvent("全部试题");
                if (classDraleLorRecord.getG() == 100) {
                    // With getG() at 100 the report opens only once the current time reaches
                    // getReportTime(); before that the toast gives the report time formatted as
                    // yyyy-MM-dd HH:mm.
                    if(TimeHelper.currentTime()>=openDraleLorBean.getReportTime()){
                        QbankNavigator.openExamAnswer(classDraleLorRecord.getB(), classDraleLorRecord.getG(), classDraleLorRecord.getH(),
                                classDraleLorRecord.getC(),openDraleLorBean.getReportTime(),mockType);
                    }else{
                        ToastUtils2.showCenterSequence("本次考试报告于"+DateUtils.formatMillis(openDraleLorBean.getReportTime(), "yyyy-MM-dd HH:mm")+"后可以查看");
                    }
                } else {
                    // The paper route takes getB() converted to a String, while the report route
                    // above passes it unchanged.
                    QbankNavigator.openPaperAnswer(classDraleLorRecord.getB() + "", classDraleLorRecord.getC(), classDraleLorRecord.getG(),
                            classDraleLorRecord.getH(),openDraleLorBean.getReportTime(),mockType);
                }
            }else  {
                ToastUtils2.showCenter("试卷已禁用");
            }

        }
    }

    /**
     * Quietly does nothing unless both the presenter and the bean exist; openExam, openLiving and
     * openRecord call it before opening their screens.
     */
    private void recordOpened() {
        if (presenter != null && openDraleLorBean != null) {
            presenter.recordOpenDraleLor(openDraleLorBean.getOpenDraleLorId());
        }
    }

    /**
     * A new PptDownloader is made for each call and given the bean name, the user id cast to int,
     * this activity's download map, DAO and download utility. Its success callback redraws the
     * courseware icon through refreshCourseware.
     */
    private void downloadCourseware(OpenDraleLorBean openDraleLorBean) {
        PptDownloader pptDownLoader = new PptDownloader(this);
        pptDownLoader.addMockDownload(openDraleLorBean,textDownBeanDao,openDraleLorBean.getName(),"1","",1,(int)UserInfoUtils.getUserId2(),downBeansById,textDownLoadUtils,new DownCallBack(){
            @Override
            public void onSuccess() {
                refreshCourseware();
            }
        });
    }

    /**
     * Does nothing for a null bean and sends signed-out users to the login scheme. Otherwise it
     * records the open and action "3", hands the live-room fields and skuId to the MockManager
     * callback, then records the page statistic.
     */
    private void openLiving(OpenDraleLorBean openDraleLorBean) {
        if (openDraleLorBean == null) {
            return;
        }
        if (!UserInfoUtils.isLogin2()) {
            Bundle extras = new Bundle();
            extras.putString("type", "duiaapp");
            extras.putString("task", "finish");
            extras.putString("scene", "modeltcont_index");
            extras.putString("position", "r_wrmkzc_modelregister");
            SchemeHelper.startScheme(61591, extras);
            return;
        }
        recordOpened();
        presenter.recordDraleLorAction(this.openDraleLorBean.getDraleLorId()+"","3");
        MockManager.getInstance().getCallback().toMockLiving(openDraleLorBean.getClassStartTime(),openDraleLorBean.getClassEndTime(), 0,
                openDraleLorBean.getId(), openDraleLorBean.getType(),
                openDraleLorBean.getCcRoomId(),openDraleLorBean.getPlayPass(),openDraleLorBean.getGenseeId(),
                openDraleLorBean.getName(),openDraleLorBean.getAuthorityUserId(),openDraleLorBean.getTeacherName(),
                openDraleLorBean.getLiveRoomSignature(),openDraleLorBean.getTalkType(),openDraleLorBean.getRedpackNotice(),skuId);
        StatisticsHelper.recordPage("模考大赛", "1");
    }
    /**
     * Same guards and order as openLiving, but it records action "4", passes the playback fields
     * (video id and CC live id) to toMockRecord, and ends with recordPageExit instead of
     * recordPage.
     */
    private void openRecord(OpenDraleLorBean openDraleLorBean) {
        if (openDraleLorBean == null) {
            return;
        }
        if (!UserInfoUtils.isLogin2()) {
            Bundle extras = new Bundle();
            extras.putString("type", "duiaapp");
            extras.putString("task", "finish");
            extras.putString("scene", "modeltcont_index");
            extras.putString("position", "r_wrmkzc_modelregister");
            SchemeHelper.startScheme(61591, extras);
            return;
        }
        recordOpened();
        presenter.recordDraleLorAction(this.openDraleLorBean.getDraleLorId()+"","4");
        MockManager.getInstance().getCallback().toMockRecord(openDraleLorBean.getClassStartTime(),openDraleLorBean.getClassEndTime(), 0,
                openDraleLorBean.getId(),openDraleLorBean.getType(),
                openDraleLorBean.getCcRoomId(),openDraleLorBean.getVideoId(),
                openDraleLorBean.getCcLiveId(), openDraleLorBean.getPlayPass(),
                openDraleLorBean.getGenseeId(),openDraleLorBean.getName(),
                openDraleLorBean.getAuthorityUserId(),openDraleLorBean.getTeacherName(),
                openDraleLorBean.getLiveRoomSignature(),skuId );

        StatisticsHelper.recordPageExit("模考大赛", "2");
    }

    /**
     * 当前考试时间状态 0默认 1考试中未交卷 2直播中 3直播已结束
     */
    private int getExamState() {
        // A null bean counts as state 0, so the button keeps the reservation labels.
        if(openDraleLorBean == null){
            return 0;
        }
        long tempTime = TimeHelper.currentTime();
        // Both comparisons are strict, so at exactly the exam start or report time this branch is
        // skipped. Because it runs before the live checks, an unfinished exam wins: now inside the
        // window, first record getG() 2 and getStates() 1 gives 1, not 2.
        if (tempTime < openDraleLorBean.getReportTime()
                && tempTime > openDraleLorBean.getExamStartTime()
                &&StringUtils2.isNotEmpty(openDraleLorBean.getClassDraleLorRecord())) {
            ClassDraleLorRecordBean classDraleLorRecord = openDraleLorBean.getClassDraleLorRecord().get(0);
            if(classDraleLorRecord!=null&&classDraleLorRecord.getG() != 100){
                return 1;
            }
        }
        // Outside an unfinished exam, getStates() 1 maps to 2 (live) and 2 maps to 3 (ended); any
        // other value falls through to 0.
        if(openDraleLorBean.getStates() == 1){
           return 2;
        }else if(openDraleLorBean.getStates() == 2){
            return 3;
        }
        return 0;
    }

    /**
     * Uses the presenter built in initDataBeforeView; onResume and RequestInterfaceAgain both call
     * it.
     */
    private void refreshState(){
        if(openMockId == -1){
            presenter.loadOpenDraleLorByType(mockType);
        }else {
            presenter.loadOpenDraleLorById(openMockId);
        }
    }

    @Override
    public void showOpenDraleLor(final OpenDraleLorBean openDraleLorBean, Map<Long, TextDownBean> downBeansById) {
            // A null bean is ignored, and the screen keeps the last bean, map and bindings.
            if (openDraleLorBean!=null) {
                // Refilled in place rather than replaced, so any holder of this same map instance
                // sees the new entries.
                this.downBeansById.clear();
                this.downBeansById.putAll(downBeansById);
                // The bean and the map are stored before bindOrderInfo and refreshCourseware,
                // because refreshCourseware reads both fields rather than its arguments.
                this.openDraleLorBean = openDraleLorBean;
                bindOrderInfo(openDraleLorBean );
                refreshCourseware();
                // The share state is checked again on each load, which keeps loggedIn current
                // after returning to the screen.
                presenter.checkShareState(openDraleLorBean.getOpenDraleLorId());
                if(this.firstLoad){
                    this.firstLoad = false ;
                    if(this.mockType == 0){
                        //浏览的为考试
                        presenter.recordDraleLorAction(openDraleLorBean.getDraleLorId()+"","1");
                    }else {
                        //浏览的为评估
                        presenter.recordDraleLorAction(openDraleLorBean.getDraleLorId()+"","2");
                    }
                }
            }
    }

    /**
     * 打开分享
     */
    public void showShareDialog(int mockType) {
        // Nothing can be shared before a bean has loaded, so a tap in that window does nothing.
        if(openDraleLorBean == null){
            return;
        }
        MockShareDialog.newInstance().initWith(this, openDraleLorBean, mockType).show(getSupportFragmentManager(), "");
    }

    /**
     * 重新请求接口
     */
    @Override
    public void RequestInterfaceAgain() {
        // Reloads the event the same way as onResume.
        refreshState();
    }

    /**
     * 展示预约状态
     */
    @Override
    public void showEmptyState() {
        // Updates the screen locally without a reload: a stored count of 120 is shown as "预约人数
        // 121".
        tvAppointment.setText("已预约");
        tvAppointmentNum.setText("预约人数   "+(openDraleLorBean.getAppointmentNum()+1));
    }

    @Override
    public void showErrorState(int status) {
        // Only status 1 sets loggedIn; every other value clears it, including after an earlier 1.
        if(status == 1){
            loggedIn = true;
        }else {
            loggedIn = false;
        }
    }


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_order_layout1;
    }

    @Override
    public void initListener() {
        // These five views all lead to this activity's onClick; llMock and ivLivingState also get
        // their own listeners each time bindOrderInfo runs.
        BindingClickHelper.bindClickThrottled1s(tvAppointment, this);
        BindingClickHelper.bindClickThrottled1s(ivCourseTextbook, this);
        BindingClickHelper.bindClickThrottled1s(llMock, this);
        BindingClickHelper.bindClickThrottled1s(ivLivingState, this);
        BindingClickHelper.bindClickThrottled1s(ivRedEnvelope, this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // The title depends on mockType: 0 gives "模考大赛", 1 gives "考试估分", and any other value
        // leaves it empty, so mockType must already be read from the intent.
        String title = "";
        String moreStr = "更多";
        if(mockType == 0){
            title = "模考大赛";
        }else if(mockType == 1){
            title = "考试估分";
        }
        titleView.setBackgroundRes(R.color.white)
                .setTitle(title,R.color.cl_333333)
                .setLeftImage(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightText(moreStr,R.color.cl_666666,12,17,new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // "更多" needs a signed-in user; otherwise the same login scheme is started
                        // and nothing else happens.
                        if (!UserInfoUtils.isLogin2()) {
                            Bundle extras = new Bundle();
                            extras.putString("type", "duiaapp");
                            extras.putString("task", "finish");
                            extras.putString("scene", "modeltcont_index");
                            extras.putString("position", "r_wrmkzc_modelregister");
                            SchemeHelper.startScheme(61591, extras);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Starts the event list screen for the same mockType and skuId.
                        MockManager.getInstance().startDraleLor(DraleLorOrderActivity.this,mockType,skuId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    public void initDataBeforeView() {
        // Runs first so the DAO and download utility exist before any download or download event
        // is handled.
        initDao();
        // Each missing extra defaults to -1; for openMockId that means load by type, for skuId it
        // is passed on as is.
        mockType = getIntent().getIntExtra("mockType",-1);
        openMockId = getIntent().getIntExtra("openMockId",-1);
        skuId = getIntent().getIntExtra("skuId",-1);
        // The presenter is built before the mockType check, so a screen that finishes right away
        // still has a presenter for onDestroy to release.
        presenter = new MockExamPresenter(this);
        // finish() only ends the screen later; this method still returns normally after it.
        if(mockType == -1){
            finish();
        }
    }

    @Override
    public void initDataAfterView() {
        // Regular weight is used for the dates and light weight for the times, in both the exam
        // and live columns.
        Typeface dinPro = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        Typeface dinProLight = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Light.ttf");
        tvMockStartDate.setTypeface(dinPro);
        tvMockStartTime.setTypeface(dinProLight);
        tvMockEndDate.setTypeface(dinPro);
        tvMockEndTime.setTypeface(dinProLight);
        tvLivingStartDate.setTypeface(dinPro);
        tvLivingStartTime.setTypeface(dinProLight);
        tvLivingEndDate.setTypeface(dinPro);
        tvLivingEndTime.setTypeface(dinProLight);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Every view field that bindOrderInfo, refreshCourseware and initListener use is looked up
        // here; one left out would stay null.
        initLoadingView(R.id.loading_layout);
        rlMock = FBIA(R.id.rl_mock);
        rlLiving = FBIA(R.id.rl_living);
        ivRedEnvelope = FBIA(R.id.iv_title_red_envelope);
        imageTop = FBIA(R.id.image_top);
        imageBottom = FBIA(R.id.image_bottom);
        titleView = FBIA(R.id.title_view);
        tvAppointment = FBIA(R.id.tv_yuyue);
        tvMockName = FBIA(R.id.tv_mock_name);

        tvMockStartDate = FBIA(R.id.tv_mock_start_date);
        tvMockStartTime = FBIA(R.id.tv_mock_start_time);
        tvLivingStartDate = FBIA(R.id.tv_living_start_date);
        tvLivingStartTime = FBIA(R.id.tv_living_start_time);

        tvAppointmentNum = FBIA(R.id.tv_appointment_num);
        tvMockState = FBIA(R.id.tv_mock_state);
        tvLivingState = FBIA(R.id.tv_living_state);
        ivMockState = FBIA(R.id.iv_mock_state);
        ivLivingState = FBIA(R.id.iv_living_state);
        llMock = FBIA(R.id.ll_mock);
        ivCourseTextbook = FBIA(R.id.iv_course_textbook);

        tvMockEndDate = FBIA(R.id.tv_mock_end_date);
        tvMockEndTime = FBIA(R.id.tv_mock_end_time);
        tvLivingEndDate = FBIA(R.id.tv_living_end_date);
        tvLivingEndTime = FBIA(R.id.tv_living_end_time);
        tvCourseTextbook = FBIA(R.id.tv_course_textbook);
        vMid = FBIA(R.id.v_mid);
    }



    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The action button branch acts on the label currently shown, so the outcome depends on
        // the last bindOrderInfo or showEmptyState call.
        if (v.getId() == R.id.tv_yuyue) {
            //预约
            if (!UserInfoUtils.isLogin2()) {
                Bundle extras = new Bundle();
                extras.putString("type", "duiaapp");
                extras.putString("task", "finish");
                extras.putString("scene", "modeltcont_index");
                extras.putString("position", "r_wrmkzc_modelregister");
                SchemeHelper.startScheme(61591, extras);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(loggedIn == false){
                showShareDialog(mockType);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A reservation is refused once getExamState() is 3; without a loaded bean it shows
            // the request-failure toast instead.
            if(tvAppointment.getText().equals("预约")){
                //点击预约
                if(getExamState() == 3){
                    ToastUtils2.showCenter("活动已结束");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(openDraleLorBean != null){
                    // The second argument is 1 when the user is a VIP of the session's SKU and 0
                    // otherwise; the SKU id is cast to int first.
                    presenter.makeAppointment(openDraleLorBean.getOpenDraleLorId(),!UserInfoUtils.isSkuVip2((int) SessionUtils.getSkuId2(AppContextHolder.get()))?0:1);
                }else {
                    ToastUtils2.showCenter("进行中的模考接口请求失败");
                }
            }else if(tvAppointment.getText().toString().equals("立即考试") || tvAppointment.getText().toString().equals("继续考试")){
                openExam();
            }else  if(tvAppointment.getText().toString().equals("进入直播")){
                openLiving(openDraleLorBean);
            }else if(tvAppointment.getText().toString().equals("已预约")){
                // For a reservation already made, the toast text depends on mockType: 0 names the
                // mock exam, any other value the assessment.
                if(mockType == 0){
                    ToastUtils2.showCenter("您已预约模考");
                }else {
                    ToastUtils2.showCenter("您已预约估分");
                }
            }

        } else if (v.getId() == R.id.iv_title_red_envelope) {
            // The red envelope tap needs neither sign-in nor loggedIn, unlike the other branches.
            presenter.loadLivingRedList(2);
        } else if (v.getId() == R.id.iv_course_textbook) {
            // The courseware tap goes through the same two guards as the action button before
            // acting.
            if (!UserInfoUtils.isLogin2()) {
                Bundle extras = new Bundle();
                extras.putString("type", "duiaapp");
                extras.putString("task", "finish");
                extras.putString("scene", "modeltcont_index");
                extras.putString("position", "r_wrmkzc_modelregister");
                SchemeHelper.startScheme(61591, extras);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(loggedIn == false){
                showShareDialog(mockType);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            EventBusHelper.unregister(new ClickCourseWareEvent(openDraleLorBean, 2));
        }
        // Closes the click trace for every path that did not already return early.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter after the base teardown.
        super.onDestroy();
        if(presenter != null){
            presenter.release();
        }

        if(handler!=null&&pendingRunnable!=null){
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Subscribe
    public void onEvent(ActionEventeinfo info){
        // Only event type 0 is handled. Each map entry whose file path has no running download is
        // marked state 1 and written through the DAO, and entries already at 1 are written again.
        if(info!=null && info.getEventtype() == 0){
            boolean valid = false;
            for(long aLong:downBeansById.keySet()){
                com.evdanix.textdown.download.courseware.TextDownTaskInfo DownBean =textDownLoadUtils.queryDowningByFilepath(downBeansById.get(aLong).getFilepath());
                if(DownBean == null){
                    downBeansById.get(aLong).setDownState(1);
                    textDownBeanDao.update(downBeansById.get(aLong));
                    valid = true;
                }
            }
            // Redraws only if at least one entry was marked; with two entries where one is still
            // downloading, only the other is updated and the icon refreshes once.
            if (valid) {
                refreshCourseware();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so coming back from an exam, live room or playback shows fresh
        // states.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        refreshState();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(final ClickCourseWareEvent event){
        // Runs on the main thread and ignores events of type 1.
        if (event != null && event.getType() != 1) {
            OpenDraleLorBean expandBean = event.getOpenDraleLorBean();
            // With no map entry for the bean id, the courseware downloads at once.
            if (downBeansById.get(new Long(expandBean.getId())) != null) {
                // An entry counts as current only if its stored download URL equals the encoded
                // current PPT URL. A current entry in state 1 opens the file; one in any other
                // state shows "下载中".
                if (downBeansById.get((long) expandBean.getId()).getDownUrl().equals(PptDownloader.encodeUrl(expandBean.getPptUrl()))) {
                    if (downBeansById.get(new Long(expandBean.getId())).getDownState() == 1) {
                        Intent intent = new Intent(this, OpenTextActivity.class);
                        intent.putExtra("fileName", expandBean.getName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", downBeansById.get(new Long(expandBean.getId())).getFilepath());
                        startActivity(intent);
                    } else {
                        ToastUtils2.showCenterSequence("下载中");
                    }
                }else {
                    // A stale entry's file record is deleted through the MockManager callback,
                    // then a dialog says the courseware changed, and its button starts the new
                    // download.
                    MockManager.getInstance().getCallback().delRecord(downBeansById.get(new Long(expandBean.getId())).getFilepath(),
                            expandBean.getClassId(),expandBean.getId(),expandBean.getName(),expandBean.getName());
                    OneBtTitleDialog.createOneBtTitleDialog(false, false, Gravity.CENTER).setAction("知道了").setTitleText("老师更新了课件内容，需要重新缓存")
                            .setActionListener(new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            downloadCourseware(expandBean);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }).show(getSupportFragmentManager(), null);
                }
            } else {
                downloadCourseware(expandBean);
            }

        }
    }

    @Override
    public void setLoadingLayoutState(int tag) {
        // Defers to the base class.
        super.setLoadingLayoutState(tag);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> userNames) {
        // A non-empty name list opens the red-envelope dialog; otherwise a network-problem toast
        // is shown.
        if(StringUtils2.isNotEmpty(userNames)){
            CourseLivingRedDialog.newInstance(true, false, Gravity.CENTER)
                    .setNameList(userNames).show(getSupportFragmentManager(), null);
        }else {
            ToastUtils2.showCenter("网络不给力，请检查网络设置");
        }
    }

    @Override
    public void showShareLoading() {
        // The dialog can be dismissed by the user and shows "加载中..." while sharing loads.
        if (shareLoadingDialog == null) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setDismissible(true);
            shareLoadingDialog.setMessage("加载中...");
        }
        shareLoadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        // Safe before any loading has been shown, since the dialog is only created by
        // showShareLoading.
        if (shareLoadingDialog != null) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Lets the presenter close this screen.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end mark comes after, so the whole creation
        // is timed.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code with the class name, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        // Brackets super.onRestart with begin and end marks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        // Reports the start before super.onStart, then marks its end.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        // Reports the stop before calling super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
