/*
 * Holds the state of one answering session. initFromIntent reads the launch extras and derives
 * paperMode and isTimed from paperSource, and loadPaper asks AnswerRepository for the paper. The
 * observers attached in the constructor reshape each delivered paper, let applyPaperState set
 * paperStatus, and then republish it through paperLive. submitAnswers builds an AnswerSubmit from
 * the titles held by QbankDataManager and hands it to the repository, whose outcomes come back
 * through submitResult, saveResult and reportResult. loadPaper sends the fields that
 * initFromIntent fills, so calling it first sends their defaults.
 */
package com.evdanix.qbankbase.ui.answer.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.evdanix.qbankbase.launch.DeviceInfo;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.common.TimeUtils;
import com.evdanix.qbankbase.retrofit.ApiException;
import com.evdanix.qbankbase.ui.answer.repository.AnswerRepository;
import com.evdanix.qbankbase.ui.base.QbankBaseViewModel;
import com.google.gson.Gson;
import app.util.SpUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AnswerViewModel extends QbankBaseViewModel {

    /**
     * Launch source code read from the extras; it selects paperMode in initFromIntent, fixed paper
     * names in the paper observer, and which extra fields a submission carries.
     */
    public int paperSource;

    public String primaryKey;

    public boolean isReportAnalysis;

    public long examId;

    public int classId;

    public boolean isBrowse;

    public int chapterType;

    public int jumpTitleId;

    public long paperTitleNum;

    public List aiPointIds; //智能刷题知识点id
    public Map classInfo; //选择的班级
    public boolean isListHomeworkAi; //ai列表作业开关

    public int mockType; // 模拟考测类型

    public long contestId;
    public String classifyId;

    /**
     * Set from paperSource, or forced to 5 when browsing; mode 3 makes a submission carry scores,
     * and the paper observer adds group header rows.
     */
    public int paperMode; // 卷子形式
    /**
     * Only ever 0, 100 or 2, derived from the paper's state by applyPaperState.
     */
    public int paperStatus; // 卷子状态
    /**
     * True only for the paperMode 3 sources when not browsing, and cleared again when
     * applyPaperState reaches status 100.
     */
    public boolean isTimed; // 是否计时

    /**
     * Overwritten by each submitAnswers call, even one that returns early because no paper is
     * held.
     */
    public int submitType = 2; // 保存还是交卷
    public long examGameEndTime;
    /**
     * The result and paper fields are mediators that relay repository LiveData of the same type;
     * they are created at declaration so the constructor can attach sources to them.
     */
    private MediatorLiveData<ApiException> submitResult = new MediatorLiveData<>();
    private MediatorLiveData<ApiException> saveResult = new MediatorLiveData<>();
    private MediatorLiveData<ApiException> reportResult = new MediatorLiveData<>();

    private MediatorLiveData<Paper<TitleGroup>> paperLive = new MediatorLiveData<>();
    private MediatorLiveData<Paper<TitleGroup>> analysisPaperLive = new MediatorLiveData<>();
    private AnswerRepository answerRepository = new AnswerRepository();

    /**
     * Also written to the shared preferences on each initFromIntent call.
     */
    public long topicId;
    public long lastUpdateTime;

    //交卷结果
    public LiveData<ApiException> getSubmitResult() {
        if (submitResult == null) {
            submitResult = new MediatorLiveData<>();
        }
        return submitResult;
    }

    //保存结果
    public LiveData<ApiException> getSaveResult() {
        if (saveResult == null) {
            saveResult = new MediatorLiveData<>();
        }
        return saveResult;
    }

    public LiveData<ApiException> getReportResult() {
        if (reportResult == null) {
            reportResult = new MediatorLiveData<>();
        }
        return reportResult;
    }

    //获取卷子
    public LiveData<Paper<TitleGroup>> getPaperLive() {
        if (paperLive == null) {
            paperLive = new MediatorLiveData<>();
        }
        return paperLive;
    }

    //获取解析卷子
    public LiveData<Paper<TitleGroup>> getAnalysisPaperLive() {
        if (analysisPaperLive == null) {
            analysisPaperLive = new MediatorLiveData<>();
        }
        return analysisPaperLive;
    }

    /**
     * Each addSource wires a repository LiveData to one mediator. As usual for MediatorLiveData, a
     * source is observed only while its mediator has an active observer, so repository updates are
     * relayed only while the matching getter's LiveData is observed.
     */
    public AnswerViewModel(@NonNull Application application) {
        super(application);
        //交卷
        submitResult.addSource(answerRepository.getSubmitResult(), new Observer<ApiException>() {
            @Override
            public void onChanged(@Nullable ApiException apiException) {
                submitResult.setValue(apiException);
            }
        });
        //保存试卷
        saveResult.addSource(answerRepository.getSaveResult(), new Observer<ApiException>() {
            @Override
            public void onChanged(@Nullable ApiException apiException) {
                saveResult.setValue(apiException);
            }
        });
        reportResult.addSource(answerRepository.getReportResult(), new Observer<ApiException>() {
            @Override
            public void onChanged(@Nullable ApiException apiException) {
                reportResult.setValue(apiException);
            }
        });
        //获取卷子
        paperLive.addSource(answerRepository.getPaper(), new Observer<Paper<TitleGroup>>() {
            @Override
            public void onChanged(@Nullable Paper<TitleGroup> paper) {
                // Modes 4 and 5 force state 100, which applyPaperState turns into paperStatus 100
                // with timing off; for example, a browsed paper always ends with status 100.
                if (paperMode == 5 || paperMode == 4) {
                    paper.setPaperState(100);
                }
                // In mode 3, each group after the first gets a header title with id -9 at index 0,
                // holding the group's name and rules. For example, groups A, B, C become A,
                // [header B, B's titles], [header C, C's titles].
                if (paperMode == 3) {
                    List<TitleGroup> titleGroups = paper.getTitleGroups();
                    for (int j = 0; j < titleGroups.size(); j++) {
                        if (j == 0) {
                            //第一组不插入标题
                        } else {
                            // Checking the first title's id keeps a paper that is delivered again
                            // from getting a second header in the same group.
                            if (titleGroups.get(j).getTitles().get(0).getTitleId() != -9) {
                                TitleGroup titleGroup = titleGroups.get(j);
                                Title title = new Title();
                                title.setTitleId(-9);
                                title.setTitleGroupName(titleGroup.getTitleGroupName());
                                title.setTitleGroupRules(titleGroup.getTitleGroupRules());
                                titleGroup.getTitles().add(0, title);
                            }

                        }
                    }
                }
                // Sources 3 and 14 replace the paper name with fixed display names.
                if (paperSource == 3) {
                    paper.setPaperName("家庭作业");
                }

                if (paperSource == 14) {
                    paper.setPaperName("AI作业");
                }
                answerRepository.setPaper(paper);
                applyPaperState(paper);
                paperLive.setValue(paper);
            }
        });
        //获取解析卷子
        analysisPaperLive.addSource(answerRepository.getAnalysisPaper(), new Observer<Paper<TitleGroup>>() {
            @Override
            public void onChanged(@Nullable Paper<TitleGroup> paper) {
                analysisPaperLive.setValue(paper);
            }
        });
    }

    /**
     * Absent extras fall back to the defaults given; for example, with no source extra the source
     * is 4, which gives mode 3 with timing on.
     */
    public void initFromIntent(Intent intent) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 4);
        primaryKey = intent.getStringExtra("QBANK_PRIMARY_KEY");
        isReportAnalysis = intent.getBooleanExtra("QBANK_IS_REPORT_ANALYSIS", false);
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0);
        classId = intent.getIntExtra("QBANK_CLASS_ID", 0);
        isBrowse = intent.getBooleanExtra("QBANK_IS_BROWSE", false);
        chapterType = intent.getIntExtra("QBANK_CHAPTER_TYPE", 0);
        jumpTitleId = intent.getIntExtra("QBANK_JUMP_TITLE_ID", 0);
        paperTitleNum = intent.getLongExtra("QBANK_PAPER_TITLE_NUM", 0l);
        // Both serializable extras are cast unchecked and stay null when absent; loadPaper passes
        // them on as they are.
        classInfo = (Map) intent.getSerializableExtra("QBANK_CLASS_INFO");
        aiPointIds = (List) intent.getSerializableExtra("QBANK_AI_POINT_IDS");
        isListHomeworkAi = intent.getBooleanExtra("QBANK_LIST_HOMEWORK_AI", false);
        mockType = intent.getIntExtra("qbank_mock_type", 1);
        contestId = intent.getLongExtra("QBANK_CONTEST_ID", 0);
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID");
        examGameEndTime = intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", 0);
        // Removing the jump extra after reading it means a later call with the same Intent yields
        // a jumpTitleId of 0.
        intent.removeExtra("QBANK_JUMP_TITLE_ID");
        topicId = intent.getLongExtra("QBANK_TOPIC_ID", 0);
        // topicId is stored on every call, including 0 when the extra is absent.
        SpUtils.putLong(getApplication(), "qbank-setting", "QBANK_TOPIC_ID", topicId);
        // Sources not listed leave paperMode and isTimed at their current values, which are 0 and
        // false on a fresh instance.
        switch (paperSource) {
            case 1:
            case 2:
            case 8:
            case 15:
                paperMode = 1;
                break;
            case 3:
            case 5:
            case 12:
            case 14:
                paperMode = 2;
                break;
            case 4:
            case 9:
            case 10:
            case 11:
            case 13:
                paperMode = 3;
                isTimed = true;
                break;
            case 6:
                paperMode = 4;
                break;
            case 7:
                paperMode = 5;
                break;
        }

        // Browsing overrides whatever the switch chose.
        if (isBrowse) {
            paperMode = 5;
            isTimed = false;
        }

        // For sources 1 and 4, each analytics event is sent at most once per user per day. The
        // formatted date is compared with the one stored under a per-user key, so a second session
        // on the same date finds an equal value and sends nothing. A user id of 0 skips this
        // block.
        if (VersionCache.getUserId() != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            String date = format.format(new Date());
            switch (paperSource) {
                case 1:
                    String checkDate1 = SpUtils.getString(getApplication(), "qbank-setting", "QBANK_DATE_FLAG1" + VersionCache.getUserId(), "");
                    if (!date.equals(checkDate1)) {
                        MobclickAgent.onEvent(getApplication(), "qbank_everyday_special");
                        SpUtils.putString(getApplication(), "qbank-setting", "QBANK_DATE_FLAG1" + VersionCache.getUserId(), date);
                    }
                    break;
                case 4:
                    String checkDate4 = SpUtils.getString(getApplication(), "qbank-setting", "QBANK_DATE_FLAG4" + VersionCache.getUserId(), "");
                    if (!date.equals(checkDate4)) {
                        MobclickAgent.onEvent(getApplication(), "qbank_everyday_topic");
                        SpUtils.putString(getApplication(), "qbank-setting", "QBANK_DATE_FLAG4" + VersionCache.getUserId(), date);
                    }
                    break;
            }
        }

    }

    /**
     * The loaded paper arrives through the observer attached in the constructor, not as a return
     * value.
     */
    public void loadPaper() {
        answerRepository.loadPaper(paperSource, primaryKey, isBrowse, examId, classId, aiPointIds, classInfo, isListHomeworkAi);
    }

    /**
     * 设置卷子状态
     */
    public void applyPaperState(Paper<TitleGroup> paper) {
        // A creation time is stamped only when none is set, so a reapplied paper keeps its first
        // one. Any state other than 0 and 100 collapses to status 2; for example, state 7 gives 2.
        // Status 100 turns timing off.
        if (paper.getCreatePaperTime() == 0) {
            paper.setCreatePaperTime(TimeUtils.now());
        }
        int paperState = paper.getPaperState();
        switch (paperState) {
            case 0:
                paperStatus = 0;
                break;
            case 100:
                paperStatus = 100;
                break;
            default:
                paperStatus = 2;
                break;
        }
        if (paperStatus == 100) {
            isTimed = false;
        }

    }

    /**
     * 提交答案
     *
     * @param submitType     交卷类型
     */
    @SuppressLint("MissingPermission")
    public void submitAnswers(int submitType, boolean isDataReported) {
        this.submitType = submitType;
        // Answers come from the titles held by QbankDataManager, not from paperLive. Without a
        // held paper nothing is sent and no result is posted.
        List<Title> titles = QbankDataManager.getInstance().getAllTitles();
        Paper<TitleGroup> paperData = QbankDataManager.getInstance().getPaper();
        if (paperData == null) return;

        AnswerSubmit submitBean = new AnswerSubmit();
        submitBean.setUserPaperId(paperData.getUserPaperId());
        submitBean.setPaperType(paperData.getPaperType());
        submitBean.setSkuId(VersionCache.getVersion().getSkuCode());
        submitBean.setSubmitType(submitType);
        // Used time is capped at getTime()*60 unless getTime() is 0. For example, a time of 30
        // with 2000 used sends 1800, while 1200 used sends 1200.
        submitBean.setUsedTime(paperData.getTime() == 0 || paperData.getUsedTime() <= paperData.getTime() * 60 ? paperData.getUsedTime() : paperData.getTime() * 60);
        // The star flag is set only for source 5 with chapterType 2.
        submitBean.setAddStar(paperSource == 5 && chapterType == 2);

        List<AnswerSubmit.AnswerTitle> dataList = new ArrayList<>();
        // One AnswerTitle is built per held title, in the order getAllTitles returns them.
        for (Title title : titles) {
            AnswerSubmit.AnswerTitle subTitle = new AnswerSubmit.AnswerTitle();
            subTitle.setTitleId(title.getTitleId());
            // Mode 3 reports the user's score with an empty state; every other mode reports the
            // title state with an empty score.
            if (paperMode == 3) {
                subTitle.setUserScore(String.valueOf(title.getUserScore()));
                subTitle.setTitleState("");
            } else {
                subTitle.setUserScore("");
                subTitle.setTitleState(String.valueOf(title.getTitleState()));
            }
            subTitle.setUserAnswers(title.getUserAnswers());
            subTitle.setUserFenluAnswers(title.getUserFenluAnswers());
            dataList.add(subTitle);
        }
        submitBean.setAnswerTitles(dataList);
        // The log is written before channel and device id are set, so the logged JSON lacks those
        // two fields.
        Log.e("QBankLog", "submit: " + new Gson().toJson(submitBean));
        submitBean.setChannel(DeviceInfo.getChannel());
        submitBean.setDeviceId(DeviceInfo.getDeviceId());
        // classInfo is attached only for source 14.
        if (paperSource == 14) { //ai智能作业
            submitBean.setClassInfo(classInfo);
        }
        //保存或交卷
        if (isDataReported) {
            // Reported data goes to the repository's submit call; otherwise the answers are only
            // saved through saveAnswers. submitAnswersNow always takes this branch.
            answerRepository.submitAnswers(submitBean, paperSource);
        } else {
            answerRepository.saveAnswers(submitBean, paperSource);
        }
    }

    /**
     * 交卷
     */
    public void submitAnswersNow(int submitType) {
        submitAnswers(submitType, true);
    }
}
