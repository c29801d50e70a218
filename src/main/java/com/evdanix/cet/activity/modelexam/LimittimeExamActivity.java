/*
 * Shows the timed mock exam screen. On every resume the presenter loads a ModelExamAllInfo, and
 * onExamInfoLoaded stores it in examInfo. refresh then fills the live card from the first mkpc
 * entry and the mock paper card from the first mkpaper entry; when an mkgood entry exists, a goods
 * card replaces the video section. The reserve-all button and each card's action button decide at
 * click time whether to reserve through the presenter, open the live, replay or answer page, or
 * send the user to login. A successful reservation reloads the data so every label is recomputed,
 * and a CommandShareTolist event closes the screen.
 */
package com.evdanix.cet.activity.modelexam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.application.QbankModuleInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareTolist;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.entity.mokao.ModelExamGoodInfo;
import com.evdanix.cet.entity.mokao.ModelExamPageinfo;
import com.evdanix.cet.entity.mokao.ModelExamPcInfo;
import com.evdanix.cet.entity.mokao.ModelExamPcResultInfo;
import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.util.ToastUtil;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import mockpresenter.LimittimeExamPresenter;

import mockview.LimittimeExamView;

import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.helper.CetFontHelper;
import app.util.DensityUtils;
import app.helper.ExamTypeHelper;
import app.helper.ImageLoadHelper;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;
import app.helper.NetworkUtil;

import app.rx.ClickObserver;
import app.rx.Constants2;

import app.timer.VoicePlayer;

import app.push.SdkInitializer;

import abtest.AbTestManager;

import rxview.RxViewClicks;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/*
* 限时模考 界面
* */
@EActivity(R.layout.activity_limittimeexam)
public class LimittimeExamActivity extends BaseActivity implements LimittimeExamView {

    @ViewById(R.id.line_divider)
    View divider;

    //titile
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    /**
     * Latest server response, null until onExamInfoLoaded receives one; the card binders,
     * updateReserveButton and the reserve-all click read only the first entry of each of its
     * config lists.
     */
    ModelExamAllInfo examInfo;

    /**
     * Created in configImmersionBar; every load and reserve call goes through it and reports back
     * through the LimittimeExamView callbacks implemented in this class.
     */
    private LimittimeExamPresenter presenter;

    /**
     * hideLiveViews hides this view together with the other video-section views when a goods entry
     * is present; liveImage is not among them.
     */
    @ViewById(R.id.sdv_video_bg)
    SimpleDraweeView videoBgImage;

    @ViewById(R.id.sdv_xianshi_video)
    SimpleDraweeView liveVideoImage;

    @ViewById(R.id.text_main_video_bt)
    TextView mainVideoButton;
    @ViewById(R.id.ll_dividerxianshi_video)
    LinearLayout liveVideoDivider;

    @ViewById(R.id.sdv_xianshi_video_right)
    SimpleDraweeView liveVideoRightImage;

    @ViewById(R.id.rl_vedio_layout)
    RelativeLayout videoLayout;

    @ViewById(R.id.xianshi_titile_video_detail)
    TextView liveVideoTitle;

    @ViewById(R.id.tv_xianshidescribe_video)
    TextView liveVideoDescribe;

    @ViewById(R.id.rl_gotovedio)
    RelativeLayout gotoVideoLayout;

    @ViewById(R.id.sdv_xianshi)
    SimpleDraweeView liveImage;
    @ViewById(R.id.sdv_xianshi_video_left)
    SimpleDraweeView liveVideoLeftImage;

    /**
     * Shows the teacher name of the first mkpc result; it keeps its layout text when that name is
     * empty.
     */
    @ViewById(R.id.text_main_zhibo_bt)
    TextView mainLiveButton;
    /**
     * Shows getSubscribeNum of the first mkpc result.
     */
    @ViewById(R.id.tv_xianshi_yuyuenum)
    TextView liveReserveNum;
    @ViewById(R.id.xianshi_titile_detail)
    TextView liveTitle;
    @ViewById(R.id.tv_xianshidescribe)
    TextView liveDescribe;
    @ViewById(R.id.tv_gotogongkaike)
    TextView gotoLiveButton;


    /**
     * Shows getBookPaperCount of the first mkpaper entry.
     */
    @ViewById(R.id.tv_mokao_yuyuenum)
    TextView mockReserveNum;
    @ViewById(R.id.mokao_titile_detail)
    TextView mockTitle;
    @ViewById(R.id.tv_mokaodescribe)
    TextView mockDescribe;
    @ViewById(R.id.tv_gotomokao)
    TextView gotoMockButton;

    /**
     * Goods card background; it is also the click target that opens the goods detail page.
     */
    @ViewById(R.id.sdv_shangpin_bg)
    SimpleDraweeView shangpinBgImage;

    @ViewById(R.id.sdv_shangpin_detail)
    SimpleDraweeView goodsImage;
    @ViewById(R.id.tv_num_shangpin)
    TextView shangpinNumText;
    @ViewById(R.id.tv_shangpinname)
    TextView goodsName;
    @ViewById(R.id.tv_gotodetail)
    TextView gotoDetailButton;

    /**
     * One-key reserve button: updateReserveButton sets its visibility and label, and
     * bindClickEvents attaches its click handler.
     */
    @ViewById(R.id.tv_yuyue)
    TextView reserveButton;

    @ViewById(R.id.tv_num)
    TextView numText;

    @ViewById(R.id.tv_num_mokao)
    TextView mockNumText;


    @Override
    public void configImmersionBar() {
        // The presenter must exist before onResumeExtra runs, since that method and every click
        // handler call into it.
        presenter = new LimittimeExamPresenter(this, true, this);
        this.divider.setVisibility(View.GONE);

        //title
        titleText.setText("限时模考");
        titleText.getPaint().setFakeBoldText(true);

        bindClickEvents();
        // The three number views share the condensed bold typeface from CetFontHelper; their text
        // is not set anywhere in this class.
        numText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
        mockNumText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
        shangpinNumText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());


    }

    /**
     * Runs once from configImmersionBar, unlike the card buttons, which get a new click
     * subscription on every refresh.
     */
    private void bindClickEvents() {

        //click back button
        RxViewClicks.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                LimittimeExamActivity.this.finish();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {
            }

        });
        RxViewClicks.clicks(reserveButton).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                // Reserve-all sends one request for each of the paper, live (mkpc) and video
                // (mkvideo) entries whose first item is not yet reserved. The requests run
                // independently, so one click can be followed by several success callbacks and
                // reloads.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    //全部预约
                    boolean allhasreserved = true;
                    if (examInfo != null) {
                        if (examInfo.getConfigs().getMkpaper() != null && examInfo.getConfigs().getMkpaper().size() > 0
                                && examInfo.getConfigs().getMkpaper().get(0).getBookPaper() != 1) {
                            // The paper counts as reserved only when getBookPaper is 1. Building
                            // the ids by string concatenation and Long.parseLong turns a null
                            // value into "null", which throws NumberFormatException.
                            allhasreserved = false;
                            //预约
                            presenter.reservePaper(
                                    Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()),
                                    Long.parseLong("" + examInfo.getConfigs().getMkpaper().get(0).getId()),
                                    LoginUserInfoHelper.getInstance().getUserInfo().getMobile(),
                                    LimittimeExamActivity.this
                            );
                        }

                        // Live and video entries count as reserved when getState of their first
                        // result is 1; otherwise reserveLive receives that result object.
                        if (examInfo.getConfigs().getMkpc() != null &&
                                examInfo.getConfigs().getMkpc().size() > 0 &&
                                examInfo.getConfigs().getMkpc().get(0).getResult() != null &&
                                examInfo.getConfigs().getMkpc().get(0).getResult().size() > 0 &&
                                examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getState() != 1) {
                            allhasreserved = false;
                            presenter.reserveLive(examInfo.getConfigs().getMkpc().get(0).getResult().get(0), LimittimeExamActivity.this);
                        }

                        if (examInfo.getConfigs().getMkvideo() != null &&
                                examInfo.getConfigs().getMkvideo().size() > 0 &&
                                examInfo.getConfigs().getMkvideo().get(0).getResult() != null &&
                                examInfo.getConfigs().getMkvideo().get(0).getResult().size() > 0 &&
                                examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getState() != 1) {
                            allhasreserved = false;
                            presenter.reserveLive(examInfo.getConfigs().getMkvideo().get(0).getResult().get(0), LimittimeExamActivity.this);
                        }
                    }

                    if (allhasreserved) {
                        showToast("您已经预约过了");
                    }
                    // The label switches at once, before any request completes. After a successful
                    // reservation, the reload recomputes it in updateReserveButton; onRequestError
                    // does not reset it.
                    LimittimeExamActivity.this.reserveButton.setText("已预约");


                } else {
                    // Logged-out users go to login with the register source tags for this button.
                    AppRouter.openLogin(LimittimeExamActivity.this, "tiku_index", "r_yjyyzc_tikuregister");
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {
            }

        });

    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        // Paired with the unregister in releaseResources; while registered, a CommandShareTolist
        // event on the main thread closes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPauseExtra() {


    }

    @Override
    public void onResumeExtra() {
        // Reloads on every resume, so returning from login, a live room or the answer page
        // refreshes labels and counts. The A/B test group, exam type code, the "mock-exam" key and
        // the user id form the request, and the result arrives in onExamInfoLoaded.
        presenter.loadExamInfo(AbTestManager.getInstance().getTestGroup(true), ExamTypeHelper.getExamTypeCode(true), "mock-exam", LoginUserInfoHelper.getInstance().getUserId(),
                this);

    }


    private void refreshAll() {
        refresh(false);

    }

    /**
     * Binds the cards first and the reserve-all button last. Its only caller path runs from
     * onExamInfoLoaded after a null check, so examInfo is non-null throughout.
     */
    private void refresh(boolean reserveplaystop) {

        bindLiveInfo();
        bindPaperInfo();
        bindGoodsInfo();

        updateReserveButton(reserveplaystop);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist ev) {
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onReserveSuccess() {
        showToast("预约成功");
        presenter.loadExamInfo(AbTestManager.getInstance().getTestGroup(true), ExamTypeHelper.getExamTypeCode(true), "mock-exam", LoginUserInfoHelper.getInstance().getUserId(),
                this);
        SharedPrefsHelper.putIntAsync(this, "mokao", 1);
        SdkInitializer.setupPushTags(this);

    }

    @Override
    public void onReserveResponse(BaseModle<Integer> result) {
        showToast("预约成功");
        presenter.loadExamInfo(AbTestManager.getInstance().getTestGroup(true), ExamTypeHelper.getExamTypeCode(true), "mock-exam", LoginUserInfoHelper.getInstance().getUserId(),
                this);
    }


    private void bindLiveInfo() {
        // Returns without changes when configs or mkpc is null or empty, so the card keeps its
        // layout defaults and gotoLiveButton gets no click handler.
        if (examInfo.getConfigs() != null && examInfo.getConfigs().getMkpc() != null && examInfo.getConfigs().getMkpc().size() > 0) {


            final ModelExamPcInfo pcInfo = examInfo.getConfigs().getMkpc().get(0);
            // ResultInfo is null when the first mkpc entry has no results; every use of it below
            // sits behind the same size check.
            final ModelExamPcResultInfo ResultInfo = pcInfo.getResult() != null && pcInfo.getResult().size() > 0 ? pcInfo.getResult().get(0) : null;
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                if (!StringUtils2.isEmptyString(ResultInfo.getTeacherName())) {
                    mainLiveButton.setText(ResultInfo.getTeacherName());
                }
            }
            if (!StringUtils2.isEmptyString(pcInfo.getVedioName())) {
                liveTitle.setText(pcInfo.getVedioName());
            }
            if (!StringUtils2.isEmptyString(pcInfo.getShowTitle())) {
                liveDescribe.setText(pcInfo.getShowTitle());
            }
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0
                    && !StringUtils2.isEmptyString(ResultInfo.getLivePicUrl())) {
                // laoshi_bg is the drawable passed to loadImageAuto alongside the live picture
                // URL.
                int defImgId = R.drawable.laoshi_bg;
                ImageLoadHelper.loadImageAuto(this, liveImage, ImageLoadHelper.toUri(ResultInfo.getLivePicUrl()), null, getResources().getDrawable(defImgId), true);
            }
            if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                // getStatus picks the label. 1 shows the enter label. 2 shows replay only when a
                // record room id exists, otherwise the ended label. Any other status falls back to
                // getState, where 1 means already reserved.
                if (ResultInfo.getStatus() == 1) {
                    gotoLiveButton.setText("进入公开课");
                } else if (ResultInfo.getStatus() == 2) {
                    // "".equals(null) is false, so a null room id still reaches the null test and
                    // falls to the ended label.
                    if (!("".equals(ResultInfo.getRecordRoomId())) && ResultInfo.getRecordRoomId() != null) {
                        gotoLiveButton.setText("看回放");
                    } else {
                        gotoLiveButton.setText("公开课结束");
                    }
                } else {
                    if (ResultInfo.getState() == 1) {
                        //已经预约
                        gotoLiveButton.setText("已预约");
                    } else {
                        gotoLiveButton.setText("预约");
                    }
                }

                liveReserveNum.setText("" + ResultInfo.getSubscribeNum());
            }


            RxViewClicks.clicks(gotoLiveButton).subscribe(new ClickObserver() {
                @Override
                public void onClick() {

                    // paperId is the text after the first '=' in getConfValue; for example,
                    // "id=57" gives "57". With no '=', indexOf returns -1 and the whole value is
                    // kept, and an empty value leaves "0". Integer.parseInt below throws
                    // NumberFormatException if the result is not numeric.
                    String paperId = "0";
                    if (!StringUtils2.isEmptyString(pcInfo.getConfValue())) {
                        int index = pcInfo.getConfValue().indexOf("=");
                        paperId = pcInfo.getConfValue().substring(index + 1, pcInfo.getConfValue().length());
                    }

                    ModelExamPcResultInfo console = ResultInfo;

                    // The same size check as the labels guarantees that console is non-null inside
                    // this block.
                    if (pcInfo.getResult() != null && pcInfo.getResult().size() > 0) {
                        //已经上传了视频，去回放界面，还未录制就进去直播界面
                        if (console.getStatus() == 1) {
                            //正在直播
                            String liveId = VedioListLiveIdFilter.filterLiveIdModelExam(console);
                            // Status 1 launches the live player with the times, filtered live id,
                            // parsed paper id and teacher data of the first result.
                            AppRouter.launchLivingVodSimple(
                                    LimittimeExamActivity.this,
                                    console.getStartTime(),
                                    console.getEndTime(),
                                    liveId,
                                    Integer.parseInt(paperId),
                                    console.getTitle(),
                                    console.getOperatorCompany(),
                                    console.getTeacherName(),
                                    StringUtils2.nonEmptyOrEmpty(console.getAuthorityUserId()),
                                    StringUtils2.nonEmptyOrEmpty(console.getPaperId()),
                                    console.isRedEnvelopeClass());
                            // Pauses the shared VoicePlayer media player if it is playing when the
                            // live room opens.
                            VoicePlayer.Companion companion = VoicePlayer.Companion;
                            if (companion.getInstance().getMediaPlayer() != null) {
                                if (companion.getInstance().getMediaPlayer().isPlaying()) {
                                    companion.getInstance().getMediaPlayer().pause();
                                }
                            }
                        } else if (console.getStatus() == 2) {
                            //直播已结束，有回放房间时进入回放
                            if (!("".equals(console.getRecordRoomId())) && console.getRecordRoomId() != null) {
                                String liveId = VedioListLiveIdFilter.filterLiveIdModelExam(console);
                                // Status 2 with a record room launches the replay player, which
                                // also receives the playback id from getCcPlaybackId.
                                AppRouter.launchLivingRecord(
                                        LimittimeExamActivity.this,
                                        console.getRecordRoomId(),
                                        console.getTitle(),
                                        liveId,
                                        Integer.parseInt(paperId),
                                        console.getOperatorCompany(),
                                        console.getStartTime(),
                                        console.getEndTime(),
                                        console.getCcPlaybackId(),
                                        console.getTeacherName(),
                                        StringUtils2.nonEmptyOrEmpty(console.getAuthorityUserId()),
                                        StringUtils2.nonEmptyOrEmpty(console.getPaperId()));
                                VoicePlayer.Companion companion = VoicePlayer.Companion;
                                if (companion.getInstance().getMediaPlayer() != null) {
                                    if (companion.getInstance().getMediaPlayer().isPlaying()) {
                                        companion.getInstance().getMediaPlayer().pause();
                                    }
                                }
                            } else {
                                // Status 2 without a record room only shows the ended toast.
                                ToastUtil.showToast(LimittimeExamActivity.this, "公开课已结束", 0);
                            }
                        } else {

                            //是否登录
                            if (LoginUserInfoHelper.getInstance().isLogin()) {
                                // Any other status reserves the lesson unless getState is already
                                // 1.
                                if (console.getState() == 1) {
                                    //已经预约
                                    showToast("您已经预约过了");
                                } else {
                                    //预约新课
                                    presenter.reserveLive(console, LimittimeExamActivity.this);
                                }
                            } else {

                                // This login uses the generic "other" tags, unlike the reserve-all
                                // and paper buttons.
                                AppRouter.openLogin(LimittimeExamActivity.this, "other", "r_other");

                            }

                        }
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onComplete() {
                }

            });

        }
    }


    private void bindPaperInfo() {

        // pageInfo is the first mkpaper entry; without one the paper card keeps its layout
        // defaults and gotoMockButton gets no click handler.
        ModelExamPageinfo pageInfo = null;
        if (examInfo.getConfigs() != null && examInfo.getConfigs().getMkpaper() != null && examInfo.getConfigs().getMkpaper().size() > 0) {
            pageInfo = examInfo.getConfigs().getMkpaper().get(0);
        }

        if (pageInfo == null) {
            return;
        }
        mockReserveNum.setText("" + pageInfo.getBookPaperCount());
        if (!StringUtils2.isEmptyString(pageInfo.getVedioName())) {
            mockTitle.setText(pageInfo.getVedioName());
        }
        if (!StringUtils2.isEmptyString(pageInfo.getShowTitle())) {
            mockDescribe.setText(pageInfo.getShowTitle());
        }

        // A booked paper (getBookPaper 1) reads 已预约 before opening or when there is no answer
        // record. Once getServerTime reaches getOpenTime, getG of the first answer record picks
        // the label: "100" shows analysis, "2" or "4" continue, anything else start. For example,
        // booked with serverTime 900 and openTime 1000 reads 已预约 whatever getG holds.
        if (pageInfo.getBookPaper() == 1) {
            if (pageInfo.getResult() != null && pageInfo.getResult().getData() != null
                    && pageInfo.getResult().getData().getAs() != null && pageInfo.getResult().getData().getAs().size() > 0) {
                if (pageInfo.getServerTime() < pageInfo.getOpenTime()) {
                    gotoMockButton.setText("已预约");
                } else if ("100".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    //                        显示查看解析
                    gotoMockButton.setText("查看解析");
                } else if ("2".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    //                        显示继续做题
                    gotoMockButton.setText("继续做题");
                } else if ("4".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    gotoMockButton.setText("继续做题");
                } else {
                    gotoMockButton.setText("开始考试");
                }
            } else {
                gotoMockButton.setText("已预约");
            }

        } else {
            // Same ladder as the booked branch; only the pre-open and no-record label differs
            // (预约).
            if (pageInfo.getResult() != null && pageInfo.getResult().getData() != null
                    && pageInfo.getResult().getData().getAs() != null && pageInfo.getResult().getData().getAs().size() > 0) {
                if (pageInfo.getServerTime() < pageInfo.getOpenTime()) {
                    gotoMockButton.setText("预约");
                } else if ("100".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    //                        显示查看解析
                    gotoMockButton.setText("查看解析");
                } else if ("2".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    //                        显示继续做题
                    gotoMockButton.setText("继续做题");
                } else if ("4".equals(pageInfo.getResult().getData().getAs().get(0).getG())) {
                    gotoMockButton.setText("继续做题");
                } else {
                    gotoMockButton.setText("开始考试");
                }
            } else {
                gotoMockButton.setText("预约");
            }
        }

        final ModelExamPageinfo paperInfo = pageInfo;
        RxViewClicks.clicks(gotoMockButton).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                // Booked and before opening only toasts, and unbooked before opening reserves.
                // After opening, both cases go to openAnswerPage whatever the label shows,
                // including when there is no answer record, where it only sets the default SKU.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    if (paperInfo.getBookPaper() == 1) {
                        if (paperInfo.getServerTime() < paperInfo.getOpenTime()) {
                            showToast("您已经预约过了");
                        } else {
                            openAnswerPage(paperInfo);
                        }
                    } else {
                        if (paperInfo.getServerTime() < paperInfo.getOpenTime()) {
                            presenter.reservePaper(
                                    Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()),
                                    Long.parseLong("" + paperInfo.getId()),
                                    LoginUserInfoHelper.getInstance().getUserInfo().getMobile(),
                                    LimittimeExamActivity.this
                            );
                        } else {
                            openAnswerPage(paperInfo);
                        }

                    }

                } else {
                    // Login tags here differ from the reserve-all button's, so the two entry
                    // points can be told apart.
                    AppRouter.openLogin(LimittimeExamActivity.this, "tiku_index", "r_ksmkzc_tikuregister");
                }
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onComplete() {
            }

        });
    }

    private void openAnswerPage(ModelExamPageinfo paperInfo) {
        // Runs before the checks, so the default SKU is set even when no answer record exists or
        // the paper is rejected below.
        SkuSwitcher.setDefaultSku(getApplicationContext());
        if (paperInfo.getResult() != null && paperInfo.getResult().getData() != null
                && paperInfo.getResult().getData().getAs() != null
                && paperInfo.getResult().getData().getAs().size() > 0) {


            // Only an answer record whose getE is 3 opens the answer page; any other value toasts
            // that the paper is not enabled.
            if (paperInfo.getResult().getData().getAs().get(0).getE() != 3) {
                showToast("试卷未启用");
                return;
            }

            // Maps the "g" progress code to a paper state: "100" becomes the finished state (100,
            // the report), "0" the initial state (-1, a fresh paper), any other non-empty code is
            // parsed as the number itself, and an empty or null code leaves 0.
            String queto = paperInfo.getResult().getData().getAs().get(0).getG();
            int paperState = 0;
            if ("100".equals(queto)) {
                paperState = 100;
            } else if ("0".equals(queto)) {
                paperState = -1;
            } else if (!TextUtils.isEmpty(queto)) {
                // For example, "2" gives 2 and "4" gives 4; a non-numeric code throws
                // NumberFormatException out of this click handler.
                paperState = Integer.parseInt(queto);
            }

            // Takes the exam id from getC (through string concatenation and Long.parseLong), the
            // id from getB and the user paper id from getH. It adds the paper end time, mock type
            // 1, the default limit as classify id and the derived paperState.
            QbankTransferHelper.toAnswerPage(new QbankModuleInit.ToAnswerPageParamsBuilder().buildSource(
                    QbankCodes.codeValues.getCode9()
            ).buildExamId(Long.parseLong("" + paperInfo.getResult().getData().getAs().get(0).getC()))
                    .buildId(paperInfo.getResult().getData().getAs().get(0).getB()).buildUserPaperId(paperInfo.getResult().getData().getAs().get(0).getH())
                    .buildExamGameEndTime(paperInfo.getEndTime()).buildMockType(1)
                    .buildClassifyId(String.valueOf(Constants2.getDefaultLimit())).buildPaperState(paperState).build());


        }

    }

    /**
     * 根据预约状态更新按钮的显示
     */
    private void updateReserveButton(boolean reserveplaystop) {

        // A section without data stays unselected and unreserved. It never makes the button
        // visible on its own, but where its reserved flag is required below it keeps the label at
        // 一键预约.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            boolean videoselected = false;
            boolean pcselected = false;
            boolean paperselected = false;

            boolean videoreserves = false;
            boolean pcreserves = false;
            boolean paperreserves = false;

            if (examInfo.getConfigs().getMkvideo() != null && examInfo.getConfigs().getMkvideo().size() > 0
                    && examInfo.getConfigs().getMkvideo().get(0).getResult() != null
                    && examInfo.getConfigs().getMkvideo().get(0).getResult().size() > 0
            ) {
                //是否有视频
                videoselected = examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getStatus() != 1
                        && examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getStatus() != 2;

                if (examInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getState() == 1) {
                    videoreserves = true;
                }
            }
            if (examInfo.getConfigs().getMkpc() != null && examInfo.getConfigs().getMkpc().size() > 0 &&
                    examInfo.getConfigs().getMkpc().get(0).getResult() != null &&
                    examInfo.getConfigs().getMkpc().get(0).getResult().size() > 0) {
                //是否有直播
                pcselected = examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getStatus() != 1
                        && examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getStatus() != 2;

                if (examInfo.getConfigs().getMkpc().get(0).getResult().get(0).getState() == 1) {
                    pcreserves = true;
                }
            }

            if (examInfo.getConfigs() != null && examInfo.getConfigs().getMkpaper() != null && examInfo.getConfigs().getMkpaper().size() > 0) {
                // Stays selectable while the open time is not yet past: openTime 1000 with
                // serverTime 900 selects it, serverTime 1100 does not, and equal times also select
                // it.
                if(examInfo.getConfigs().getMkpaper().get(0).getOpenTime() < examInfo.getConfigs().getMkpaper().get(0).getServerTime()){
//                    已经开启
                    paperselected = false;
                } else {
                    paperselected = true;
                }
                // Counts as reserved exactly when getBookPaper is 1, the same test the paper card
                // uses.
                if (examInfo.getConfigs().getMkpaper().get(0).getBookPaper() == 1) {
                    paperreserves = true;
                } else {
                    paperreserves = false;
                }
            }

            // When mkvideo is non-null, even if empty, all three sections decide the button. For
            // example, live and paper both reserved with an empty mkvideo still show 一键预约, because
            // videoreserves stays false. When mkvideo is null, only the live and paper sections
            // count.
            if (examInfo.getConfigs().getMkvideo() != null) {
                if (!videoselected && !pcselected && !paperselected) {
                    //不显示
                    reserveButton.setVisibility(View.GONE);
                } else {

                    reserveButton.setVisibility(View.VISIBLE);
                    if (pcreserves && videoreserves && paperreserves) {
                        reserveButton.setText("已预约");
                    } else {
                        reserveButton.setText("一键预约");
                    }
                }
            } else {
                if (pcselected || paperselected) {
                    reserveButton.setVisibility(View.VISIBLE);
                    if (pcreserves && paperreserves) {
                        reserveButton.setText("已预约");
                    } else {
                        reserveButton.setText("一键预约");
                    }
                } else {
                    reserveButton.setVisibility(View.GONE);
                }
            }
        } else {
            // When logged out, only the label resets; visibility stays as it was, and a click goes
            // to login.
            reserveButton.setText("一键预约");
        }


    }

    @Override
    public void onExamInfoLoaded(BaseModle<ModelExamAllInfo> exp) {


        if (exp != null) {
            // examInfo is replaced even when getResInfo is null; the cards then keep their
            // previous content, and a later reserve-all click finds examInfo null.
            this.examInfo = exp.getResInfo();
            if (examInfo != null) {
                refreshAll();
            }
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onRequestError(Throwable e, int type) {
        // An error only closes the progress dialog; no message is shown and examInfo keeps its
        // previous value.
        dismissProgressDialog();
    }


    private void showGoodsViews() {
        shangpinBgImage.setVisibility(View.VISIBLE);
        goodsImage.setVisibility(View.VISIBLE);
        goodsName.setVisibility(View.VISIBLE);
        gotoDetailButton.setVisibility(View.VISIBLE);

    }


    /**
     * Hides the video section so the goods card takes its place; nothing in this class makes those
     * views visible again afterwards.
     */
    private void hideLiveViews() {
        videoBgImage.setVisibility(View.GONE);
        liveVideoImage.setVisibility(View.GONE);
        mainVideoButton.setVisibility(View.GONE);
        liveVideoDivider.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        liveVideoLeftImage.setVisibility(View.GONE);
        liveVideoRightImage.setVisibility(View.GONE);
        liveVideoTitle.setVisibility(View.GONE);
        liveVideoDescribe.setVisibility(View.GONE);
        gotoVideoLayout.setVisibility(View.GONE);


    }

    private void bindGoodsInfo() {
        ModelExamGoodInfo result = null;

        if (examInfo.getConfigs().getMkgood() != null && examInfo.getConfigs().getMkgood().size() > 0) {
            result = examInfo.getConfigs().getMkgood().get(0);
        }
        // Without a goods entry, the goods views keep their layout visibility and the video
        // section is left untouched.
        if (result != null) {
            //显示商品
            showGoodsViews();
            hideLiveViews();

            if (!StringUtils2.isEmptyString(result.getConfImgUrl())) {
                // 6dp converted to pixels is passed, together with the view's layout width and
                // height, to loadImageSized with shangpinlist_zhanwei as placeholder.
                int scalempix = DensityUtils.dpToPx(LimittimeExamActivity.this, 6f);

                int defImgId = R.drawable.shangpinlist_zhanwei;

                ImageLoadHelper.loadImageSized(LimittimeExamActivity.this, goodsImage, ImageLoadHelper.toUri(result.getConfImgUrl()),
                        goodsImage.getLayoutParams().width, goodsImage.getLayoutParams().height,
                        null, getResources().getDrawable(defImgId), false, scalempix, true, 0, 0);

            }
            if (!StringUtils2.isEmptyString(result.getVedioName())) {
                goodsName.setText(result.getVedioName());
            }

            final ModelExamGoodInfo info = result;
            RxViewClicks.clicks(shangpinBgImage).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    // Only the numeric id parsed from getConfValue reaches jumpToGoodsDetail; the
                    // title and cover set on Commendity are not passed on. A non-numeric value
                    // makes Integer.parseInt throw NumberFormatException.
                    if (NetworkUtil.isConnected()) {
                        Commendity commendity = new Commendity();
                        commendity.setId(Integer.parseInt(info.getConfValue()));
                        commendity.setTitle(info.getVedioName());
                        commendity.setCoverUrl(info.getConfImgUrl());
                        WapJumpUtils.jumpToGoodsDetail(LimittimeExamActivity.this, "" + commendity.getId(), "modeltcont_index",
                                AppUtils2.getChannelName(LimittimeExamActivity.this), "r_mkdsggzc_goodsregister", false);
                    } else {
                        // Offline clicks only show the no_network string through the application
                        // context.
                        ToastUtil.showToast(MyApp.getInstance(), MyApp.getInstance().getString(R.string.no_network));
                    }

                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onComplete() {
                }

            });

        }

    }


}
