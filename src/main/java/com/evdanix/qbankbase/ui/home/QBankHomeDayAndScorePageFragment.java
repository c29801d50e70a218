/*
 * Home-page card that shows the time left until the exam and the target score. It listens on the
 * event bus only between onStart and onStop. A home-refresh event that carries user statistics
 * fills both values, and one with no payload resets them to "--". Tapping either card opens its
 * setting screen for a logged-in user, or otherwise the membership page with a source tag.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.qbankbase.utils.DateUtils;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：距离考试时间与目标分数
 */

@NBSInstrumented
public class QBankHomeDayAndScorePageFragment extends QbankBaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView dayNumText;
    private TextView dayText;
    private TextView setDayText;
    private LinearLayout setDayLayout;
    private TextView scoreNumText;
    private LinearLayout setTargetScoreLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_day_score,container,false);
        // Views are bound before listeners because bindListeners uses the layouts found here.
        bindViews(rootView);
        bindListeners();
        return rootView;
    }

    private void bindViews(View rootView) {
        dayNumText = rootView.findViewById(R.id.qbank_home_page_day_num_tv);
        dayText = rootView.findViewById(R.id.qbank_home_page_day_tv);
        setDayText = rootView.findViewById(R.id.qbank_home_page_set_day_tv);
        setDayLayout = rootView.findViewById(R.id.qbank_home_page_set_day_ll);
        scoreNumText = rootView.findViewById(R.id.qbank_home_page_score_num_tv);
        setTargetScoreLayout = rootView.findViewById(R.id.qbank_home_page_set_target_score_ll);
    }

    private void bindListeners() {
        setDayLayout.setOnClickListener(this);
        setTargetScoreLayout.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means this card does not receive
        // events posted while it is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void refresh(){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        // Other event codes are ignored. A non-null obj must be a UserSubjectStatistics, because
        // it is cast without a check.
        if (msg.eventCode==EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            if (msg.obj==null){
                dayNumText.setText("--");//距离考试天数
                scoreNumText.setText("--");//目标分数
            }else {
                updateDays((UserSubjectStatistics) msg.obj);
                updateScore((UserSubjectStatistics) msg.obj);
            }
        }
    }
    /**
     * 距离考试
     * @param statistics
     */
    private void updateDays(UserSubjectStatistics statistics){
        // Chooses one date source in order: the exact exam date, then the user's date, then the
        // system date. The first is shown in days and the others in months. The exact date stays
        // in use until one full day past its timestamp (24*60*60*1000 = 86,400,000 ms, which fits
        // in an int before it is added to the long), so an exam stamped at midnight still shows
        // throughout that day.
        try {
            long accurateExamDate = statistics.getAccurateExamDate(); //已知具体开考时间
            long userExamDate = statistics.getUserExamDate(); //用户预计开考时间
            long comExamDate = statistics.getComExamDate(); //系统预计开考时间
            //优先级  具体考试日期（后台设置） ->用户考试时间（用户设置）->系统考试推荐时间（后台配置）
            if (statistics.getAccurateExamDate() != 0 && System.currentTimeMillis() < accurateExamDate + 24 * 60 * 60 * 1000) {//考试当天结束前才展示
                dayNumText.setText(String.valueOf(DateUtils.daysUntil(new Date(),new Date(accurateExamDate))));  //单位天
                dayText.setText("天");
                setDayText.setText("距离考试");
            } else {
                // A user date of 0 or -100 counts as unset, and the system date is tried instead.
                if (userExamDate != 0  && userExamDate != -100L) {//用户设置优先
                    dayText.setText("月");
                    setDayText.setText("预计开考");
                    dayNumText.setText(String.valueOf(DateUtils.monthsUntil(userExamDate)));
                } else {// 用户未设置展示系统设置
                    if (comExamDate != 0) {
                        dayText.setText("月");
                        setDayText.setText("预计开考");
                        dayNumText.setText(String.valueOf(DateUtils.monthsUntil(comExamDate)));
                    } else {
                        // With no usable date at all, shows "--" with the day labels.
                        dayNumText.setText("--");//距离考试天数
                        dayText.setText("天");
                        setDayText.setText("距离考试");
                    }
                }
            }
        }catch (Exception e){
            // Any exception, such as one from the date helpers, resets the number to "--" with the
            // day unit; the label beside it keeps its previous text.
            e.printStackTrace();
            dayNumText.setText("--");//距离考试天数
            dayText.setText("天");
        }
    }

    /**
     * 目标分数
     * @param statistics
     */
    private void updateScore(UserSubjectStatistics statistics){
        double targetScore = statistics.getTargetScore();
        // A target of exactly 0 is treated as not set.
        if (targetScore == 0){
            scoreNumText.setText("--");
        }else {
            scoreNumText.setText(AnswerConverter.formatScore((targetScore)));
        }
    }
    @Override
    public void onClick(View v) {
        // The handler body sits between the instrumentation enter and exit calls, so any new
        // branch must end before the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Both cards follow the same rule: logged-in users go to the setting screen, and others go
        // to the membership page tagged "exam_date" or "target_score".
        if (viewId == R.id.qbank_home_page_set_day_ll){
            if (UserConfig.isLogin()) {
                startActivity(new Intent(context,QBankHomeTargetDateActivity.class));
            }else {
                AnswerConverter.openVipPage(context,"exam_date");
            }
        }else if(viewId == R.id.qbank_home_page_set_target_score_ll){
            if (UserConfig.isLogin()) {
                startActivity(new Intent(context,QBankHomeTargetScoreActivity.class));
            }else {
                AnswerConverter.openVipPage(context,"target_score");
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
