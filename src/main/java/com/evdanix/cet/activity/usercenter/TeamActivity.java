package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

import app.adapter.TeamItemAdapter;

@ContentView(R.layout.activity_team)
@NBSInstrumented
public class TeamActivity extends LchiBaseActivity {

    @ViewInject(R.id.textview_action_title)
    private TextView titleTextView;

    @ViewInject(R.id.img_action_back)
    private RelativeLayout backLayout;

    @ViewInject(R.id.teamwork)
    private GridView gridView;

    private ArrayList<Integer> iconIds = new ArrayList<Integer>();

    private void initView() {
        titleTextView.setText(getString(R.string.usercente_zoomdes));
        iconIds.clear();
        iconIds.add(R.drawable.cet_team_guang);
        iconIds.add(R.drawable.cet_team_gui);
        iconIds.add(R.drawable.cet_team_jie);
        iconIds.add(R.drawable.cet_team_leilei);
        iconIds.add(R.drawable.cet_team_lili);
        iconIds.add(R.drawable.cet_team_lin);
        iconIds.add(R.drawable.cet_team_qi);
        iconIds.add(R.drawable.cet_team_qiqi);
        iconIds.add(R.drawable.cet_team_ying);
        iconIds.add(R.drawable.cet_team_biaobiao);
        iconIds.add(R.drawable.cet_team_chichi);
        iconIds.add(R.drawable.cet_team_bobo);
        iconIds.add(R.drawable.cet_team_xin);
        iconIds.add(R.drawable.cet_team_shuang);
        iconIds.add(R.drawable.cet_team_mingming);
        iconIds.add(R.drawable.cet_team_team_xi);
        iconIds.add(R.drawable.cet_team_tao);
        iconIds.add(R.drawable.cet_team_hao);
        iconIds.add(R.drawable.cet_team_bin);
        iconIds.add(R.drawable.cet_team_long);
        iconIds.add(R.drawable.cet_team_boss_dada);

        TeamItemAdapter adapter = new TeamItemAdapter(this, iconIds);
        gridView.setAdapter(adapter);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
