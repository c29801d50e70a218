/*
 * A RecyclerView adapter for an answer-report screen. Positions 0 to 3 are fixed rows: a score
 * summary head, a point-details list, a point-tree list and a line chart. Each question group in
 * statistics.getAs() gets one row after them, and a final footer row closes the list. The view
 * type equals the position, so onCreateViewHolder and onBindViewHolder branch on the same numbers.
 * The fixed rows read report, the group rows read statistics, and answerMap and selectedList are
 * handed on to each group's GroupTitleAdapter.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evdanix.library.duia_utils.DisplayUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReportAI;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.common.DiscussNavigator;
import com.evdanix.qbankbase.common.time.TimeFormatter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QbankAnswerReportAIAdapter extends RecyclerView.Adapter {

    private Context context;
    private TitlesStatistic<TitleGroup> statistics;
    /**
     * Neither answerMap nor selectedList is read in this class; both are forwarded unchanged to
     * every GroupTitleAdapter built in bindGroupHolder.
     */
    private HashMap answerMap;
    private ArrayList selectedList;
    /**
     * The default of 1 is always overwritten by the constructor; the value is forwarded to
     * GroupTitleAdapter.
     */
    private int mode =1;
    private String userKey;
    /**
     * Supplies the head, details, tree and chart rows; statistics supplies only the group rows.
     */
    private TitlesReportAI report;

    public QbankAnswerReportAIAdapter(TitlesStatistic<TitleGroup> statistics, TitlesReportAI report, int mode, Context context, String userKey, HashMap answerMap, ArrayList selectedList) {
        this.statistics = statistics;
        this.context = context;
        this.mode = mode;
        this.userKey = userKey;
        this.report =report;
        this.answerMap =answerMap ;
        this.selectedList =selectedList ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The fixed types 0 to 3 are tested before the footer check, so with no groups (count 5)
        // position 4 becomes the footer rather than a group row.
        if (viewType == 0) {
            return new BodyViewHolderHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_head, parent, false));
        }else if(viewType == 1){
            return new DetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_details, parent, false));
        }else if(viewType == 2){
            return new TreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_tree, parent, false));
        }else if (viewType == 3) {
            return new BodyViewHolderChat(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_report_chart, parent, false));
        }else if (viewType == getItemCount() - 1) {
            return new BodyViewHolderFoot(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_reportreclycle, parent, false));
        }
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_answerreport, parent, false));
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever recycled
     * back into the same position. That is why bindGroupHolder can hide views without restoring
     * them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Five rows are always present (head, details, tree, chart, footer), plus one per group,
        // e.g. 3 groups gives 8.
        if (statistics != null && statistics.getAs() != null) {
            return statistics.getAs().size() + 5;
        }
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindHeadHolder(holder);
        }else if(position == 1){
            bindDetailsHolder((DetailsViewHolder) holder);
        }else if(position == 2){
            bindTreeHolder((TreeViewHolder) holder);
        }else if (position == 3){
            bindChartHolder(holder);
        } else if (position != getItemCount() - 1) {
            bindGroupHolder(holder, position - 4);
        }
    }

    /**
     * A new tree adapter is created on each bind, so the list and any expanded state start fresh.
     * This requires a non-null report with a non-null point tree.
     */
    private void bindTreeHolder(TreeViewHolder treeHolder) {
        final QbankAnswerReportTreeAdapter treeAdapter = new QbankAnswerReportTreeAdapter();
        treeHolder.treeList.setLayoutManager(new LinearLayoutManager(context));
        treeHolder.treeList.setAdapter(treeAdapter);
        treeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index addresses report.getPointTree() directly; this matches both the
                // truncated list, whose first three items are the same entries, and the full list.
                report.getPointTree().get(position).setExpand(!report.getPointTree().get(position).isExpand());
                adapter.notifyDataSetChanged();
            }
        });
        // With more than three entries, only the first three are shown until the "more" text is
        // tapped; with three or fewer, the whole list is shown and the "more" text keeps its
        // layout visibility.
        if(report.getPointTree().size()>3){
            ArrayList list = new ArrayList();
            list.add(report.getPointTree().get(0));
            list.add(report.getPointTree().get(1));
            list.add(report.getPointTree().get(2));
            treeAdapter.setNewData(list);
            treeHolder.moreText.setVisibility(View.VISIBLE);
            // throttleFirst keeps only the first tap in each 2-second window; that tap hides the
            // "more" text and swaps in the full list.
            RxView.clicks(treeHolder.moreText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    treeHolder.moreText.setVisibility(View.GONE);
                    treeAdapter.setNewData(report.getPointTree());
                }
            });
        }else{
            treeAdapter.setNewData(report.getPointTree());
        }
    }

    /**
     * Follows the same first-three-then-more pattern as bindTreeHolder, but without
     * click-to-expand. It requires report and its point details to be non-null.
     */
    private void bindDetailsHolder(DetailsViewHolder detailsViewHolder){
        final QbankAnswerReportDetailsAdapter detailsAdapter = new QbankAnswerReportDetailsAdapter();
        detailsViewHolder.detailsList.setLayoutManager(new LinearLayoutManager(context));
        detailsViewHolder.detailsList.setAdapter(detailsAdapter);
        if(report.getPointDetails().size()>3){
            ArrayList list = new ArrayList();
            list.add(report.getPointDetails().get(0));
            list.add(report.getPointDetails().get(1));
            list.add(report.getPointDetails().get(2));
            detailsAdapter.setNewData(list);
            detailsViewHolder.moreText.setVisibility(View.VISIBLE);
            RxView.clicks(detailsViewHolder.moreText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    detailsViewHolder.moreText.setVisibility(View.GONE);
                    detailsAdapter.setNewData(report.getPointDetails());
                }
            });
        }else{
            detailsAdapter.setNewData(report.getPointDetails());
        }
    }

    /**
     * Fills the score summary using only the third below-layout variant; the other two are hidden.
     * It leaves the texts untouched when report is null.
     */
    public void bindHeadHolder(RecyclerView.ViewHolder holder) {
        BodyViewHolderHead headHolder = (BodyViewHolderHead) holder;
        if(report==null){
            return;
        }
        // formatScore(false, …) truncates to a whole number with a floor of 1 for positive values:
        // 87.9 shows "87", 0.4 shows "1", and 0 or below shows "0".
        headHolder.getRightLvText().setText(formatScore(false, report.getScoreOrRate()));
        headHolder.getExamTimeSetText().setText("交卷时间:" + TimeFormatter.format(report.getSubmitTime()));
        headHolder.getBelowTwoLayout().setVisibility(View.GONE);
        headHolder.getBelowThreeLayout().setVisibility(View.VISIBLE);
        headHolder.getBelowOneLayout().setVisibility(View.GONE);
        // Shows elapsed time as whole minutes only, e.g. 125 seconds shows "2".
        headHolder.getLianxiTimeThree1Text().setText("" + formatFinishMinutes());
        headHolder.getQzpmsdText().setText(R.string.qbank_askquestion18);
        headHolder.qzpaimText.setText(""+report.getAllRank());
        headHolder.paiming1Text.setText(R.string.qbank_askquestion14);
        headHolder.pamingText1.setText(""+report.getAllHighScore());
        headHolder.qzpjzql1Text.setText(R.string.qbank_askquestion15);
        // The average is displayed as the string the report gives, followed by a separate "%"
        // text.
        headHolder.allRight12Text.setText(report.getAllAverageScoreOrRate());
        headHolder.allRight11Text.setText("%");
        headHolder.maxSymbolText.setText("%");
        // The consult button is hidden, but a click handler is still attached; it accepts at most
        // one tap per 5 seconds and opens the report discussion with the key "c_report".
        headHolder.getConsultButton().setVisibility(View.GONE);
        RxView.clicks(headHolder.getConsultButton()).throttleFirst(5L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                int mode = QbankAnswerReportAIAdapter.this.mode;
                DiscussNavigator.openReport(context,"c_report");
            }
        });
    }

    /**
     * Builds the line chart from report.getChartData(), and draws nothing when the data is null or
     * empty.
     */
    public void bindChartHolder(RecyclerView.ViewHolder holder) {
        if (report == null || report.getChartData() == null || report.getChartData().size() <= 0) {
            return;
        }

        // Builds labels as "", then "i+1", "", "" for each point, then drops the last blank. For 2
        // points this gives "", "1", "", "", "2", "". Only the numbered labels survive the filter
        // further down.
        final ArrayList xVals = new ArrayList();
        xVals.add("");
        for (int i = 0; i < report.getChartData().size(); i++) {
            xVals.add("" + (i + 1));
            xVals.add("");
            xVals.add("");
        }

        xVals.remove(xVals.size() - 1);

        double yValsParams[] = new double[report.getChartData().size()];
        for (int i = 0; i < yValsParams.length; i++) {
            yValsParams[i] = report.getChartData().get(i).getRightRateOrScore();
        }

        // Each pair (i, j) swaps when the value at i is greater, which leaves the array in
        // descending order, so index 0 holds the largest value. For example, {1, 2} becomes {2,
        // 1}.
        for (int i = 0; i < yValsParams.length; i++) {
            for (int j = 0; j < yValsParams.length; j++) {
                if (yValsParams[i] > yValsParams[j]) {
                    double oo = yValsParams[i];
                    yValsParams[i] = yValsParams[j];
                    yValsParams[j] = oo;
                }
            }
        }

        // y-axis maximum: 100, or the largest value rounded up to the next hundred
        float maxLable = 100;
        // Worked values: a maximum of 230 gives aa = 2, the remainder 30 > 0 makes it 3, and the
        // result is 300. A maximum of 200 stays 200, and any maximum of 100 or less keeps 100.
        if (!(yValsParams[0] <= 100)) {
            int aa = (int) yValsParams[0] / 100;
            if (yValsParams[0] % 100 > 0) {
                aa += 1;
            }
            maxLable = aa * 100;
        }

        final LineChart mChart = ((BodyViewHolderChat) holder).getChart();
        mChart.setGridBackgroundColor(Color.TRANSPARENT);
        mChart.setScaleEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.getLegend().setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(context.getResources().getColor(R.color.qbank_daynight_group14));
        xAxis.setTextSize(10.0F);
        xAxis.setGridColor(Color.parseColor("#00000000"));
        xAxis.setGridLineWidth(0.0F);
        xAxis.setAxisLineColor(Color.parseColor("#00000000"));
        xAxis.setAxisLineWidth(0.0F);
        // This colour replaces the transparent axis-line colour set two lines above, so the x-axis
        // line is drawn in light grey while its grid lines stay transparent.
        xAxis.setAxisLineColor(Color.parseColor("#e2e2e2"));
        xAxis.setDrawGridLines(true);
        mChart.getDescription().setText("");

        YAxis leftAxis = mChart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setAxisMaximum(maxLable);
        leftAxis.setAxisMinimum(0.0F);
        // Six forced labels split 0 to maxLable into five equal steps (0, 20, … 100 for the
        // default maximum). Their text colour is transparent, so only the dashed grid lines show.
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(Color.parseColor("#00000000"));
        leftAxis.setAxisLineWidth(0.0F);
        leftAxis.setAxisLineColor(Color.parseColor("#00000000"));

        leftAxis.enableGridDashedLine(10.0F, 10.0F, 0.0F);
        leftAxis.setGridColor(context.getResources().getColor(R.color.qbank_daynight_group39));

        leftAxis.setSpaceTop(30.0F);
        leftAxis.setDrawGridLines(true);
        mChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
        ArrayList xVals1 = new ArrayList<>();
        // Removes the blank labels, leaving "1", "2", … in point order, so label index i matches
        // the entry at x = i.
        for (int m = 0; m < xVals.size(); m++) {
                if (!StringUtils.isEmpty((String) xVals.get(m)))
                    xVals1.add(xVals.get(m));
        }
        ArrayList yVals = new ArrayList();
        // Only the first five data points are plotted, at x positions 0 to 4, whatever the size of
        // the chart data.
        for (int i = 0; i < report.getChartData().size() && i<=4; i++) {
            float val = Float.parseFloat("" + report.getChartData().get(i).getRightRateOrScore());
            yVals.add(new Entry(i, val));
        }

        LineDataSet set1 = new LineDataSet(yVals, "双色球");
        set1.setColor(context.getResources().getColor(R.color.qbank_daynight_group11));
        set1.setValueTextColor(context.getResources().getColor(R.color.qbank_daynight_group14));

        set1.setValueTextSize(11.0F);
        set1.setLabel("分");
        // Point values are shown truncated to whole numbers, e.g. 87.9 is drawn as "87".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                float ff = Float.parseFloat("" + value);
                return String.valueOf((int) ff);
            }
        });
        set1.setCircleColor(context.getResources().getColor(R.color.qbank_daynight_group11));

        set1.setLineWidth(1.0F);
        set1.setCircleRadius(4.0F);
        set1.setFillAlpha(0);
        set1.setHighLightColor(Color.parseColor("#e2e2e2"));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // 注意添加LineDataSet  添加多条就add多个set

        final List xLabels = xVals1;
        // Maps each x position to its label, and returns an empty string for any position outside
        // the label list, such as axis ticks beyond the data.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                return index >= 0 && index < xLabels.size() ? String.valueOf(xLabels.get(index)) : "";
            }
        });
        LineData data = new LineData(new ArrayList<ILineDataSet>(dataSets));
        mChart.setData(data);
    }

    /**
     * The position here is the group index, not the adapter position. Group rows exist only when
     * getAs() is non-null (see getItemCount).
     */
    public void bindGroupHolder(RecyclerView.ViewHolder holder, final int position) {
        if (statistics != null && statistics.getAs() != null && statistics.getAs().get(position) != null && !StringUtils.isEmpty(statistics.getAs().get(position).getTitleGroupName())) {
            ((BodyViewHolder) holder).getTitleText().setText(statistics.getAs().get(position).getTitleGroupName());
        }
        List<Title> groupTitlesNew = new ArrayList();
        List<Title> groupTitles = statistics.getAs().get(position).getTitles();
        // A title with template 4 and a non-empty getDataTitles() is replaced by those sub-titles;
        // every other title, including a template-4 title without sub-titles, is kept as is. The
        // grid therefore counts the individual sub-titles.
        for (int i = 0; i < groupTitles.size(); i++) {
            if (groupTitles.get(i).getTitleTemplate() == 4) {
                if (groupTitles.get(i).getDataTitles() != null && groupTitles.get(i).getDataTitles().size() > 0) {
                    groupTitlesNew.addAll(groupTitles.get(i).getDataTitles());
                }else{
                    groupTitlesNew.add(groupTitles.get(i));
                }
            } else {
                groupTitlesNew.add(groupTitles.get(i));
            }
        }
        int titleCount = groupTitlesNew.size();
        int h;
        // The grid holds five titles per row, so the row count is the title count divided by 5,
        // rounded up: 12 titles gives 3 rows, and 0 titles gives 0.
        int rStromCount = titleCount / 5;
        if (titleCount % 5 > 0) {
            rStromCount++;
        }
        // Each row takes 40dp, plus a 20dp gap between rows: 3 rows gives 120 + 40 = 160dp, 1 row
        // gives 40dp, and 0 rows gives 0.
        if (rStromCount > 1) {
            h = rStromCount * DisplayUtils.dpToPx(context, 40f) + (rStromCount - 1) * DisplayUtils.dpToPx(context, 20f);
        } else {
            h = rStromCount * DisplayUtils.dpToPx(context, 40f);
        }
        // The first group is 30dp shorter, but only when its grid is taller than 30dp, so the
        // height never goes negative.
        if (position == 0) {
            if (h > DisplayUtils.dpToPx(context, 30f)) {
                h -= DisplayUtils.dpToPx(context, 30f);
            }
        }
        // A named group reserves 110dp beyond the grid for its title; an unnamed one hides the
        // title and reserves 90dp.
        if (!StringUtils.isEmpty(statistics.getAs().get(position).getTitleGroupName())) {
            ((BodyViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h + DisplayUtils.dpToPx(context,110f)));
        } else {
            ((BodyViewHolder) holder).getTitleText().setVisibility(View.GONE);
            ((BodyViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h + DisplayUtils.dpToPx(context,90f)));
        }
        ((BodyViewHolder) holder).getGridView().setFocusable(false);
        ((BodyViewHolder) holder).getGridView().setAdapter(new GroupTitleAdapter(context, statistics.getAs(), statistics.getAs().get(position), false, userKey, mode, 0, answerMap, selectedList));
        // The bottom divider is hidden only on the first group row. Because holders never move
        // between positions, other rows need no reset.
        if (position == 0) {
            ((BodyViewHolder) holder).getEndLine().setVisibility(View.GONE);
        }
    }

    /**
     * Holds the point-tree list and its "more" toggle; both come from the tree row layout.
     */
    private class TreeViewHolder extends RecyclerView.ViewHolder {

        RecyclerView treeList;
        TextView moreText;
        public TreeViewHolder(View itemView) {
            super(itemView);
            treeList = (RecyclerView)itemView.findViewById(R.id.qbank_report_rv_tree);
            moreText = (TextView)itemView.findViewById(R.id.qbank_report_tv_more);
        }
    }
    /*
* 考点分布
* */
    private class DetailsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView detailsList;
        TextView moreText;
        public DetailsViewHolder(View itemView) {
            super(itemView);
            detailsList = (RecyclerView)itemView.findViewById(R.id.qbank_report_rv_details);
            moreText = (TextView)itemView.findViewById(R.id.qbank_report_tv_more);
        }

    }
    /**
     * When val is 0 or below, returns "0". Otherwise it returns one truncated decimal when isReal
     * is true (87.56 gives "87.5") and a truncated whole number with a floor of 1 when it is
     * false.
     */
    private String formatScore(boolean isReal, double val) {
        if (val <= 0) {
            return "0";
        }

        return isReal ? (val <= 0 ? "1" : "" + formatOneDecimal(val)) :
                (val <= 0 ? "1" : "" + toIntAtLeastOne(val));
    }

    /**
     * RoundingMode.DOWN cuts toward zero rather than rounding, so 87.56 gives 87.5 and -1.29 gives
     * -1.2.
     */
    public String formatOneDecimal(double val) {
        BigDecimal bd = new BigDecimal(val);
        bd = bd.setScale(1, RoundingMode.DOWN);
        return "" + bd.doubleValue();
    }

    /**
     * Truncates toward zero and lifts any result of 0 or below to 1, so 0.4 gives 1 and 87.9 gives
     * 87.
     */
    public int toIntAtLeastOne(double val) {
        int ret = (int) val;
        return ret <= 0 ? 1 : ret;
    }

    /**
     * Returns whole minutes only, dropping the seconds: 125 seconds gives "2", and anything under
     * 60 gives "0". Requires a non-null report.
     */
    private String formatFinishMinutes() {
        long totalSecond =  report.getFinishTime();
        long minute = totalSecond / 60;
        long second = totalSecond % 60;
        if (totalSecond < 60) {
            minute = 0L;
        }

        return "" + (("" + minute).length() > 0 ? minute : "" + 0);
    }

    /**
     * Holds one question group row: the root whose height bindGroupHolder sets, the grid of
     * titles, the group title and the bottom divider.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private GridView gridView;

        private TextView titleText;

        private View endLine;

        public BodyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            gridView = (GridView) rootView.findViewById(R.id.report_girdview);
            titleText = (TextView) rootView.findViewById(R.id.textTitle);
            endLine = (View) rootView.findViewById(R.id.endLine);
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
     * Looks up every view of the head layout. bindHeadHolder uses only some of them, through the
     * getters and a few direct field reads.
     */
    public class BodyViewHolderHead extends RecyclerView.ViewHolder {

        private ImageView starImage;

        private View rootView;
        private TextView rightLvText;
        private TextView rightLv1Text;
        private RelativeLayout belowTwoLayout;


        private LinearLayout belowOneLayout;
        private RelativeLayout belowThreeLayout;
        private View examTimeSetLine;





        private ImageView consultButton;

        private TextView finishTimeText;

        private TextView lianxiTimeText;

        private TextView lianxiTime3Text ;
        private TextView lianxiTimeFu1Text ;
        private TextView examTimeSetText ;
        private TextView lianxiTimeThreeText ;
        private TextView allRightText ;
        private TextView pamingText ;
        private TextView lianxiTimeThreecText ;
        private TextView paimingText;
        private TextView paimingcText;
        private TextView qzpjzqlText ;
        private TextView allRight12Text ;
        private TextView pamingText1 ;
        private TextView lianxiTimeFuText ;
        private TextView qzpaimText;
        private TextView lianxiTimeThree1Text ;
        private TextView lianxiTimeThreec1Text ;
        private TextView paiming1Text;
        private TextView qzpmsdText;
        private TextView qzpjzql1Text ;
        private TextView allRight1Text ;
        private TextView allRight11Text;
        private TextView maxSymbolText;

        public BodyViewHolderHead(View itemView) {
            super(itemView);
            rootView = itemView;
            examTimeSetText = (TextView) rootView.findViewById(R.id.examTimeSet);
            rightLvText = (TextView) rootView.findViewById(R.id.rightLv);
            rightLv1Text = (TextView) rootView.findViewById(R.id.rightLv1);
            finishTimeText = (TextView) rootView.findViewById(R.id.textView12);
            lianxiTimeText = (TextView) rootView.findViewById(R.id.lianxiTime);
            lianxiTime3Text = (TextView) rootView.findViewById(R.id.lianxiTime3);
            lianxiTimeFu1Text = (TextView) rootView.findViewById(R.id.lianxiTimefu1);
            belowOneLayout = (LinearLayout) rootView.findViewById(R.id.belowOne);
            belowTwoLayout = (RelativeLayout) rootView.findViewById(R.id.belowTwo);
            belowThreeLayout = (RelativeLayout) rootView.findViewById(R.id.belowThree);
            examTimeSetLine = (View) rootView.findViewById(R.id.examTimeSetLine);
            lianxiTimeThreeText = (TextView) rootView.findViewById(R.id.lianxiTimeThree);
            allRightText = (TextView) rootView.findViewById(R.id.allzhanright);
            pamingText = (TextView) rootView.findViewById(R.id.pamingText);
            lianxiTimeThreecText = (TextView) rootView.findViewById(R.id.lianxiTimeThreec);
            paimingText = (TextView) rootView.findViewById(R.id.paiming);
            paimingcText = (TextView) rootView.findViewById(R.id.paimingc);
            qzpjzqlText = (TextView) rootView.findViewById(R.id.qzpjzql);
            allRight12Text = (TextView) rootView.findViewById(R.id.allzhanright12);
            pamingText1 = (TextView) rootView.findViewById(R.id.pamingText1);
            lianxiTimeFuText = (TextView) rootView.findViewById(R.id.lianxiTimefu);
            qzpaimText = (TextView) rootView.findViewById(R.id.qzpaim);
            lianxiTimeThree1Text = (TextView)rootView.findViewById(R.id.lianxiTimeThree1);
            lianxiTimeThreec1Text = (TextView)rootView.findViewById(R.id.lianxiTimeThreec1);
            paiming1Text = (TextView) rootView.findViewById(R.id.paiming1);
            qzpmsdText = (TextView)rootView.findViewById(R.id.qzpmsd);
            consultButton = (ImageView)rootView.findViewById(R.id.qbannk_zixunbtn);
            starImage = (ImageView)rootView.findViewById(R.id.qbank_iv_report_star);
            qzpjzql1Text = (TextView) rootView.findViewById(R.id.qzpjzql1);
            allRight1Text = (TextView) rootView.findViewById(R.id.allzhanright1);
            allRight11Text = (TextView) rootView.findViewById(R.id.allzhanright11);
            maxSymbolText = (TextView)rootView.findViewById(R.id.qbank_ai_report_max_symbol);
        }

        public TextView getRightLvText() {
            return rightLvText;
        }

        public ImageView getConsultButton() {
            return consultButton;
        }

        public LinearLayout getBelowOneLayout() {
            return belowOneLayout;
        }

        public RelativeLayout getBelowTwoLayout() {
            return belowTwoLayout;
        }

        public RelativeLayout getBelowThreeLayout() {
            return belowThreeLayout;
        }

        public TextView getLianxiTimeThree1Text() {
            return lianxiTimeThree1Text;
        }
        public TextView getExamTimeSetText() {
            return examTimeSetText;
        }

        public TextView getQzpmsdText() {
            return qzpmsdText;
        }
    }

    /**
     * The footer row; its view is inflated but nothing is bound into it.
     */
    public class BodyViewHolderFoot extends RecyclerView.ViewHolder {

        public BodyViewHolderFoot(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the line chart filled by bindChartHolder.
     */
    public class BodyViewHolderChat extends RecyclerView.ViewHolder {

        private LineChart chart;

        public BodyViewHolderChat(View itemView) {
            super(itemView);
            chart = (LineChart) itemView.findViewById(R.id.lineChart);
        }

        public LineChart getChart() {
            return chart;
        }
    }
}
