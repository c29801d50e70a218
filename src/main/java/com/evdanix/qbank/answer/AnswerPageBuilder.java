/*
 * Collects the answer-page arguments with chained setters, then jump() maps them onto a
 * QbankPaperIntentBuilder and starts it. Paper source and answer state are fixed in the
 * constructor. The other fields keep their defaults unless set: -1 for the ids, or null. Only
 * fields that were set are forwarded, except the class id, which is always passed on.
 */
package com.evdanix.qbank.answer;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.qbank.api.QbankPaperIntentBuilder;

import java.util.HashMap;

/**
 * The answer-page request of the reflective transfer route (utils.transfer.QbankRouterHelper):
 * the host's arguments in its order (paper source, answer state, title, paper id ...), opened
 * through QbankPaperIntentBuilder.
 */
public class AnswerPageBuilder {
    private final Context context;
    private final int paperSource;
    private final int paperState;
    private String title;
    private String paramMode;
    /**
     * -1 means unset; jump() uses the paper id only when it is above 0.
     */
    private long paperId = -1L;
    /**
     * -1 means unset; setListPointType is called only for values 0 and above.
     */
    private int paramSource = -1;
    /**
     * The class id is passed to setClassId as it is, -1 included.
     */
    private int mockId = -1;
    private HashMap<String, Object> values;
    private String partnerId;
    private long courseLiveId = -1L;
    private String jumpType;

    public AnswerPageBuilder(Context context, int paperSource, int paperState) {
        this.context = context;
        this.paperSource = paperSource;
        this.paperState = paperState;
    }

    public AnswerPageBuilder setTitle(String title) { this.title = title; return this; }

    /** the paper id as text (the host passes the paper to answer here) */
    public AnswerPageBuilder setParamMode(String paramMode) { this.paramMode = paramMode; return this; }

    public AnswerPageBuilder setPaperId(long paperId) { this.paperId = paperId; return this; }

    public AnswerPageBuilder setParamSource(int paramSource) { this.paramSource = paramSource; return this; }

    /** the class id (the host passes its class here) */
    public AnswerPageBuilder setMockId(int mockId) { this.mockId = mockId; return this; }

    public AnswerPageBuilder setValues(HashMap<String, Object> values) { this.values = values; return this; }

    public AnswerPageBuilder setPartnerId(String partnerId) { this.partnerId = partnerId; return this; }

    public AnswerPageBuilder setCourseLiveId(long courseLiveId) { this.courseLiveId = courseLiveId; return this; }

    public AnswerPageBuilder setJumpType(String jumpType) { this.jumpType = jumpType; return this; }

    public void jump() {
        // The text id wins when it is not empty. Otherwise a paperId of 42 becomes "42", and with
        // neither the id is null. A null values map is sent as an empty map.
        QbankPaperIntentBuilder builder = new QbankPaperIntentBuilder(context, paperSource, paperState)
                .setPaperId(!TextUtils.isEmpty(paramMode) ? paramMode : (paperId > 0 ? String.valueOf(paperId) : null))
                .setPaperName(title)
                .setClassId(mockId)
                .setClassInfo(values != null ? values : new HashMap<String, Object>());
        if (paramSource >= 0) {
            builder.setListPointType(paramSource);
        }
        // Only a positive courseLiveId is forwarded, as the exam id.
        if (courseLiveId > 0) {
            builder.setExamId(courseLiveId);
        }
        // Builds and opens the answer page from the arguments collected above.
        builder.start();
    }
}
