package com.evdanix.qbankbase.common.share;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.TitlesReport;

/**
 * The share card of a mock contest report: the paper, the score of the full score, the rank among
 * those who took it and the time used; it is saved as an image when shared.
 */
public class ReportShareView {
    private final Context context;

    public ReportShareView(Context context) {
        this.context = context;
    }

    public View createView(TitlesReport report, String classifyId) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(40, 40, 40, 40);
        line(card, report.getPaperName());
        double full = report.getExamGameInfo() == null ? 0 : report.getExamGameInfo().getScoreMax();
        line(card, "得分 " + report.getScoreOrRate() + " / " + full);
        line(card, "排名 " + report.getAllRank() + " 共 " + report.getNumberPeopleOrTopicName());
        line(card, "用时 " + report.getFinishTime() / 60 + "分" + report.getFinishTime() % 60 + "秒");
        card.setTag(classifyId);
        // off screen: measured and laid out so that it can be drawn into an image
        card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        card.setVisibility(View.INVISIBLE);
        return card;
    }

    private void line(LinearLayout card, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        card.addView(view);
    }
}
