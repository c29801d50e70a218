/*
 * Restores a placement-test student's saved exam profile onto three groups of toggle buttons
 * (grade, exam year, exam month) and writes the record back. initData2 looks up the PlacementTest
 * row for the current user, SKU and app type. initContent then runs initViews, whose first step,
 * loadExamConfig, reads four exam-date config strings and repaints the buttons from that row
 * through selectTab and setButtonState. When a row exists, its progress is set to 2 and it is
 * saved with a fresh update time, so the restore depends on placementTest being loaded before
 * loadExamConfig runs.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.application.MyApp;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet4.R;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 基础测试学员信息页
 */
@EActivity(R.layout.activity_placementstudy)
public class StudentInfoActivity extends BaseActivity {

    @ViewById
    TextView backButton;

    @ViewById
    TextView grade1Button;

    @ViewById
    TextView grade2Button;

    @ViewById
    TextView grade3Button;

    @ViewById
    TextView grade4Button;

    @ViewById
    TextView year1Button;

    @ViewById
    TextView year2Button;

    @ViewById
    TextView year3Button;

    @ViewById
    TextView month6Button;

    @ViewById
    TextView month12Button;

    @ViewById
    TextView month0Button;

    @ViewById
    TextView dateText1;

    @ViewById
    TextView dateText2;

    @ViewById
    TextView dateText3;

    @ViewById
    TextView submitButton;

    /**
     * Row for the current user, SKU and app type. It stays null when nothing matches or the query
     * throws, and then loadExamConfig leaves every button in its layout state and saves nothing.
     */
    PlacementTest placementTest;

    /**
     * Captures the activity itself; selectTab and setButtonState resolve their colours through it.
     */
    final Context context = this;

    /**
     * 默认状态 0
     * 选择6月/12月 1
     * 明年6月/12月 2
     * 之后状态和0相同
     */
    int gradeState = 0;

    /**
     * Both stay true unless the restored exam year equals the current year, where each is set from
     * whether its exam date is still ahead.
     */
    boolean juneEnabled = true;
    boolean decEnabled = true;

    /**
     * Holds the year number returned by DateUtils.getCurrentYear, not a millisecond timestamp.
     */
    long currentTime;
    /**
     * Each gets the integer after the last hyphen of the matching date string below, and stays 0
     * if that tail is empty.
     */
    int juneYear;
    int decYear;
    int nextYearJunYear;
    int nextYearDecYear;
    /**
     * Raw values from OnlineConfigAgent, replaced by built-in fallbacks when empty, so all four
     * are non-empty once loadExamConfig has run.
     */
    String juneTime;
    String decTime;
    String nextYearDecTime;
    String nextYearJunTime;

    /**
     * Picks the query by login state; a DbException is caught with nothing done, which leaves
     * placementTest null.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        try {
            if (LoginHelper.getInstance().isLogin()) {
                // A logged-in user matches on their own user id plus the SKU and app type, each
                // read with the argument true.
                placementTest = DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class).where("userId", "=", LoginHelper.getInstance().getUserId()).and("skuId", "=", AbTestManager.getInstance().getSkuId(true)).and("appType", "=", AppTypeUtils.getAppType(true)));
            } else {
                // A guest's rows are stored under user id -1, so every logged-out session on the
                // device shares one record per SKU and app type.
                placementTest = DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class).where("userId", "=", -1).and("skuId", "=", AbTestManager.getInstance().getSkuId(true)).and("appType", "=", AppTypeUtils.getAppType(true)));
            }
        } catch (DbException e) {
        }
    }

    public void initListeners() {

    }

    public void initData() {

    }

    public void refreshData() {

    }

    /**
     * initViews paints the restored state and wires the listeners before afterInitViews runs;
     * afterInitViews has an empty body here.
     */
    @Override
    public void initContent() {
        initViews();
        afterInitViews();
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    public void initViews() {
        // Runs before the listeners are attached, so the restored selection is painted without
        // passing through any click handler.
        loadExamConfig();
        //改变字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
        // The font loaded just above is applied only to the three date labels;
        // Typeface.createFromAsset throws a RuntimeException if the asset cannot be read.
        dateText1.setTypeface(typeface);
        dateText2.setTypeface(typeface);
        dateText3.setTypeface(typeface);
        // RxView.clicks emits once per click and delivers it to the consumer, which receives this
        // activity; the returned subscriptions are not kept.
        RxView.clicks(submitButton).subscribe(new NextButtonClickConsumer(this));
        RxView.clicks(backButton).subscribe(new BackButtonClickConsumer(this));
        RxView.clicks(grade1Button).subscribe(new Grade1ClickConsumer(this));
        RxView.clicks(grade2Button).subscribe(new Grade2ClickConsumer(this));
        RxView.clicks(grade3Button).subscribe(new Grade3ClickConsumer(this));
        RxView.clicks(grade4Button).subscribe(new Grade4ClickConsumer(this));
        RxView.clicks(year1Button).subscribe(new Year1ClickConsumer(this));
        RxView.clicks(year2Button).subscribe(new Year2ClickConsumer(this));
        RxView.clicks(year3Button).subscribe(new Year3ClickConsumer(this));
        // The three month buttons take plain OnClickListeners instead of Rx streams, each also
        // given this activity.
        month6Button.setOnClickListener(new Month6ClickListener(this));
        month12Button.setOnClickListener(new Month12ClickListener(this));
        month0Button.setOnClickListener(new Month0ClickListener(this));
    }

    public void afterInitViews() {

    }

    /**
     * Reads the exam dates, parses a number out of each, and then restores the selection from
     * placementTest if it is present.
     */
    private void loadExamConfig() {
        // The key names distinguish this year's and next year's June and December sittings.
        juneTime = OnlineConfigAgent.getInstance().getConfigValue(MyApp.getInstance(), "exam_start_time_jun");
        decTime = OnlineConfigAgent.getInstance().getConfigValue(MyApp.getInstance(), "exam_start_time_dec");
        nextYearJunTime = OnlineConfigAgent.getInstance().getConfigValue(MyApp.getInstance(), "exam_start_time_nextyear_jun");
        nextYearDecTime = OnlineConfigAgent.getInstance().getConfigValue(MyApp.getInstance(), "exam_start_time_nextyear_dec");
        //默认时间如果为空
        if (StringUtils.isEmpty(juneTime)) {
            // Fallbacks keep the later parsing and the getTimeUntil calls supplied with a
            // date-shaped string when the config has no value.
            juneTime = "2017-06-17";
        }
        if (StringUtils.isEmpty(decTime)) {
            decTime = "2017-12-16";
        }
        if (StringUtils.isEmpty(nextYearJunTime)) {
            nextYearJunTime = "2018-06-17";
        }
        if (StringUtils.isEmpty(nextYearDecTime)) {
            nextYearDecTime = "2018-12-16";
        }

        //取日期最后一段
        if (!StringUtils.isEmpty(juneTime)) {
            // Takes the text after the last hyphen, so a string of the form yyyy-MM-dd yields its
            // day field: a value ending in "-17" gives 17.
            String junYear = juneTime.substring(juneTime.lastIndexOf("-") + 1);
            if (!StringUtils.isEmpty(junYear)) {
                // Integer.parseInt throws NumberFormatException if that tail is not a plain
                // integer, and nothing in this method catches it.
                juneYear = Integer.parseInt(junYear);
            }
        }
        if (!StringUtils.isEmpty(decTime)) {
            String decYea = decTime.substring(decTime.lastIndexOf("-") + 1);
            if (!StringUtils.isEmpty(decYea)) {
                decYear = Integer.parseInt(decYea);
            }
        }

        if (!StringUtils.isEmpty(nextYearJunTime)) {
            String nextYearJunY = nextYearJunTime.substring(nextYearJunTime.lastIndexOf("-") + 1);
            if (!StringUtils.isEmpty(nextYearJunY)) {
                nextYearJunYear = Integer.parseInt(nextYearJunY);
            }
        }
        if (!StringUtils.isEmpty(nextYearDecTime)) {
            String decNextYearT = nextYearDecTime.substring(nextYearDecTime.lastIndexOf("-") + 1);
            if (!StringUtils.isEmpty(decNextYearT)) {
                nextYearDecYear = Integer.parseInt(decNextYearT);
            }
        }

        //当前年份
        currentTime = DateUtils.getCurrentYear();
        // Every step below reads placementTest, so none of it runs for a user with no saved
        // record.
        if (placementTest != null) {
            // With current year Y, a stored year of Y takes this branch, Y+1 takes the next one, 0
            // takes the third, and any other year leaves the year group untouched.
            if (placementTest.getTestTimeYear() == DateUtils.getCurrentYear()) { //今年考试
                selectTab(21);
                //有资格考
                if (DateUtils.getTimeUntil(juneTime) > 0) {
                    // Reached when getTimeUntil gives a positive result for the June date; zero or
                    // negative takes the else branch and greys the June button.
                    juneEnabled = true;
                    setButtonState(true, 6);
                } else {
                    juneEnabled = false;
                    setButtonState(false, 6);
                }
                // Set between the two availability checks; neither check reads gradeState, so its
                // place here does not change their outcome.
                gradeState = 1;
                // Same rule as June, applied to the December date and month12Button.
                if (DateUtils.getTimeUntil(decTime) > 0) {
                    decEnabled = true;
                    setButtonState(true, 12);
                } else {
                    decEnabled = false;
                    setButtonState(false, 12);
                }
            } else if (placementTest.getTestTimeYear() - 1 == DateUtils.getCurrentYear()) { //明年考试
                // Stored year Y+1 selects the second year tab and sets gradeState to 2, with no
                // check of whether the months are available.
                selectTab(22);
                gradeState = 2;
            } else if (placementTest.getTestTimeYear() == 0) {
                // A stored year of 0 selects the third year tab and leaves gradeState at its
                // default 0.
                selectTab(23);
            }
            //cet级别
            if (placementTest.getGrade() == 1) {
                // Grades 1 to 4 map directly to selectTab codes 1 to 4; any other grade leaves the
                // grade group as laid out.
                selectTab(1);
            } else if (placementTest.getGrade() == 2) {
                selectTab(2);
            } else if (placementTest.getGrade() == 3) {
                selectTab(3);
            } else if (placementTest.getGrade() == 4) {
                selectTab(4);
            }

            //选择月份
            if (placementTest.getTestTimeMonth() == 6) {
                // The month tab is painted after setButtonState, so a stored month of 6 or 12
                // repaints that button as selected even if it was just greyed.
                selectTab(31);
            } else if (placementTest.getTestTimeMonth() == 12) {
                selectTab(32);
            } else if (placementTest.getTestTimeMonth() == 0) {
                selectTab(33);
            }
            // Only runs with a restored record: progress becomes 2 in memory, and saveUpdateTime
            // persists it together with the new timestamp.
            placementTest.setProgress(2);
            saveUpdateTime();
        }
    }

    /**
     * Stamps the current wall-clock millis and writes the whole row with update. placementTest
     * must be non-null, which its only caller here guarantees.
     */
    final void saveUpdateTime() {
        try {
            placementTest.setUpdateTime(System.currentTimeMillis());
            DbManagerProvider.getDbUtils().update(placementTest);
        } catch (DbException e) {
            // The string is discarded, so a failed write leaves no trace while the in-memory
            // object keeps the new progress and time.
            e.toString();
        }
    }

    /**
     * Codes 1 to 4 pick a grade, 21 to 23 a year and 31 to 33 a month. Each case marks its own
     * button selected and the others in the group unselected; any other code changes nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 1:
                grade1Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                grade2Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade3Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade4Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade1Button.setTextColor(context.getResources().getColor(R.color.black));
                grade2Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade3Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade4Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 2:
                grade1Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade2Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                grade2Button.setTextColor(context.getResources().getColor(R.color.black));
                grade3Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade4Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade1Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade3Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade4Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 3:
                grade1Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade2Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade3Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                grade3Button.setTextColor(context.getResources().getColor(R.color.black));
                grade4Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade1Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade2Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade4Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 4:
                grade1Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade2Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade3Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                grade4Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                grade4Button.setTextColor(context.getResources().getColor(R.color.black));
                grade1Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade3Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                grade2Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 21:
                year1Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                year2Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year3Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year1Button.setTextColor(context.getResources().getColor(R.color.black));
                year2Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                year3Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 22:
                year1Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year2Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                year3Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year2Button.setTextColor(context.getResources().getColor(R.color.black));
                year1Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                year3Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 23:
                year1Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year2Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                year3Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                year3Button.setTextColor(context.getResources().getColor(R.color.black));
                year1Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                year2Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 31:
                month6Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                month6Button.setTextColor(context.getResources().getColor(R.color.black));
                month12Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month0Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month12Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                month0Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 32:
                month6Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month12Button.setTextColor(context.getResources().getColor(R.color.black));
                month12Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                month0Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month6Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                month0Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            case 33:
                month6Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month12Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month0Button.setBackgroundResource(R.drawable.ksxx_sku_selected);
                month0Button.setTextColor(context.getResources().getColor(R.color.black));
                month12Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                month6Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
                break;
            // Clears all three month backgrounds but, unlike the other cases, leaves every text
            // colour unchanged.
            case 34:
                month6Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month12Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month0Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                break;
        }
    }


    /**
     * Sets only the look of the 6- or 12-month button (enabled means the unselected style,
     * disabled the greyed style); a month other than 6 or 12 changes nothing, and no view's
     * enabled flag is touched.
     */
    final void setButtonState(boolean enabled, int month) {
        if (enabled) {
            if (month == 12) {
                month12Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month12Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
            } else if (month == 6) {
                month6Button.setBackgroundResource(R.drawable.ksxx_sku_unselected);
                month6Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color5));
            }
        } else {
            if (month == 12) {
                // The greyed look uses the infoclickunable background with cet_tiku_color6 text,
                // instead of the unselected drawable and cet_tiku_color5.
                month12Button.setBackgroundResource(R.drawable.infoclickunable);
                month12Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color6));
            } else if (month == 6) {
                month6Button.setBackgroundResource(R.drawable.infoclickunable);
                month6Button.setTextColor(context.getResources().getColor(R.color.cet_tiku_color6));
            }
        }

    }

}
