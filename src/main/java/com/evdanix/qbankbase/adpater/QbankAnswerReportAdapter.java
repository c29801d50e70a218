/*
 * Renders an answer report as a vertical list: a summary head at position 0, a score line chart at
 * position 1, one row per question group after that, and an empty footer at the last position.
 * getItemViewType returns the position itself, so onCreateViewHolder and onBindViewHolder both
 * branch on that number and detect the footer by comparing it with getItemCount() - 1. The report
 * and group statistics passed to the constructor are shared by every bind method. reportType
 * chooses which head section is shown, how scores are formatted and which consult target a click
 * opens; reportStyle refines the head further for types 5 and 12.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evdanix.library.duia_utils.DisplayUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.common.DiscussNavigator;
import com.evdanix.qbankbase.common.QbankFeatureSwitch;
import com.evdanix.qbankbase.common.time.TimeFormatter;
import com.evdanix.qbankbase.launch.DeviceInfo;
import com.evdanix.qbankbase.launch.VersionCache;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QbankAnswerReportAdapter extends RecyclerView.Adapter {
    /**
     * Group statistics; each element of getAs() becomes one group row, and its size drives
     * getItemCount.
     */
    private TitlesStatistic<TitleGroup> statistics;
    /**
     * Report summary read by the head row and the chart row; a null report leaves both rows
     * unfilled.
     */
    private TitlesReport report;
    /**
     * Used for color resources, dp-to-pixel conversion, the consult navigation and analytics
     * events.
     */
    private Context context;
    /**
     * Report kind; its value picks the head layout branch, the chart's unit label and the consult
     * key.
     */
    private int reportType = 1;
    private Context fragmentContext;
    /**
     * Passed unchanged to each GroupTitleAdapter created for a group row.
     */
    private String reportKey;
    /**
     * Only read when reportType is 5 or 12, where 1 and 2 hide the detail sections and other
     * values show rank details.
     */
    private int reportStyle;

    /**
     * The fourth argument becomes context and the last argument becomes fragmentContext, so
     * callers must keep that order.
     */
    public QbankAnswerReportAdapter(TitlesStatistic<TitleGroup> statistic, TitlesReport report, int reportType, Context context
            , String reportKey, int reportStyle, Context activityContext) {
        this.statistics = statistic;
        this.context = context;
        this.reportType = reportType;
        this.fragmentContext = activityContext;
        this.reportKey = reportKey;
        this.report = report;
        this.reportStyle = reportStyle;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the adapter position, so 0 and 1 are the fixed head and chart rows.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_head, parent, false);
            return new BodyViewHolderHead(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_chart, parent, false);
            return new BodyViewHolderChat(view);
        } else if (viewType == getItemCount() - 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_reportreclycle, parent, false);
            return new BodyViewHolderFoot(view);
        }

        // Every remaining position between the chart and the footer is a group row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_answerreport, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int realPos = position;

        // Holders are pooled by view type, and view type equals position, so a holder is only
        // rebound at the position it was created for.
        int type = getItemViewType(realPos);
        switch (type) {
            case 0:
                bindHeadHolder(holder);
                break;
            case 1:
                bindChartHolder(holder);
                break;
            default:
                // Same footer test as in onCreateViewHolder, so footer positions never reach
                // bindGroupHolder.
                if (type == getItemCount() - 1) {
                    // footer: nothing to bind
                } else {
                    // Positions start at 2 for groups: position 2 binds group 0, position 3 binds
                    // group 1, and so on.
                    bindGroupHolder(holder, realPos - 2);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Head, chart and footer are always present; with 4 groups the count is 7, groups fill
        // positions 2 to 5 and the footer is 6.
        if (statistics == null || statistics.getAs() == null) {
            return 3;
        }
        return statistics.getAs().size() + 3;
    }

    /**
     * Fills the summary head by reportType: each branch shows one of three detail sections and
     * writes score, time, rank and average into it, then sets the consult button's visibility and
     * click handling.
     */
    public void bindHeadHolder(final RecyclerView.ViewHolder viewHolder) {
        BodyViewHolderHead holder = (BodyViewHolderHead) viewHolder;

        if (report == null) {
            return;
        }
        // Set for every type; the first branch below hides it together with its divider line.
        holder.getExamTimeText().setText("考试时间:" + TimeFormatter.format(report.getSubmitTime()));

        // Types 1, 2, 8 and 15 show only the first detail section with an integer score and the
        // spend time.
        if (reportType == 2 || reportType == 1 || reportType == 15 || reportType == 8) {
            holder.getExamTimeText().setVisibility(View.GONE);
            holder.getExamTimeLine().setVisibility(View.GONE);
            holder.getBelowTwoLayout().setVisibility(View.GONE);
            holder.getBelowThreeLayout().setVisibility(View.GONE);
            holder.getBelowOneLayout().setVisibility(View.VISIBLE);

            // Integer mode: 87.9 shows as "87", any positive value below 1 shows as "1", and zero
            // or less shows as "0".
            holder.getRightRateText().setText(formatScoreOrRate(false, report.getScoreOrRate()));
            holder.getPracticeTimeText().setText("" + getSpendTimeText());

        } else if (reportType == 3 || reportType == 5 || reportType == 12) {
            holder.getBelowTwoLayout().setVisibility(View.VISIBLE);
            holder.getBelowThreeLayout().setVisibility(View.GONE);
            holder.getBelowOneLayout().setVisibility(View.GONE);

            if (reportType == 3) {
                holder.getRightRateText().setText(formatScoreOrRate(false, report.getScoreOrRate()));
                holder.getPracticeTimeThreeC().setText(R.string.qbank_askquestion9);
                holder.getPracticeTimeThree().setText("" + getSpendTimeText());
                holder.getRankLabel().setText(R.string.qbank_askquestion14);
                holder.getRankText().setText("" + report.getAllHighScore());
                holder.getAllRightText().setText("" + formatScoreOrRate(false, report.getAllAverageScoreOrRate()));
                holder.getRankLabelC().setText("%");
                holder.getAverageScoreText().setText(R.string.qbank_askquestion15);

            } else {
                holder.getRightRateText().setText("" + formatScoreOrRate(false, report.getScoreOrRate()));
                if (reportStyle == 1) {
                    holder.getBelowOneLayout().setVisibility(View.GONE);
                    holder.getBelowTwoLayout().setVisibility(View.GONE);
                    holder.getBelowThreeLayout().setVisibility(View.GONE);
                } else if (reportStyle == 2) {
                    holder.getBelowOneLayout().setVisibility(View.GONE);
                    holder.getBelowTwoLayout().setVisibility(View.GONE);
                    holder.getBelowThreeLayout().setVisibility(View.GONE);
                    holder.getStarImage().setVisibility(View.VISIBLE);
                    // Star thresholds on the raw score: 25 gives star0, 45 gives star1, 75 gives
                    // star2, and 90 or more gives star3.
                    if (report.getScoreOrRate() < 30) {
                        holder.getStarImage().setImageResource(R.drawable.qbank_report_star0);
                    } else if (report.getScoreOrRate() < 60) {
                        holder.getStarImage().setImageResource(R.drawable.qbank_report_star1);
                    } else if (report.getScoreOrRate() < 90) {
                        holder.getStarImage().setImageResource(R.drawable.qbank_report_star2);
                    } else {
                        holder.getStarImage().setImageResource(R.drawable.qbank_report_star3);
                    }
                } else {
                    holder.getPracticeTimeThreeC().setText(R.string.qbank_askquestion16);
                    holder.getPracticeTimeThree().setText("" + getSpendTimeText());
                    holder.getRankText().setText("" + report.getAllRank());
                    holder.getAllRightText().setText("" + formatScoreOrRate(false, report.getAllAverageScoreOrRate()));

                }
            }

        } else if (reportType == 4 || reportType == 13 || reportType == 11 || reportType == 9) {

            holder.getBelowTwoLayout().setVisibility(View.GONE);
            holder.getBelowThreeLayout().setVisibility(View.VISIBLE);
            holder.getBelowOneLayout().setVisibility(View.GONE);
            holder.getRightRateHint().setText(R.string.qbank_askquestion13);
            holder.getRightRateLabel().setText(R.string.qbank_askquestion11);
            // Decimal mode truncates to one place and keeps a trailing zero, so 92 shows as "92.0"
            // while a non-positive value shows as "0".
            holder.getRightRateText().setText("" + formatScoreOrRate(true, report.getScoreOrRate()));

            // Types 4, 13 and 11 always take this first branch; type 9 takes the second branch
            // only while the class report style switch is enabled.
            if (reportType == 4 || reportType == 13 || reportType == 11 || !QbankFeatureSwitch.REPORT_STYLE_IS_CLASS.isEnabled()) {
                holder.getPracticeTimeThree1().setText("" + getSpendTimeText());
                holder.getRankText1().setText("" + report.getAllHighScore());

                holder.getAverageRankText().setText("" + report.getAllRank());
                // The average is concatenated as a raw double here, without formatScoreOrRate, so
                // 75.5 appears as "75.5" and 80 as "80.0".
                holder.getAllRightText2().setText("" + report.getAllAverageScoreOrRate());
            } else {
                holder.getPracticeTimeThreeC1().setText(R.string.qbank_askquestion4);
                holder.getPracticeTimeThree1().setText("" + getSpendTimeText());
                holder.getAverageHighText().setText(R.string.qbank_askquestion18);
                holder.getAverageRankText().setText("" + report.getAllRank());
                holder.getRankLabel1().setText(R.string.qbank_askquestion19);
                holder.getAverageScoreText1().setText(R.string.qbank_askquestion151);
                holder.getRankText1().setText("" + report.getAllHighScore());
                holder.getAllRightText2().setText("" + report.getAllHighScore());
            }
        }

        // The button is visible only when consulting is enabled on the device, not hidden by the
        // cached version flag, and the report type is not 3.
        if (DeviceInfo.isConsultEnabled()) {
            if (VersionCache.isConsultHidden() || reportType == 3) {
                holder.getConsultButton().setVisibility(View.GONE);
            } else {
                holder.getConsultButton().setVisibility(View.VISIBLE);
            }
        } else {
            holder.getConsultButton().setVisibility(View.GONE);
        }

        // throttleFirst passes the first click and drops any further clicks for the next 5
        // seconds, so a quick double tap opens the consult screen once.
        RxView.clicks(holder.getConsultButton()).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Types 1, 2, 4 and 5 open a type-specific consult key and log a matching
                // analytics event, type 11 opens its key without an event, and every other type
                // opens the generic "c_report" key.
                switch (reportType) {
                    case 1:
                        DiscussNavigator.openConsult(context, "c_tkbgzxzx_tikuconsult");
                        MobclickAgent.onEvent(context, "qbank_report_special");
                        break;
                    case 2:
                        DiscussNavigator.openConsult(context, "c_tkbgzxkd_tikuconsult");
                        MobclickAgent.onEvent(context, "qbank_report_point");
                        break;
                    case 4:
                        DiscussNavigator.openConsult(context, "c_tkbgzxzt_tikuconsult");
                        MobclickAgent.onEvent(context, "qbank_report_topic");
                        break;
                    case 5:
                        DiscussNavigator.openConsult(context, "c_tkbgzxzj_tikuconsult");
                        MobclickAgent.onEvent(context, "qbank_report_chapter");
                        break;
                    case 11:
                        DiscussNavigator.openConsult(context, "c_tkbgzxmn_tikuconsult");
                        break;
                    default:
                        DiscussNavigator.openConsult(context, "c_report");
                        break;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Configures the line chart from report.getChartData(): the y axis is scaled to the largest
     * value, at most the first five points are plotted, and each x position is labelled with its
     * 1-based index. When the report or its chart data is null or empty, the chart is left
     * untouched.
     */
    public void bindChartHolder(final RecyclerView.ViewHolder viewHolder) {
        if (report != null && report.getChartData() != null && report.getChartData().size() > 0) {
            // Builds "" then "i+1", "", "" for each point and drops the final entry; for 3 points
            // this gives "", "1", "", "", "2", "", "", "3", "".
            ArrayList<String> labels = new ArrayList<>();
            labels.add("");
            for (int i = 0; i < report.getChartData().size(); i++) {
                labels.add("" + (i + 1));
                labels.add("");
                labels.add("");
            }
            labels.remove(labels.size() - 1);

            // Copies the values into a plain array so that sorting them does not reorder the chart
            // data itself.
            double[] dates = new double[report.getChartData().size()];
            for (int i = 0; i < dates.length; i++) {
                dates[i] = report.getChartData().get(i).getRightRateOrScore();
            }

            // sort descending so that dates[0] holds the maximum
            for (int i = 0; i < dates.length; i++) {
                for (int j = 0; j < dates.length; j++) {
                    if (dates[i] > dates[j]) {
                        double temp = dates[i];
                        dates[i] = dates[j];
                        dates[j] = temp;
                    }
                }
            }

            // The y maximum stays 100 when the largest value is at most 100, else rounds up to the
            // next hundred: 250.5 gives 2 hundreds plus 1 for the remainder, so 300, while exactly
            // 200 stays 200.
            float maxDate = 100;
            if (dates[0] <= 100) {
            } else {
                int hundreds = (int) dates[0] / 100;
                if (dates[0] % 100 > 0) {
                    hundreds = hundreds + 1;
                }

                maxDate = hundreds * 100;
            }
            BodyViewHolderChat holder = (BodyViewHolderChat) viewHolder;
            // Zooming and touch are switched off, so the chart is a static picture with no
            // highlight on tap.
            holder.getLineChart().setGridBackgroundColor(0);
            holder.getLineChart().setScaleEnabled(false);
            holder.getLineChart().setTouchEnabled(false);
            holder.getLineChart().getLegend().setEnabled(false);

            XAxis xAxis = holder.getLineChart().getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawLabels(true);
            xAxis.setTextColor(context.getResources().getColor(R.color.qbank_daynight_group14));
            xAxis.setTextSize(10f);
            // Vertical grid lines are drawn but transparent with zero width, so only the axis line
            // is visible.
            xAxis.setGridColor(Color.parseColor("#00000000"));
            xAxis.setGridLineWidth(0.0f);
            xAxis.setAxisLineColor(Color.parseColor("#00000000"));
            xAxis.setAxisLineWidth(0f);
            // This later call overrides the transparent axis line color set two lines above,
            // leaving a light grey bottom axis.
            xAxis.setAxisLineColor(Color.parseColor("#e2e2e2"));
            xAxis.setDrawGridLines(true);

            holder.getLineChart().getDescription().setText("");


            YAxis leftAxis = holder.getLineChart().getAxis(YAxis.AxisDependency.LEFT);
            leftAxis.setDrawZeroLine(false);
            leftAxis.setAxisMaximum(maxDate);
            leftAxis.setAxisMinimum(0f);
            // Forcing 6 evenly spaced labels from 0 to maxDate places grid lines every fifth of
            // the range, for example every 20 when the maximum is 100.
            leftAxis.setLabelCount(6, true);
            // Left axis label text is transparent, so the dashed horizontal grid lines show
            // without visible numbers.
            leftAxis.setTextColor(Color.parseColor("#00000000"));
            leftAxis.setAxisLineWidth(0f);
            leftAxis.setAxisLineColor(Color.parseColor("#00000000"));
            leftAxis.enableGridDashedLine(10.0f, 10.0f, 0.0f);
            leftAxis.setGridColor(context.getResources().getColor(R.color.qbank_daynight_group39));
            leftAxis.setSpaceTop(30f);
            leftAxis.setDrawGridLines(true);

            holder.getLineChart().getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);


            // Keeping only the non-empty labels leaves "1", "2", "3" and so on, so x index i maps
            // to label i + 1.
            ArrayList<String> x = new ArrayList<String>();
            for (int i = 0; i < labels.size(); i++) {
                if (!StringUtils.isEmpty(labels.get(i))) {
                    x.add(labels.get(i));
                }
            }

            // y轴数据
            ArrayList<Entry> y = new ArrayList<Entry>();
            for (int i = 0; i < report.getChartData().size(); i++) {

                // Only indexes 0 to 4 are plotted, so a report with more than five chart values
                // shows its first five.
                if (i <= 4) {
                    y.add(new Entry(i, Float.parseFloat(report.getChartData().get(i).getRightRateOrScore() + "")));
                }
            }

            LineDataSet set1 = new LineDataSet(y, "双色球");
            set1.setColor(context.getResources().getColor(R.color.qbank_daynight_group11));
            set1.setValueTextColor(context.getResources().getColor(R.color.qbank_daynight_group14));
            set1.setValueTextSize(11.0f);
            // The data set label is "分" for the score-based types and "%" for the rest; the legend
            // is disabled above.
            if (reportType == 4 || reportType == 13 || reportType == 11 || reportType == 9 || reportType == 3) {
                set1.setLabel("分");
            } else {
                set1.setLabel("%");
            }

            // Point values are truncated to whole numbers, so 87.9 is drawn as "87".
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) Float.parseFloat(value + ""));
                }
            });

            set1.setCircleColor(context.getResources().getColor(R.color.qbank_daynight_group11));
            set1.setLineWidth(1.0f);
            set1.setCircleRadius(4.0f);
            set1.setFillAlpha(0);

            set1.setHighLightColor(Color.parseColor("#e2e2e2"));
            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1);
            final List xLabels = x;
            // Maps an x value to its label by index; values outside the label list, such as
            // negative ones, get an empty string.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int index = (int) value;
                    return index >= 0 && index < xLabels.size() ? String.valueOf(xLabels.get(index)) : "";
                }
            });
            holder.getLineChart().setData(new LineData(new ArrayList<ILineDataSet>(dataSets)));

        }

    }


    /**
     * Fills one group row: it sets the group title, flattens the group's titles, sizes the row so
     * its grid of five columns fits without scrolling, and attaches a GroupTitleAdapter for the
     * grid cells.
     */
    public void bindGroupHolder(final RecyclerView.ViewHolder viewHolder, int pos) {
        if (statistics != null && statistics.getAs() != null && statistics.getAs().get(pos) != null
                && !StringUtils.isEmpty(statistics.getAs().get(pos).getTitleGroupName())) {
            ((BodyViewHolder) viewHolder).getTitleText()
                    .setText(statistics.getAs().get(pos).getTitleGroupName());
        }

        // Titles with template 4 that carry sub titles are replaced by those sub titles, so each
        // sub question gets its own grid cell; a template 4 title without sub titles stays as one
        // cell.
        List<Title> listTitle = new ArrayList<>();
        List<Title> origenTitle = statistics.getAs().get(pos).getTitles();
        for (int i = 0; i < origenTitle.size(); i++) {
            if (origenTitle.get(i).getTitleTemplate() == 4) {
                if (origenTitle.get(i).getDataTitles() != null && origenTitle.get(i).getDataTitles().size() > 0) {
                    listTitle.addAll(origenTitle.get(i).getDataTitles());
                } else {
                    listTitle.add(origenTitle.get(i));
                }
            } else {
                listTitle.add(origenTitle.get(i));
            }
        }

        // Rows needed for five cells per row, rounded up: 12 titles give 2 full rows plus 1
        // partial, so 3.
        int lineNumber = listTitle.size() / 5;
        if (listTitle.size() % 5 > 0) {
            lineNumber = lineNumber + 1;
        }

        int gridViewHeight = 0;
        //设置GridView的高度
        if (lineNumber > 1) {
            gridViewHeight = (lineNumber) * DisplayUtils.dpToPx(context, 40f)
                    + (lineNumber - 1) * DisplayUtils.dpToPx(context, 20f);
        } else {
            gridViewHeight = (lineNumber) * DisplayUtils.dpToPx(context, 40f);
        }

        // The first group's grid is shortened by 30dp, but only when it is taller than 30dp, so
        // the height never goes negative.
        if (pos == 0) {
            if (gridViewHeight > DisplayUtils.dpToPx(context, 30f)) {
                gridViewHeight = gridViewHeight - DisplayUtils.dpToPx(context, 30f);
            }

        }

        // A named group reserves 110dp above the grid; an unnamed one hides its title and reserves
        // 90dp.
        if (!StringUtils.isEmpty(statistics.getAs().get(pos).getTitleGroupName())) {
            ((BodyViewHolder) viewHolder).getRootView()
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 110f)
                            + gridViewHeight));
        } else {
            BodyViewHolder holder = (BodyViewHolder) viewHolder;
            holder.getTitleText().setVisibility(View.GONE);
            holder.getRootView()
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 90f)
                            + gridViewHeight));
        }


        BodyViewHolder holder = (BodyViewHolder) viewHolder;
        // Keeps the grid from taking focus inside the list.
        holder.getGridView().setFocusable(false);
        holder.getGridView().setAdapter(
                new GroupTitleAdapter(context, statistics.getAs(), statistics.getAs().get(pos), false
                        , reportKey, reportType, 0));


        // The first group row hides its end line.
        if (pos == 0) {
            holder.getEndLine().setVisibility(View.GONE);
        }

    }



    /**
     * Returns the whole quotient of the finish time by 60 as text: 150 gives "2", and any value
     * under 60, negative ones included, gives "0".
     */
    private String getSpendTimeText() {
        long time = report.getFinishTime();
        long m = time / 60;
        long h = time % 60;
        if (time < 60) {
            m = 0;
        }

        String mReal = m + "";
        if (mReal.length() <= 0) {
            mReal = "0";
        }

        return mReal;
    }

    /**
     * Returns "0" for zero or negative data; otherwise returns the one-decimal text when isFloat
     * is true, or the integer part raised to at least 1 when it is false.
     */
    private String formatScoreOrRate(boolean isFloat, double data) {
        if (data <= 0) {
            return 0 + "";
        } else {
            if (isFloat) {
                if (data <= 0) {
                    return 1 + "";
                }
                return formatOneDecimal(data);
            } else {
                if (data <= 0) {
                    return 1 + "";
                }
                int back = clampToAtLeastOne(data);
                return back + "";
            }
        }
    }

    /**
     * Truncates toward zero to one decimal: 87.96 gives 87.9. The BigDecimal is built from the
     * decimal string form of the double, so a value such as 0.3 stays 0.3.
     */
    public String formatOneDecimal(double scoreOrRate) {
        BigDecimal bigDecimal = BigDecimal.valueOf(scoreOrRate);
        scoreOrRate = bigDecimal.setScale(1, RoundingMode.DOWN).doubleValue();
        // Double concatenation always shows at least one decimal place, so a whole 87 becomes
        // "87.0".
        return scoreOrRate + "";
    }

    /**
     * The cast truncates toward zero, then any result of 0 or less becomes 1: 0.4 gives 1, -5
     * gives 1 and 87.9 gives 87.
     */
    public int clampToAtLeastOne(double scoreOrRate) {
        int back = (int) scoreOrRate;
        if (back <= 0) {
            back = 1;
        }
        return back;
    }

    /**
     * Each position gets its own view type, which onCreateViewHolder and onBindViewHolder rely on
     * to tell head, chart, group and footer rows apart.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the summary head views; the constructor looks each one up once by id so the bind code
     * only calls getters. Three detail sections share this head, and bindHeadHolder decides which
     * of them is visible.
     */
    public class BodyViewHolderHead extends RecyclerView.ViewHolder {
        private TextView rightRateText;
        private TextView rightRateLabel;
        private TextView examTimeText;
        private ImageView consultButton;
        private ImageView starImage;
        private TextView rightRateHint;
        private View examTimeLine;
        private LinearLayout belowOneLayout;

        public TextView getPracticeTimeText() {
            return practiceTimeText;
        }

        private TextView practiceTimeText;
        private RelativeLayout belowTwoLayout;

        public TextView getPracticeTimeThree() {
            return practiceTimeThree;
        }

        private TextView practiceTimeThree;
        private TextView allRightText;
        private TextView rankText;
        private RelativeLayout belowThreeLayout;

        public TextView getPracticeTimeThree1() {
            return practiceTimeThree1;
        }

        private TextView practiceTimeThree1;
        private TextView averageRankText;
        private TextView rankText1;
        private TextView allRightText2;

        public TextView getPracticeTimeThreeC() {
            return practiceTimeThreeC;
        }

        public TextView getRankLabel() {
            return rankLabel;
        }

        public TextView getRankLabelC() {
            return rankLabelC;
        }

        public TextView getAverageScoreText() {
            return averageScoreText;
        }

        private TextView practiceTimeThreeC;
        private TextView rankLabel;
        private TextView rankLabelC;
        private TextView averageScoreText;
        private View rootView;
        private TextView practiceTimeLabel3;
        private TextView practiceTimeSub;
        private TextView practiceTimeSub1;
        private TextView averageHighText;
        private TextView practiceTimeThreeC1;
        private TextView rankLabel1;
        private TextView averageScoreText1;

        /**
         * Every lookup runs once per holder, and the casts assume the head layout defines each id
         * with the matching widget type.
         */
        public BodyViewHolderHead(View view) {
            super(view);
            rootView = view;
            examTimeText = (TextView) view.findViewById(R.id.examTimeSet);
            rightRateText = (TextView) view.findViewById(R.id.rightLv);
            rightRateLabel = (TextView) view.findViewById(R.id.rightLv1);
            rightRateHint = (TextView) view.findViewById(R.id.textView12);
            practiceTimeText = (TextView) view.findViewById(R.id.lianxiTime);
            practiceTimeLabel3 = (TextView) view.findViewById(R.id.lianxiTime3);
            practiceTimeSub1 = (TextView) view.findViewById(R.id.lianxiTimefu1);
            belowOneLayout = (LinearLayout) view.findViewById(R.id.belowOne);
            belowTwoLayout = (RelativeLayout) view.findViewById(R.id.belowTwo);
            belowThreeLayout = (RelativeLayout) view.findViewById(R.id.belowThree);

            examTimeLine = view.findViewById(R.id.examTimeSetLine);

            practiceTimeThree = (TextView) view.findViewById(R.id.lianxiTimeThree);
            allRightText = (TextView) view.findViewById(R.id.allzhanright);
            rankText = (TextView) view.findViewById(R.id.pamingText);
            practiceTimeThreeC = (TextView) view.findViewById(R.id.lianxiTimeThreec);
            rankLabel = (TextView) view.findViewById(R.id.paiming);
            rankLabelC = (TextView) view.findViewById(R.id.paimingc);
            averageScoreText = (TextView) view.findViewById(R.id.qzpjzql);
            allRightText2 = (TextView) view.findViewById(R.id.allzhanright12);
            rankText1 = (TextView) view.findViewById(R.id.pamingText1);
            practiceTimeSub = (TextView) view.findViewById(R.id.lianxiTimefu);
            averageRankText = (TextView) view.findViewById(R.id.qzpaim);
            practiceTimeThree1 = (TextView) view.findViewById(R.id.lianxiTimeThree1);
            practiceTimeThreeC1 = (TextView) view.findViewById(R.id.lianxiTimeThreec1);
            rankLabel1 = (TextView) view.findViewById(R.id.paiming1);
            averageHighText = (TextView) view.findViewById(R.id.qzpmsd);
            consultButton = (ImageView) view.findViewById(R.id.qbannk_zixunbtn);
            starImage = (ImageView) view.findViewById(R.id.qbank_iv_report_star);
            averageScoreText1 = (TextView) view.findViewById(R.id.qzpjzql1);

        }

        public TextView getRightRateText() {
            return rightRateText;
        }

        public TextView getRightRateLabel() {
            return rightRateLabel;
        }

        public ImageView getConsultButton() {
            return consultButton;
        }

        public ImageView getStarImage() {
            return starImage;
        }

        public TextView getRightRateHint() {
            return rightRateHint;
        }

        public View getExamTimeLine() {
            return examTimeLine;
        }

        public LinearLayout getBelowOneLayout() {
            return belowOneLayout;
        }

        public RelativeLayout getBelowTwoLayout() {
            return belowTwoLayout;
        }

        public TextView getAllRightText() {
            return allRightText;
        }

        public RelativeLayout getBelowThreeLayout() {
            return belowThreeLayout;
        }


        public TextView getAverageRankText() {
            return averageRankText;
        }

        public TextView getRankText1() {
            return rankText1;
        }

        public TextView getAllRightText2() {
            return allRightText2;
        }

        public TextView getPracticeTimeThreeC1() {
            return practiceTimeThreeC1;
        }

        public TextView getRankLabel1() {
            return rankLabel1;
        }

        public TextView getAverageScoreText1() {
            return averageScoreText1;
        }

        public TextView getExamTimeText() {
            return examTimeText;
        }

        public TextView getAverageHighText() {
            return averageHighText;
        }

        public TextView getRankText() {
            return rankText;
        }
    }


    /**
     * Holds a group row: the grid of title cells, the group title, the end line and the root view
     * whose height bindGroupHolder sets.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private View rootView;


        private TextView titleText;
        private View endLine;

        public BodyViewHolder(View view) {
            super(view);
            // The root view is kept so bindGroupHolder can replace its layout params with the
            // computed row height.
            rootView = view;
            gridView = (GridView) view.findViewById(R.id.report_girdview);
            titleText = (TextView) view.findViewById(R.id.textTitle);
            endLine = view.findViewById(R.id.endLine);

        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public View getEndLine() {
            return endLine;
        }
    }


    /**
     * Holds the line chart that bindChartHolder configures and fills.
     */
    public class BodyViewHolderChat extends RecyclerView.ViewHolder {
        private LineChart chart;


        public BodyViewHolderChat(View view) {
            super(view);
            chart = (LineChart) view.findViewById(R.id.lineChart);
        }

        public LineChart getLineChart() {
            return chart;
        }

    }


    /**
     * The footer inflates its layout and binds no data.
     */
    public class BodyViewHolderFoot extends RecyclerView.ViewHolder {
        public BodyViewHolderFoot(View view) {
            super(view);
        }
    }
}
