/*
 * Draws a line chart of five speaking-test scores passed in through the fragment arguments. After
 * the views are injected, loadScores copies the scores into a seven-slot array. Only when exactly
 * five records arrive does it run configureChart, configureAxes and populateChartData, then bind
 * the share button. The label array and the score array share one index space, so score slot i is
 * plotted at label position i, and positions 0 and 6 get no point.
 */
package com.evdanix.cet4.fragment.speaking;

import android.graphics.Color;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.github.mikephil.charting.charts.LineChart;
import com.evdanix.github.mikephil.charting.components.Legend;
import com.evdanix.github.mikephil.charting.components.XAxis;
import com.evdanix.github.mikephil.charting.components.YAxis;
import com.evdanix.github.mikephil.charting.data.Entry;
import com.evdanix.github.mikephil.charting.data.LineData;
import com.evdanix.github.mikephil.charting.data.LineDataSet;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 口语评测折线图
 */
@EFragment(R.layout.fragement_oralcur)
public class OralCurFragment extends BaseFragment {

    @ViewById(R.id.lineChart)
    LineChart lineChart;

    @ViewById(R.id.tv_oralcurshare)
    TextView shareButton;
    /**
     * Slots 1 to 5 hold the five scores in order, and populateChartData reads only those five
     * slots.
     */
    private int[] scores = new int[7];
    /**
     * Seven labels for seven x positions, so the five data points at positions 1 to 5 have one
     * position without a point on each side.
     */
    private String[] chartLabels = new String[]{"","第一次", "第二次", "第三次", "第四次", "第五次", ""};
    ArrayList<AlmeVioPingCeJiLu> scoreList;

    @AfterViews
    public void loadScores() {

        // 设置分数
        scoreList = (ArrayList<AlmeVioPingCeJiLu>) this.getArguments().getSerializable("pingCeAlmeVioResultList");
        // Any other count, or a missing argument, skips all chart setup and the share binding.
        if (scoreList != null && scoreList.size() == 5) {
            scores[0] = 0;
            // Record k of the list goes to slot k+1, e.g. a list of 60, 72, 75, 80, 85 fills slots
            // 1 to 5 with those values.
            scores[1] = scoreList.get(0).getScore();
            scores[2] = scoreList.get(1).getScore();
            scores[3] = scoreList.get(2).getScore();
            scores[4] = scoreList.get(3).getScore();
            scores[5] = scoreList.get(4).getScore();

            // 设置折线图
            configureChart();
            configureAxes();
            populateChartData();

            bindShareClick();

        }

    }

    @Override
    public void initData() {

    }

    private void bindShareClick() {

        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // triggers one share.
        RxView.a(shareButton).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new OralShareClickConsumer(this));

    }

    private void configureAxes() {

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(true);
        xAxis.a(true);
        xAxis.c(Color.parseColor("#666666"));
        xAxis.c(10f);
        xAxis.a(Color.parseColor("#e2e2e2"));
        xAxis.b(1f);
        xAxis.b(Color.parseColor("#666666"));
        xAxis.a(1f);
        xAxis.c(true);

        lineChart.setDescription("");

        YAxis yAxis = lineChart.b(YAxis.AxisDependency.LEFT);
        yAxis.d(false);
        yAxis.e(100f);
        yAxis.d(0f);
        yAxis.a(6, true);
        yAxis.c(Color.parseColor("#666666"));
        yAxis.a(1f);
        yAxis.b(1f);
        yAxis.a(Color.parseColor("#e2e2e2"));
        yAxis.f(50f);
        yAxis.c(true);

        YAxis yAxis2 = lineChart.b(YAxis.AxisDependency.RIGHT);
        yAxis2.b(false);
    }

    private void configureChart() {

        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setScaleEnabled(false);
        // With touch and scaling turned off, the chart is a fixed display.
        lineChart.setTouchEnabled(false);

        Legend legend = lineChart.getLegend();
        legend.b(false);

    }

    private void populateChartData() {
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < chartLabels.length; i++)
            labels.add(chartLabels[i]);

        ArrayList<Entry> values = new ArrayList<Entry>();
        // Each entry pairs a score with its label index, e.g. scores[3] = 75 is drawn at the label
        // at index 3.
        values.add(new Entry(scores[1], 1));
        values.add(new Entry(scores[2], 2));
        values.add(new Entry(scores[3], 3));
        values.add(new Entry(scores[4], 4));
        values.add(new Entry(scores[5], 5));

        LineDataSet dataSet = new LineDataSet(values, "");
        dataSet.d(Color.rgb(242, 204, 13));
        dataSet.f(Color.parseColor("#f2cc0d"));
        dataSet.a(15f);
        dataSet.a(new ScoreValueFormatter(this));
        dataSet.h(Color.parseColor("#f2cc0d"));

        dataSet.c(2f);
        dataSet.b(6f);
        dataSet.i(Color.parseColor("#f2cc0d"));
        dataSet.a(Color.parseColor("#e2e2e2"));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet);

        // The seven labels and the single data set are joined here, and setting the data is the
        // last step of the chart setup.
        LineData data = new LineData(labels, dataSets);
        lineChart.setData(data);
    }
}
