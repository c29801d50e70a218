/*
 * Runs the question-answering screen for a paper. It reads launch parameters into AnswerViewModel
 * and asks for storage permission; only after the grant does it subscribe to the view model's
 * LiveData and load the paper. The paper and its titles live in the QbankDataManager singleton,
 * which the pager adapter, audio panel, dialogs and click handlers all read by the pager's current
 * index. Answers are sent through the view model on back press, on pause, when the timer runs out
 * or from the submit dialogs, and the result observers then pick a dialog, a report screen or an
 * exit. The shared CountdownTimer, AudioPlayerManager and EventBus registration follow the
 * lifecycle callbacks.
 */
package com.evdanix.qbankbase.ui.answer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.library.duia_utils.NetworkUtils;
import app.util.SpUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.bean.event.EventSubmit;
import com.evdanix.qbankbase.common.AudioPlayerManager;
import com.evdanix.qbankbase.common.CountdownTimer;
import com.evdanix.qbankbase.common.DiscussNavigator;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.common.TimeUtils;
import com.evdanix.qbankbase.launch.DeviceInfo;
import com.evdanix.qbankbase.launch.ReportLauncher;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.retrofit.QbankResourceObserver;
import com.evdanix.qbankbase.ui.answer.viewmodel.AnswerViewModel;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.view.AnswerDialog;
import com.evdanix.qbankbase.view.MoreMenu;
import com.evdanix.qbankbase.view.TitleDetailDialog;
import com.evdanix.qbankbase.view.guide.GuideBuilder;
import com.evdanix.qbankbase.view.guide.GuideComponent;
import com.evdanix.qbankbase.view.guide.GuideDialog;
import com.evdanix.tongji.report.TongjiReporter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.xntongji.XnTongjiCall;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库基础模块->答题页
 **/

@NBSInstrumented
public class QbankAnswerActivity extends QbankBaseActivity {
    private ImageView finishButton;
    private ImageView moreButton;
    private TextView timeText;
    private ImageView tikaButton;
    private ImageView submitButton;
    private ViewPager titlePager;
    private SeekBar audioSeekBar;
    private ImageView audioStateButton;
    private ProgressBar audioLoading;
    private TextView audioCurrentTime;
    private TextView audioTotalTime;
    private ConstraintLayout audioLayout;
    private ImageView sideslipButton;
    private TextView questionText;
    private ImageView discussButton;
    private ImageView noNetworkView;
    private TextView paperNameText;
    private TextView paperIndexText;
    private View emptyView;
    private RelativeLayout infoLayout;
    private AnswerViewModel viewModel;
    /**
     * True only between a DRAGGING state and the next SETTLING or IDLE state. When the pager goes
     * straight from DRAGGING to IDLE, the idle handler sees it still true and treats that as an
     * overscroll at an end of the list.
     */
    private boolean isDragging;
    /**
     * Captured at the start of playAudio. When buffering ends, the saved position is restored with
     * a seek only if this is false, so re-binding to audio that is already playing does not jump
     * it.
     */
    private boolean audioWasPlaying;
    private TitlePagerAdapter pagerAdapter;
    private AnswerDialog answerDialog;
    private MoreMenu moreMenu;
    /**
     * Set by handleSubmitResult. onPause checks it so that a paper whose result has arrived is not
     * submitted again when the screen pauses on its way out.
     */
    private boolean isSubmitted;
    /**
     * True from a guide's show callback until its dismiss callback. While it is true, showGuide
     * queues requests and back press only closes guides.
     */
    private boolean isGuideShowing;
    /**
     * First-in, first-out queue of guide flags that were requested while another guide was on
     * screen. Each dismiss callback takes one entry from the front.
     */
    private List<Integer> pendingGuideSteps = new ArrayList<>();
    /**
     * Kept so that onBackPressed can dismiss the guide.
     */
    private GuideDialog tikaGuide;
    private GuideDialog sideslipGuide;
    /**
     * The activity itself, assigned in onCreate and used by the listeners, trackers and dialogs
     * below.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NBS tracing starts before super.onCreate and activityCreateEndIns closes it after setup,
        // so the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // The view model is fetched and filled from the intent before initViews, because initViews
        // reads paperMode and paperSource to decide which header buttons show.
        viewModel = ViewModelProviders.of(this).get(AnswerViewModel.class);
        setContentView(R.layout.activity_qbank_answer);
        context = this;
        viewModel.initFromIntent(getIntent());
        // Shared data is cleared only on a fresh launch and only for sources other than 7 and 6.
        // For those two sources the manager keeps its titles and list paging parameters, which the
        // overscroll handler extends. A recreated activity, where savedInstanceState is not null,
        // also keeps its data.
        if (savedInstanceState == null && viewModel.paperSource != 7
                && viewModel.paperSource != 6) {
            QbankDataManager.getInstance().clearData();
        }
        QbankDataManager.getInstance().setClassInfo(viewModel.classInfo);
        initViews();
        // observeViewModel is reached only from the grant branch of this request, so no paper is
        // loaded unless the storage permission is granted.
        requestStoragePermission();
        // Registering here lets a sticky EventAnswerResult be delivered right away. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void requestStoragePermission() {
        // requestEach emits one Permission result per requested permission, and here there is one.
        // Both denial branches show the same toast and exit; the rationale flag changes only the
        // log text.
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.e("QBankLog", permission.name + " is granted.");
                            observeViewModel();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied. More info should be provided.");
                            exitAnswering();
                        } else {
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied.");
                            exitAnswering();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The timer restarts on every resume with the current mode and status, and onPause stops
        // it, so timing pauses while the screen is hidden. The session listener is set again each
        // time; time-up opens dialog 10, which submits with type 3.
        CountdownTimer.getInstance().start(viewModel.paperMode, viewModel.paperStatus);
        CountdownTimer.getInstance().setSessionListener(new CountdownTimer.SessionListener() {
            @Override
            public void onTimeUp() {
                showDialogByType(10);
            }
        });
        // The audio panel is refreshed only once a paper with titles exists, because
        // updateAudioPanel indexes the title list. On the first resume, before the paper loads,
        // this step is skipped.
        if (QbankDataManager.getInstance().getPaper() != null && QbankDataManager.getInstance().getTitles() != null
                && QbankDataManager.getInstance().getTitles().size() != 0) {
            updateAudioPanel(titlePager.getCurrentItem());
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground auto-submits with type 2 and false as the second argument. This
        // is skipped for status 100, modes 5 and 4, source 10, or once isSubmitted is set.
        // Progress is saved and the timer stopped on every pause, whether or not a submit
        // happened.
        if (QbankDataManager.getInstance().getPaper() != null && QbankDataManager.getInstance().getTitles() != null
                && QbankDataManager.getInstance().getTitles().size() != 0
                && viewModel.paperStatus != 100 && viewModel.paperMode != 5
                && viewModel.paperMode != 4 && viewModel.paperSource != 10
                && !isSubmitted) {
            viewModel.submitAnswers(2, false);
        }
        QbankDataManager.getInstance().saveProgress();
        CountdownTimer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For source 13 in browse mode this closes the viewing record that startTongjiTracking
        // opened, using the same lastUpdateTime value so the start and end calls pair up.
        if (viewModel.paperSource == 13 && viewModel.isBrowse && QbankDataManager.getInstance().getPaper() != null) {
            XnTongjiCall.endSee(context, VersionCache.getVersion().getSkuCode(), "tiku_index", "ot_jmytwz_tikuotime",
                    String.valueOf(viewModel.lastUpdateTime), String.valueOf(VersionCache.getUserId()),
                    String.valueOf(VersionCache.getVersion().getSubjectCode() == 0 ? -1 : VersionCache.getVersion().getSubjectCode()),
                    String.valueOf(QbankDataManager.getInstance().getPaper().getPaperType()), "1", viewModel.isBrowse ? "2" : "1",
                    QbankDataManager.getInstance().getPaper().getPaperId());
        }
        EventBus.getDefault().unregister(this);
        // Releases the shared player so that playback started from this screen does not outlive
        // it.
        AudioPlayerManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // While a guide is on screen, back only closes the guides; it neither submits nor exits.
        if (isGuideShowing) {
            if (sideslipGuide != null) {
                sideslipGuide.dismiss();
            }
            if (tikaGuide != null) {
                tikaGuide.dismiss();
            }
        } else {
            // Uses the same conditions as onPause, without the isSubmitted check.
            // submitAnswersNow(2) does not finish the screen itself: the save-result and
            // analysis-paper observers decide between a dialog and an exit.
            if (QbankDataManager.getInstance().getPaper() != null && QbankDataManager.getInstance().getTitles() != null
                    && QbankDataManager.getInstance().getTitles().size() != 0
                    && viewModel.paperStatus != 100 && viewModel.paperMode != 5
                    && viewModel.paperMode != 4 && viewModel.paperSource != 10) {
                viewModel.submitAnswersNow(2);
            } else {
                exitAnswering();
            }
        }
    }

    public void exitAnswering() {
        // For sources 7 and 6 the current pager index is stored before finishing.
        if (viewModel.paperSource == 7 || viewModel.paperSource == 6) {
            QbankDataManager.getInstance().saveCurrentIndex(titlePager.getCurrentItem());
        }
        finish();
    }

    public void observeViewModel() {
        // Every observer uses this activity as lifecycle owner, so callbacks run only while the
        // screen is active. loadPaper is called last, after all observers are attached, so the
        // first emission is not missed.
        viewModel.getSubmitResult().observe(this, new QbankResourceObserver() {
            @Override
            public void onLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String msg, int code) {
                hideLoadingDialog();
                // Only 1007 has its own branch; it opens dialog 11, which exits on confirm. The
                // listed codes and any other code all show the no-network view.
                switch (code) {
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 10011:
                        showNoNetwork();
                        break;
                    case 1007:
                        showDialogByType(11);
                        break;
                    default:
                        showNoNetwork();
                        break;
                }
            }
        });

        viewModel.getSaveResult().observe(this, new QbankResourceObserver() {
            @Override
            public void onLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String msg, int code) {
                hideLoadingDialog();
                // Code 1005 opens dialog 6, which exits on confirm. Any other code opens dialog 7
                // with the view model's submitType, so "submit again" repeats the same submit
                // type.
                if (code == 1005) {
                    showDialogByType(6);
                } else {
                    showDialog(7, viewModel.submitType);
                }
            }
        });

        viewModel.getReportResult().observe(this, new QbankResourceObserver() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onError() {
                showLoadingDialog();
                showToast("更多试题加载中...");
            }

            @Override
            public void onSuccess(String msg, int code) {
                hideLoadingDialog();
                // This result follows a load-more request from the overscroll handler. On 200 it
                // toasts and returns. On -101 or any other code it toasts, and then the page
                // parameter "d" is undone. Example: an overscroll raises "d" from 3 to 4, a failed
                // load brings it back to 3, and the next overscroll retries that page.
                if (code == -101) {
                    showToast(getString(R.string.qbank_the_last_question));
                } else if (code == 200) {
                    showToast("加载成功");
                    return;
                } else {
                    showToast("加载失败");
                }
                HashMap paperId = QbankDataManager.getInstance().getListParams();
                if (null != paperId) {
                    int isLess = (int) paperId.get("d");
                    paperId.put("d", isLess - 1);
                }
            }
        });

        viewModel.getPaperLive().observe(this, new Observer<Paper<TitleGroup>>() {
            @Override
            public void onChanged(@Nullable Paper<TitleGroup> paper) {
                // With no paper or an empty title list, the empty view replaces the pager and none
                // of the setup below runs.
                if (QbankDataManager.getInstance().getPaper() == null || QbankDataManager.getInstance().getTitles() == null
                        || QbankDataManager.getInstance().getTitles().size() == 0) {
                    showEmptyView();
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    paperNameText.setText(QbankDataManager.getInstance().getPaper().getPaperName());
                    // The index label starts as "0/total"; showTitle further down overwrites it
                    // with the real position.
                    paperIndexText.setText("0/" + QbankDataManager.getInstance().getPaper().getTitleSum());
                    // Status 100 hides the card button and the submit button. Source 6 keeps the
                    // submit button because there it is the remove-from-wrong-set button.
                    if (viewModel.paperStatus == 100) {
                        if (viewModel.paperSource != 6) {
                            submitButton.setVisibility(View.GONE);
                        }
                        tikaButton.setVisibility(View.GONE);
                    }
                    startTongjiTracking(paper);
                    audioSeekBar.setPadding(0, 0, 0, 0);
                    // Returning true consumes every touch, so the seek bar cannot be dragged while
                    // isTimed holds. Returning false leaves normal SeekBar handling in place.
                    audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return viewModel.isTimed;
                        }
                    });

                    // The guides are posted so they run after layout, when the buttons have a
                    // position on screen. If both the tika and more guides apply, the second
                    // request is queued behind the first.
                    if (tikaButton.getVisibility() == View.VISIBLE) {
                        tikaButton.post(new Runnable() {
                            @Override
                            public void run() {
                                showGuide(1);
                            }
                        });
                    }
                    if (moreButton.getVisibility() == View.VISIBLE) {
                        moreButton.post(new Runnable() {
                            @Override
                            public void run() {
                                showGuide(3);
                            }
                        });
                    }
                    // The first emission creates the adapter, applies any jump and binds click
                    // listeners once. Later emissions, such as after a load-more for sources 7 and
                    // 6, only notify the adapter, and POSITION_NONE makes every page rebuild.
                    if (pagerAdapter == null) {
                        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
                        titlePager.setAdapter(pagerAdapter);
                        // A jumpTitleId of 0 means no jump. Otherwise getTitleIndex turns the
                        // title id into a pager position.
                        if (viewModel.jumpTitleId != 0) {
                            int index = QbankDataManager.getInstance().getTitleIndex(viewModel.jumpTitleId);
                            titlePager.setCurrentItem(index);
                        }
                        bindClickListeners();
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (moreMenu == null) {
                        moreMenu = new MoreMenu(QbankAnswerActivity.this);
                    }
                    // These run after the adapter is attached because showTitle reads the pager's
                    // current item. The timer is started here as well as in onResume, so a paper
                    // that loads after resume still gets timed.
                    updateTimeDisplay();
                    showTitle(titlePager.getCurrentItem());
                    CountdownTimer.getInstance().start(viewModel.paperMode, viewModel.paperStatus);
                }
            }
        });

        viewModel.getAnalysisPaperLive().observe(this, new Observer<Paper<TitleGroup>>() {
            @Override
            public void onChanged(@Nullable Paper<TitleGroup> paper) {
                // The analysis paper emitted after a submit drives the whole post-submit flow in
                // handleSubmitResult.
                handleSubmitResult(paper);
            }
        });
        viewModel.loadPaper();
    }

    private void initViews() {
        finishButton = findViewById(R.id.qbank_title_iv_finish);
        moreButton = findViewById(R.id.qbank_title_iv_more);
        timeText = findViewById(R.id.qbank_title_tv_time);
        tikaButton = findViewById(R.id.qbank_title_iv_tika);
        submitButton = findViewById(R.id.qbank_title_iv_jiaojuan);
        titlePager = findViewById(R.id.qbank_answer_vp_title);
        audioSeekBar = findViewById(R.id.qbank_answer_sb_audio_progress);
        audioStateButton = findViewById(R.id.qbank_answer_iv_audio_state);
        audioLoading = findViewById(R.id.qbank_answer_pb_audio_loading);
        audioCurrentTime = findViewById(R.id.qbank_answer_tv_audio_current_time);
        audioTotalTime = findViewById(R.id.qbank_answer_tv_audio_total_time);
        audioLayout = findViewById(R.id.qbank_answer_cl_audio);
        noNetworkView = findViewById(R.id.qbank_answer_iv_no_network);
        sideslipButton = findViewById(R.id.qbank_answer_iv_sideslip);
        questionText = findViewById(R.id.qbank_answer_tv_question);
        discussButton = findViewById(R.id.qbank_answer_iv_liaoyiliao);
        emptyView = findViewById(R.id.qbank_answer_empty_view);
        infoLayout = findViewById(R.id.include_info);
        paperNameText = findViewById(R.id.qbank_answer_info_paper_name);
        paperIndexText = findViewById(R.id.qbank_answer_info_paper_index);
        // Modes 5 and 4 hide the timer and the card button. Source 6 turns the submit button into
        // the remove button; other sources hide it.
        if ((viewModel.paperMode == 5) || (viewModel.paperMode == 4)) {
            timeText.setVisibility(View.GONE);
            tikaButton.setVisibility(View.GONE);
            if (viewModel.paperSource == 6) {
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setImageResource(R.drawable.qbank_title_remove_daynight);
            } else {
                submitButton.setVisibility(View.GONE);
            }
        }
        // The finish arrow goes through onBackPressed, so it follows the same submit-or-exit
        // rules. throttleFirst accepts one click per 2 seconds, so rapid taps do not start several
        // submits.
        RxView.clicks(finishButton).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onBackPressed();
                    }
                });
    }

    public void showGuide(int flag) {
        // While a guide is on screen, further guides wait in the queue
        if (isGuideShowing) {
            pendingGuideSteps.add(flag);
        } else {
            if (flag == 1) {
                if (SpUtils.getBoolean(context,
                        "qbank-setting",
                        "QBANK_FIRST_SHOWmQbankTitleIvTika", true)) {
                    GuideBuilder guideBuilder = new GuideBuilder();
                    guideBuilder.setTargetView(tikaButton)
                            .setAlpha(180)
                            .setHighlightShape(1)
                            .setHighlightCorner(100)
                            .setOverlayMode(1)
                            .setTargetClickable(false)
                            .setOutsideTouchable(false);
                    // onGuideShow marks the guide as seen and raises isGuideShowing.
                    // onGuideDismiss lowers it and starts the next queued guide, if any.
                    guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onGuideShow() {
                            SpUtils.putBoolean(
                                    context,
                                    "qbank-setting",
                                    "QBANK_FIRST_SHOWmQbankTitleIvTika",
                                    false);
                            isGuideShowing = true;
                        }

                        @Override
                        public void onGuideDismiss() {
                            isGuideShowing = false;
                            if (pendingGuideSteps.size() > 0) {
                                showGuide(pendingGuideSteps.get(0));
                                pendingGuideSteps.remove(0);
                            }
                        }
                    });
                    GuideComponent guideComponent = new GuideComponent();
                    guideComponent.setLayoutId(R.layout.qbank_guide_tika_component);
                    guideComponent.setAnchor(4);
                    guideComponent.setFitPosition(32);
                    guideComponent.setXOffset(-5);
                    guideComponent.setYOffset(5);
                    guideBuilder.addComponent(guideComponent);
                    // Stored so that onBackPressed can close it. setCheckInWindow is set before
                    // show, as in each guide branch.
                    tikaGuide = guideBuilder.createGuide();
                    tikaGuide.setCheckInWindow(true);
                    tikaGuide.show(this);
                }
            }
            if (flag == 2) {
                if (SpUtils.getBoolean(context,
                        "qbank-setting",
                        "QBANK_FIRST_SHOWmQbankAnswerIvSideslip", true)) {
                    // Same flow as flag 1, but with a padded rectangular highlight around the
                    // sideslip button and a different component layout and offsets.
                    GuideBuilder guideBuilder = new GuideBuilder();
                    guideBuilder.setTargetView(sideslipButton)
                            .setAlpha(180)
                            .setHighlightShape(0)
                            .setHighlightCorner(20)
                            .setOverlayMode(1)
                            .setHighlightPadding(10)
                            .setTargetClickable(false)
                            .setOutsideTouchable(false);
                    guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onGuideShow() {
                            SpUtils.putBoolean(
                                    context,
                                    "qbank-setting",
                                    "QBANK_FIRST_SHOWmQbankAnswerIvSideslip",
                                    false);
                            isGuideShowing = true;
                        }

                        @Override
                        public void onGuideDismiss() {
                            isGuideShowing = false;
                            if (pendingGuideSteps.size() > 0) {
                                showGuide(pendingGuideSteps.get(0));
                                pendingGuideSteps.remove(0);
                            }
                        }
                    });
                    GuideComponent guideComponent = new GuideComponent();
                    guideComponent.setLayoutId(R.layout.qbank_guide_sideslip_component);
                    guideComponent.setAnchor(1);
                    guideComponent.setFitPosition(32);
                    guideComponent.setXOffset(-10);
                    guideComponent.setYOffset(60);
                    guideBuilder.addComponent(guideComponent);
                    sideslipGuide = guideBuilder.createGuide();
                    sideslipGuide.setCheckInWindow(true);
                    sideslipGuide.show(this);
                }
            }
            if (flag == 3) {
                if (SpUtils.getBoolean(context,
                        "qbank-setting",
                        "QBANK_FIRST_SHOWmQbankTitleIvMore", true)) {
                    // Same flow as flag 1, targeting the more button. The created guide is stored
                    // in sideslipGuide, the field that onBackPressed dismisses.
                    GuideBuilder guideBuilder = new GuideBuilder();
                    guideBuilder.setTargetView(moreButton)
                            .setAlpha(180)
                            .setHighlightShape(1)
                            .setHighlightCorner(100)
                            .setOverlayMode(1)
                            .setTargetClickable(false)
                            .setOutsideTouchable(false);
                    guideBuilder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onGuideShow() {
                            SpUtils.putBoolean(
                                    context,
                                    "qbank-setting",
                                    "QBANK_FIRST_SHOWmQbankTitleIvMore",
                                    false
                            );
                            isGuideShowing = true;
                        }

                        @Override
                        public void onGuideDismiss() {
                            isGuideShowing = false;
                            if (pendingGuideSteps.size() > 0) {
                                showGuide(pendingGuideSteps.get(0));
                                pendingGuideSteps.remove(0);
                            }
                        }
                    });
                    GuideComponent guideComponent = new GuideComponent();
                    guideComponent.setLayoutId(R.layout.qbank_guide_more_component);
                    guideComponent.setAnchor(4);
                    guideComponent.setFitPosition(32);
                    guideComponent.setXOffset(-80);
                    guideComponent.setYOffset(10);
                    guideBuilder.addComponent(guideComponent);
                    sideslipGuide = guideBuilder.createGuide();
                    sideslipGuide.setCheckInWindow(true);
                    sideslipGuide.show(this);
                }
            }
        }
    }

    private void startTongjiTracking(Paper<TitleGroup> paper) {
        // The timestamp is taken only when the paper is unanswered (status 0) or being browsed.
        // Source 13 then opens a viewing record, and onDestroy and reportSubmitEvent pass the same
        // timestamp when closing it. A subject code of 0 is reported as -1.
        if (viewModel.paperStatus == 0 || viewModel.isBrowse) {
            viewModel.lastUpdateTime = TimeUtils.now();
        }

        if (viewModel.paperSource == 13
                && (viewModel.paperStatus == 0 || viewModel.isBrowse)) {
            XnTongjiCall.startSee(context, VersionCache.getVersion().getSkuCode(), "tiku_index", "ot_jmytwz_tikuotime",
                    String.valueOf(viewModel.lastUpdateTime), String.valueOf(VersionCache.getUserId()),
                    String.valueOf(VersionCache.getVersion().getSubjectCode() == 0 ? -1 : VersionCache.getVersion().getSubjectCode()),
                    String.valueOf(paper.getPaperType()), "1", viewModel.isBrowse ? "2" : "1", paper.getPaperId());
        }
    }

    private void updateTimeDisplay() {
        // Mode 3 counts down: remaining = time × 60 − usedTime. For example, 90 minutes with 600
        // seconds used gives 5400 − 600 = 4800 seconds. Source 9 turns the label red below 300
        // seconds unless the status is 100. Modes 1 and 2 show elapsed time; other modes leave the
        // label as it is.
        long usedTime = QbankDataManager.getInstance().getPaper().getUsedTime();
        if (viewModel.paperMode == 3) {
            long time = QbankDataManager.getInstance().getPaper().getTime() * 60 - usedTime;
            timeText.setText(TimeUtils.formatTime(time));
            if (viewModel.paperSource == 9
                    && viewModel.paperStatus != 100 && time < 5 * 60) {
                timeText.setTextColor(Color.RED);
            }
        } else if (viewModel.paperMode == 2 || (viewModel.paperMode == 1)) {
            timeText.setText(TimeUtils.formatTime(usedTime));
        }
    }

    public void showTitle(int position) {
        // Entries with title id -9 get no audio panel and no sideslip button. The adapter renders
        // them with QbankTitleTypeFragment from the group name and rules.
        final Title title = QbankDataManager.getInstance().getTitle(position);
        if (title.getTitleId() == -9) {
            hideAudioPanel();
        } else {
            updateAudioPanel(position);
            int tempId = title.getTitleId();
            // For template 4 with child titles, the first child's id is used for numbering, as it
            // is for the remove state below.
            if (title.getTitleTemplate() == 4
                    && title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                tempId = title.getDataTitles().get(0).getTitleId();
            }
            // Sources 7 and 6 number by pager position over paperTitleNum, so position 4 shows
            // "5/…". Other sources ask the manager for the title's number over titleSum, which can
            // differ from position + 1 when the list holds -9 entries.
            if (viewModel.paperSource == 7 || viewModel.paperSource == 6) {
                paperIndexText.setText((position + 1) + "/" + viewModel.paperTitleNum);
            } else {
                paperIndexText.setText(QbankDataManager.getInstance().getTitleNumber(tempId) + "/"
                        + QbankDataManager.getInstance().getPaper().getTitleSum());
            }
            // For source 6 the submit button's icon shows whether the current question, or its
            // first child for template 4, is already removed.
            if (viewModel.paperSource == 6) {
                boolean isRemove;
                if (title.getTitleTemplate() == 4) {
                    if (title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                        isRemove = title.getDataTitles().get(0).isRemove();
                    } else {
                        isRemove = false;
                    }
                } else {
                    isRemove = title.isRemove();
                }
                if (isRemove) {
                    submitButton.setImageResource(R.drawable.qbank_title_removed_daynight);
                } else {
                    submitButton.setImageResource(R.drawable.qbank_title_remove_daynight);
                }
            }
            // Only templates 1, 2, 3 and 10 can show these. The question entry needs status 100, a
            // source other than 12, and DeviceInfo.isShowClazz(). The discuss entry needs status
            // 100, source 12 and a positive topicId. All other templates hide both.
            if (title.getTitleTemplate() == 1
                    || title.getTitleTemplate() == 2
                    || title.getTitleTemplate() == 3
                    || title.getTitleTemplate() == 10) {
                if (viewModel.paperStatus == 100
                        && viewModel.paperSource != 12
                        && DeviceInfo.isShowClazz()) {
                    questionText.setVisibility(View.VISIBLE);
                } else {
                    questionText.setVisibility(View.GONE);
                }
                if (viewModel.paperStatus == 100
                        && viewModel.paperSource == 12
                        && viewModel.topicId > 0) {
                    discussButton.setVisibility(View.VISIBLE);
                } else {
                    discussButton.setVisibility(View.GONE);
                }
            } else {
                questionText.setVisibility(View.GONE);
                discussButton.setVisibility(View.GONE);
            }
            updateSideslipButton();
        }
    }

    public void updateSideslipButton() {
        final String drawableName;
        // Reads the pager's current item rather than taking a position, so it also works when
        // called from returnResult with event code 4.
        final Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
        Log.e("QBankLog", "loadTitle: " + new Gson().toJson(title));
        // Templates 6, 5, 9, 4, 10 and 7 always show the button. Template 8 shows it only with
        // status 100, mode 1, titleState 0 or 1, or userScore ≥ 0. The icon is analysis for status
        // 100, thinking for templates 8, 7 and 10, and exercise otherwise. Only the exercise icon
        // schedules guide 2, 500 ms later.
        if (title.getTitleTemplate() == 6
                || title.getTitleTemplate() == 5
                || title.getTitleTemplate() == 9
                || title.getTitleTemplate() == 4
                || title.getTitleTemplate() == 10
                || title.getTitleTemplate() == 7
                || ((title.getTitleTemplate() == 8 || title.getTitleTemplate() == 7)
                && (viewModel.paperStatus == 100
                || viewModel.paperMode == 1
                || title.getTitleState() == 0
                || title.getTitleState() == 1
                || title.getUserScore() >= 0))) {
            if (viewModel.paperStatus == 100) {
                drawableName = "qbank_answer_sideslip_analysis_daynight";
                sideslipButton.setImageResource(R.drawable.qbank_answer_sideslip_analysis_daynight);
            } else if (title.getTitleTemplate() == 8
                    || title.getTitleTemplate() == 7
                    || title.getTitleTemplate() == 10) {
                drawableName = "qbank_answer_sideslip_thinking_daynight";
                sideslipButton.setImageResource(R.drawable.qbank_answer_sideslip_thinking_daynight);
            } else {
                drawableName = "qbank_answer_sideslip_do_exercise_daynight";
                sideslipButton.setImageResource(R.drawable.qbank_answer_sideslip_do_exercise_daynight);
            }
            sideslipButton.setVisibility(View.VISIBLE);
            if(drawableName.equals("qbank_answer_sideslip_do_exercise_daynight")){
                sideslipButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuide(2);
                    }
                }, 500);
            }
            Log.e("QBankLog", "Sideslip_show");
        } else {
            sideslipButton.setVisibility(View.GONE);
            Log.e("QBankLog", "Sideslip_gone");
        }
    }

    /**
     * Passes submitType 0; only dialog type 7 reads that argument.
     */
    public void showDialogByType(int type) {
        showDialog(type, 0);
    }

    public void showDialog(int type, final int submitType) {
        // The previous dialog is dismissed and a new one built, so only one is visible at a time.
        // Types 1–5 and 10 submit with 3, the "no need" choice in 8 and 9 submits with 4, 6 and 11
        // exit on confirm, 7 offers exit or a retry, and 12 removes a wrong-set question. A null
        // callback only closes the dialog. Any other type builds a dialog but never shows it.
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
        answerDialog = new AnswerDialog(this);
        switch (type) {
            case 1:
                answerDialog.setMessage("是否继续交卷");
                answerDialog.setNegativeButton("检查", null);
                answerDialog.setPositiveButton("交卷", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.show();
                break;
            case 2:
                answerDialog.setContent("您的试卷中有未答试题，未答试题将不记录，是否交卷？");
                answerDialog.setNegativeButton("交卷", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.setPositiveButton("继续做题", null);
                answerDialog.show();
                break;
            case 3:
                answerDialog.setContent("您的试卷中有未评价试题，未评价试题将不记录，是否交卷？");
                answerDialog.setNegativeButton("交卷", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.setPositiveButton("继续评价", null);
                answerDialog.show();
                break;
            case 4:
                answerDialog.setMessage("您还一道题未做");
                answerDialog.setNegativeButton("交卷", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.setPositiveButton("继续做题", null);
                answerDialog.show();
                break;
            case 5:
                answerDialog.setMessage("您还有试题未完成");
                answerDialog.setNegativeButton("交卷", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.setPositiveButton("继续做题", null);
                answerDialog.show();
                break;
            case 6:
                answerDialog.setMessage("试卷已提交过，请勿重复提交哦！");
                answerDialog.setPositiveButton("确认", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        exitAnswering();
                    }
                });
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 7:
                // submitType 2, used by back-press and pause submits, picks the message saying the
                // record is lost on exit; other types get the message about the report.
                if (submitType == 2) {
                    answerDialog.setMessage("当前无网络,如您退出做题记录将不被保存,请谅解!");
                } else {
                    answerDialog.setMessage("世界上最闹心的事情就是准备提交报告了，网络却断了。");
                }
                answerDialog.setNegativeButton("放弃练习", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        exitAnswering();
                    }
                });
                answerDialog.setPositiveButton("再次提交", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        // The retry reuses the submit type that failed, passed in from the
                        // save-result observer.
                        viewModel.submitAnswersNow(submitType);
                    }
                });
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 8:
                answerDialog.setContent("本次考试有自主判分试题，为了分数精准，请进行判分");
                answerDialog.setNegativeButton("不需要", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(4);
                    }
                });
                answerDialog.setPositiveButton("自主评分", null);
                // Not cancelable, so the user has to pick one of the two buttons.
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 9:
                answerDialog.setContent("本次测试有自我评价试题，为了保证正确率精准，请进行评价");
                answerDialog.setNegativeButton("不需要", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(4);
                    }
                });
                answerDialog.setPositiveButton("自我评价", null);
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 10:
                answerDialog.setMessage("考试结束时间已到，请交卷！");
                answerDialog.setPositiveButton("确认", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        viewModel.submitAnswersNow(3);
                    }
                });
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 11:
                answerDialog.setMessage("抱歉,试卷已下架");
                answerDialog.setPositiveButton("确认", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        exitAnswering();
                    }
                });
                answerDialog.setCancelable(false);
                answerDialog.show();
                break;
            case 12:
                answerDialog.setMessage("学会了？是否移除出错题集");
                answerDialog.setNegativeButton("取消", null);
                answerDialog.setPositiveButton("确认", new AnswerDialog.Callback() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        // Template 4 resolves to its first child, so the child is the question
                        // that is removed, matching how the submit click and showTitle read it.
                        if (title.getTitleTemplate() == 4 &&
                                title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                            title = title.getDataTitles().get(0);
                        }
                        // Keys "a" to "f" carry the sku, subject, paper type, owning paper,
                        // template and title id for removeWrongTitle.
                        HashMap paperIndexData = new HashMap<>();
                        paperIndexData.put("a", VersionCache.getVersion().getSkuCode());
                        paperIndexData.put("b", VersionCache.getVersion().getSubjectCode());
                        paperIndexData.put("c", title.getPaperType());
                        paperIndexData.put("d", title.getBelongPaperId());
                        paperIndexData.put("e", title.getTitleTemplate());
                        paperIndexData.put("f", title.getTitleId());
                        QbankDataManager.getInstance().removeWrongTitle(title.getTitleId(), paperIndexData);
                        // The title is marked removed locally and the icon swapped, so a later
                        // click on the submit button skips this dialog for that title.
                        title.setRemove(true);
                        submitButton.setImageResource(R.drawable.qbank_title_removed_daynight);
                    }
                });
                answerDialog.show();
                break;
        }
    }

    public void updateAudioPanel(int position) {
        // Progress uses a 0–1000 scale. Current time = totalTime × progress / 1000; for example,
        // 120 s total at progress 250 gives 30 s. A totalTime of 0 leaves both labels blank, and
        // progress 0 shows "00:00". The start icon is restored and the spinner hidden before
        // deciding whether to play.
        final Title currentTitle = QbankDataManager.getInstance().getTitle(position);
        audioSeekBar.setProgress(currentTitle.getCurrentProgress());
        audioCurrentTime.setText(currentTitle.getTotalTime() == 0 ? ""
                : currentTitle.getCurrentProgress() == 0 ? "00:00"
                : TimeUtils.formatDuration((long) (currentTitle.getTotalTime() * (currentTitle.getCurrentProgress() / 1000D)), false));
        audioTotalTime.setText(currentTitle.getTotalTime() == 0 ? ""
                : TimeUtils.formatDuration((long) currentTitle.getTotalTime(), false));
        audioStateButton.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
        audioSeekBar.setProgress(currentTitle.getCurrentProgress());
        audioLoading.setVisibility(View.GONE);
        // In mode 3 with status 0 or 2, audio that was started but not finished (progress 1–999)
        // resumes on its own. Finished audio (1000) shows the locked start icon instead.
        if (!TextUtils.isEmpty(currentTitle.getTitleAudioDes()) &&
                currentTitle.getCurrentProgress() > 0 && currentTitle.getCurrentProgress() < 1000
                && viewModel.paperMode == 3
                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)) {
            playAudio();
        } else if (viewModel.paperMode == 3
                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)
                && !TextUtils.isEmpty(currentTitle.getTitleAudioDes()) && currentTitle.getCurrentProgress() == 1000) {
            audioStateButton.setImageResource(R.drawable.qbank_answer_audio_start_unclickable);
        }
        // If the player is already playing this title's audio, playAudio binds its listeners to
        // this page's views again.
        if (AudioPlayerManager.getInstance().isPlaying(currentTitle.getTitleAudioDes())) {
            playAudio();
        }
        // The panel is shown only when the title has an audio source.
        if (TextUtils.isEmpty(currentTitle.getTitleAudioDes())) {
            audioLayout.setVisibility(View.GONE);
        } else {
            audioLayout.setVisibility(View.VISIBLE);
        }
    }

    public void playAudio() {
        final Title currentTitle = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
        // Records whether this audio was already playing, which the buffering callback uses to
        // decide whether to seek.
        if (AudioPlayerManager.getInstance().isPlaying(currentTitle.getTitleAudioDes())) {
            audioWasPlaying = true;
        } else {
            audioWasPlaying = false;
        }
        AudioPlayerManager.getInstance().play(currentTitle.getTitleAudioDes(),
                new AudioPlayerManager.ProgressListener() {
                    @Override
                    public void onProgress(int progress, int currentSeconds) {
                        Title title_ = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        if (title_ == null) {
                            return;
                        }
                        // Callbacks are ignored when the current page's audio is not the player's
                        // current audio. This keeps progress from one title from being written
                        // into another title after a page change.
                        if (!AudioPlayerManager.getInstance().isCurrent(title_.getTitleAudioDes())) {
                            return;
                        }
                        audioSeekBar.setProgress(progress);
                        audioCurrentTime.setText(TimeUtils.formatDuration((long) currentSeconds, false));
                        // In mode 3 with status 0 or 2 the stored progress never goes down. For
                        // example, with 600 saved, a report of 550 moves the bar but the title
                        // keeps 600.
                        if (viewModel.paperMode == 3
                                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)
                                && progress < title_.getCurrentProgress()) {
                            return;
                        }
                        title_.setCurrentProgress(progress);
                    }
                },
                new AudioPlayerManager.BufferingListener() {
                    @Override
                    public void onBuffering(MediaPlayer mp, boolean 缓冲中) {
                        // While buffering, only the spinner shows. Once ready, the bar's maximum
                        // becomes 1000, the pause icon is set (the locked variant in timed mode
                        // 3), and the duration is stored in seconds; for example, 95000 ms becomes
                        // 95.
                        if (缓冲中) {
                            audioLoading.setVisibility(View.VISIBLE);
                        } else {
                            audioSeekBar.setMax(1000);
                            audioLoading.setVisibility(View.GONE);
                            if (viewModel.paperMode == 3
                                    && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)) {
                                audioStateButton.setImageResource(R.drawable.qbank_answer_audio_pause_unclickable);
                            } else {
                                audioStateButton.setImageResource(R.drawable.qbank_answer_audio_pause_daynight);
                            }
                            audioTotalTime.setText(TimeUtils.formatDuration(mp.getDuration() / 1000L, false));
                            QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem()).setTotalTime((int) (mp.getDuration() / 1000));
                            // A fresh start seeks to the title's saved progress value, the same
                            // value the seek bar uses, so a partly heard clip resumes where it
                            // stopped.
                            if (!audioWasPlaying) {
                                int currentProgress = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem()).getCurrentProgress();
                                AudioPlayerManager.getInstance().seekTo(currentProgress);
                            }
                        }

                    }
                },
                new AudioPlayerManager.CompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioLoading.setVisibility(View.GONE);
                        // On completion the start icon returns; in mode 3 with status 0 or 2 it is
                        // the locked variant, matching the finished case in updateAudioPanel.
                        if (viewModel.paperMode == 3
                                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)) {
                            audioStateButton.setImageResource(R.drawable.qbank_answer_audio_start_unclickable);
                        } else {
                            audioStateButton.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
                        }
                    }
                },
                new AudioPlayerManager.ErrorListener() {
                    @Override
                    public void onError(MediaPlayer mp, int what, int extra) {
                        audioLoading.setVisibility(View.GONE);
                        // Any player error is shown to the user as a no-network toast, with the
                        // what and extra codes logged.
                        showToast(context.getString(R.string.qbank_no_network));
                        Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
                    }
                });
    }

    public void bindClickListeners() {
        // Called once, when the adapter is first created. Each stream uses throttleFirst to accept
        // one click per 1 or 2 seconds.
        RxView.clicks(submitButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // In source 6 the button removes a question from the wrong set. A template
                        // 4 title without children does nothing, and an already removed title
                        // opens no dialog. Every other source goes through checkSubmit.
                        if (viewModel.paperSource == 6) {
                            Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                            if (title.getTitleTemplate() == 4) {
                                if (title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                                    title = title.getDataTitles().get(0);
                                } else {
                                    return;
                                }
                            }
                            if (!title.isRemove()) {
                                showDialogByType(12);
                            }
                        } else {
                            checkSubmit();
                        }
                    }
                });

        RxView.clicks(questionText)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        TitleDetailDialog titleDetailDialog = new TitleDetailDialog(context);
                        Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        titleDetailDialog.show(QbankAnswerActivity.this, title, "");
                        MobclickAgent.onEvent(context, "qbank_answer_questions");
                    }
                });

        RxView.clicks(discussButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        DiscussNavigator.openDiscuss(context,
                                viewModel.topicId,
                                title.getTitleId(),
                                QbankDataManager.getInstance().getTitleNumber(title.getTitleId()));
                    }
                });

        RxView.clicks(tikaButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // Card type is 2 for mode 3 and 1 for every other mode.
                        int tikaType = 2;
                        if (viewModel.paperMode != 3) {
                            tikaType = 1;
                        }
                        startActivity(new Intent(context, QbankAnswerCardActivity.class)
                                .putExtra("QBANK_PAPER_MODE", viewModel.paperMode)
                                .putExtra("QBANK_PAPER_STATE", viewModel.paperStatus)
                                .putExtra("QBANK_TIKA_TYPE", tikaType));
                    }
                });

        RxView.clicks(moreButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Title title = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        moreMenu.show(moreButton, title, viewModel.paperSource, viewModel.paperMode);
                    }
                });

        RxView.clicks(sideslipButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        openSlideActivity();
                    }
                });

        CountdownTimer.getInstance().setTimeListener(new CountdownTimer.TimeListener() {
            @Override
            public void onTick(long currentSeconds) {
                // For source 9 a toast appears exactly at 300 seconds left, and the label turns
                // red below that. The label text updates on every tick whatever the source.
                if (viewModel.paperSource == 9) {
                    if (currentSeconds == 5 * 60) {
                        showToast("距离交卷剩余5分钟");
                    } else if (currentSeconds < 5 * 60) {
                        timeText.setTextColor(Color.RED);
                    }
                }
                timeText.setText(TimeUtils.formatTime(currentSeconds));
            }
        });

        RxView.clicks(audioStateButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        final Title currentTitle = QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem());
                        // In mode 3 with status 0 or 2, taps are ignored while this audio plays or
                        // once it has finished at progress 1000. Otherwise a tap pauses audio that
                        // is playing, or starts it only when the network is connected.
                        if (viewModel.paperMode == 3
                                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)
                                && AudioPlayerManager.getInstance().isPlaying(currentTitle.getTitleAudioDes())) {
                            //can not touch
                        } else if (viewModel.paperMode == 3
                                && (viewModel.paperStatus == 0 || viewModel.paperStatus == 2)
                                && !TextUtils.isEmpty(currentTitle.getTitleAudioDes())
                                && currentTitle.getCurrentProgress() == 1000) {
                            //can not touch
                        } else if (AudioPlayerManager.getInstance().isPlaying(currentTitle.getTitleAudioDes())) {
                            AudioPlayerManager.getInstance().pause();
                            audioStateButton.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
                        } else {
                            if (NetworkUtils.isConnected(context)) {
                                playAudio();
                            } else {
                                showToast(getString(R.string.qbank_no_network));
                            }
                        }
                    }
                });
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing happens during the drag. On release the title's stored progress and the
                // player's position are both set from the bar.
                QbankDataManager.getInstance().getTitle(titlePager.getCurrentItem()).setCurrentProgress(seekBar.getProgress());
                AudioPlayerManager.getInstance().seekTo(seekBar.getProgress());
            }
        });

        titlePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Audio is paused before the new page is shown; updateAudioPanel, called from
                // showTitle, may restart playback for the new title.
                AudioPlayerManager.getInstance().pause();
                showTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        // An idle state at the last page right after a drag counts as an
                        // overscroll. Sources other than 7 and 6 only toast. Those two raise the
                        // "d" paging parameter (for example 2 to 3) and reload; the report-result
                        // observer lowers it again if loading fails.
                        if (titlePager.getCurrentItem() == titlePager.getAdapter().getCount() - 1 && isDragging) {
                            if (viewModel.paperSource != 7 && viewModel.paperSource != 6) {
                                showToast(getString(R.string.qbank_the_last_question));
                            } else {
                                HashMap paperId = QbankDataManager.getInstance().getListParams();
                                if (null != paperId) {
                                    int isMore = (int) paperId.get("d");
                                    paperId.put("d", isMore + 1);
                                }
                                viewModel.loadPaper();

                            }
                        }
                        // At the first page a "nothing before" toast shows on every idle state,
                        // with or without a drag.
                        if (titlePager.getCurrentItem() == 0) {
                            showToast("前面没有啦");
                        }
                        isDragging = false;
                    }
                    break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = false;
                        break;
                }
            }
        });
    }

    public void checkSubmit() {
        // Acts only for status 0 or 2. With titleSum 20: no done titles opens dialog 4, 15 done
        // opens dialog 5, and 20 done opens dialog 1. Each of these dialogs submits with type 3 on
        // confirm.
        List<Title> doneTitles = QbankDataManager.getInstance().getDoneTitles();
        Paper<TitleGroup> paper = QbankDataManager.getInstance().getPaper();
        if (viewModel.paperStatus == 0
                || viewModel.paperStatus == 2) {
            if (doneTitles == null || doneTitles.size() == 0) {
                showDialogByType(4);
            } else if (paper.getTitleSum() > doneTitles.size()) {
                showDialogByType(5);
            } else {
                showDialogByType(1);
            }
        }
    }

    public void handleSubmitResult(Paper<TitleGroup> paper) {
        // isSubmitted is set first, so the onPause triggered by the following startActivity or
        // finish does not submit again.
        isSubmitted = true;
        Log.e("QBankLog", "submitAfter-result: " + new Gson().toJson(paper));
        // Submit reporting runs only for status 100. Status 2 exits. Source 10 hands a placement
        // result to another screen. Source 9 before examGameEndTime, or source 12, exits without a
        // report. Any other status 100 paper opens a report chosen by source. Every path reaches
        // the closing exitAnswering.
        if (paper.getPaperState() == 100) {
            reportSubmitEvent(paper);
        }
        if (paper.getPaperState() == 2) {
            exitAnswering();
        } else if ((viewModel.paperSource == 10)
                && paper.getPaperState() == 100) {
            String classInfo = DiscussNavigator.buildPlacementResult(context, paper);
            // The placement result string built from the paper travels as an intent extra on an
            // implicit intent built from a custom-scheme URI.
            Intent intent = new Intent(getPackageName(), Uri.parse("cet://placement:8888/basereport"));
            intent.putExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT", classInfo);
            startActivity(intent);
            exitAnswering();
        } else if (((viewModel.paperSource == 9)
                && TimeUtils.now() <= viewModel.examGameEndTime)
                || (viewModel.paperSource == 12)) {
            if (paper.getPaperState() == 100) {
                exitAnswering();
            }
        } else if (paper.getPaperState() == 100) {
            Intent intent = null;
            if (viewModel.paperSource == 14) {
                intent = new Intent(context, QbankAnswerReportAIActivity.class);
                // The Flutter report is chosen only when the stored crash flag is false and a
                // numeric config value is present. The user id modulo that value must be 0; for
                // example, with "5", user 1235 gets Flutter and user 1234 keeps the native report.
                if (!SpUtils.getBoolean(context, "qbank-setting", "sp_qbank_flutter_crash", false)) {
                    OnlineConfigManager.getInstance().init(context);
                    String flutterProbability = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getContext(),
                            "ONLINE_CONFIG_REPORT_PROBABILITY_FLUTTER");
                    if (!TextUtils.isEmpty(flutterProbability)) {
                        int proProbability = Integer.valueOf(flutterProbability);
                        if ((VersionCache.getUserId() % proProbability) == 0) {
                            intent = new Intent(context, QbankAnswerReportAIFlutterActivity.class);
                            MobclickAgent.onEvent(context, "qbank_report_ai_by_flutter");
                        }
                    }
                }
                intent.putExtra("QBANK_USERPAPERNUMBER", paper.getUserPaperId());
                intent.putExtra("QBANK_PAPERTYPE", paper.getPaperType());
                intent.putExtra("QBANK_CLASS_INFO", (HashMap) viewModel.classInfo);
                intent.putExtra("QBANK_AI_POINT_IDS", (ArrayList) viewModel.aiPointIds);
                intent.putExtra("QBANK_PAPER_SOURCE", viewModel.paperSource);
                startActivity(intent);
                MobclickAgent.onEvent(context, "qbank_report_ai");
            } else if (viewModel.paperSource == 9) {
                // Source 9 builds its report launch through ReportLauncher, with state 100 and a
                // zero timestamp, instead of an intent.
                new ReportLauncher(context, 9)
                        .setUserPaperId(paper.getUserPaperId())
                        .setPaperState(100)
                        .setExamId(viewModel.examId)
                        .setMockType(viewModel.mockType)
                        .setContestId(viewModel.contestId)
                        .setClassifyId(viewModel.classifyId)
                        .setTimestamp(0L)
                        .start();
            } else {
                // Other sources go to the standard report screen with the paper ids and all
                // context values from the view model.
                intent = new Intent(context, QbankAnswerReportActivity.class);
                intent.putExtra("QBANK_USERPAPERNUMBER", paper.getUserPaperId())
                        .putExtra("QBANK_PAPERTYPE", paper.getPaperType())
                        .putExtra("QBANK_MOKAOUNIQUE", (int) viewModel.examId)
                        .putExtra("QBANK_EXAM_ID", viewModel.examId)
                        .putExtra("QBANK_CLASS_ID", viewModel.classId)
                        .putExtra("QBANK_CHAPTER_TYPE", viewModel.chapterType)
                        .putExtra("QBANK_TOPIC_ID", viewModel.topicId)
                        .putExtra("qbank_mock_type", viewModel.mockType)
                        .putExtra("QBANK_CONTEST_ID", viewModel.contestId)
                        .putExtra("QBANK_CLASSIFY_ID", viewModel.classifyId)
                        .putExtra("QBANK_PAPER_SOURCE", viewModel.paperSource);
                startActivity(intent);
            }
        }
        exitAnswering();
    }

    public void reportSubmitEvent(Paper<TitleGroup> paper) {
        // The viewing record is closed only if startTongjiTracking stamped lastUpdateTime.
        if (viewModel.paperSource == 13 && viewModel.lastUpdateTime != 0) {
            XnTongjiCall.endSee(context, VersionCache.getVersion().getSkuCode(), "tiku_index", "ot_jmytwz_tikuotime",
                    String.valueOf(viewModel.lastUpdateTime), String.valueOf(VersionCache.getUserId()),
                    String.valueOf(VersionCache.getVersion().getSubjectCode() == 0 ? -1 : VersionCache.getVersion().getSubjectCode()),
                    String.valueOf(paper.getPaperType()), "1", viewModel.isBrowse ? "2" : "1", paper.getPaperId());
        }
        // EventSubmit is posted for every source. Sources 1–11 and 15 also send an analytics event
        // and a TongjiReporter record with a label; other sources get only the post.
        EventBus.getDefault().post(new EventSubmit(viewModel.paperSource));
        switch (viewModel.paperSource) {
            case 1:
                MobclickAgent.onEvent(context, "qbank_submit_special");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "专项");
                break;
            case 2:
                MobclickAgent.onEvent(context, "qbank_submit_point");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "考点");
                break;
            case 3:
                MobclickAgent.onEvent(context, "qbank_submit_homework");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "家庭作业");
                break;
            case 4:
                MobclickAgent.onEvent(context, "qbank_submit_topic");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "真题");
                break;
            case 5:
                MobclickAgent.onEvent(context, "qbank_submit_chapter");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "章节");
                break;
            case 6:
                MobclickAgent.onEvent(context, "qbank_submit_wrong");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "错题");
                break;
            case 7:
                MobclickAgent.onEvent(context, "qbank_submit_collect");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "收藏");
                break;
            case 8:
                MobclickAgent.onEvent(context, "qbank_submit_brush_a_brush");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "刷一刷");
                break;
            case 9:
                MobclickAgent.onEvent(context, "qbank_submit_exam_game");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "模考大赛");
                break;
            case 10:
                MobclickAgent.onEvent(context, "qbank_submit_placement_test");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "摸底考试");
                break;
            case 11:
                MobclickAgent.onEvent(context, "qbank_submit_yati");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "内部押题");
                break;
            case 15:
                MobclickAgent.onEvent(context, "qbank_submit_custom");
                TongjiReporter.reportSubmit(VersionCache.getUserId(), paper.getUserPaperId(), "定制化练习");
                break;
        }
    }

    public void openSlideActivity() {
        // Opens the slide screen only while the sideslip button is visible, so pages where it is
        // hidden, such as -9 entries, cannot open it.
        if (sideslipButton.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(context, QBankSlideActivity.class)
                    .putExtra("QBANK_TITLE_INDEX", titlePager.getCurrentItem())
                    .putExtra("QBANK_PAPER_MODE", viewModel.paperMode)
                    .putExtra("QBANK_PAPER_STATE", viewModel.paperStatus)
                    .putExtra("QBANK_IS_REPORT_ANALYSIS", viewModel.isReportAnalysis)
                    .putExtra("QBANK_PAPER_SOURCE", viewModel.paperSource));
        }
    }

    public int getCurrentIndex() {
        return titlePager.getCurrentItem();
    }

    /**
     * A stale index is ignored. For example, with current 3, index 3 moves to 4 and index 2 does
     * nothing. The last title (index 9 of 10) stays put.
     */
    public void goToNextTitle(int index) {
        if (index != getCurrentIndex()) {
            return;
        }
        if ((QbankDataManager.getInstance().getTitles().size() - 1) > index) {
            titlePager.setCurrentItem(index + 1);
        }
    }

    /**
     * Page count comes from the manager's title list. -9 entries become type fragments, and all
     * other entries become answer fragments that receive the index and paper state but not the
     * title.
     */
    class TitlePagerAdapter extends FragmentStatePagerAdapter {

        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Title title = QbankDataManager.getInstance().getTitle(position);
            if (title.getTitleId() == -9) {
                return QbankTitleTypeFragment.newInstance(title.getTitleGroupName(), title.getTitleGroupRules());
            } else {
                QbankAnswerFragment answerFragment = new QbankAnswerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("QBANK_PAPER_STATE", viewModel.paperStatus);
                bundle.putInt("QBANK_PAPER_MODE", viewModel.paperMode);
                bundle.putInt("QBANK_PAPER_SOURCE", viewModel.paperSource);
                bundle.putInt("QBANK_TITLE_INDEX", position);
                answerFragment.setArguments(bundle);
                return answerFragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so appended or
            // changed titles show up.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return QbankDataManager.getInstance().getTitles().size();
        }
    }

    /**
     * The sticky event is removed when received, so it is not delivered again on a later
     * registration. Code 1 jumps to a title, 2 runs checkSubmit, 3 opens the time-up dialog, and 4
     * refreshes the sideslip button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void returnResult(EventAnswerResult result) {
        EventBus.getDefault().removeStickyEvent(result);
        if (result.eventCode == 1) {
            int idx = QbankDataManager.getInstance().getTitleIndex(result.titleId);
            // The jump is posted, so setCurrentItem runs on a later main-thread message instead of
            // inside event delivery.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    titlePager.setCurrentItem(idx);
                }
            });
        } else if (result.eventCode == 2) {
            checkSubmit();
        } else if (result.eventCode == 3) {
            showDialogByType(10);
        } else if (result.eventCode == 4) {
            updateSideslipButton();
        }
    }

    @Override
    public void showNoNetwork() {
        Log.e("QBankLog", "home_noNetwork");
        titlePager.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        titlePager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideAudioPanel() {
        // Used for -9 entries, which have no audio and no slide view.
        audioLayout.setVisibility(View.GONE);
        sideslipButton.setVisibility(View.GONE);
        audioLoading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
