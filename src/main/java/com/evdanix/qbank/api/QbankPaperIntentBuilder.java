/*
 * Collects the parameters for opening a question-bank paper through chained setters, then start()
 * picks the target screen and launches it. The constructor fixes paperSource and an initial
 * paperState and marks every numeric parameter unset with -1. start() may overwrite paperState,
 * chooses an activity from paperState and paperSource, adds the id extras, and hands the intent to
 * buildIntent. buildIntent attaches the shared extras and checks the fields each source requires;
 * when one is missing it shows a toast and returns null, and start() then launches nothing, so all
 * setters must be called before start().
 */
package com.evdanix.qbank.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankSimpleAnswerActivity;
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity;
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity;
import com.evdanix.qbank.ui.report.QbankAIReportActivity;
import com.evdanix.qbank.ui.report.QbankExamReportActivity;
import com.evdanix.qbank.ui.report.QbankModelTestActivity;
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QbankPaperIntentBuilder {


    private final Context context;

    /**
     * Sent as QBANK_ID only when start() takes the new-attempt branch (paperState -1); the other
     * branches send userPaperNumber in its place.
     */
    private String paperId;
    private long examId;
    private long pointId;
    private int mockType;
    private String paperName;

    private int topicId;
    private String classifyId;
    private int wrongAnalysisType;

    private int classId;
    /**
     * Put as a Serializable extra for source 18 and for list-point type 18, so its keys and values
     * must themselves be serializable when the intent is delivered.
     */
    private HashMap<?, ?> classInfo;

    private HashMap<?, ?> txjxInfo;

    private long jumpTitleId;
    private long examGameEndTime; //模考大赛结束时间

    /**
     * When null or empty, start() treats the launch as a new attempt whatever paperState was
     * given; otherwise it becomes QBANK_ID for the continue and report screens.
     */
    private String userPaperNumber;

    private int listPointType;
    private int workClassId;
    /**
     * Fixed at construction; it selects both the target activity in start() and which fields
     * buildIntent demands.
     */
    private final int paperSource;
    /**
     * Not final because start() forces it to -1 for sources -100 and -101 or a missing
     * userPaperNumber, and buildIntent then sends that forced value as QBANK_PAPER_STATE.
     */
    private int paperState;

    private boolean syncData;

    /**
     * -1 marks a numeric field as unset, and buildIntent compares against exactly -1 (classId
     * aside, where any negative fails), so passing -1 to a setter is the same as never calling it.
     */
    public QbankPaperIntentBuilder(@NotNull Context context, int paperSource, int paperState) {
        this.context = context;
        this.paperSource = paperSource;
        this.paperState = paperState;


        jumpTitleId = -1L;
        examId = -1L;
        mockType = -1;
        classId = -1;
        examGameEndTime = -1L;
        wrongAnalysisType = -1;
        pointId = -1L;
        listPointType = -1;
        workClassId = -1;
        topicId = -1;
    }

    /**
     * Each setter only stores its value and returns this for chaining; none validates, so a
     * missing or wrong value surfaces only when start() runs buildIntent.
     */
    @NotNull
    public final QbankPaperIntentBuilder setUserPaperNumber(@Nullable String userPaperNumber) {
        this.userPaperNumber = userPaperNumber;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setPaperId(@Nullable String paperId) {
        this.paperId = paperId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setExamId(long examId) {
        this.examId = examId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setPointId(long pointId) {
        this.pointId = pointId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setWorkClassId(int workClassId) {
        this.workClassId = workClassId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setMockType(int mockType) {
        this.mockType = mockType;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setPaperName(@Nullable String paperName) {
        this.paperName = paperName;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setTopicId(int topicId) {
        this.topicId = topicId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setClassifyId(@Nullable String classifyId) {
        this.classifyId = classifyId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setWrongAnalysisType(int wrongAnalysisType) {
        this.wrongAnalysisType = wrongAnalysisType;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setClassInfo(@Nullable HashMap<?, ?> classInfo) {
        this.classInfo = classInfo;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setTxjxInfo(@Nullable HashMap<?, ?> txjxInfo) {
        this.txjxInfo = txjxInfo;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setJumpTitleId(long jumpTitleId) {
        this.jumpTitleId = jumpTitleId;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setExamGameEndTime(long examGameEndTime) {
        this.examGameEndTime = examGameEndTime;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setListPointType(int listPointType) {
        this.listPointType = listPointType;
        return this;
    }

    @NotNull
    public final QbankPaperIntentBuilder setSyncData(boolean syncData) {
        this.syncData = syncData;
        return this;
    }

    /**
     * Adds the extras every screen gets and enforces per-source requirements, returning null after
     * a toast at the first missing field, so checks run in the written order. Example: source 9
     * with examGameEndTime set but mockType still -1 stops at the mockType toast, and classifyId
     * and examId are never checked.
     */
    private final Intent buildIntent(Intent intent) {
        intent.putExtra("QBANK_PAPER_SOURCE", paperSource);
        intent.putExtra("QBANK_PAPER_STATE", QbankPaperIntentBuilder.this.paperState);
        // Optional: left at -1 it adds no extra at all.
        if (jumpTitleId != -1L) {
            intent.putExtra("QBANK_JUMP_TITLE_ID", jumpTitleId);
        }
        // All four sources need examId; 9 and 4 run their own checks first, while 19 and 22 need
        // only examId.
        if (paperSource == 9 //模考大赛
                || paperSource == 4 //每日一练
                || paperSource == 19
                || paperSource == 22
        ) {
            if (paperSource == 9) {
                if (examGameEndTime == -1L) {
                    Toast.makeText(context, "模考大赛,examGameEndTime不能为空", Toast.LENGTH_SHORT).show();
                    return null;
                } else {
                    intent.putExtra("QBANK_EXAM_GAME_ENDTIME", this.examGameEndTime);
                }
                if (mockType == -1) {
                    Toast.makeText(context, "模考大赛,mockType不能为空", Toast.LENGTH_SHORT).show();
                    return null;
                } else {
                    intent.putExtra("qbank_mock_type", mockType);
                }

                if (TextUtils.isEmpty(classifyId)) {
                    Toast.makeText(context, "模考大赛,classifyId不能为空", Toast.LENGTH_SHORT).show();
                    return null;
                } else {
                    intent.putExtra("QBANK_CLASSIFY_ID", classifyId);
                }
            } else if (paperSource == 4) {
                if (topicId == -1) {
                    Toast.makeText(context, "每日一练,topicId不能为空", Toast.LENGTH_SHORT).show();
                    return null;
                } else {
                    intent.putExtra("QBANK_TOPIC_ID", topicId);
                }
            }
            if (examId == -1L) {
                Toast.makeText(context, "模考大赛/每日一练/定制化练习,examId不能为空", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                intent.putExtra("QBANK_EXAM_ID", examId);
            }
        }

        if (paperSource == 1) {
            // Uses <= -1, so any negative classId, for example -5, is rejected, not only the -1
            // default.
            if (classId <= -1) {
                Toast.makeText(context, "家庭作业,classId不能为空", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                intent.putExtra("QBANK_CLASS_ID", classId);
            }
        }
        if (paperSource == 18) {
            if (classInfo == null) {
                Toast.makeText(context, "AI家庭作业,classInfo不能为空", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                intent.putExtra("QBANK_CLASS_INFO", classInfo);
            }
        }
        if (paperSource == 20) {
            if (txjxInfo == null) {
                Toast.makeText(context, "题型集训,txjxMap不能为空", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                intent.putExtra("QBANK_TXJX_INFO", txjxInfo);
            }
        }

        // For these two sources pointId and syncData are optional, syncData being sent only when
        // true; listPointType is required, and type 18 also needs classInfo, which is checked
        // before the -1 test.
        if (paperSource == -101 || paperSource == -100) {
            if (pointId != -1L) {
                intent.putExtra("QBANK_POINT_ID", pointId);
            }
            if (syncData) {
                intent.putExtra("QBANK_SYNC_DATA", syncData);
            }
            if (listPointType == 18) {
                if (classInfo == null) {
                    Toast.makeText(context, "AI收藏错题,classInfo不能为空", Toast.LENGTH_SHORT).show();
                    return null;
                } else {
                    intent.putExtra("QBANK_CLASS_INFO", classInfo);
                }
            }

            if (listPointType == -1) {
                Toast.makeText(context, "收藏错题,type不能为空", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                intent.putExtra("QBANK_LIST_POINT", listPointType);
            }
        }

        // Always added, so the receiver gets -1 when setWorkClassId was never called.
        intent.putExtra("QBANK_WORK_CLASS", workClassId);

        return intent;
    }


    public final void start() {
        // Sources -100 and -101, or a null or empty userPaperNumber, always force the new-attempt
        // path below, whatever state the caller passed.
        if (paperSource == -100 || paperSource == -101 || TextUtils.isEmpty(userPaperNumber)) {
            paperState = -1;
        }

        // paperState picks the branch: -1 opens the paper fresh by paperId, 100 opens a report (or
        // the answer screen when wrongAnalysisType is set), and any other value reopens the
        // attempt under userPaperNumber.
        if (paperState == -1) {
            Intent intent = null;
            if (paperSource == 9 || paperSource == 3 || paperSource == 5) {
                intent = new Intent(context, QbankTypeIntroductionActivity.class);
            } else if (paperSource == 16) {
                intent = new Intent(context, QbankYaTiSeleteActivity.class);
            } else {
                intent = new Intent(context, QbankAnswerActivity.class);
            }
            intent.putExtra("QBANK_ID", paperId);
            intent.putExtra("QBANK_PAPER_NAME", paperName);

            intent = buildIntent(intent);

            if (intent != null) {
                // The context may be any Context, not only an Activity, and starting an activity
                // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (paperState != 100) {
            Intent intent = null;
            if (paperSource == 24) {
                intent = new Intent(context, QbankSimpleAnswerActivity.class);
            } else {
                intent = new Intent(context, QbankAnswerActivity.class);
            }
            intent.putExtra("QBANK_ID", userPaperNumber);

            intent = buildIntent(intent);

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Intent intent = null;
            // A set wrongAnalysisType routes to the answer screen rather than a report; the value
            // 2 also adds the QBANK_WRONG_ANALYSIS flag below.
            if (wrongAnalysisType != -1) {
                intent = new Intent(context, QbankAnswerActivity.class);
            } else {
                // Listed sources and every unlisted one end at the practice report, so only 9, 3,
                // 5, 16, 1 and 18 pick another report screen.
                if (paperSource == 2 || paperSource == 4 || paperSource == 8 || paperSource == 10 || paperSource == 12 || paperSource == 19 || paperSource == 20 || paperSource == 21 || paperSource == 22 || paperSource == 24) {
                    intent = new Intent(context, QbankPractiseReportActivity.class);
                } else if (paperSource == 9) {
                    intent = new Intent(context, QbankModelTestActivity.class);
                } else if (paperSource == 3 || paperSource == 5 || paperSource == 16) {
                    intent = new Intent(context, QbankExamReportActivity.class);
                } else if (paperSource == 1) {
                    intent = new Intent(context, QbankNoAIReportActivity.class);
                } else if (paperSource == 18) {
                    intent = new Intent(context, QbankAIReportActivity.class);
                } else {
                    intent = new Intent(context, QbankPractiseReportActivity.class);
                }
            }
            intent.putExtra("QBANK_USERPAPERNUMBER", userPaperNumber);
            // Both keys carry userPaperNumber; paperId is not sent in this branch.
            intent.putExtra("QBANK_ID", userPaperNumber);
            if (wrongAnalysisType == 2) {
                intent.putExtra("QBANK_WRONG_ANALYSIS", true);
            }

            intent = buildIntent(intent);

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
