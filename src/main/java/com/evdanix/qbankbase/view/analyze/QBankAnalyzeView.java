/*
 * Vertical analysis panel under a title, made of answer, analysis, audio and video text views and
 * a row of knowledge points. setAnalyzeData fills them all from a Title and rebuilds the point
 * row. Taps on audio, video and points go to the callback set by setEventCallBack. The audio-state
 * methods only change the audio button's label or enabled state, so whoever owns the player must
 * call them.
 */
package com.evdanix.qbankbase.view.analyze;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;

import java.util.List;

/**
 * The analysis under a title: the right answer against the user's, the analysis text, the audio
 * and video analysis entries and the title's knowledge points (T), whose clicks go to the callback.
 */
public class QBankAnalyzeView<T> extends LinearLayout {

    /**
     * Implemented by the host; this view itself calls only toggleAudioAnalyze, playVideoAnalyze,
     * onPointClick and showAnalyzePopup.
     */
    public interface AnalyzeEventCallback<T> {
        void onTitleStateChanged(int state);

        void onScoreChanged(double score);

        void playVideoAnalyze();

        void toggleAudioAnalyze();

        void onPointClick(T point);

        void showAnalyzePopup();
    }

    private final TextView answerText;
    private final TextView analyzeText;
    private final TextView audioButton;
    private final TextView videoButton;
    private final LinearLayout pointsLayout;
    /**
     * Null until setEventCallBack is called. Every tap and the pop-up request check for null
     * first, so taps made before then do nothing.
     */
    private AnalyzeEventCallback<T> callback;

    public QBankAnalyzeView(Context context) {
        this(context, null);
    }

    public QBankAnalyzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Children are added in call order, which fixes their order from top to bottom.
        answerText = addText();
        analyzeText = addText();
        audioButton = addText();
        audioButton.setText("听解析");
        audioButton.setTextColor(Color.parseColor("#3A7BD5"));
        audioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.toggleAudioAnalyze();
                }
            }
        });
        videoButton = addText();
        videoButton.setText("看视频解析");
        videoButton.setTextColor(Color.parseColor("#3A7BD5"));
        videoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.playVideoAnalyze();
                }
            }
        });
        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(HORIZONTAL);
        addView(pointsLayout);
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.parseColor("#333333"));
        addView(text);
        return text;
    }

    public void setEventCallBack(AnalyzeEventCallback<T> callback) {
        this.callback = callback;
    }

    /** shows the analysis of the title (number index of total) */
    @SuppressWarnings("unchecked")
    public void setAnalyzeData(Title title, int year, int index, int total, boolean showPopup) {
        answerText.setText("正确答案：" + join(title.getRightAnswers()) + "    你的答案：" + join(title.getUserAnswers()));
        // Title state 1 colours the answer line as correct; any other state colours it as wrong.
        answerText.setTextColor(title.getTitleState() == 1 ? Color.parseColor("#2E9E5B") : Color.parseColor("#D9412B"));
        analyzeText.setText(title.getTitleAnalyze() == null ? "" : Html.fromHtml(title.getTitleAnalyze()));
        audioButton.setVisibility(TextUtils.isEmpty(title.getTitleAudioAnalyze()) ? GONE : VISIBLE);
        videoButton.setVisibility(TextUtils.isEmpty(title.getTitleVideoAnalyze()) ? GONE : VISIBLE);
        // The old point views are removed first, so reusing the view for another title does not
        // stack points.
        pointsLayout.removeAllViews();
        if (title.getPoints() != null) {
            for (final Title.Point point : title.getPoints()) {
                TextView pointText = new TextView(getContext());
                pointText.setText(point.getPointName());
                pointText.setPadding(0, 0, 24, 0);
                pointText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The point is passed cast to T without a check, so the callback's T
                            // is expected to be Title.Point.
                            callback.onPointClick((T) point);
                        }
                    }
                });
                pointsLayout.addView(pointText);
            }
        }
        // The hint pop-up is requested only when asked for and when a callback exists.
        if (showPopup && callback != null) {
            callback.showAnalyzePopup();
        }
    }

    private static String join(List<Title.Answer> answers) {
        StringBuilder out = new StringBuilder();
        if (answers != null) {
            for (Title.Answer answer : answers) {
                out.append(answer.getAnswer());
            }
        }
        // Answers are joined with no separator, e.g. A and C give "AC". A null list, or answers
        // that are all empty, give 未作答.
        return out.length() == 0 ? "未作答" : out.toString();
    }

    /** the audio analysis plays */
    public void setAudioPlaying() {
        audioButton.setText("暂停解析");
    }

    public void setAudioPaused() {
        audioButton.setText("听解析");
    }

    /** the audio analysis has got to progress (0-1000) */
    public void setAudioProgress(int progress) {
        // Integer division turns the progress into a whole percent, e.g. 537 shows 53%.
        audioButton.setText("暂停解析 " + progress / 10 + "%");
    }

    public void resetAudioProgress() {
        setAudioPaused();
    }

    public void clearAudioState() {
        // Only re-enables the button and leaves its label as it is.
        audioButton.setEnabled(true);
    }
}
