/*
 * Builds the scrolling answer report shown after an exam game, from a TitlesReport for the header
 * and a TitlesStatistic of title groups for the body. Rows come in a fixed order: a header at
 * position 0, a chart at 1, one row per title group, and a footer last. Because getItemViewType
 * returns the position itself, onCreateViewHolder can choose a layout from the position alone and
 * compares against getItemCount() to spot the footer. onBindViewHolder fills only the header and
 * the group rows. Header clicks open the rank list, or either start a ReportLauncher or show a
 * consult dialog, depending on VersionCache.isVip().
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.DisplayUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.common.ReportNavigator;
import com.evdanix.qbankbase.common.DiscussNavigator;
import com.evdanix.qbankbase.common.time.TimeFormatter;
import com.evdanix.qbankbase.launch.ReportLauncher;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbank.view.QbankDashboardView;
import com.evdanix.qbankbase.view.AnswerDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Row layout for a list with N groups is N + 3 items: 0 is the header, 1 the chart, 2 to N+1 the
 * groups, and N+2 the footer. Example: 4 groups give 7 items, and the footer sits at position 6.
 */
public class QbankAnswerReportExamGameAdapter extends RecyclerView.Adapter {
    /**
     * Source of the group rows. When it or its getAs() list is null, only the three fixed rows
     * exist.
     */
    private TitlesStatistic<TitleGroup> statistic;
    /**
     * Source of all header data. When null, bindHeadHolder returns before touching any view.
     */
    private TitlesReport report;
    private Context context;
    private String paperTag;
    /**
     * Starts at 1 but the constructor always overwrites it. It is only forwarded to each row's
     * GroupTitleAdapter.
     */
    private int gameType = 1;
    public String sourceName;
    /**
     * examGameId, sourceName and sourceType are read when the rank-list click fires, so changing
     * these public fields after binding changes what that click sends.
     */
    public long examGameId;
    public int sourceType;
    /**
     * Passed to ReportLauncher.setUserId when the custom-report button starts a launch.
     */
    public long userId;


    /**
     * Stores every argument by reference with no checks. A null statistic is tolerated by
     * getItemCount, but a null context would fail in bindGroupHolder and in the header drawable
     * lookups.
     */
    public QbankAnswerReportExamGameAdapter(TitlesStatistic<TitleGroup> titlesStatistic, TitlesReport titlesReport, int gameType,
                                            Context context, String paperTag, long examGameId, String sourceName, int sourceType, long userId) {
        this.statistic = titlesStatistic;
        this.context = context;
        this.gameType = gameType;
        this.paperTag = paperTag;
        this.report = titlesReport;
        this.examGameId = examGameId;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int groupViewType) {
        // groupViewType is the adapter position, because getItemViewType returns it unchanged.
        if (groupViewType == 0) {
            return new BodyViewHolderHead(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qbank_item_report_exam_game_head, viewGroup, false));
        } else if (groupViewType == 1) {
            return new BodyViewHolderChat(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qbank_item_report_exam_game_chart, viewGroup, false));
        } else if (groupViewType == getItemCount() - 1) {
            return new BodyViewHolderFoot(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qbank_item_exam_game_reportreclycle, viewGroup, false));

        } else {
            // Every remaining position, from 2 to count minus 2, is a title-group row.
            return new BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qbank_item_answerreport, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition) {
        // Equal to groupPosition, so the branches below test positions directly.
        int itemViewType = getItemViewType(groupPosition);
        if (itemViewType == 0) {
            bindHeadHolder(viewHolder);

        } else if (itemViewType != 1 && itemViewType != getItemCount() - 1) {
            //图表项和底部项无需绑定数据
            int position = groupPosition - 2;
            // The offset of 2 skips the header and chart rows. Example: adapter position 3 binds
            // group index 1.
            bindGroupHolder(viewHolder, position);
        }

    }

    @Override
    public int getItemCount() {
        // The three fixed rows (header, chart, footer) are counted even when there is no group
        // data.
        if (statistic == null || statistic.getAs() == null) {
            return 3;
        } else {
            return statistic.getAs().size() + 3;
        }
    }


    /**
     * Casts without checking, so it must only receive the holder created for position 0. It fills
     * the header top to bottom and then attaches the two throttled click listeners, which read
     * report and the adapter fields when they fire, not when they are attached.
     */
    public void bindHeadHolder(final RecyclerView.ViewHolder viewHolder) {
        BodyViewHolderHead viewHolderHead = (BodyViewHolderHead) viewHolder;
        if (report == null) return;
        /**********************************************头部信息的展示*******************************************************/
        { //交卷时间
            // The label text plus a space pair precede the value from TimeFormatter.format,
            // applied to the submit time.
            viewHolderHead.timeText.setText("交卷时间  " + TimeFormatter.format(report.getSubmitTime()));
        }
        //仪表盘
        {
            // Passes the user's score and the game's maximum score to the dashboard view.
            viewHolderHead.dashboard.setData(report.getScoreOrRate(), report.getExamGameInfo().getScoreMax());
        }
        //排名
        {
            // The first span covers the two label characters plus the rank digits, and the second
            // span covers the rest. Example: rank 12 gives "排名12 共…", so characters 0–3 take the
            // first colour and index 4 onward the second.
            SpannableString fullString = new SpannableString("排名" + report.getAllRank() + " 共" + report.getNumberPeopleOrTopicName());
            fullString.setSpan(new ForegroundColorSpan(Color.parseColor("#ADA5BC")), 0, String.valueOf(report.getAllRank()).length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fullString.setSpan(new ForegroundColorSpan(Color.parseColor("#786A93")), String.valueOf(report.getAllRank()).length() + 2, fullString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolderHead.myRankingText.setText(fullString);

        }
        //考点等级
        {
            // Only level 1 shows the first-level label. Every other value, including 0, shows the
            // second-level label.
            if (report.getExamGameInfo().getPointLevel() == 1) {
                viewHolderHead.pointGradeText.setText("一级考点");
            } else {
                viewHolderHead.pointGradeText.setText("二级考点");
            }
        }
        //考点数
        {
            // Appending "" turns the number into text, so the CharSequence overload of setText is
            // used instead of the int overload, which treats an int as a string resource id.
            viewHolderHead.pointNumText.setText(report.getExamGameInfo().getPointNum() + "");
        }
        //题目数
        {
            viewHolderHead.titleNumText.setText(report.getExamGameInfo().getTitleNum() + "");
        }
        //用时
        {
            // Shows the finish time as mm:ss via formatFinishTime.
            viewHolderHead.useTimeText.setText(formatFinishTime());
        }
        // Exact equality decides the full-score case. That case hides the constraint layout, the
        // accuracy background and all six accuracy cells, and shows only the full-mark image.
        if (report.getScoreOrRate() == report.getExamGameInfo().getScoreMax()) {//获得满分
            viewHolderHead.constraintLayout.setVisibility(View.GONE);
            viewHolderHead.fullMarkImage.setVisibility(View.VISIBLE);

            viewHolderHead.accuracyImage.setVisibility(View.GONE);
            viewHolderHead.accuracyItem1.setVisibility(View.GONE);
            viewHolderHead.accuracyItem2.setVisibility(View.GONE);
            viewHolderHead.accuracyItem3.setVisibility(View.GONE);
            viewHolderHead.accuracyItem4.setVisibility(View.GONE);
            viewHolderHead.accuracyItem5.setVisibility(View.GONE);
            viewHolderHead.accuracyItem6.setVisibility(View.GONE);
        } else {//没有获得满分
            viewHolderHead.constraintLayout.setVisibility(View.VISIBLE);

            //易错考点
            {
                // The first 4 characters are the label. The bold span starts at index 4, so it
                // covers the two spaces, the point name and the rate with its percent sign.
                SpannableString fullString = new SpannableString("易错考点  " + report.getExamGameInfo().getFallibilityPointInfo().getEpName() + " " + report.getExamGameInfo().getFallibilityPointInfo().getAccuracRate() + "%");
                fullString.setSpan(new ForegroundColorSpan(Color.parseColor("#D6D4DE")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fullString.setSpan(new StyleSpan(Typeface.BOLD), 4, fullString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolderHead.fallibilityText.setText(fullString);
            }
            {
                viewHolderHead.fullMarkImage.setVisibility(View.GONE);
                // Slots 2 to 6 are first reset to their empty backgrounds, and each slot that has
                // a point below swaps in its filled background. Slots beyond the number of points
                // keep the empty look. Slot 1 gets no background here.
                viewHolderHead.accuracyImage.setVisibility(View.VISIBLE);
                //矩阵块背景覆盖
                viewHolderHead.accuracyItem2.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_null_item2));
                viewHolderHead.accuracyItem3.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_null_item3));
                viewHolderHead.accuracyItem4.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_null_item4));
                viewHolderHead.accuracyItem5.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_null_item5));
                viewHolderHead.accuracyItem6.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_null_item6));

                // Name shortening for a cell: longer than 8 chars shows 4 chars, a newline, chars
                // 4–6 and "..."; 5 to 8 chars are split after the fourth; 4 or fewer stay on one
                // line. Example: a 10-char name "ABCDEFGHIJ" becomes "ABCD\nEFG...", and the rate
                // follows on a new line.
                if (report.getExamGameInfo().getPointInfo().size() >= 1) {
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(0);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }

                    viewHolderHead.accuracyItem1.setText(content + "\n" + info.getAccuracRate() + "%");
                }
                // The same shortening rule applies to the second point, which also switches slot 2
                // to its filled background.
                if (report.getExamGameInfo().getPointInfo().size() >= 2) {
                    viewHolderHead.accuracyItem2.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_item2));
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(1);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }
                    viewHolderHead.accuracyItem2.setText(content + "\n" + info.getAccuracRate() + "%");
                }
                // Third point, shown only when at least three points exist.
                if (report.getExamGameInfo().getPointInfo().size() >= 3) {
                    viewHolderHead.accuracyItem3.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_item3));
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(2);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }
                    viewHolderHead.accuracyItem3.setText(content + "\n" + info.getAccuracRate() + "%");
                }
                // Fourth point, with the same background swap and name shortening.
                if (report.getExamGameInfo().getPointInfo().size() >= 4) {
                    viewHolderHead.accuracyItem4.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_item4));
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(3);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }
                    viewHolderHead.accuracyItem4.setText(content + "\n" + info.getAccuracRate() + "%");
                }
                // Fifth point, with the same background swap and name shortening.
                if (report.getExamGameInfo().getPointInfo().size() >= 5) {
                    viewHolderHead.accuracyItem5.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_item5));
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(4);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }
                    viewHolderHead.accuracyItem5.setText(content + "\n" + info.getAccuracRate() + "%");
                }
                // Sixth point. Only the first six points of getPointInfo() are ever shown, and any
                // later entries are ignored.
                if (report.getExamGameInfo().getPointInfo().size() >= 6) {
                    viewHolderHead.accuracyItem6.setBackground(context.getResources().getDrawable(R.drawable.qbank_report_exam_game_accuracy_item6));
                    TitlesReport.PointInfo info = report.getExamGameInfo().getPointInfo().get(5);
                    String content = "";
                    if (info.getEpName().length() > 8) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4, 7) + "...";
                    } else if (info.getEpName().length() > 4) {
                        content = info.getEpName().substring(0, 4) + "\n" + info.getEpName().substring(4);
                    } else {
                        content = info.getEpName();
                    }
                    viewHolderHead.accuracyItem6.setText(content + "\n" + info.getAccuracRate() + "%");
                }
            }
        }

        // This runs in both score branches. The button label depends on the fallibility status: 2
        // shows the continue-practising text, 100 the custom-report text, and any other value the
        // custom score-raising text.
        if (report.getExamGameInfo().getFallibilityPointInfo().getStatus() == 2) {
            viewHolderHead.customText.setText("继续做题");
        } else if (report.getExamGameInfo().getFallibilityPointInfo().getStatus() == 100) {
            viewHolderHead.customText.setText("定制化报告");
        } else {
            viewHolderHead.customText.setText("定制化提分");
        }

        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // quick double tap opens the rank list once.
        RxView.clicks(viewHolderHead.rankingText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // Sends the report's user paper id, paper id and paper name, together with the
                    // adapter's examGameId, sourceName and sourceType.
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        //模考排行榜
                        ReportNavigator.openRankList(context, report.getUserPaperId(), report.getPaperId(), examGameId, sourceName, report.getPaperName(), sourceType);
                    }
                });

        //定制化
        RxView.clicks(viewHolderHead.customText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        // VIP state is read when the click happens, not when the row is bound.
                        if (VersionCache.isVip()) {
                            // Builder calls are chained, with start() last, so the launch happens
                            // only after status, id, user paper id and user id are set. The id is
                            // converted to a String.
                            ReportLauncher reportLauncher = new ReportLauncher(context, 15);
                            reportLauncher.setStatus(report.getExamGameInfo().getFallibilityPointInfo().getStatus())
                                    .setId(String.valueOf(report.getExamGameInfo().getFallibilityPointInfo().getId()))
                                    .setUserPaperId(report.getExamGameInfo().getFallibilityPointInfo().getUserPaperId())
                                    .setUserId(userId)
                                    .start();
                        } else {
                            // For non-VIP users, a dialog offers a cancel button with no callback
                            // and a consult button that opens the consult screen with the
                            // "c_report" tag.
                            AnswerDialog answerDialog = new AnswerDialog(context);
                            answerDialog.setMessage("购课学员可享受此功能!");
                            answerDialog.setNegativeButton("取消", null);
                            answerDialog.setPositiveButton("咨询", new AnswerDialog.Callback() {
                                @Override
                                public void onConfirm(DialogInterface dialog) {
                                    DiscussNavigator.openConsult(context, "c_report");
                                }
                            });
                            answerDialog.show();
                        }
                    }
                });


    }

    /**
     * Fills one group row: the title text, a row height computed from the number of grid cells,
     * and a GroupTitleAdapter for the grid. groupPosition is already offset, with 0 being the
     * first group. The flattened titles list only drives the height; the grid adapter receives the
     * group object itself.
     */
    public void bindGroupHolder(RecyclerView.ViewHolder groupHolder, int groupPosition) {
        //设置标题
        if (statistic != null && statistic.getAs() != null
                && statistic.getAs().get(groupPosition) != null
                && !StringUtils.isEmpty(statistic.getAs().get(groupPosition).getTitleGroupName()))
            ((BodyViewHolder) groupHolder).getTitleText().setText(statistic.getAs().get(groupPosition).getTitleGroupName());
        //模板4的题展开为其子题
        List<Object> titles = new ArrayList<>();
        // Unlike the title check above, this read has no null guard, so it expects statistic and
        // the group at this index to be present.
        List<Title> list = statistic.getAs().get(groupPosition).getTitles();
        for (int i = 0; i < list.size(); i++) {
            // A template-4 title with non-empty getDataTitles() counts as its child titles.
            // Without children it counts as one cell, as does every other template.
            if (list.get(i).getTitleTemplate() == 4) {
                if (list.get(i).getDataTitles() != null && list.get(i).getDataTitles().size() > 0) {
                    titles.addAll(list.get(i).getDataTitles());
                } else {
                    titles.add(list.get(i));
                }
            } else {
                titles.add(list.get(i));
            }
        }

        // Ceiling division for a five-column grid. Example: 12 cells give 2 full rows plus a
        // remainder, so 3 rows.
        int rows = titles.size() / 5;
        if (titles.size() % 5 > 0) {
            rows++;
        }
        int height = 0;
        if (rows > 1) {
            // Each row is 40dp, with 20dp gaps between rows. Example: 3 rows give 3×40 + 2×20 =
            // 160dp. Zero cells give 0.
            height = rows * DisplayUtils.dip2px(context, 40) + (rows - 1) * DisplayUtils.dip2px(context, 20);
        } else {
            height = rows * DisplayUtils.dip2px(context, 40);
        }

        // The first group's grid is 30dp shorter, but only when the height exceeds 30dp. Example:
        // 160dp becomes 130dp, while a single 40dp row becomes 10dp.
        if (groupPosition == 0 && height > DisplayUtils.dip2px(context, 30)) {
            height = height - DisplayUtils.dip2px(context, 30);
        }

        // The row height is the grid height plus 110dp when a title is shown, or plus 90dp with
        // the title hidden. Example: group 0 with 12 cells and a title gives 130 + 110 = 240dp.
        if (!StringUtils.isEmpty(statistic.getAs().get(groupPosition).getTitleGroupName())) {
            (((BodyViewHolder) groupHolder).getItemView()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DisplayUtils.dip2px(context, 110)));

        } else {
            ((BodyViewHolder) groupHolder).getTitleText().setVisibility(View.GONE);
            (((BodyViewHolder) groupHolder).getItemView()).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DisplayUtils.dip2px(context, 90)));

        }
        ((BodyViewHolder) groupHolder).getGridView().setFocusable(false);
        ((BodyViewHolder) groupHolder).getGridView().setAdapter(new GroupTitleAdapter(context, statistic.getAs(), statistic.getAs().get(groupPosition), false, paperTag, gameType, 0));
        //第一组不显示分隔线
        if (groupPosition == 0) {
            ((BodyViewHolder) groupHolder).getEndLine().setVisibility(View.GONE);
        }
    }

    /**
     * Truncates getFinishTime() to an int number of seconds and formats it as minutes:seconds,
     * padding each part to two digits. Minutes are not capped at 59. Examples: 65 gives "01:05"
     * and 3725 gives "62:05".
     */
    private String formatFinishTime() {
        int timeUse = ((int) report.getFinishTime());
        int minute = timeUse / 60;
        int second = timeUse % 60;
        String time = "";
        if (minute < 10) {
            time = "0" + minute + ":";
        } else {
            time = minute + ":";
        }
        if (second < 10) {
            time += "0" + second;
        } else {
            time += second;
        }
        return time;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position. onCreateViewHolder and onBindViewHolder both depend on this mapping.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views of one title-group row: the item root whose height bindGroupHolder sets, the
     * cell grid, the group title, and the end divider line.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private GridView gridView;
        private TextView titleText;
        private View endLine;

        public BodyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Looks up views by id in the qbank_item_answerreport layout inflated for body rows.
            gridView = (GridView) itemView.findViewById(R.id.report_girdview);
            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            endLine = itemView.findViewById(R.id.endLine);

        }

        public GridView getGridView() {
            return gridView;
        }

        public View getItemView() {
            return itemView;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public View getEndLine() {
            return endLine;
        }
    }

    /**
     * Caches every header view once per holder, so bindHeadHolder can set text, spans, backgrounds
     * and visibility without repeated lookups.
     */
    public class BodyViewHolderHead extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView timeText;//交卷时间
        private QbankDashboardView dashboard;//仪表盘
        private TextView myRankingText;//我的排名
        private TextView rankingText;//排名跳转
        private TextView pointGradeText;//考点等级
        private TextView pointNumText;//考点数
        private TextView titleNumText;//题目数
        private TextView useTimeText;//用时
        private LinearLayout infoLayout;
        private ImageView fullMarkImage;//满分图标
        private ImageView accuracyImage;//正确率背景
        private TextView accuracyItem1;//1个正确率矩阵
        private TextView accuracyItem2;//2个正确率矩阵
        private TextView accuracyItem3;//3个正确率矩阵
        private TextView accuracyItem4;//4个正确率矩阵
        private TextView accuracyItem5;//5个正确率矩阵
        private TextView accuracyItem6;//6个正确率矩阵

        private TextView fallibilityText;//易错考点

        private TextView customText;//定制化

        /**
         * Shown when the score is below the maximum and hidden on a full score, as decided in
         * bindHeadHolder.
         */
        private ConstraintLayout constraintLayout;


        public BodyViewHolderHead(View itemView) {
            super(itemView);
            rootView = itemView;
            timeText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_time);
            rankingText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_ranking);
            dashboard = (QbankDashboardView) rootView.findViewById(R.id.qbank_report_exam_game_dashboard);
            myRankingText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_my_ranking);
            pointNumText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_point_num);
            pointGradeText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_point_grade);
            titleNumText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_title_num);
            useTimeText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_use_time);
            infoLayout = (LinearLayout) rootView.findViewById(R.id.qbank_report_exam_game_ll1);
            fullMarkImage = (ImageView) rootView.findViewById(R.id.qbank_report_exam_game_full_mark);
            accuracyImage = (ImageView) rootView.findViewById(R.id.qbank_report_exam_game_iv_accuracy);
            accuracyItem1 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item1);
            accuracyItem2 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item2);
            accuracyItem3 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item3);
            accuracyItem4 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item4);
            accuracyItem5 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item5);
            accuracyItem6 = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_accuracy_item6);
            fallibilityText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_fallibility);
            customText = (TextView) rootView.findViewById(R.id.qbank_report_exam_game_tv_custom);
            // All lookups use ids from the qbank_item_report_exam_game_head layout, so a view
            // missing from that layout would leave its field null.
            constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.qbank_report_exam_game_cl);
        }
    }

    /**
     * Chart row holder for position 1. onBindViewHolder skips this type, so the row shows its
     * inflated layout unchanged.
     */
    public class BodyViewHolderChat extends RecyclerView.ViewHolder {
        public BodyViewHolderChat(View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer holder for the last position. It is never bound, so its layout is displayed as
     * inflated.
     */
    public class BodyViewHolderFoot extends RecyclerView.ViewHolder {

        public BodyViewHolderFoot(View itemView) {
            super(itemView);

        }

    }


}
