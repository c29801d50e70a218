/*
 * Draws a line chart of five speaking-test scores taken from the fragment arguments, and lets the
 * user open a share screen for them. initView reads the result list and copies each score into
 * scores[1] to scores[5]. It then runs initChart, setupAxes and initData before binding the share
 * click, so styling and axes are set before setData hands the chart its points. The x axis spans 0
 * to 6, so the five points sit at 1 to 5 with an empty label at each end. If the list is missing
 * or is not exactly five long, none of this runs.
 */
package com.evdanix.cet.fragment.speaking;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import app.helper.AppRouter;
import app.rx.ClickObserver;
import rxview.RxViewClicks;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 口语曲线fragment
 */

@EFragment(R.layout.fragement_oralcur)
public class OralCurFragment extends BaseFragment{

    /**
     * Both views are assigned by OralCurFragment_.onViewChanged before initView runs, and are set
     * to null again in its onDestroyView.
     */
    @ViewById(R.id.lineChart)
    LineChart lineChart;
    @ViewById(R.id.tv_oralcurshare)
    TextView shareView;

    /**
     * Filled from the argument key pingCeAlmeVioResultList in initView, and handed unchanged to
     * the share screen.
     */
    ArrayList<AlmeVioPingCeJiLu> results;

    /**
     * Index i is the label for x value i; the empty first and last entries pad the axis so the
     * points at x = 1 to 5 don't sit on its edges.
     */
    private String[] chartLabels = {"", "第一次", "第二次", "第三次","第四次", "第五次", ""};

    /**
     * Indexed like chartLabels; initData reads only indices 1 to 5, which hold the five result
     * scores in list order.
     */
    private int [] scores = new int[7];

    @Override
    public void init() {

    }


    /**
     * 初始化chart
     */
    private void initChart(){
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.WHITE);
        //不可以放大缩小
        lineChart.setScaleEnabled(false);
        //禁止触摸
        lineChart.setTouchEnabled(false);

        lineChart.setExtraTopOffset(40f);

        // 是否显示图例
        lineChart.getLegend().setEnabled(false);
    }
    //分享点击事件
    private void bindShareClick(){
        // throttleFirst passes the first tap and drops further taps for the next 500 ms, so a
        // quick double tap opens the share screen once.
        RxViewClicks.clicks(shareView).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Passes the same list that drew the chart.
                        AppRouter.openOralCurShare(activity, results);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                });
    }

    /**
     * 配置坐标轴
     */
    private void setupAxes() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        // 设置网格数字颜色
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setTextSize(10f);
        //设置网格颜色
        xAxis.setGridColor(Color.parseColor("#e2e2e2"));
        xAxis.setGridLineWidth(1f);
        // 设置网格线样式
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setAvoidFirstLastClipping(true);
        // With 7 labels this asks for 6 label intervals over the range 0 to 6, giving one label
        // per whole x value.
        xAxis.setLabelCount(chartLabels.length - 1);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(chartLabels.length - 1);
        // 设置x轴标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so a value of 2.0 maps to chartLabels[2]; any value from 7
                // upward gets an empty label.
                int position = (int) value;
                if (position >= chartLabels.length) {
                    return "";
                } else {
                    return chartLabels[position];
                }
            }
        });

        // 设置左边坐标轴
        lineChart.setDescription(null);
        YAxis yAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);
        yAxis.setDrawZeroLine(false);
        // The range is fixed at 0 to 100, and with setLabelCount(6, true) the labels land exactly
        // on 0, 20, 40, 60, 80 and 100.
        yAxis.setAxisMaxValue(100f);
        yAxis.setAxisMinValue(0f);
        yAxis.setLabelCount(6, true);
        // 设置网格数字颜色
        yAxis.setTextColor(Color.parseColor("#666666"));
        // 设置网格线
        yAxis.setAxisLineWidth(1f);
        yAxis.setGridLineWidth(1f);
        yAxis.setGridColor(Color.parseColor("#e2e2e2"));

        yAxis.setSpaceTop(50f);
        yAxis.setDrawTopYLabelEntry(true);

        // 隐藏右侧坐标轴
        lineChart.getAxis(YAxis.AxisDependency.RIGHT).setEnabled(false);
    }

    /**
     * 设置数据
     */
    private void initData() {
        // One entry per attempt: x is the attempt number from 1 to 5 and y is scores[x].
        ArrayList<Entry> values = new ArrayList<Entry>();
        values.add(new Entry(1f,scores[1]));
        values.add(new Entry(2f,scores[2]));
        values.add(new Entry(3f,scores[3]));
        values.add(new Entry(4f,scores[4]));
        values.add(new Entry(5f,scores[5]));
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setColor(Color.rgb(242, 204, 13));
        lineDataSet.setValueTextColor(Color.parseColor("#f2cc0d"));
        lineDataSet.setValueTextSize(15f);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Drops the fraction for the point labels, e.g. 87.0 becomes the text 87; this
                // truncates rather than rounds, so 86.9 would show 86.
                String s = ""+value;
                return String.valueOf( (int) Float.parseFloat(s));
            }
        });
        // 设置线
        lineDataSet.setCircleColor(Color.parseColor("#f2cc0d"));
        lineDataSet.setLineWidth(2f);
        // 显示坐标点的小圆点
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setCircleHoleColor(Color.parseColor("#f2cc0d"));
        lineDataSet.setHighLightColor(Color.parseColor("#e2e2e2"));
        LineData data = new LineData(lineDataSet);
        // setData comes last, after initChart and setupAxes have configured styling and axes.
        lineChart.setData(data);
    }
    /**
     * Called from OralCurFragment_.onViewChanged each time a view is created, after lineChart and
     * shareView are assigned.
     */
    @AfterViews
    public void initView(){
        // When AppTypeHelper reports app type 7 the share button is hidden; its click is still
        // bound below if the chart is built.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 7){
            shareView.setVisibility(View.GONE);
        }
        // Requires the fragment arguments to be set; the cast assumes the value stored under this
        // key is an ArrayList.
        results= (ArrayList<AlmeVioPingCeJiLu>) getArguments().getSerializable("pingCeAlmeVioResultList");
        // Only a list of exactly five items draws the chart and binds sharing; a null or
        // differently sized list leaves the chart unconfigured and the share view without a click
        // handler.
        if (results!=null&&results.size()==5){
            scores[0]=0;
            scores[1]=results.get(0).getScore();
            scores[2]=results.get(1).getScore();
            scores[3]=results.get(2).getScore();
            scores[4]=results.get(3).getScore();
            scores[5]=results.get(4).getScore();
            initChart();
            setupAxes();
            initData();
            bindShareClick();
        }
    }
}
