/*
 * Shows the current user's replies, posts or favourites, chosen by the intent's "type" extra (1, 2
 * or 3). initDataBeforeView reads the extras and registers a broadcast receiver. initView reads
 * the fields set there. It builds a ReplyFragment and one or two fragments for the chosen type,
 * and adds them all to the same ll_content container. showClassTab, showCommunityTab and
 * showShishuoTab then choose which of them is visible through show/hide transactions, driven by
 * onClick. normalClass decides which title bar is used for type 3 and which tab is shown first.
 * The receiver fades an overlay view and the status bar colour.
 */
package com.evdanix.community.ui.replay.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.community.R;
import com.evdanix.community.ui.answerquestion.collect.ui.AnswerQuestionCollectFragment2;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.helper.StringUtils2;

import bbs.luntan.utils.LunTanAppUtils;

/**
 * 我的回复
 */
@NBSInstrumented
public class ReplyActivity extends DActivity {

    private TextView classTab; //班级
    private TextView communityTab; //社区
    private TextView shishuoTab; //师说
    private TextView secondClassTab; //二级班级
    private TextView secondCommunityTab; //二级社区
    private TextView sanCommunityTab; //第三社区
    private TextView sanShishuoTab; //第三师说
    /**
     * Divider shown only while the shishuo tab is selected.
     */
    private View oneLineView; //一行
    /**
     * Divider shown only while the class tab is selected in type 3; it is also hidden for good
     * when no shishuo fragment loads.
     */
    private View twoLineView; // 二行
    /**
     * Overlay whose visibility and alpha follow the "updatevideo" broadcast; onResume hides it
     * again every time.
     */
    private View relayView ;
    private RelativeLayout backLayout; //返回
    /**
     * Three-tab bar, used for type 3 only when normalClass is true; sanTitleBar is the two-tab bar
     * used otherwise.
     */
    private LinearLayout radioGroup; //群组
    private LinearLayout relayTitleBar; //标题
    private LinearLayout sanTitleBar;
    private TextView replyTitle; //标题

    /**
     * Always created and added; it is the content of the class tab for every type.
     */
    private ReplyFragment replyFragment;
    /**
     * Non-null only for type 1, just as postsFragment is only for type 2 and collectFragment only
     * for type 3.
     */
    private Fragment repliesFragment;
    private Fragment postsFragment; //发帖
    private AnswerQuestionCollectFragment2 collectFragment; //答题收藏
    /**
     * Non-null only for type 3 and only when the reflective load in initView succeeds; the shishuo
     * tabs are hidden when it stays null.
     */
    private DFragment shishuoFragment; //师说收藏

    private int type = 1; //1,我的回复,2,我的帖子,3,我的收藏
    /**
     * True when ut is 1 or the class list is non-empty; it then chooses the three-tab bar and the
     * class tab as the start tab.
     */
    private boolean normalClass = false;
    private long uid;//用户id
    /**
     * Passed on to ReplyFragment unchanged; the value 1 forces normalClass on.
     */
    private int ut;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        classTab = FBIA(R.id.rb_banji);
        communityTab = FBIA(R.id.rb_shequ);
        secondClassTab = FBIA(R.id.tv_erbanji);
        secondCommunityTab = FBIA(R.id.tv_ershequ);
        shishuoTab = FBIA(R.id.rb_shishuo);
        oneLineView= FBIA(R.id.v_oneline);
        relayView = (View) findViewById(R.id.re_view);
        twoLineView = FBIA(R.id.v_twoline);
        backLayout = FBIA(R.id.rl_back);
        radioGroup =FBIA(R.id.radiogroup);
        relayTitleBar = FBIA(R.id.ll_relaytitlebar);
        replyTitle = FBIA(R.id.tv_replytitle);
        sanTitleBar = FBIA(R.id.ll_santitlebar);
        sanCommunityTab = FBIA(R.id.tv_sanshequ);
        sanShishuoTab = FBIA(R.id.tv_sanshishuo);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_relay;
    }

    @Override
    public void initDataBeforeView() {
        // The receiver is registered here and unregistered in onDestroy, so each created activity
        // registers it exactly once.
        IntentFilter intentFilter = new IntentFilter("updatevideo");
        registerReceiver(updateVideoReceiver,intentFilter);
        // Missing extras fall back to type 1 (replies), uid 0 and ut 0.
        type = getIntent().getIntExtra("type",1);
        uid = getIntent().getLongExtra("uid",0);
        ut= getIntent().getIntExtra("ut",0);
        if (ut==1){
            normalClass = true;
        }else {
            normalClass = StringUtils2.isNotEmpty(TormeVelFrameHelper.getClassListNormal());
        }

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(backLayout, this);
        BindingClickHelper.bindClick(classTab, this);
        BindingClickHelper.bindClick(communityTab, this);
        BindingClickHelper.bindClick(shishuoTab, this);
        BindingClickHelper.bindClick(secondClassTab, this);
        BindingClickHelper.bindClick(secondCommunityTab, this);
        BindingClickHelper.bindClick(sanCommunityTab, this);
        BindingClickHelper.bindClick(sanShishuoTab, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The fragment gets the same type, uid and ut as the activity, so its pager adapter
        // matches the screen.
        replyFragment = new ReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putLong("uid",uid);
        bundle.putInt("ut",ut);
        replyFragment.setArguments(bundle);
        // These are the bar settings for types 1 and 2; type 3 overrides them below.
        relayTitleBar.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.GONE);
        sanTitleBar.setVisibility(View.GONE);
        if (type==2){
            postsFragment = LunTanAppUtils.createPostFragment();
            Bundle postsArgs = new Bundle();
            postsArgs.putLong("uid",uid);
            postsFragment.setArguments(postsArgs);
        }else if (type ==1){
            repliesFragment = LunTanAppUtils.createMyReplyFragment();
        }else if (type==3){ //3,收藏
            collectFragment = new AnswerQuestionCollectFragment2();
            try {
                // The class is loaded by name at runtime. Any exception, such as a missing class,
                // a failed instantiation or a failed cast, is caught and leaves shishuoFragment
                // null.
                shishuoFragment = (DFragment)Class.forName("com.evdanix.wulivideo.ui.tspeak.ShishuoCollectFragment").newInstance();
                if (shishuoFragment!=null){
                    Bundle shishuoArgs = new Bundle();
                    shishuoArgs.putLong("uid",uid);
                    shishuoFragment.setArguments(shishuoArgs);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            relayTitleBar.setVisibility(View.GONE);
            if (normalClass){
                sanTitleBar.setVisibility(View.GONE);
                radioGroup.setVisibility(View.VISIBLE);
            }else {
                radioGroup.setVisibility(View.GONE);
                sanTitleBar.setVisibility(View.VISIBLE);
            }

            // Without a shishuo fragment, its tabs and the second divider are hidden, and the
            // community tab gets a different background drawable.
            if (shishuoFragment==null){ //社区
                shishuoTab.setVisibility(View.GONE);
                sanShishuoTab.setVisibility(View.GONE);
                twoLineView.setVisibility(View.GONE);
                communityTab.setBackgroundResource(R.drawable.community_selector_rightcommunitytitle);
            }
        }
        // Removes fragments already sitting in ll_content, such as ones the fragment manager
        // restored after recreation, so the adds below don't stack duplicates.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old != null && old.getId() == R.id.ll_content) {
                getSupportFragmentManager().beginTransaction().remove(old).commit();
            }
        }
        // Every fragment goes into the same container in its own transaction; until a show/hide
        // call runs, they overlap.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content,replyFragment).commit();

        if (type==2){
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content,postsFragment).commit();
        }else if (type==1){
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content,repliesFragment).commit();
        }else if (type==3){

            getSupportFragmentManager().beginTransaction().add(R.id.ll_content,collectFragment).commit();

            if (shishuoFragment!=null){
                getSupportFragmentManager().beginTransaction().add(R.id.ll_content,shishuoFragment).commit();
            }

        }
        // A normalClass user starts on the class tab (replyFragment). Everyone else starts on the
        // community tab, and the plain title bar gets a text that matches the type.
        if (normalClass){
            showClassTab();
        }else {
            if (type==2){
                replyTitle.setText("我的帖子");
            }else if (type==1){
                replyTitle.setText("我的回复");
            }else {
                replyTitle.setText("我的收藏");
            }
            showCommunityTab();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        // The enter and exit hooks bracket all of the click handling, so the exit call must stay
        // last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_back){
            onBackPressed();
        }else if (v.getId() == R.id.rb_banji||v.getId()==R.id.tv_erbanji){
            showClassTab();
        }else if (v.getId() == R.id.rb_shequ||v.getId()==R.id.tv_ershequ||v.getId()==R.id.tv_sanshequ){
            showCommunityTab();
        }else if (v.getId() == R.id.rb_shishuo||v.getId()==R.id.tv_sanshishuo){
            showShishuoTab();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    BroadcastReceiver updateVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent==null){
                return;
            }
            // A missing extra gives f = 0, which shows the overlay fully. For example, f = 0.25
            // gives an overlay alpha of 0.75 and a status bar of argb(0.75, 0, 0, 0). Any f of 1
            // or more hides the overlay and turns the status bar white.
            float f = intent.getFloatExtra("f",0);
            if (f<1){
                relayView.setVisibility(View.VISIBLE);
                relayView.setAlpha(1-f);
                // The float overload of Color.argb needs API 26. On API 21 to 25 the status bar is
                // plain black, and below 21 it is left unchanged.
                if (Build.VERSION.SDK_INT >= 26) {
                    getWindow().setStatusBarColor(Color.argb(1 - f, 0, 0, 0));
                } else if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
            }else {
                relayView.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 26) {
                    getWindow().setStatusBarColor(Color.argb(255, 255, 255, 255));
                } else if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.WHITE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initDataBeforeView.
        unregisterReceiver(updateVideoReceiver);
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The overlay is hidden on each resume, whatever the last broadcast said.
        relayView.setVisibility(View.GONE);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Types 1 and 2 swap replyFragment in for the type's own fragment. Type 3 also resets the
     * selection on both tab bars and the dividers, and hides both favourite fragments.
     */
    public void showClassTab(){
        secondClassTab.setSelected(true);
        secondCommunityTab.setSelected(false);
        if (type==1){
            getSupportFragmentManager().beginTransaction().show(replyFragment).hide(repliesFragment).commit();
        }else if (type==2){
            getSupportFragmentManager().beginTransaction().show(replyFragment).hide(postsFragment).commit();
        }else if (type==3){
            classTab.setSelected(true);
            shishuoTab.setSelected(false);
            communityTab.setSelected(false);
            sanShishuoTab.setSelected(false);
            sanCommunityTab.setSelected(false);
            oneLineView.setVisibility(View.GONE);
            twoLineView.setVisibility(View.VISIBLE);
            if (shishuoFragment!=null){
                getSupportFragmentManager().beginTransaction().show(replyFragment).hide(shishuoFragment).hide(collectFragment).commit();
            }else {
                getSupportFragmentManager().beginTransaction().show(replyFragment).hide(collectFragment).commit();
            }
        }
    }

    /**
     * Mirrors showClassTab: the type's own fragment (collectFragment for type 3) is shown and
     * replyFragment is hidden.
     */
    public void showCommunityTab(){
        secondClassTab.setSelected(false);
        secondCommunityTab.setSelected(true);
        if (type==1){
            getSupportFragmentManager().beginTransaction().show(repliesFragment).hide(replyFragment).commit();
        }else if (type==2){
            getSupportFragmentManager().beginTransaction().show(postsFragment).hide(replyFragment).commit();
        }else if (type==3){
            communityTab.setSelected(true);
            classTab.setSelected(false);
            shishuoTab.setSelected(false);
            sanShishuoTab.setSelected(false);
            sanCommunityTab.setSelected(true);
            oneLineView.setVisibility(View.GONE);
            twoLineView.setVisibility(View.GONE);
            if (shishuoFragment!=null){
                getSupportFragmentManager().beginTransaction().show(collectFragment).hide(shishuoFragment).hide(replyFragment).commit();
            }else {
                getSupportFragmentManager().beginTransaction().show(collectFragment).hide(replyFragment).commit();
            }
        }

    }

    /**
     * Shows and hides shishuoFragment and collectFragment without checks, so it expects type 3
     * with a loaded shishuo fragment.
     */
    public void showShishuoTab(){
        shishuoTab.setSelected(true);
        classTab.setSelected(false);
        communityTab.setSelected(false);
        sanShishuoTab.setSelected(true);
        sanCommunityTab.setSelected(false);
        oneLineView.setVisibility(View.VISIBLE);
        twoLineView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(shishuoFragment).hide(collectFragment).hide(replyFragment).commit();
    }

    @Override
    public void onCreate (Bundle savedInstanceState ){
        // Tracing starts before super.onCreate so that it covers the base class's setup.
        NBSTraceEngine.startTracing(this.getClass().getName());


        super.onCreate (savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public boolean onKeyDown ( int keyCode ,KeyEvent event ){
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart (){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart ();
        NBSAppInstrumentation.activityRestartEndIns();

    }
    @Override
    public void onStart (){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart ();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
