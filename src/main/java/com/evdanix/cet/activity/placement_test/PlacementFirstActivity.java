/*
 * Acts as the placement-test entry page. It loads the current user's saved record and, depending
 * on its finish flag and progress, forwards to the page where the test left off and then closes
 * itself. The page stays open only when no record exists or no forwarding rule applies; an
 * existing record is then reset to progress 1 and updated. The mainActivity extra decides which
 * result page a finished test opens and whether Back needs a double press to exit the app.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.application.MyApp;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/*
测评欢迎页
 */
@EActivity(R.layout.activity_placementfirst)
public class PlacementFirstActivity extends BaseActivity {
    /**
     * Time of the last counted Back press. It starts at 0, so the first press always falls outside
     * the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    // 启动参数mainActivity，默认0
    int fromMainActivity;

    @ViewById
    TextView titleText;
    @ViewById
    Button startButton;

    PlacementTest placementTest; // 测评记录实体(进度、得分情况等)

    final Context context = this;

    /**
     * Uses the same lookup as the study-plan page. A missing extra gives 0, and a DbException or
     * missing row leaves placementTest null, so the welcome screen simply stays.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        // 接受跳转过来页面传递的标志
        fromMainActivity = getIntent().getIntExtra("mainActivity",0);

        // 获取保存的测评记录(如果存在)
        try {
            if (LoginHelper.getInstance().isLogin()) {
                // 已登录：按当前用户查询
                placementTest = DbManagerProvider.getDbUtils()
                        .findFirst(Selector.from(PlacementTest.class)
                                .where("userId", "=",
                                        LoginHelper.getInstance().getUserId())
                                .and("skuId", "=",
                                        AbTestManager.getInstance().getSkuId(true))
                                .and("appType", "=", AppTypeUtils.getAppType(true)));
            } else {
                // 未登录：查询userId为-1的记录
                placementTest = DbManagerProvider.getDbUtils()
                        .findFirst(Selector.from(PlacementTest.class).where("userId", "=", -1)
                                .and("skuId", "=", AbTestManager.getInstance().getSkuId(true))
                                .and("appType", "=", AppTypeUtils.getAppType(true)));
            }
        } catch (DbException e) {
        }
    }

    @Override
    public void initContent() {
        // initViews runs first, so the click subscriptions exist even though initAfterViews may
        // forward and finish at once.
        initViews();
        initAfterViews();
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
        // A value of 0, which is also the default when the extra is absent, switches the title to
        // a different string.
        if (fromMainActivity == 0) {
            titleText.setText(R.string.placementtest_first_close1);
        }
        com.jakewharton.rxbinding2.view.RxView.clicks(titleText)
                .subscribe(new TitleClickConsumer(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(startButton)
                .subscribe(new StartButtonClickConsumer(this));
    }

    public void initAfterViews() {
        // 根据测评记录的完成状态和进度跳转到对应页面
        if (placementTest != null) {
            // A hadfinish of 1 or 2 counts as finished whatever the progress. Extra 1 opens the
            // study-plan page and any other value opens the report page. Calling finish() and
            // returning keeps this page off the back stack and skips the reset to progress 1
            // below.
            if (placementTest.getHadfinish() == 1 || placementTest.getHadfinish() == 2) {
                Intent intent;
                if (fromMainActivity == 1) {
                    intent = new Intent(context, PersonFormulateActivity_.class);  // 个性化方案页面
                } else {
                    intent = new Intent(context, PersonCenterReportActivity_.class); // 测评报告结果页面
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            } else if (placementTest.getProgress() != 1) {
                // progress为2：跳转到个人信息页
                if (placementTest.getProgress() == 2) {
                    Intent intent = new Intent(context, StudentInfoActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                } else
                // progress为3：跳转到测评题目页面
                if (placementTest.getProgress() == 3) {
                    // The answer page is opened by a class name taken from
                    // NextButtonClickConsumer, with paper source 10 and a fixed primary key.
                    // Unlike the other targets, it gets no NEW_TASK flag.
                    Intent intent = new Intent().setClassName(this, NextButtonClickConsumer.ANSWER_PAGE);
                    intent.putExtra("QBANK_PAPER_SOURCE", 10);
                    if ("release".equals("release")) {
                        intent.putExtra("QBANK_PRIMARY_KEY", "sic5c3689290af04cf6acegn");
                    } else if ("release".equals("test")) {
                        intent.putExtra("QBANK_PRIMARY_KEY", "sic5c3689290af04cf6acegn");
                    } else if ("release".equals("rdtest")) {
                        intent.putExtra("QBANK_PRIMARY_KEY", "sic5c3689290af04cf6acegn");
                    }
                    startActivity(intent);
                    finish();
                    return;
                } else
                // progress为4：跳转到CandidateReportActivity
                if (placementTest.getProgress() == 4) {
                    Intent intent = new Intent(context, CandidateReportActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                } else
                // progress为5：跳转到LeadAttentionActivity
                if (placementTest.getProgress() == 5) {
                    Intent intent = new Intent(context, LeadAttentionActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                } else
                // progress为6：跳转到个性化方案页面或测评报告结果页面
                if (placementTest.getProgress() == 6) {
                    // Progress 6 on an unfinished record opens the same pages as a finished test.
                    Intent intent;
                    if (fromMainActivity == 1) {
                        intent = new Intent(context, PersonFormulateActivity_.class);
                    } else {
                        intent = new Intent(context, PersonCenterReportActivity_.class);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }

        // 未跳转时将进度置为1并保存
        if (placementTest != null) {
            // Reached for progress 1 or any progress outside 2 to 6, such as 0 or 7; those records
            // are set back to 1.
            placementTest.setProgress(1);
            saveUpdateTime();
        }
    }

    // 来源标志不为0时，两次返回键退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the extra is non-zero, Back is consumed. A press more than 2000 ms after the last
        // one only records the time, and a second press within 2000 ms exits the app. Example:
        // presses at t and t+1500 exit, while presses at t and t+2500 just restart the window.
        // With the extra 0, the base class handles the key.
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK
                && fromMainActivity != 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                lastBackPressTime = currentTime;
            } else {
                MyApp.AppExit(context);
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    // 保存更新时间
    private void saveUpdateTime() {
        try {
            placementTest.setUpdateTime(System.currentTimeMillis());
            // update only changes an existing row. That holds here because this runs only for a
            // record read from the database; a DbException is dropped.
            DbManagerProvider.getDbUtils().update(placementTest);
        } catch (DbException e) {
            e.toString();
        }
    }

}
