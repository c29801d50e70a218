/*
 * Overlay of player controls for live and on-demand playback. Button clicks pass through ClickUtil
 * into onClick, which sends them to controlInterface, whose subtype also decides whether the mike
 * and PPT buttons show; on-demand buttons go to seekBarControlInterface instead. Touches go to
 * onTouch and then to a GestureDetector: onDown fetches the player position, onScroll moves
 * playingTime on horizontal drags, and the release commits it through fastPlaySeting. A TimeCount
 * started on attach and on taps hides the controls through itsTimeToDo, and timeCount being null
 * marks them as hidden. EventBus is registered on attach and unregistered on detach.
 */
package com.evdanix.living_sdk.living.ui.control;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.core.utils.ClickHelper;
import com.evdanix.living_sdk.core.utils.ClickUtil;
import com.evdanix.living_sdk.core.utils.ToastUtil;
import com.evdanix.living_sdk.core.storage.SPUtils;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.EventCCMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.util.DateTools;
import com.evdanix.living_sdk.living.util.DensityUtil;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.evdanix.living_sdk.living.view.CustomGSPPT;
import com.gensee.media.PlaySpeed;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DuiaSDKControlView extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener,ClickHelper.ClickCallback, DuiaPlayerInterface.PPTSubject, TimeCount.onTimeListener, CustomGSPPT.DuiaControlResOtherInterface {

    private Context context;
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    public static final String SHAREBIZ_SPNAME = "vod_sp";

    private GestureDetector gestureDetector;
    private int GESTURE_FLAG = 0;// 1,调节进度
    private LinearLayout action_group;
    // 手势左右滑动改变进度，每次滑动改变基准
    private static final float STEP_PROGRESS = 2f;
    private boolean firstScroll = false;
    /**
     * The default 100 also serves as the not-yet-set marker: fastPlaySeting only commits a swipe
     * seek once setTotalVodTime has replaced it.
     */
    private int videoTotalTime = 100;
    private RelativeLayout gesture_progress_layout;
    private TextView geture_tv_progress_time;
    private ImageView gesture_iv_progress;
    private ImageView living_back;//返回按钮
    ImageView living_ppt;
    ImageView living_mike;
    private RelativeLayout rl_control_others;
    private ImageView living_full_screen;

    private RelativeLayout rl_rootView;
    // 当前倍速档位：0 正常，1 1.25倍，2 1.5倍
    int fastPlayIndex = 0;
    private TimeCount timeCount;// 控制和进度条消失的时间差
    /**
     * 1 for live, where auto-hide hides only rl_control_others. setSeekBarControlInterface sets it
     * to 2, so action_group is hidden and shown along with the other controls.
     */
    private int hidenKey = 1;

    private EventBus eventBus;
    /**
     * 播放控制
     */
    private ImageView stop_action_view;
    public DuiaSDKControlInterface controlInterface;
    public DuiaSDKSeekBarControlInterface seekBarControlInterface;
    public DuiaGetMainViewInterface mainViewInterface;

    private SeekBar seekbarpalyviedo;
    private TextView nowtime_view;
    /**
     * Last position sent by fastPlaySeting, kept so the same position is not sent twice in a row.
     */
    private int tempTime;

    private ImageView beisu_view;

    /**
     * Set by setOnMic; while true, the PPT button shows a toast instead of switching views.
     */
    boolean onMic = false;
    //保存状态
    SPUtils sp;

    public ImageView getLiving_ppt() {
        return living_ppt;
    }

    /**
     * Acts only while the PPT button is visible. The cast needs the view's context to be an
     * Activity, and the icon change is posted to the UI thread so callers on other threads can use
     * it.
     */
    public void restorePPTBg() {
        if (living_ppt.getVisibility() == View.VISIBLE) {
            //恢复成悬浮窗
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    living_ppt.setImageResource(LivingResources.mipmap.living_icon_changewindow_normal);
                }
            });
        }
    }

    public ImageView getLiving_mike() {
        return living_mike;
    }

    public ImageView getLiving_full_screen() {
        return living_full_screen;
    }

    /**
     * 设置布局接口
     */
    public interface DuiaSDKControlInterface {
        void btnFinish();

        void btnFullScreen(View view);

    }

    public interface DuiaSDKAllInterface extends DuiaSDKControlInterface {
        void btnMack(View view);

        void btnChangeStatus(View view);
    }

    public interface DuiaSDKPPTControlInterface extends DuiaSDKControlInterface {
        void btnMack(View view);
    }

    public interface DuiaSDKMackInterface extends DuiaSDKControlInterface {
        void btnChangeStatus(View view);
    }

    /**
     * The listener's subtype decides which buttons show: All shows mike and PPT, Mack shows only
     * PPT, PPTControl shows only mike, and any other type hides both. For example, a
     * DuiaSDKMackInterface listener gets living_mike GONE and living_ppt VISIBLE, which matches
     * onClick sending btnChangeStatus to Mack listeners. Call this before any click, since onClick
     * uses controlInterface without a null check.
     */
    public void setControlInterface(DuiaSDKControlInterface controlInterface) {
        if (controlInterface instanceof DuiaSDKAllInterface) {
            living_mike.setVisibility(VISIBLE);
            living_ppt.setVisibility(VISIBLE);
        } else if (controlInterface instanceof DuiaSDKMackInterface) {
            living_mike.setVisibility(GONE);
            living_ppt.setVisibility(VISIBLE);
        } else if (controlInterface instanceof DuiaSDKPPTControlInterface) {
            living_mike.setVisibility(VISIBLE);
            living_ppt.setVisibility(GONE);
        } else {
            living_mike.setVisibility(GONE);
            living_ppt.setVisibility(GONE);
        }
        this.controlInterface = controlInterface;
    }

    public interface PlayerPositionCallBack {
        void currentPositionCallBack(int position);
    }

    /**
     * 设置布局接口-点播
     */
    public interface DuiaSDKSeekBarControlInterface {
        void btnControl(View view);

        void speedControl(PlaySpeed speed, float value);

        void onFastTrackingUp(SeekBar seekBar, int progress);

        void onStopTrackingTouch(SeekBar seekBar);

        void getPlayerCurrentPosition(PlayerPositionCallBack callBack);// 获取点播播放器当前位置
    }


    /**
     * Inflates nothing and leaves every child view, sp and the gesture detector null; the other
     * members rely on fields that only the attrs constructor sets.
     */
    public DuiaSDKControlView(Context context) {
        super(context);
    }

    public DuiaSDKControlView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sp = new SPUtils(context, SHAREBIZ_SPNAME);

        LayoutInflater.from(context).inflate(LivingResources.layout.duia_living_layout_controlview, this);
        rl_rootView = (RelativeLayout) findViewById(LivingResources.id.rl_rootView);

        rl_control_others = (RelativeLayout) findViewById(LivingResources.id.rl_control_others);
        gesture_progress_layout = (RelativeLayout) findViewById(LivingResources.id.gesture_progress_layout);

        geture_tv_progress_time = (TextView) findViewById(LivingResources.id.geture_tv_progress_time);//滑动进度
        gesture_iv_progress = (ImageView) findViewById(LivingResources.id.gesture_iv_progress);//左右滑动进度

        living_back = (ImageView) findViewById(LivingResources.id.living_back);//返回按钮
        living_ppt = (ImageView) findViewById(LivingResources.id.living_ppt);
        living_mike = (ImageView) findViewById(LivingResources.id.living_mike);
        living_full_screen = (ImageView) findViewById(LivingResources.id.living_full_screen);

        action_group = (LinearLayout) findViewById(LivingResources.id.action_group);
        stop_action_view = (ImageView) findViewById(LivingResources.id.stop_action_view);
        seekbarpalyviedo = (SeekBar) findViewById(LivingResources.id.seekbarpalyviedo);
        nowtime_view = (TextView) findViewById(LivingResources.id.nowtime_view);
        beisu_view = (ImageView) findViewById(LivingResources.id.beisu_view);

        ClickUtil.bindClick(living_back, this);
        ClickUtil.bindClick(living_ppt, this);
        ClickUtil.bindClick(living_mike, this);
        ClickUtil.bindClick(living_full_screen, this);
        ClickUtil.bindClick(stop_action_view, this);
        ClickUtil.bindClick(beisu_view, this);
        // The view listens to its own touches, so onTouch can toggle the controls and feed the
        // gesture detector.
        this.setOnTouchListener(this);

        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(true);
        this.bringToFront();

    }

    /**
     * Switches the view into on-demand mode: the speed button and action group appear, auto-hide
     * covers the action group too, and seek-bar changes go to the given listener. The mSource
     * argument is not read here.
     */
    public void setSeekBarControlInterface(DuiaSDKSeekBarControlInterface seekBarControlInterface, int mSource) {
        //显示出播放倍速控制按钮
        beisu_view.setVisibility(VISIBLE);
        this.seekBarControlInterface = seekBarControlInterface;
        action_group.setVisibility(VISIBLE);
        hidenKey = 2;
        seekbarpalyviedo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DuiaSDKControlView.this.seekBarControlInterface
                        .onStopTrackingTouch(seekBar);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags are forwarded, so progress set on the seek bar from code does
                // not loop back as a seek request.
                if (fromUser) {
                    DuiaSDKControlView.this.seekBarControlInterface
                            .onFastTrackingUp(seekBar, progress);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == LivingResources.id.living_back) {
            controlInterface.btnFinish();
        } else if (id == LivingResources.id.living_ppt) {
            // Posted before the on-mic check, so the event goes out even when the switch is
            // refused.
            EventBus.getDefault().post(new EventCCMsg(2));
            if (onMic) {
                ToastUtil.show("请先下麦再进行操作");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (controlInterface instanceof DuiaSDKAllInterface) {
                ((DuiaSDKAllInterface) controlInterface).btnChangeStatus(living_ppt);
            } else if (controlInterface instanceof DuiaSDKMackInterface) {
                ((DuiaSDKMackInterface) controlInterface).btnChangeStatus(living_ppt);
            }
        } else if (id == LivingResources.id.living_full_screen) {
            controlInterface.btnFullScreen(living_full_screen);
        } else if (id == LivingResources.id.living_mike) {
            // Any listener that is not a PPT-control type is cast to DuiaSDKAllInterface;
            // setControlInterface shows the mike button just for these two types.
            if (controlInterface instanceof DuiaSDKPPTControlInterface) {
                ((DuiaSDKPPTControlInterface) controlInterface).btnMack(living_mike);
            } else {
                ((DuiaSDKAllInterface) controlInterface).btnMack(living_mike);
            }
        } else if (id == LivingResources.id.stop_action_view) {
            // seekBarControlInterface is null until setSeekBarControlInterface runs; that same
            // call shows the action group holding this button.
            seekBarControlInterface.btnControl(stop_action_view);
        } else if (id == LivingResources.id.beisu_view) {
            //调用公用方法
            resetSpeedControlCallBack();
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 2.快进播放的回调方法
     */

    private void resetSpeedControlCallBack() {
        // Cycles 0, 1, 2, 0. For example, at index 2 a click gives 3, which wraps to 0. The icon
        // then goes back to normal and speedControl receives SPEED_NORMAL with 1f.
        fastPlayIndex++;
        if (fastPlayIndex >= 3) {
            fastPlayIndex = 0;
        }
        float value = 1f;
        PlaySpeed speed = PlaySpeed.SPEED_NORMAL;

        switch (fastPlayIndex) {
            case 0:
                value = 1f;
                speed = PlaySpeed.SPEED_NORMAL;
                beisu_view.setImageDrawable(context.getResources().getDrawable(LivingResources.mipmap.living_icon_speed_normal));
                break;
            case 1:
                value = 1.25f;
                speed = PlaySpeed.SPEED_125;
                beisu_view.setImageDrawable(context.getResources().getDrawable(LivingResources.mipmap.living_icon_speed_fast));
                break;
            case 2:
                value = 1.5f;
                speed = PlaySpeed.SPEED_150;
                beisu_view.setImageDrawable(context.getResources().getDrawable(LivingResources.mipmap.living_icon_speed_faster));
                break;
            default:
                break;
        }
        seekBarControlInterface.speedControl(speed, value);
    }


    /**
     * Ends a horizontal swipe and sends playingTime to the player as the seek target. For example,
     * with videoTotalTime set to 600 and playingTime moved from 120 to 132, onFastTrackingUp gets
     * 132 and tempTime becomes 132; a second call with no further change sends nothing. While the
     * position is 0 or the total is still the default, it only hides the progress overlay.
     */
    private void fastPlaySeting() {
        GESTURE_FLAG = 0;// 手势结束
        gesture_progress_layout.setVisibility(View.GONE);
        // 有视频大小时在进行，防止抖动
        if (playingTime > 0 && videoTotalTime != 100) {
            // 保证每次的值只有一次
            if (seekBarControlInterface != null) {
                if (tempTime != playingTime) {
                    seekBarControlInterface.onFastTrackingUp(seekbarpalyviedo, playingTime);
                }
                tempTime = playingTime;
            }
        }
    }

    /**
     * Gives the PPT button its focused icon on the UI thread. It uses the main view's third
     * drawable when a provider is set and returns nonzero, and the default focus icon otherwise;
     * restorePPTBg switches back to the normal icon.
     */
    @Override
    public void fromPPT() {

        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //切换成画中声音窗口悬浮窗
                if (mainViewInterface != null) {//不为空时取第三视图
                    if (mainViewInterface.getMainThirdView() != 0) {
                        living_ppt.setImageDrawable(getResources().getDrawable(mainViewInterface.getMainThirdView()));
                    } else {
                        living_ppt.setImageDrawable(getResources().getDrawable(LivingResources.mipmap.living_icon_changewindow_focus));
                    }
                } else {
                    living_ppt.setImageDrawable(getResources().getDrawable(LivingResources.mipmap.living_icon_changewindow_focus));
                }

            }
        });


    }

    public interface DuiaGetMainViewInterface {
        @DrawableRes
        int getMainThirdView();
    }

    public void setMainViewInterface(DuiaGetMainViewInterface mainViewInterface) {
        this.mainViewInterface = mainViewInterface;
    }

    /**
     * 5.点击屏幕后的改变
     */

    float xDown;
    float yDown;
    float xUp;
    float yUp;

    /**
     * An ACTION_UP toggles the controls. If the hide timer is running, it is cancelled and the
     * controls are hidden at once; if timeCount is null, the controls are shown and a new timer is
     * started. In both cases a release counts as a swipe when it moved more than 10 px sideways
     * and more sideways than vertically. For example, down at (100,50) and up at (130,60) gives 30
     * > 10 and 10 < 30, so fastPlaySeting commits the seek.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (timeCount != null) {
                timeCount.cancel();
                itsTimeToDo(hidenKey);
                xUp = event.getX();
                yUp = event.getY();
                if (Math.abs(xUp - xDown) > 10 && Math.abs(yUp - yDown) < Math.abs(xUp - xDown)) {
                    fastPlaySeting();
                }
                // Returns without passing this release to the gesture detector.
                return false;
            } else {
                xUp = event.getX();
                yUp = event.getY();
                if (Math.abs(xUp - xDown) > 10 && Math.abs(yUp - yDown) < Math.abs(xUp - xDown)) {
                    fastPlaySeting();
                }
            }
            rl_control_others.setVisibility(View.VISIBLE);
            if (hidenKey == 2) {
                if (action_group.getVisibility() == View.GONE) {
                    action_group.setVisibility(View.VISIBLE);
                }
            }
            countHiden(hidenKey);
        }
        // Reached only when the controls were hidden, since the timer branch above has already
        // returned.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            xUp = event.getX();
            yUp = event.getY();

            GESTURE_FLAG = 0;// 手势结束
            gesture_progress_layout.setVisibility(View.GONE);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = event.getX();
            yDown = event.getY();
        }
        // 让手势接管触摸事件
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 6.刚开始将控制层显示出来
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = EventBus.getDefault();
        // Registration needs the @Subscribe method of this class; onDetachedFromWindow unregisters
        // it.
        eventBus.register(this);
        countHiden(hidenKey);// 开启总的layout隐藏计时器，反复开启

    }


    /**
     * 7.判断控制view隐藏的时间差
     */
    private void countHiden(int source) {
        // 控制层显示的时长
        timeCount = new TimeCount(5 * 1000, 1000);
        // Replaces timeCount with a new timer that passes source to itsTimeToDo when it finishes;
        // any earlier timer is not cancelled here.
        timeCount.setOnTimeFinish(this, source);
        timeCount.start();
    }


    /*
     * 9.注销事件总线
     */
    @Override
    protected void onDetachedFromWindow() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDetachedFromWindow();
    }


    public ImageView getPlayActionView() {
        return stop_action_view;
    }

    public SeekBar getPlaySeekBarView() {
        return seekbarpalyviedo;
    }

    public TextView getPlayNowTime() {
        return nowtime_view;
    }

    public ImageView getBeisu_view() {
        return beisu_view;
    }

    public LinearLayout getAction_group() {
        return action_group;
    }

    @Override
    public void itsTimeToDo(int source) {
        rl_control_others.setVisibility(View.GONE);
        if (source == 2) {
            // 视频
            action_group.setVisibility(View.GONE);
        }
        timeCount = null;
    }


    @Override
    public void accept(DuiaPlayerInterface.PPTVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void getPPTSubject(boolean isInitState) {
        if (isInitState) {
            living_ppt.setVisibility(View.VISIBLE);
        } else {
            living_ppt.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        firstScroll = true;
        if (seekBarControlInterface != null) {
            seekBarControlInterface.getPlayerCurrentPosition(new PlayerPositionCallBack() {
                @Override
                public void currentPositionCallBack(int position) {
                    playingTime = position;
                }
            });
        }
        return true;
    }

    int playingTime;

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Acts only in on-demand mode. The first scroll of a gesture enters progress mode when it is
     * at least as horizontal as vertical. Each later scroll that passes the 2 dp step moves
     * playingTime by 3 and updates the time label.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        if (seekBarControlInterface != null) {//保证是点播才可以执行
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();

            if (firstScroll) {
                // 横向滑动的时候
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                    // 显示
                    gesture_progress_layout.setVisibility(View.VISIBLE);
                }
            }
            // 如果每次触摸屏滑动后第一次scroll是调节进度，那之后的scroll事件都处理进度，直到离开屏幕执行下一次操作
            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS
                    && Math.abs(distanceX) > Math.abs(distanceY)) {// 横向移动大于纵向移动
                // distanceX=lastScrollPositionX-currentScrollPositionX，因此为正时是快退，为负时是快进
                if (distanceX >= DensityUtil.dip2px(context, STEP_PROGRESS)) {// 快退，用step来控制减小的频率，防止改变过快(大于0的时候)
                    gesture_iv_progress.setImageResource(LivingResources.mipmap.duia_player_backward);
                    // For example, a backward step from 40 gives 37, but from 8 it gives 0 rather
                    // than 5.
                    if (playingTime > 10) {
                        playingTime = playingTime - 3;
                    } else {
                        playingTime = 0;
                    }

                } else if (distanceX <= -DensityUtil.dip2px(context, STEP_PROGRESS)) {// 快进
                    gesture_iv_progress.setImageResource(LivingResources.mipmap.duia_player_forward);
                    // For example, with videoTotalTime 600 a forward step from 500 gives 503. From
                    // 595, which is not below 590, it stays at 595, so forward seeking stops 5
                    // short of the end.
                    if (playingTime < videoTotalTime - 10) {
                        playingTime = playingTime + 3;
                    } else {
                        playingTime = videoTotalTime - 5;
                    }
                }
                // Catches a total below 5, where the forward branch above would give a negative
                // time.
                if (playingTime < 0)
                    playingTime = 0;
                geture_tv_progress_time.setText(DateTools.getTimeStr(playingTime) + "/" + DateTools.getTimeStr(videoTotalTime));
            }
            firstScroll = false;// 第一次scroll执行完成，修改标志

        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }


    /**
     * Also enables fastPlaySeting, which ignores swipes while the total is still the default 100,
     * and sets the right side of the swipe time label.
     */
    public void setTotalVodTime(int totalTime) {
        videoTotalTime = totalTime;

    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    /**
     * The subscription already runs on the main thread, so runOnUiThread applies the icon change
     * right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDuiaSDKMsg msg) {
        if (msg.getType() == 15) {//上麦之前替换图片
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    living_mike.setImageResource(LivingResources.mipmap.living_icon_upmack_before);
                }
            });
        }
    }
}
