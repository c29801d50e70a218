/*
 * Hosts playback of a recorded lesson: a main video container, a draggable secondary container, a
 * teacher/room info bar, and a swipeable side pager whose first page is the chat view, with
 * further pages added once the feature configuration arrives. The base activity drives setup
 * through initDataBeforeView, findView, initView, initListener and initDataAfterView, while
 * RecordPresenter and its proxy kit run the player. Both builders are created lazily and act as
 * the shared registry of views and data that the presenter, control view, chat view and bottom
 * menu all read. Network callbacks, rotation and lifecycle events adjust playback state and
 * layout, and several flags on the global LVDataTransfer singleton carry state between this screen
 * and others.
 */
package duia.living.sdk.record.play.view;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import app.util2.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.base.basemvp.LivingSdkBaseActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingNetWorkDialog;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.GuideHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.menu.BottomMenuControler;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.utils.tongji.LivingTimePollingUtils;
import duia.living.sdk.core.view.control.NetWorkStatusCallback;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.view.control.record.RecordControlCallBack;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.RecordMainContainerView;
import duia.living.sdk.core.widget.stk.STKViewVod;
import duia.living.sdk.living.play.adapter.LivingBottomPageAdapter;
import duia.living.sdk.record.dg.widget.RecordDGView;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;
import duia.living.sdk.record.play.presenter.RecordPresenter;

import utils.SpHelper;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.facebook.drawee.backends.pipeline.Fresco;
import io.reactivex.disposables.Disposable;

/**
 * Serves as the RecordView the presenter talks back to, and carries an uncaught-exception handler
 * method that restores mDefaultHandler and then kills the process.
 */
@NBSInstrumented
public class RecordActivity extends LivingSdkBaseActivity<RecordView,RecordPresenter> implements RecordView, Thread.UncaughtExceptionHandler {

    public NBSTraceUnit _nbs_trace;

    View v_guidview;
    RelativeLayout record_score_rl;
    RecordMainContainerView record_topContain;
    LivingSubContainerView record_secondaryContain;
    RecordControlView control_view;
    QuestionPostsView postsView;
    DuiaRecordChatView recordChatView;
    RecordViewBuilder viewBuilder;
    RecordDataBuilder dataBuilder;
    /**
     * Height in pixels used for panel_view when the device reports a notch; set in
     * doSetHasNotchSreen from NotchUtils.getDeviceBrand.
     */
    int mNotchHeight;
    /**
     * True until the first mobile-network callback, so the mobile-data confirmation dialog is
     * offered only once per activity instance; later mobile callbacks fall through to a toast
     * instead.
     */
    boolean isShowNetDialog=true;


    /**
     * Set after the first call to getPresenter().start() from settingLivingConfig, so repeated
     * network callbacks never restart the presenter through that path.
     */
    private boolean offlineS = false;

    private LvRootStateLayout mRecord_root_rl;
    private STKViewVod vod_stk_rl;
    private LinearLayout mLl_teacher_view;
    private TextView tv_teacher_name;
    private RelativeLayout mRl_room_info;
    private FixedIndicatorView record_indicator;
    private LivingSideViewPager chatViewPager;
    private TextView tv_online_count;
    private TextView tv_record_stk;
    private RecordDGView mRecord_dg_view;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private LivingFunctionLayout mFlRecordPFunctionLayout;
    SpHelper spUtils;
    private LivingNetWorkDialog netWorkDialog;
    LivingBottomPageAdapter adapter;
    /**
     * True between onStop and onResume; onNetStatus ignores every network change while it is set,
     * so a stopped screen neither pauses, resumes nor shows dialogs.
     */
    boolean isHT=false;
    LivingDancingNumberView tv_dancing_number;

    View panel_view;
    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this,this);
    }


    /**
     * Registered in initView for the action "<package>.payment.closeFragment" and unregistered in
     * onDestroy; on receipt it smooth-scrolls the side pager back to page 0, the chat page, which
     * also runs setFragmentViewShow(0) through the page listener.
     */
    private BroadcastReceiver closeCourseList=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewBuilder.getRecordSideViewPager().setCurrentItem(0,true);
        }
    };
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 返回的回调监听
     */
    ContorlBackActionCallBack mBackActionCallBack = new ContorlBackActionCallBack(){
        @Override
        public void onBack() {
            // A first back press only collapses an open function layout; the screen closes on a
            // later press, once the layout is hidden.
            if ( mFlRecordPFunctionLayout.getFunctionLayoutIsShow() ){
                mFlRecordPFunctionLayout.hideFunctionLayout();
            }else{
                // The presenter gets its dofinishFirst call before finish(), so it runs while the
                // activity is still alive.
                getPresenter().dofinishFirst();
                LoggerHelper.e("onBack>>[]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public int getCreateViewLayoutId() {
        // Layout inflation happens after this method returns, so Fresco is set up before any views
        // from the layout exist; hasBeenInitialized keeps a second entry into this screen from
        // initializing it again.
        if(!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        return R.layout.lv_activity_record;
    }

    @Override
    public RecordDataBuilder getDataBuilder() {
        // Created on first request and reused; initDataBeforeView calls this early so that
        // initView and addChatFragment can read the dataBuilder field directly.
        if (dataBuilder==null)
                dataBuilder=new RecordDataBuilder();
        return dataBuilder;
    }

    @Override
    public RecordViewBuilder getViewBuilder() {
        // The builder copies the current field references only on its first creation, so the first
        // call must come after findView has looked the views up; findView makes that first call,
        // which is why postsView is created just before it. The control view receives the same
        // builder so both sides share one registry.
        if (viewBuilder==null) {
            viewBuilder = new RecordViewBuilder();
            viewBuilder.setRecord_topContainl(record_topContain);
            viewBuilder.setRecord_secondaryContain(record_secondaryContain);
            viewBuilder.setControlView(control_view);
            viewBuilder.setRoot(mRecord_root_rl);
            viewBuilder.setTeacherInfoView(mRl_room_info);
            viewBuilder.setQuestionPostsView(postsView);
            viewBuilder.setRecordScoreRl(record_score_rl);
            viewBuilder.setRecordContainerControl(control_view);
            viewBuilder.setmRlRoomInfo(mRl_room_info);
            viewBuilder.setDGView(mRecord_dg_view);
            viewBuilder.settv_online_count(tv_dancing_number);
            viewBuilder.setTv_online_count_tv(tv_online_count);
            viewBuilder.setTv_stk_view(tv_record_stk);
            viewBuilder.setRecordSideViewPager(chatViewPager);
            viewBuilder.setRecordPFunctionLayout(mFlRecordPFunctionLayout);
            viewBuilder.setVod_stk_rl(vod_stk_rl);
            control_view.setViewBuilder(viewBuilder);
        }
        return viewBuilder;
    }

    @Override
    public void initDataBeforeView() {
        getDataBuilder();
        inTime=System.currentTimeMillis();
        // A positive actionConfig is saved under "key_action" in the "living_sp" preferences; zero
        // or a negative value leaves whatever was stored earlier untouched.
        if (LVDataTransfer.getInstance().getLvData().actionConfig > 0) {
            spUtils=new SpHelper(AppContextHolder.getContext(),"living_sp");
            spUtils.put("key_action", LVDataTransfer.getInstance().getLvData().actionConfig);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        //设置imei
        LVDataTransfer.getInstance().getDataBean().ImeiNum= StringUtils2.getImei(AppContextHolder.getContext());
        // Registers this instance in the global list of record screens; onDestroy empties the
        // whole list again.
        LVDataTransfer.getInstance().getForeverData().stackRecordList.add(this);
        v_guidview=(View)findViewById(R.id.v_guidview);
        record_topContain=(RecordMainContainerView) findViewById(R.id.record_topContain);
        record_secondaryContain=(LivingSubContainerView) findViewById(R.id.record_secondaryContain);
        control_view=(RecordControlView)findViewById(R.id.control_view);
        chatViewPager=(LivingSideViewPager)findViewById(R.id.record_bottomContain);
        record_indicator=(FixedIndicatorView)findViewById(R.id.record_indicator);
        mRecord_root_rl= (LvRootStateLayout) findViewById(R.id.record_root_rl);

        mLl_teacher_view= (LinearLayout) FBIA(R.id.ll_teacher_view);
        tv_teacher_name= (TextView) FBIA(R.id.tv_teacher_name);
        mRl_room_info= (RelativeLayout) FBIA(R.id.record_il_layout);
        tv_record_stk=  (TextView) FBIA(R.id.tv_record_stk);
        panel_view = FBIA(R.id.record_panel_view);

        tv_online_count= ((TextView) findViewById(R.id.tv_online_count));
        tv_dancing_number= (LivingDancingNumberView) findViewById(R.id.tv_dancing_number);

        record_score_rl=(RelativeLayout)findViewById(R.id.record_score_rl);
        mRecord_dg_view=(RecordDGView) view.findViewById(R.id.record_dg_view);

        vod_stk_rl= (STKViewVod) view.findViewById(R.id.vod_stk_rl);

        mFlRecordPFunctionLayout = (LivingFunctionLayout) FBIA( R.id.fl_record_p_function_layout);

        ToolUtils.clearGutterSize(chatViewPager);
        tv_dancing_number.setDuration(500);
        // One height drives both the room-info bar and the secondary container: 67.5dp when skuID
        // is 775, otherwise 90dp, converted to pixels by dip2px. The secondary container is always
        // 120dp wide.
        float cousetop= LVDataTransfer.getInstance().getLvData().skuID==775 ? 67.5f:90.0f;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils2.dip2px(cousetop));
        params.addRule(RelativeLayout.BELOW,R.id.record_different_line);//定义它在此view下面
        mRl_room_info.setLayoutParams(params);
        record_secondaryContain.setLayoutParams(new RelativeLayout.LayoutParams(StringUtils2.dip2px(120),StringUtils2.dip2px(cousetop)));
        // Called after new layout params are set so the container repositions itself for its new
        // size.
        record_secondaryContain.resetPos();
        // Must exist before getViewBuilder is first called on the next line, because the builder
        // stores this reference once and does not pick up later replacements.
        if (postsView==null)
            postsView = new QuestionPostsView(this);

        mRecord_dg_view.setViewBuilder(getViewBuilder());

        mRecord_root_rl.setCloseRootViewListener(new LvRootStateLayout.ICloseRootViewListener() {
            @Override
            public void closeRootViewListener() {
                LoggerHelper.e("closeRootViewListener>>[]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
            }
        });
        // Tapping reload on the error state restarts the presenter from scratch instead of only
        // redrawing.
        mRecord_root_rl.setReloadListener(new LvRootStateLayout.IReloadListener() {
            @Override
            public void reloadListener() {
                getPresenter().start();
            }
        });

        // Applies the initial screen-orientation layout to the control view and main container
        // before any data loads.
        LivingScreenToggleHelper.screenToggle(control_view,record_topContain);
    }



    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Stops any polling timer left over from an earlier screen before this one starts its own
        // playback.
        LivingTimePollingUtils.cancel();
        int currPosition = LVDataTransfer.getInstance().getLvData().lastProgress;
        getPresenter().init();
        getPresenter().process();
        // lastProgress is multiplied by 1000 and made positive before seeking, so a stored 90 or
        // -90 both seek to 90000.
        getPresenter().seekToLastPostion(Math.abs( currPosition * 1000 ) );
        // For ifZMGX sessions the teacher bar keeps its original position; every other session
        // slides it 120dp right with centerMove.
        if (LVDataTransfer.getInstance().getDataBean().ifZMGX)
            return;


        centerMove();
    }

    /**
     * 初始化view的各种事件
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Actions 128 or 256 replace the real teacher name with a fixed sample label.
        if(LVDataTransfer.getInstance().getLvData().containAction(256)||
                LVDataTransfer.getInstance().getLvData().containAction(128)){
            tv_teacher_name.setText("示例课堂老师");
        }else {
            tv_teacher_name.setText(LVDataTransfer.getInstance().getLvData().teacherName);
        }
        control_view.setBackActionCallBack(mBackActionCallBack);
        // ifZMGX sessions hide the full-screen button, so they stay in the portrait layout.
        if (LVDataTransfer.getInstance().getDataBean().ifZMGX)
             control_view.getRecord_full_screen().setVisibility(View.GONE);
        // Keeps up to four pages on each side alive, so switching between chat, course and score
        // pages does not rebuild their views.
        chatViewPager.setOffscreenPageLimit(4);
        record_indicator.setAlpha((float) 0.5);

        final List<View>views=new ArrayList<>();

        // Runs when the data builder reports the feature string. It shows the double-tap guide,
        // picks a consult or datum prompt from the chat view when action 512 is absent, starts the
        // bottom menu, and adds at most one extra page, course taking priority over score, to the
        // same list that was handed to the adapter before notifying it.
        dataBuilder.setOnRecordFuntionSuccess(new RecordDataBuilder.IRecordFuntionSuccess() {
            @Override
            public void onRecordFuntionSuccess(String mFunction) {
                // An empty or null feature string skips all guides, menus and extra pages.
                if (TextUtils.isEmpty(mFunction))
                    return;
                //显示双击引导遮罩
                new GuideHelper().showDoubleClickView(v_guidview,RecordActivity.this,record_secondaryContain,mFunction);
                try {
                    //提问引导
                    if ( !LVDataTransfer.getInstance().getLvData().containAction(512) ){
                        if ( mFunction.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)  )
                            PromptViewHelper.getInstance().showRecordConsultGuide( (PromptView) recordChatView.rightView.findViewById( R.id.pv_record_guide_consult), dataBuilder);
                        else if( mFunction.contains("datum") )
                            PromptViewHelper.getInstance().showRecordConsultGuide( (PromptView) recordChatView.rightView.findViewById( R.id.pv_record_guide_data), dataBuilder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The bottom menu controller is created once and reused on later callbacks.
                if (bc==null) bc=new BottomMenuControler(1);
                bc.startRecordBMC( recordChatView,dataBuilder,viewBuilder );


                adapter.setFuntionStr(mFunction);

                if (mFunction.contains("course")) {
                    View view = LayoutInflater.from(RecordActivity.this).inflate(R.layout.lv_goodlist, null);
                    View f_goodlist = view.findViewById(R.id.f_goodlistLayout);
                    views.add(f_goodlist);
                }else if (mFunction.contains("score")) {
                    View view = LayoutInflater.from(RecordActivity.this).inflate(R.layout.lv_mark, null);
                    View f_commentView = view.findViewById(R.id.f_markLayout);
                    views.add(f_commentView);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The chat view has to exist before it becomes the first entry in the page list;
        // setFragmentViewShow relies on position 0 being chat and position 1 being the course or
        // score page.
        addChatFragment();
        views.add(recordChatView);
        // The adapter is assigned after addChatFragment, so callbacks inside the chat view that
        // use the adapter only work once initView has finished.
        adapter=new LivingBottomPageAdapter(getSupportFragmentManager(),views,chatViewPager);
        chatViewPager.setAdapter(adapter);

        chatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                setFragmentViewShow(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The root starts in the loading state; onNetStatus uses STATUS_LOADING to tell a first
        // entry with no network from a drop during playback.
        mRecord_root_rl.showLoading();

        // The secondary container's drag bounds depend on the measured main container, so they are
        // computed only once the content is actually shown.
        mRecord_root_rl.setShowContentListener(new LvRootStateLayout.IShowContentListener() {
            @Override
            public void showContentListener() {
                setDragRange();
            }
        });
        //关闭课程菜单界面
        IntentFilter intentFilter=new IntentFilter();
        // The action is prefixed with this app's package name, so only broadcasts built with the
        // same prefix close the course list.
        intentFilter.addAction(getPackageName()+".payment.closeFragment");
        registerReceiver(closeCourseList,intentFilter);

    }

    /**
     * Wall-clock time of entry, stamped in initDataBeforeView.
     */
    long inTime;


    @Override
    public void initListener() {
        BindingClickHelper.bindClick(record_topContain,this);

        // A move reported as 1 slides the teacher bar back to x=0; any other value slides it to
        // 120dp unless the session is ifZMGX.
        record_secondaryContain.setOnMoveListener(new LivingSubContainerView.onMoveListener() {
            @Override
            public void onMove(int mst) {
                if (mst == 1){
                    leftMove();

                }else {
                    if (LVDataTransfer.getInstance().getDataBean().ifZMGX)
                        return;

                    centerMove();
                }
            }
        });

        // Touches on the main container are forwarded to the control view, and returning false
        // lets the container's own handling continue.
        record_topContain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                control_view.exchangeOnTouch(v,event);
                return false;
            }
        });

        // Handles the first time the player starts. A pending full-screen request from
        // fullScreenTag toggles the layout, seeks to the saved progress, enters full screen,
        // positions the secondary container and reruns the rotation logic. The tag is then cleared
        // unconditionally, so only the first start acts on it.
        getPresenter().getProxyKit().setLivingPlayerFirstStartImpl(new LivingPlayerFirstStartImpl() {
            @Override
            public void playerFirstStart() {
                //处理全屏的逻辑
                if (LVDataTransfer.getInstance().getForeverData().fullScreenTag) {
                    LivingScreenToggleHelper.screenToggle(control_view, record_topContain);
                    getPresenter().getProxyKit().seekto(LVDataTransfer.getInstance().getForeverData().progress);
                    control_view.FullScreen();
                    if (ScreenUtils.isOrientation()) {
                        viewBuilder.getRecord_secondaryContain().resetPos();
                        viewBuilder.getRecord_secondaryContain().showView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                viewBuilder.getRecord_secondaryContain().setVisibility(View.VISIBLE);
                            }
                        });
                    }else
                        viewBuilder.getRecord_secondaryContain().setLandscapeConfig();
                    doConfigurationChanged();
                }
                // Clearing the tag also lets onResume resume seeking to the saved progress itself
                // on later resumes.
                LVDataTransfer.getInstance().getForeverData().fullScreenTag = false;
            }
        });

    }

    /**
     * Slides the teacher bar's x from 0 to 120dp over 200ms. Any running view animation is cleared
     * first so two slides do not fight over the position; requestLayout on each frame makes the
     * new x take effect.
     */
    private void centerMove(){
        mLl_teacher_view.clearAnimation();
        ValueAnimator translateAnimation=ValueAnimator.ofFloat(0f, LivingUtils.dip2px(AppContextHolder.getContext(), 120));
        translateAnimation.setDuration(200);
        translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float tranXValue=(float) animation.getAnimatedValue();
                mLl_teacher_view.setX(tranXValue);
                mLl_teacher_view.requestLayout();

            }
        });
        translateAnimation.start();

    }
    /**
     * Mirror of centerMove: x runs from 120dp back to 0 over 200ms.
     */
    private void leftMove(){
        mLl_teacher_view.clearAnimation();
        ValueAnimator translateAnimation=ValueAnimator.ofFloat(LivingUtils.dip2px(AppContextHolder.getContext(), 120),0f);
        translateAnimation.setDuration(200);
        translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float tranXValue=(float) animation.getAnimatedValue();
                mLl_teacher_view.setX(tranXValue);
                 mLl_teacher_view.requestLayout();
            }
        });
        translateAnimation.start();
    }

    /**
     * Resumes playback if the control view shows the "pause" state, switching the icon to "play",
     * firing onPlay and showing the small video container. It then starts the presenter, but only
     * on the first call for this activity instance.
     */
    public void settingLivingConfig() {

        //如果暂停  重新开始 ..
        if (viewBuilder.getControlView()!=null) {
            viewBuilder.getControlView().showContent();
            if (viewBuilder.getControlView().getCurrentPlayState().equals("pause")) {
                viewBuilder.getControlView().setPlayStateIcon("play");
                ((RecordControlCallBack) viewBuilder.getControlView().getActionCallBack()).onPlay();
                (viewBuilder.getRecord_secondaryContain()).getView_living_container().setVisibility(View.VISIBLE);
            }
        }
        // offlineS guards the presenter start, so several network callbacks that end up here still
        // start playback only once.
        if (!offlineS) {
            getPresenter().start();
            offlineS = true;
        }
    }

    /**
     * Picks a reaction by network state. Sessions with actions 128 or 256 play without any network
     * checks. NONE shows an error and pauses. Mobile data asks for confirmation once and later
     * only warns. WIFI and any other state hide the dialog and placeholder and either replay or
     * start playback.
     */
    @Override
    public void onNetStatus(NetWorkStatusCallback.NetStatus netStatus) {
        LoggerHelper.e("onNetStatus>>"+netStatus.name()+" isHT="+isHT,"",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Skipped while stopped; onResume clears isHT so the next callback is handled normally.
        if (isHT)
            return;

        // These sessions bypass every network branch and go straight to showing content and
        // starting playback.
        if (LVDataTransfer.getInstance().getLvData().containAction(256)||
                LVDataTransfer.getInstance().getLvData().containAction(128)){
            //离线播放
            LoggerHelper.e("onNetStatus>> 离线" + netStatus.name(),"",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("网络","离线 - 回放");
            try {
                if (viewBuilder != null && viewBuilder.getContainerControl() != null)
                    viewBuilder.getContainerControl().showContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
            settingLivingConfig();
            return;
        }
        //当前没有网络
        if(NetWorkStatusCallback.NetStatus.NONE == netStatus){

            LoggerHelper.e("onNetStatus>>当前没有网络"+netStatus.name(),"",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("网络","没有网络 - 回放");
            // Still loading means playback never started, so the whole root switches to its
            // network-error page; otherwise only the control view shows the error and an active
            // player is paused with its small view swapped for the placeholder.
            if (mRecord_root_rl.getViewStatus()==LvRootStateLayout.STATUS_LOADING){ //首次进入
                mRecord_root_rl.showNetError();
            }else{
                if (viewBuilder!=null&&viewBuilder.getControlView()!=null) {
                    viewBuilder.getControlView().showNetError();
                    if (viewBuilder.getControlView().getCurrentPlayState().equals("play")){
                        viewBuilder.getControlView().setPlayStateIcon("pause");
                        ((RecordControlCallBack)viewBuilder.getControlView().getActionCallBack()).onPause();
                        viewBuilder.getRecord_secondaryContain().getView_living_container().setVisibility(View.GONE);
                        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.VISIBLE);
                    }

                }
            }
            Log.e("网络","没有网络 - 回放");
        }else if (NetworkUtils2.isMobileNetwork(AppContextHolder.getContext())) {
            // Mobile data: the first callback shows a dialog where cancel closes the screen and OK
            // starts playback. Later callbacks replay unless paused, then warn with a toast unless
            // the dialog is still on screen.
            LoggerHelper.e("onNetStatus>>当前是移动网络"+netStatus.name(),"",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (isShowNetDialog){
                isShowNetDialog=false;
                if (netWorkDialog==null)
                    netWorkDialog=LivingNetWorkDialog.getInstance();
                netWorkDialog.setOnNetClickListener(new LivingNetWorkDialog.OnClickInterBack() {
                    @Override
                    public void clickCancel() {
                        // Clears livingIsShow before closing so other screens reading the shared
                        // data bean see this session as gone.
                        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                        LoggerHelper.e("clickCancel>>[]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        finish();
                    }

                    @Override
                    public void clickOk() {

                        // Starting playback before hiding the placeholder makes the small
                        // container reappear together with the resumed video.
                        settingLivingConfig();

                        if (viewBuilder!=null&&viewBuilder.getControlView()!=null)
                            viewBuilder.getControlView().showContent();
                        viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
                    }
                });
                netWorkDialog.show(getSupportFragmentManager(), null);

            }else {
                if (!viewBuilder.getControlView().getCurrentPlayState().equals("pause"))
                    getPresenter().getProxyKit().replayVideo( -1 );

                // While the confirmation dialog is still visible, the toast would repeat its
                // message, so it is skipped.
                if (((netWorkDialog != null && netWorkDialog.isVisible())))
                    return;

                ToastUtils2.showCenter("   当前为非wifi环境,\n继续播放会消耗手机流量");
            }
        }else if(NetWorkStatusCallback.NetStatus.WIFI == netStatus){
            // Wi-Fi clears any pending mobile-data dialog and the placeholder. An already playing
            // video is replayed unless the user paused it, otherwise playback starts through
            // settingLivingConfig. The try block keeps a missing view from stopping the rest of
            // the branch.
            LoggerHelper.e("onNetStatus>>当前是wifi网络" + netStatus.name(), "", false, "回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            Log.e("网络", "WIFI - 回放");

            try {
                if (netWorkDialog != null && netWorkDialog.isVisible())
                    netWorkDialog.dismiss();
                if (viewBuilder != null && viewBuilder.getContainerControl() != null)
                    viewBuilder.getContainerControl().showContent();
                viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying) {
                if (!viewBuilder.getControlView().getCurrentPlayState().equals("pause"))
                    getPresenter().getProxyKit().replayVideo( -1 );
            }else {
                LoggerHelper.e("onNetStatus>>当前是wifi网络，准备进入播放" + netStatus.name(), "", false, "回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                settingLivingConfig();
            }
        }else{
            // Any other state is handled exactly like Wi-Fi apart from the logging.
            Log.e("网络","网络else!!!!! - 回放");
            try {
                if (netWorkDialog!=null&&netWorkDialog.isVisible())
                    netWorkDialog.dismiss();
                if (viewBuilder!=null&&viewBuilder.getContainerControl()!=null)
                    viewBuilder.getContainerControl().showContent();
                viewBuilder.getRecord_secondaryContain().getView_living_placeholder().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LVDataTransfer.getInstance().getDataBean().ifVodNormalPlaying) {
                if (!viewBuilder.getControlView().getCurrentPlayState().equals("pause"))
                    getPresenter().getProxyKit().replayVideo( -1 );
            }else {
                settingLivingConfig();
            }
        }


    }


    /**
     * 劉海屏感知事件
     * **/
    private void doSetHasNotchSreen() {
        // Runs only when ScreenUtils.isOrientation() is true. It drops the full-screen flag, and
        // with a notch makes the status bar translucent and sizes panel_view to the notch height
        // so content starts below it; without one the panel is hidden. The manual
        // onWindowFocusChanged(true) call reruns the focus handling with the new flags in place.
        if (!ScreenUtils.isOrientation()) return;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ifhasNotchScreen) {
            if (Build.VERSION.SDK_INT >= 21) {
                // The navigation bar color is saved before the flags change; navColor needs API 21
                // or higher.
                navColor = getWindow().getNavigationBarColor();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mNotchHeight = NotchUtils.getDeviceBrand(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mNotchHeight);
            panel_view.setLayoutParams(lp);
            panel_view.setVisibility(View.VISIBLE);
        } else {
            panel_view.setVisibility(View.GONE);
        }
        onWindowFocusChanged(true);
    }

    int navColor;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once the window exists, so getWindow flag changes and panel_view sizing apply to
        // the attached window.
        doSetHasNotchSreen();
    }

    /**
     * Limits where the secondary container can be dragged in portrait: left 0, top at the main
     * container's bottom, right and bottom leaving room for the container's own size. For a
     * 1080x1920 window, a 360x240 container and a main container ending at 608, the border is (0,
     * 608, 720, 1680). Landscape or a missing container leaves the bounds untouched.
     */
    private void setDragRange() {
        if (record_topContain==null||getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            return;

        // Posted so the measurements read real sizes after the pending layout pass instead of
        // zeros.
        record_topContain.post(new Runnable() {
            @Override
            public void run() {
                record_secondaryContain.setBorder(0, record_topContain.getBottom(), DensityHelper.getWindow_W() - record_secondaryContain.getWidth(), DensityHelper.getWindow_H() - record_secondaryContain.getHeight());
                record_secondaryContain.updateMoving();
            }
        });
    }



    /**
     * 直播  回放  屏幕旋转时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doConfigurationChanged();
    }

    /**
     * Shared by onConfigurationChanged and the first-start full-screen path. It refreshes the chat
     * view and control layout and tells the presenter. Portrait restores the animated view and
     * reapplies notch handling after 200ms. Landscape goes full screen, hides the notch panel and
     * question panel, and paints the navigation bar black. The player UI is then reset, and
     * finally the secondary container is cleared in portrait for ifZMGX or switched to its
     * landscape configuration otherwise.
     */
    void doConfigurationChanged(){
        recordChatView.onConfigurationChanged();
        if(control_view != null ){
            LivingScreenToggleHelper.screenToggle(control_view,record_topContain);
            control_view.hideFunctionLayout();
        }
        // Does nothing once the chat view exists, so rotation never builds a second chat view.
        addChatFragment();
        getPresenter().onConfigurationChanged();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (viewBuilder.getOtherAnimView()!=null)
                viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);

            // The 200ms delay lets the portrait window settle before the notch flags and panel
            // height are applied again.
            BindingClickHelper.bindDelayedAction( TimeUnit.MILLISECONDS, 200, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable d) {
                }
            }, new DelayListener() {
                @Override
                public void onDelay(Long o) {
                        doSetHasNotchSreen();
                }
            });

        }else{

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (ifhasNotchScreen)
                panel_view.setVisibility(View.GONE);

            // An open question panel is removed in landscape, so rotating back to portrait never
            // shows a stale one.
            if(ToolUtils.instanceofQuestionView(record_score_rl)){
                if(postsView!=null)  record_score_rl.removeView(postsView);
            }
            if (viewBuilder.getOtherAnimView()!=null)
                viewBuilder.getOtherAnimView().setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= 21)
                getWindow().setNavigationBarColor(Color.BLACK);

        }

        // Runs after the orientation-specific branch so the player controls are rebuilt for the
        // final window flags.
        getPresenter().getProxyKit().resetLivingPlayUI();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // ifZMGX sessions drop the secondary container and its contents entirely in portrait.
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (viewBuilder != null && viewBuilder.getRecord_secondaryContain() != null) {
                    viewBuilder.getRecord_secondaryContain().getView_living_container().removeAllViews();
                    viewBuilder.getRecord_secondaryContain().removeAllViews();
                    viewBuilder.getRecord_secondaryContain().setVisibility(View.GONE);
                    viewBuilder.getRecord_secondaryContain().resetPos();
                }
            }
        }else  if (!LVDataTransfer.getInstance().getDataBean().ifZMGX)
            viewBuilder.getRecord_secondaryContain().setLandscapeConfig();

    }


    /**
     * Builds the chat view once, wiring the question-button and skin callbacks, and registers it
     * with the data builder for chat notifications. Later calls return immediately.
     */
    private void addChatFragment(){
        if (recordChatView==null){
            recordChatView = new DuiaRecordChatView(this, viewBuilder, dataBuilder,new RecordPageTransmitClickCallback() {
                // The question button refuses when action 8 is set. Without network it shows a
                // toast but still opens the panel, reusing the existing postsView. With network
                // and no panel showing, it creates a fresh one. The panel is then added full-size
                // with a slide-in, unless one is already attached.
                @Override
                public void ClickQuestion() {
                    //提问 步骤 已提问过->不允许提问
                    if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_other_noquiz));
                        return;
                    }
                    //网络检查
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                        // Reuses the existing panel when possible, so text typed before the
                        // network dropped is not discarded.
                        if (postsView==null)
                            postsView = new QuestionPostsView(RecordActivity.this );
                    } else if (!ToolUtils.instanceofQuestionView(record_score_rl)) {
                        postsView = new QuestionPostsView(RecordActivity.this );
                    }

                    //增加提问界面
                    if(!ToolUtils.instanceofQuestionView(record_score_rl)){
                        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        record_score_rl.addView(postsView,dragParams);
                        // Closing slides the panel out, hides it and detaches it, so the next tap
                        // adds it again through the check above.
                        postsView.closeView(new LivingQuestionCloseCallBack() {
                            @Override
                            public void QuestionPostsClose() {
                                Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_out);
                                postsView.startAnimation(animation);
                                postsView.setVisibility(View.GONE);
                                record_score_rl.removeView(postsView);
                            }
                        });
                        postsView.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(RecordActivity.this, R.anim.v5_dialog_bottom_in);
                        postsView.startAnimation(animation);
                    }

                }
                @Override
                public void skinMode(boolean isNightskin) {
                    // Forwards the night-skin switch to the adapter so the goods list page follows
                    // the chat theme.
                    adapter.goodsListNight(isNightskin);
                }
            });

            // The data builder delivers chat notifications to this view from now on.
            getDataBuilder().setChatNoty(recordChatView);
        }
    }


    /**
     * Syncs shared flags and layout with the selected page. Position 0 (chat) sets isChatPanel and
     * mode 1, shows the room bar and chooses the secondary container's visibility. Position 1
     * (course or score) sets mode 2, hides the room bar and, in portrait, the secondary container,
     * then triggers the side-swipe guide and the goods list. Any other position changes nothing.
     */
    private void setFragmentViewShow( int position ){

        //当前所处的界面  聊天界面  或者是  课程/评语界面
        if (position==0){//聊天界面
            LVDataTransfer.getInstance().getDataBean().isChatPanel=true;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode=1;
            if (viewBuilder.getOtherAnimView()!=null)
                viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);


            FBIA(R.id.record_il_layout).setVisibility(View.VISIBLE);

            // On the chat page ifZMGX always hides the secondary container. Otherwise actions 64
            // or 256, or portrait orientation, show it with toggle type 0; landscape without those
            // actions hides it.
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX){
                if (record_secondaryContain != null) {
                    record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            record_secondaryContain.setVisibility(View.GONE);
                        }
                    });
                }
            }else if (record_secondaryContain != null){
                    if ((LVDataTransfer.getInstance().getLvData().containAction(64) ) ||  (LVDataTransfer.getInstance().getLvData().containAction(256) )){
                    viewBuilder.getControlView().setToggleTypeView(0);
                        record_secondaryContain.showView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                record_secondaryContain.setVisibility(View.VISIBLE);
                            }
                        });
                }else {
                        if (LivingUtils.isPortrait()) {
                            viewBuilder.getControlView().setToggleTypeView(0);
                            record_secondaryContain.showView(new LivingSubContainerView.animationListener() {
                                @Override
                                public void callback() {
                                    record_secondaryContain.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            if (record_secondaryContain != null) {
                                    record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                                    @Override
                                    public void callback() {
                                        record_secondaryContain.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }

            // The course-menu hint animation plays only until the stored preference says it has
            // started.
            if (!livingSharePreHelper.getCourseMenuAnimIsStart()){
                if (recordChatView!=null){
                    recordChatView.startCourseMenuAnim();
                }
            }

        }else if (position==1){//课程或评语界面

            LVDataTransfer.getInstance().getDataBean().isChatPanel=false;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode=2;

            FBIA(R.id.record_il_layout).setVisibility(View.GONE);

                // The small video overlaps the course or score page in portrait, so it is hidden
                // there; ifZMGX sessions skip this.
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX){

                    if (LivingUtils.isPortrait()) {
                        if (record_secondaryContain != null) {
                            record_secondaryContain.hideView(new LivingSubContainerView.animationListener() {
                                @Override
                                public void callback() {
                                    record_secondaryContain.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }

                if (viewBuilder.getOtherAnimView()!=null)
                    viewBuilder.getOtherAnimView().setVisibility(View.GONE);

            // Only the first live config's function string is checked; "course" or "score" shows
            // the side-swipe guide, and "course" also marks the goods list fragment visible so it
            // loads its content.
            if (dataBuilder.getConfigEntity()!=null&&dataBuilder.getConfigEntity().getAppLiveConfigs().size()>0)
                if (dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction().contains("course") ||dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction().contains("score") ){
                    new GuideHelper().showRightSlide(this);

                    if ( dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction().contains("course") ){
                        try {
                            if (adapter!=null) {
                                // Errors here are caught and logged so a missing fragment cannot
                                // crash page switching.
                                if (adapter.getGoodsListFragment()!=null) {
                                    adapter.getGoodsListFragment().setUserVisibleHint(true);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("回放","(回放 滑动到课程:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播，课程反射失败><><><><><><");
                            e.printStackTrace();
                        }
                    }
                }
        }
    }

    @Override
    public void onPause() {
        LoggerHelper.e("onPause>>[我要onPause了...]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());

        super.onPause();
        // Stops the animated view's aura effect while in the background; onResume adds it back
        // after a delay.
        if (viewBuilder.getOtherAnimView()!=null)
            viewBuilder.getOtherAnimView().stopAura();
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onDestroy() {
        LoggerHelper.e("onDestroy>>[我要销毁了...]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Cancels polling, empties the global record list filled in findView, resets the playback
        // speed to 1 for the next session, and releases views, chat resources and the receiver
        // registered in initView before the base class tears down.
        LivingTimePollingUtils.cancel();

        LVDataTransfer.getInstance().getForeverData().stackRecordList.clear();
        recordChatView.onDestroy();
        LivingConstant.current_speed=1f;
        if (control_view != null) {
            control_view.destroy();
        }
        if (viewBuilder.getOtherAnimView()!=null)
            viewBuilder.getOtherAnimView().onDestroy();
        if(ToolUtils.instanceofQuestionView(record_score_rl)){
            if(postsView!=null)  record_score_rl.removeView(postsView);
        }
        ChatResourceManager.get().destroy();
        FunctionViewHelper.getInstance().destory();
        // Must match the single registerReceiver call in initView; unregistering happens before
        // super.onDestroy.
        unregisterReceiver(closeCourseList);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reapplies notch handling, clears isHT so network callbacks resume, and forces landscape
        // when screenLockState is 2.
        doSetHasNotchSreen();
        isHT=false;
        if (LVDataTransfer.getInstance().getDataBean().screenLockState==2)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        //分屏预判
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ToolUtils.IsInMultiWindowMode(this)) {
            // On API 24 and above the screen closes as soon as it is resumed in multi-window mode.
            LoggerHelper.e("onResume>>[]>>", "", false, "回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            finish();
        }

        LivingJumpAppUtils.shutLivingActivity();
        // The aura effect is added back 3 seconds after resuming; the delay is driven by
        // BindingClickHelper and the disposable callback ignores the handle.
        BindingClickHelper.bindDelayedAction( TimeUnit.MILLISECONDS, 3000, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable d) {
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long o) {
                    if (viewBuilder.getOtherAnimView() != null)
                        viewBuilder.getOtherAnimView().addAura();
            }
        });

        // A positive ifShowLoginSuccessLogic means a login just succeeded. When action 512 is
        // present and config exists, the consult/data functions are hidden in the control view and
        // the bottom menu is rebuilt from the first config's function string; a value of 1 also
        // shows the login-success dialog.
        if ( LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic > 0 ){
            if ( dataBuilder!=null && dataBuilder.getConfigEntity()!=null ){
                if ( viewBuilder!=null&& viewBuilder.getVodBottomMenu() !=null&& LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic >-1 && LVDataTransfer.getInstance().getLvData().containAction(512) && dataBuilder.getConfigEntity().getAppLiveConfigs().size()>0 ){
                    viewBuilder.getControlView().hideFunctionConsultOrData();
                    viewBuilder.getVodBottomMenu().setActionData(dataBuilder.getConfigEntity().getAppLiveConfigs().get(0).getFunction());
                }
            }

            if ( LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic == 1 )
                LivingDialogUtils.showZLLogin(getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);

            // Reset to -1 so the login handling runs only once per login.
            LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic=-1;
        }

        Log.e("RecordActivity","(run:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> progress=" +  LVDataTransfer.getInstance().getForeverData().progress );
        // Saved progress is resumed here unless a full-screen start is pending, in which case
        // playerFirstStart does the seek and then clears the tag.
        if ( !LVDataTransfer.getInstance().getForeverData().fullScreenTag )
            getPresenter().getProxyKit().seekto( LVDataTransfer.getInstance().getForeverData().progress );
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        LoggerHelper.e("onStop>>[我要stop了...]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        super.onStop();
        // Marks the screen as stopped so onNetStatus ignores changes until the next onResume.
        isHT=true;
    }

    /**
     * Bottom menu controller created lazily in the feature callback with argument 1 and reused
     * afterwards.
     */
    BottomMenuControler bc;
    @Override
    public void finishActivity() {
        LoggerHelper.e("finishActivity>>[]>>","",false,"回放>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        finish();
    }




    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName().toString());

        // The back key is consumed here and handed to the control view, so closing follows the
        // control view's own back handling instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            control_view.onGoBackAciton();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Restores the previously stored default handler, if any, before ending the process.
        if(mDefaultHandler !=null) Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);


        // Kills this app's own process by its pid, so nothing after this line runs.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
