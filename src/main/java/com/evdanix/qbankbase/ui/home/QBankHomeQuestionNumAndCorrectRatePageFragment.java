/*
 * Home-page card that shows how many questions the user has practised and the correct rate. Like
 * the date card, it reads statistics from home-refresh events on the event bus while started and
 * resets both values to "--" when an event has no payload. Taps open the test records or the error
 * list for logged-in users, and the membership page otherwise. On destroy, it resets a stored
 * record time for this class.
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
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：已练题数与正确率
 */

@NBSInstrumented
public class QBankHomeQuestionNumAndCorrectRatePageFragment extends QbankBaseFragment implements View.OnClickListener {
    private View rootView;

    private TextView questionNumText;
    private TextView rateNumText;
    private LinearLayout questionNumLayout;
    private LinearLayout rateNumLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home_num_rate,container,false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        questionNumText = rootView.findViewById(R.id.qbank_home_page_question_num_tv);
        rateNumText = rootView.findViewById(R.id.qbank_home_page_rate_num_tv);
        questionNumLayout = rootView.findViewById(R.id.qbank_home_page_question_num_ll);
        rateNumLayout = rootView.findViewById(R.id.qbank_home_page_rate_num_ll);
        // Listeners are attached right after the lookup, while the layouts are known to be bound.
        questionNumLayout.setOnClickListener(this);
        rateNumLayout.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores 0 as the record time under this class's simple name.
        AnswerConverter.saveRecordTime(context,this.getClass().getSimpleName(),0L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        if (msg.eventCode==EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            if (msg.obj==null){
                questionNumText.setText("--");//题量
                rateNumText.setText("--");//正确率
            }else {
                UserSubjectStatistics statistics = (UserSubjectStatistics) msg.obj;
                // The count shown is capped at 99999, and a count of zero or less shows "--". For
                // example, 123456 shows "99999", 12000 shows "12000" and 0 shows "--".
                int userTotalNum = statistics.getUserTotalNum();
                String totalNum = "--";
                if (userTotalNum>99999){
                    totalNum = "99999";// 5个数字
                }else if (userTotalNum>0){
                    totalNum = String.valueOf(userTotalNum);
                }
                // Counts of 10000 and above use text size 45, and smaller ones use 50. The size is
                // set on every event because the view keeps its last size.
                if (userTotalNum>9999){
                    questionNumText.setTextSize(45);//题量
                }else {
                    questionNumText.setTextSize(50);//题量
                }

                questionNumText.setText(totalNum);//题量
                // The rate is shown as the raw value from the statistics, with no formatting or
                // percent sign.
                rateNumText.setText(String.valueOf(statistics.getUserCorrectRate()));//正确率
            }
        }
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Each tap by a logged-in user also logs an analytics event named for the target screen;
        // taps by logged-out users open the membership page with the source "other".
        if (viewId == R.id.qbank_home_page_question_num_ll){
            if (UserConfig.isLogin()) {
                startActivity(new Intent(context, QbankTestRecordActivity.class));
                MobclickAgent.onEvent(context, "qbank_home_test_record");
            } else {
                AnswerConverter.openVipPage(context, "other");
            }
        }else if(viewId == R.id.qbank_home_page_rate_num_ll){
            if (UserConfig.isLogin()) {
                startActivity(new Intent(context, QbankErrorListActivity.class));
                MobclickAgent.onEvent(context, "qbank_home_error_list");
            } else {
                AnswerConverter.openVipPage(context, "other");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
