/*
 * Collects a paper's launch settings through chained setters and turns them into one Intent in
 * start. The target screen depends only on paperState and paperSource; every other field is copied
 * into extras. Fields that are never set go out as their Java defaults (0 or null), except
 * mockType, which defaults to 1. setStatus and setId write the same fields as setPaperState and
 * setPaperNumber.
 */
package com.evdanix.qbankbase.launch;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportExamGameActivity;

/**
 * Opens a paper of a source: a finished one (state 100) in its report (a mock contest's, source 9, in
 * the exam-game report), any other in the answer page (at a title position), with the extras those
 * pages read.
 */
public class ReportLauncher {
    private final Context context;
    private final int paperSource;
    /**
     * Also used as QBANK_PRIMARY_KEY whenever paperNumber is null.
     */
    private String userPaperId;
    private int paperState;
    private long examId;
    /**
     * Starts at 1, not 0, so qbank_mock_type is 1 unless setMockType is called.
     */
    private int mockType = 1;
    private long contestId;
    private String classifyId;
    private long timestamp;
    private int position;
    private String paperName;
    /**
     * When non-null, this replaces userPaperId as the primary key. setId writes here too.
     */
    private String paperNumber;
    private int classId;
    private long topicId;
    private int chapterType;
    private int paperType;
    /**
     * A raw Map. At launch it is copied into a HashMap so it can travel as a Serializable extra,
     * and its keys and values must themselves be serializable.
     */
    private Map classInfo;
    /**
     * A raw List. At launch it is copied into an ArrayList for the same reason, so its elements
     * must be serializable.
     */
    private List aiPointIds;
    private int entrance;
    private long paperId;
    private long userId;

    public ReportLauncher(Context context, int paperSource) {
        this.context = context;
        this.paperSource = paperSource;
    }

    public ReportLauncher setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
        return this;
    }

    public ReportLauncher setPaperState(int paperState) {
        this.paperState = paperState;
        return this;
    }

    public ReportLauncher setExamId(long examId) {
        this.examId = examId;
        return this;
    }

    public ReportLauncher setMockType(int mockType) {
        this.mockType = mockType;
        return this;
    }

    public ReportLauncher setContestId(long contestId) {
        this.contestId = contestId;
        return this;
    }

    public ReportLauncher setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        return this;
    }

    public ReportLauncher setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ReportLauncher setPosition(int position) {
        this.position = position;
        return this;
    }

    public ReportLauncher setPaperName(String paperName) {
        this.paperName = paperName;
        return this;
    }

    /** the paper to open again (a new attempt), in place of the user paper */
    public ReportLauncher setPaperNumber(String paperNumber) {
        this.paperNumber = paperNumber;
        return this;
    }

    public ReportLauncher setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public ReportLauncher setTopicId(long topicId) {
        this.topicId = topicId;
        return this;
    }

    public ReportLauncher setChapterType(int chapterType) {
        this.chapterType = chapterType;
        return this;
    }

    public ReportLauncher setPaperType(int paperType) {
        this.paperType = paperType;
        return this;
    }

    /** the class an AI homework is for */
    public ReportLauncher setClassInfo(Map classInfo) {
        this.classInfo = classInfo;
        return this;
    }

    /** the knowledge points an AI homework practises */
    public ReportLauncher setAiPointIds(List aiPointIds) {
        this.aiPointIds = aiPointIds;
        return this;
    }

    /** where the answer page was entered from (0: a report's practice-again) */
    public ReportLauncher setEntrance(int entrance) {
        this.entrance = entrance;
        return this;
    }

    public ReportLauncher setPaperId(long paperId) {
        this.paperId = paperId;
        return this;
    }

    /** the state of a customised practice (2 unfinished, 100 handed in): the state it opens in */
    public ReportLauncher setStatus(int status) {
        // Shares paperState with setPaperState, so whichever of the two is called last decides the
        // state.
        return setPaperState(status);
    }

    /** the customised practice to open: its id is the paper's key */
    public ReportLauncher setId(String id) {
        // Shares paperNumber with setPaperNumber, so the later call overwrites the earlier one.
        return setPaperNumber(id);
    }

    public ReportLauncher setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Picks the screen, then fills the extras. For example, state 100 with source 9 opens the
     * exam-game report, state 100 with source 6 opens the plain report, and state 2 with source 9
     * opens the answer page.
     */
    public void start() {
        Intent intent;
        // The source-9 test has to come first, because the plain state-100 branch would otherwise
        // catch it.
        if (paperState == 100 && paperSource == 9) {
            intent = new Intent(context, QbankAnswerReportExamGameActivity.class);
        } else if (paperState == 100) {
            intent = new Intent(context, QbankAnswerReportActivity.class);
        } else {
            intent = new Intent(context, QbankAnswerActivity.class);
        }
        // All keys must match the ones the receiving pages read. For the primary key, paperNumber
        // "A1" with userPaperId "U9" sends A1; with paperNumber null it sends U9, which is itself
        // null if never set.
        intent.putExtra("QBANK_USERPAPERNUMBER", userPaperId)
                .putExtra("QBANK_PRIMARY_KEY", paperNumber != null ? paperNumber : userPaperId)
                .putExtra("QBANK_CLASS_ID", classId)
                .putExtra("QBANK_TOPIC_ID", topicId)
                .putExtra("QBANK_CHAPTER_TYPE", chapterType)
                .putExtra("QBANK_PAPER_STATE", paperState)
                .putExtra("QBANK_EXAM_ID", examId)
                .putExtra("qbank_mock_type", mockType)
                .putExtra("QBANK_CONTEST_ID", contestId)
                .putExtra("QBANK_CLASSIFY_ID", classifyId)
                .putExtra("QBANK_TIMESTAMP", timestamp)
                .putExtra("QBANK_TITLE_INDEX", position)
                .putExtra("QBANK_PAPER_NAME", paperName)
                .putExtra("QBANK_PAPERTYPE", paperType)
                .putExtra("QBANK_PAPER_SOURCE", paperSource)
                .putExtra("QBANK_ENTRANCE", entrance)
                .putExtra("QBANK_PAPER_ID", paperId)
                .putExtra("QBANK_USER_ID", userId);
        // These two extras are added only when set, so an unset map or list adds no extra at all.
        if (classInfo != null) {
            intent.putExtra("QBANK_CLASS_INFO", new HashMap<>(classInfo));
        }
        if (aiPointIds != null) {
            intent.putExtra("QBANK_AI_POINT_IDS", new ArrayList<>(aiPointIds));
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
