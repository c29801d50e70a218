/*
 * Drives the on-screen controls for recorded playback. One inflated layout holds two control sets,
 * the _p_ bar and the _l_ bar, and the view switches between them on orientation change. Taps,
 * seek-bar drags and swipes become calls on the action callback or become command objects that
 * receive this view. build() wires the views, click bindings, seek listeners, the shared
 * RecordControlAction and the gesture detector, then starts a five-second timer that hides the
 * overlay. Touches enter through exchangeOnTouch, which detects double taps itself and feeds a
 * GestureDetector whose onScroll seeks or changes volume or brightness. Much UI state lives in
 * view tags such as "play", "show" or "hide" and in the shared LVDataTransfer bean, notably
 * screenLockState.
 */
package duia.living.sdk.core.view.control.record;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.base.BaseViewBuilder;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingScreenLockDialog;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.LivingStatusBarHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LightnessControl;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.ControlBackConmmand;
import duia.living.sdk.core.view.control.ControlConsultConmmand;
import duia.living.sdk.core.view.control.ControlDanmakuConmmand;
import duia.living.sdk.core.view.control.ControlFullScreenConmmand;
import duia.living.sdk.core.view.control.ControlQuizCommand;
import duia.living.sdk.core.view.control.ControlRatioCommand;
import duia.living.sdk.core.view.control.ControlReloadVideoConmmand;
import duia.living.sdk.core.view.control.ControlShareConmmand;
import duia.living.sdk.core.view.control.ControlToggleConmmand;
import duia.living.sdk.core.view.control.LivingStateLayout;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.record.controlcommand.ControlBeisuConmmand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlDaGangCommand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlPlayOnBackConmmand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlPlayOrPauseConmmand;
import duia.living.sdk.core.view.control.record.controlcommand.ControlSuiTangKaoCommand;

import utils.SpHelper;
import app.helper.StringUtils2;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements RecordControlViewImpl so that command objects receive this view and reach its
 * children through the getters. It also serves as the gesture listener and as the single click
 * handler for every bound control.
 */
@NBSInstrumented
public class RecordControlView extends RelativeLayout implements RecordControlViewImpl, GestureDetector.OnGestureListener,
        ClickListener {
    /**
     * Host context from the constructor. The casts to DActivity in onClick, the lock dialog calls
     * and getActivity rely on it being one.
     */
    Context context;
    ImageView iv_record_ppt_right_click_l, iv_record_ppt_left_click_l, iv_record_lock;
    /**
     * Shared by every command built in build(), so all commands act on the same action object.
     */
    RecordControlAction recordControlAction;
    private ImageView mRecord_share, mRecord_danmaku, mRecord_full_screen, mRecord_l_toggle, mRecord_back;
    private LivingStateLayout mRecordRootView;
    private ImageView mIv_record_p_playorpause, mIv_record_beisu, mRecord_toggle, mL_playorpause, mL_full_screen, mIv_record_consult_or_data;
    private ImageView mRecord_playonback, mIv_record_dagang, mIv_record_quiz;
    BaseViewBuilder mViewBuilder;
    ContorlActionCallBack mCallback;
    private SeekBar mRecord_p_seekbar, mL_seekbar;
    private TextView mTv_record_ppt_num;
    private RelativeLayout mRl_record__others,
            gesture_progress_layout,//手势区域
            gesture_volume_layout,//手势区域
            gesture_light_layout;//手势区域
    private TextView mTvGetureProgressTime,//手势进度时间
            geture_tv_light_percentage,
            geture_tv_volume_percentage;
    private ProgressBar pb_light, pb_voice;
    private ConstraintLayout mLl_record_p_bottom;
    ContorlBackActionCallBack mBackActionCallBack;
    private FrameLayout mFl_record_l_bottom;
    private ControlPlayOrPauseConmmand mPlayOrPauseConmmand;
    private ControlPlayOnBackConmmand mPlayOnBackConmmand;
    private ControlConsultConmmand mConsultConmmand;
    private ControlShareConmmand mShareConmmand;
    ControlFullScreenConmmand controlFullScreenConmmand;
    private ControlToggleConmmand mToggleConmmand;
    private ControlBackConmmand mBackConmmand;
    private ControlDanmakuConmmand mDanmakuConmmand;
    private ControlDaGangCommand mDaGangCommand;
    private ControlQuizCommand mQuizCommand;
    private ControlBeisuConmmand mBeisuConmmand;
    private ControlRatioCommand mRatioCommand;
    private ControlSuiTangKaoCommand mSuiTangKaoCommand;
    private ControlReloadVideoConmmand mReloadVideoConmmand;
    private ImageView iv_record_suitangkao, iv_record_ratio;
    /**
     * Position in seconds edited by a progress swipe. onDown seeds it from changeingplayPos, and
     * playSeting sends it as milliseconds.
     */
    private int mCurrentPlayPos;
    private DanmakuView mRecord_danmakuView;
    //视频总时长
    private int videoTotalTime;
    //快进或者快退的position
    private int changeingplayPos;
    private FrameLayout mFl_record_l_function_layout;
    private Controller mRecordDanmuGuide;
    private Controller mPPTModeGuide;
    /**
     * Process-wide subject. This view's observer is attached in build() and detached in
     * onDetachedFromWindow, and seek-bar releases are published through it.
     */
    final RecordSubject mRecordSubject = RecordSubject.getRecordSubject();
    RecordPlayObserver mPlayObserver = new RecordPlayObserver();
    //播放结束界面是否显示
    public boolean mPlayEndViewIsShow;
    /**
     * Created with the application context and installed into the root state layout in build(). It
     * also hosts the playback speed panel used by showBeisu.
     */
    RecordStatusView mRecordStatusView = new RecordStatusView(AppContextHolder.getContext());
    /**
     * Key for a second tag on the consult-or-data button. That keyed tag holds "consult" or
     * "datum", while the plain tag holds "show" or "hide".
     */
    public int VIEW_FUNTION_TAG = R.id.control_function;

    /**
     * Every constructor stores the context and runs build(), so a view inflated from XML is fully
     * wired as soon as it is constructed.
     */
    public RecordControlView(Context context) {
        super(context);
        this.context = context;
        build();
    }

    public RecordControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        build();
    }

    public RecordControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        build();
    }

    /**
     * Wires the whole view in this order: volume bounds, inflation, view lookup, status view,
     * danmaku state, click bindings, observer and seek listeners, commands, the auto-hide timer,
     * the gesture detector and the saved ratio icon. The layout must be inflated before any
     * findViewById, and the commands must exist before the first click is delivered.
     */
    private void build() {
        // Volume bounds are read once here. The volume gesture re-reads the current level on each
        // scroll but keeps this maximum.
        audiomanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audiomanager != null) {
            maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        LayoutInflater.from(context).inflate(R.layout.lv_layout_control_recordview, this);
        mRecord_back = findViewById(R.id.record_back);
        mRecord_full_screen = findViewById(R.id.record_full_screen);
        mRecord_toggle = findViewById(R.id.record_toggle);
        mRecord_playonback = findViewById(R.id.record_playonback);
        mRecord_share = findViewById(R.id.record_share);
        mRecord_danmaku = findViewById(R.id.record_danmaku);
        mRecordRootView = findViewById(R.id.rl_record_rootView);
        mRl_record__others = findViewById(R.id.rl_record__others);
        mTv_record_ppt_num = findViewById(R.id.tv_record_ppt_num);
        mIv_record_beisu = findViewById(R.id.iv_record_beisu);
        mIv_record_p_playorpause = findViewById(R.id.iv_record_playorpause);
        mRecord_p_seekbar = findViewById(R.id.record_seekbar);
        mLl_record_p_bottom = findViewById(R.id.ll_record_p_bottom);
        mIv_record_consult_or_data = findViewById(R.id.iv_record_consult_or_data);
        mFl_record_l_bottom = findViewById(R.id.fl_record_l_bottom);
        mL_playorpause = findViewById(R.id.iv_record_l_playorpause);
        mL_seekbar = findViewById(R.id.record_l_seekbar);
        mRecord_l_toggle = findViewById(R.id.record_l_toggle);
        mL_full_screen = findViewById(R.id.record_l_full_screen);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);//手势区域
        mTvGetureProgressTime = (TextView) findViewById(R.id.tv_geture_progress_time);
        mIv_record_dagang = findViewById(R.id.iv_record_dagang);
        mIv_record_quiz = findViewById(R.id.iv_record_quiz);
        iv_record_suitangkao = findViewById(R.id.iv_record_suitangkao);
        iv_record_ratio = findViewById(R.id.iv_record_ratio);
        mRecord_danmakuView = findViewById(R.id.record_danmakuView);
        mFl_record_l_function_layout = findViewById(R.id.fl_record_l_function_layout);
        iv_record_ppt_left_click_l = findViewById(R.id.iv_record_ppt_left_click_l);
        iv_record_ppt_right_click_l = findViewById(R.id.iv_record_ppt_right_click_l);

        iv_record_lock = findViewById(R.id.iv_record_lock);


        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_light_layout = (RelativeLayout) findViewById(R.id.gesture_light_layout);
        geture_tv_light_percentage = (TextView) findViewById(R.id.geture_tv_light_percentage);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        pb_light = (ProgressBar) findViewById(R.id.pb_light);
        pb_voice = (ProgressBar) findViewById(R.id.pb_voice);
        ((LivingStateLayout) getControlRootView()).setStatusView(mRecordStatusView);
        // Back-links the status view so its buttons can reach this control view after it has been
        // placed in the root state layout.
        mRecordStatusView.setControlView(this);
        // The "danmuShow" preference defaults to true, so danmaku starts visible on first use. The
        // "show" or "hide" tag written here is what FullScreen and the orientation listener read
        // later.
        if (spUtils == null) {
            spUtils = new SpHelper(AppContextHolder.getContext(), "living_sp");
        }
        if (spUtils.getBoolean("danmuShow", true)) {
            mRecord_danmaku.setTag("show");
            mRecord_danmaku.setImageResource(R.drawable.lv_icon_living_dm_show);
            mRecord_danmakuView.show();
        } else {
            mRecord_danmaku.setTag("hide");
            mRecord_danmaku.setImageResource(R.drawable.lv_icon_living_dm_hide);
            mRecord_danmakuView.hide();
        }
        // Every bound view routes to onClick, which dispatches by view id.
        BindingClickHelper.bindClick(mRecord_back, this);
        BindingClickHelper.bindClick(mRecord_full_screen, this);
        BindingClickHelper.bindClick(mRecord_toggle, this);
        BindingClickHelper.bindClick(mRecord_playonback, this);
        BindingClickHelper.bindClick(mRecord_share, this);
        BindingClickHelper.bindClick(mRecord_danmaku, this);
        BindingClickHelper.bindClick(mIv_record_beisu, this);
        BindingClickHelper.bindClick(mIv_record_p_playorpause, this);
        BindingClickHelper.bindClick(mIv_record_consult_or_data, this);
        BindingClickHelper.bindClick(mL_playorpause, this);
        BindingClickHelper.bindClick(mRecord_l_toggle, this);
        BindingClickHelper.bindClick(mL_full_screen, this);
        BindingClickHelper.bindClick(mIv_record_dagang, this);
        BindingClickHelper.bindClick(mIv_record_quiz, this);
        BindingClickHelper.bindClick(iv_record_ratio, this);
        BindingClickHelper.bindClick(iv_record_suitangkao, this);
        BindingClickHelper.bindClick(mFl_record_l_function_layout, this);
        BindingClickHelper.bindClick(iv_record_lock, this);


        // The PPT page arrows show only for the CC online and offline play types. Other types set
        // them INVISIBLE, so they still take layout space.
        if (PlayTypeUtils.PlayType() == PlayTypeUtils.playType.CCOnLine || PlayTypeUtils.PlayType() == PlayTypeUtils.playType.CCOffLine) {
            iv_record_ppt_right_click_l.setVisibility(View.VISIBLE);
            iv_record_ppt_left_click_l.setVisibility(View.VISIBLE);
        } else {
            iv_record_ppt_right_click_l.setVisibility(View.INVISIBLE);
            iv_record_ppt_left_click_l.setVisibility(View.INVISIBLE);
        }

        // Attached here so the subject can reach this view; the matching detach is in
        // onDetachedFromWindow.
        mRecordSubject.attach(mPlayObserver);
        mRecord_p_seekbar.setProgress(0);
        // Both seek bars forward only user-driven changes, so setProgress calls made during
        // orientation sync or playback updates do not trigger onChangeProgress. The casts require
        // the action callback to be a RecordControlCallBack that is already set before the first
        // drag.
        mRecord_p_seekbar.setOnSeekBarChangeListener(new RecordSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    ((RecordControlCallBack) mCallback).onChangeProgress(progress);
                }
            }

            // On release, the portrait bar notifies the callback first and then publishes the
            // position through the subject.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((RecordControlCallBack) mCallback).onSeekBarStopTouch(seekBar.getProgress());
                mRecordSubject.setSeekBarPos(RecordControlView.this, seekBar.getProgress());
            }
        });
        mL_seekbar.setOnSeekBarChangeListener(new RecordSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    ((RecordControlCallBack) mCallback).onChangeProgress(progress);
                }
            }

            // On release, the landscape bar publishes through the subject first and then notifies
            // the callback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mRecordSubject.setSeekBarPos(RecordControlView.this, seekBar.getProgress());
                ((RecordControlCallBack) mCallback).onSeekBarStopTouch(seekBar.getProgress());
            }
        });


        // All commands share this one action object, and each one receives this view when
        // executed.
        recordControlAction = new RecordControlAction();
        mShareConmmand = new ControlShareConmmand(recordControlAction);
        controlFullScreenConmmand = new ControlFullScreenConmmand(recordControlAction);
        mToggleConmmand = new ControlToggleConmmand(recordControlAction);
        mBackConmmand = new ControlBackConmmand(recordControlAction);
        mDanmakuConmmand = new ControlDanmakuConmmand(recordControlAction);
        mBeisuConmmand = new ControlBeisuConmmand(recordControlAction);
        mPlayOrPauseConmmand = new ControlPlayOrPauseConmmand(recordControlAction);
        mPlayOnBackConmmand = new ControlPlayOnBackConmmand(recordControlAction);
        mConsultConmmand = new ControlConsultConmmand(recordControlAction);
        mDaGangCommand = new ControlDaGangCommand(recordControlAction);
        mQuizCommand = new ControlQuizCommand(recordControlAction);
        mSuiTangKaoCommand = new ControlSuiTangKaoCommand(recordControlAction);
        mRatioCommand = new ControlRatioCommand(recordControlAction);
        mReloadVideoConmmand = new ControlReloadVideoConmmand(recordControlAction);


        // Starts the five-second auto-hide immediately, so controls shown at build time fade out
        // unless the user touches them.
        startTimer();
        // The detector receives events only through exchangeOnTouch, and this view is its
        // listener.
        gestureDetector = new GestureDetector(AppContextHolder.getContext(), this);
        gestureDetector.setIsLongpressEnabled(true);
        // Action flag 131072 in the shared data hides the share button.
        if (LVDataTransfer.getInstance().getLvData().containAction(131072)) {
            mRecord_share.setVisibility(GONE);
        }
        // The saved "ppt_stretch_ratio" picks the ratio icon. The default -1 means nothing is
        // saved and leaves the layout's own icon. Values 1, 2 and 3 each pick an icon, and any
        // other value changes nothing.
        markTimeSpUtils = new SpHelper(context, "duia_living_markTime");
        int ratioType = markTimeSpUtils.getInt("ppt_stretch_ratio", -1);
        switch (ratioType) {
            case -1:
                break;
            case 1:
                iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt);
                break;
            case 2:
                iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt_ls);
                break;
            case 3:
                iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt_qp);
                break;
        }
    }

    /**
     * Ends a progress swipe: it resets the gesture flag, hides the progress overlay and asks the
     * callback to seek to mCurrentPlayPos in milliseconds. For example, 125 seconds becomes
     * onSeekBarStopTouch(125000). The seek is skipped when videoTotalTime equals 100, and nothing
     * is sent when there is no callback.
     */
    private void playSeting() {
        GESTURE_FLAG = 0;
        gesture_progress_layout.setVisibility(GONE);
        if (videoTotalTime == 100)
            return;
        if (mCallback != null)
            ((RecordControlCallBack) mCallback).onSeekBarStopTouch(mCurrentPlayPos * 1000);
    }

    /**
     * Re-lays out both control sets for the orientation reported by ScreenUtils.isOrientation().
     * The true branch mirrors the ORIENTATION_PORTRAIT branch of the component listener, and the
     * false branch mirrors its landscape branch. Each branch copies the play-state tag, seek
     * progress, max and time text from the set being hidden to the set being shown, so switching
     * keeps the playback state visible.
     */
    public void FullScreen() {
        if (ScreenUtils.isOrientation()) {
            // In this branch, guides are removed and danmaku hidden regardless of the danmaku tag.
            // The tag itself is kept, so the other branch can restore it.
            if (mRecordDanmuGuide != null) {
                mRecordDanmuGuide.remove();
            }
            if (mPPTModeGuide != null) {
                mPPTModeGuide.remove();
            }
            getDanmakuView().hide();
            GenOrCCRatioIsShow(GONE);

            mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
            mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
            mIv_record_consult_or_data.setVisibility(GONE);
            mRecord_danmaku.setVisibility(GONE);
            iv_record_suitangkao.setVisibility(GONE);
            mIv_record_dagang.setVisibility(GONE);
            mIv_record_quiz.setVisibility(GONE);
            mLl_record_p_bottom.setVisibility(VISIBLE);
            mFl_record_l_bottom.setVisibility(GONE);
            // The copied tag must be non-null because equals is called on it; "play", "replay" and
            // "pause" each get their own icon.
            mIv_record_p_playorpause.setTag(mL_playorpause.getTag());
            if (mIv_record_p_playorpause.getTag().equals("play")) {
                mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_play_state);
            } else if (mIv_record_p_playorpause.getTag().equals("replay")) {
                mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_replay);
            } else if (mIv_record_p_playorpause.getTag().equals("pause")) {
                mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_pause_state);
            }

            mRecord_p_seekbar.setProgress(mL_seekbar.getProgress());
            mRecord_p_seekbar.setMax(mL_seekbar.getMax());
            get_P_CurrentTimeView().setText(get_l_CurrentOrSumTimeView().getText());
            // Passing 0 to RIGHT_OF removes that anchor, which lets the page number centre itself
            // in the bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTv_record_ppt_num.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.addRule(CENTER_HORIZONTAL);
            mTv_record_ppt_num.setLayoutParams(layoutParams);
        } else {

            // Danmaku visibility follows the button's tag, not whatever the danmaku view showed
            // before.
            GenOrCCRatioIsShow(VISIBLE);

            if (mRecord_danmaku.getTag().equals("hide")) {
                getDanmakuView().hide();
            } else {
                getDanmakuView().show();
            }

            mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
            // The _l_ toggle shows only when ifZMGX is false and neither action flag 32 nor action
            // flag 128 is set.
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX && !LVDataTransfer.getInstance().getLvData().containAction(32) && !LVDataTransfer.getInstance().getLvData().containAction(128)) {
                mRecord_l_toggle.setVisibility(VISIBLE);
                mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
            } else {
                mRecord_l_toggle.setVisibility(GONE);
            }
            mRecord_danmaku.setVisibility(VISIBLE);
            setSTKShowOrHide();
            // The consult-or-data button shows only if showFunctionConsultOrData marked it "show"
            // and action flag 512 is absent. hideFunctionConsultOrData sets the tag back to
            // "hide".
            if (mIv_record_consult_or_data.getTag().equals("show")&&!LVDataTransfer.getInstance().getLvData().containAction(512)) {
                mIv_record_consult_or_data.setVisibility(VISIBLE);
            } else {
                mIv_record_consult_or_data.setVisibility(GONE);
            }
            // The outline and quiz buttons stay visible for any tag other than "hide". Their tags
            // must be non-null here because equals is called on them.
            if (mIv_record_dagang.getTag().equals("hide")) {
                mIv_record_dagang.setVisibility(GONE);
            } else {
                mIv_record_dagang.setVisibility(VISIBLE);
            }
            if (mIv_record_quiz.getTag().equals("hide")) {
                mIv_record_quiz.setVisibility(GONE);
            } else {
                mIv_record_quiz.setVisibility(VISIBLE);
            }
            mLl_record_p_bottom.setVisibility(GONE);
            mFl_record_l_bottom.setVisibility(VISIBLE);
            // Copies the portrait play state into the landscape button; the icons differ per
            // orientation, but the tag strings are shared.
            mL_playorpause.setTag(mIv_record_p_playorpause.getTag());
            if (mL_playorpause.getTag().equals("play")) {
                mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_play_state);
            } else if (mL_playorpause.getTag().equals("replay")) {
                mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_replay);
            } else if (mL_playorpause.getTag().equals("pause")) {
                mL_playorpause.setImageResource(R.drawable.lv_icon_record_pause_state);
            }
            get_l_CurrentOrSumTimeView().setText(get_P_CurrentTimeView().getText().toString());
            // Padding here is in raw pixels, not dp.
            mL_seekbar.setPadding(20, 0, 20, 0);
            mL_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
            mL_seekbar.setProgress(mRecord_p_seekbar.getProgress());
            mL_seekbar.setMax(mRecord_p_seekbar.getMax());
            ((TextView) findViewById(R.id.tv_record_l_current_sum)).setText(((TextView) findViewById(R.id.tv_record_current)).getText());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTv_record_ppt_num.getLayoutParams();
            // Anchors the page number to the right of the back button with a 10 px left margin.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.record_back);
            layoutParams.setMargins(10, 0, 0, 0);
            layoutParams.addRule(CENTER_VERTICAL);
            mTv_record_ppt_num.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the given visibility to the ratio button only in landscape and only when ifZMGX is
     * false. Even then, the button shows only if action flag 64 or 256 is present; without either
     * flag it is hidden. In portrait it is always hidden. In landscape with ifZMGX true, its
     * current visibility is left unchanged.
     */
    public void GenOrCCRatioIsShow(int visibility) {
        if (!LivingUtils.isPortrait()) {
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (LVDataTransfer.getInstance().getLvData().containAction(64)
                        || LVDataTransfer.getInstance().getLvData().containAction(256)) {
                    iv_record_ratio.setVisibility(visibility);
                } else {
                    iv_record_ratio.setVisibility(GONE);
                }
            }
        } else {
            iv_record_ratio.setVisibility(GONE);
        }
    }

    private void setSTKShowOrHide() {
    }

    /**
     * Detaching from the subject stops it from calling into a view that has left the window.
     * Re-attaching to a window does not re-attach the observer, which happens only in build().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRecordSubject != null && mPlayObserver != null) {
            mRecordSubject.detach(mPlayObserver);
        }
    }

    /**
     * 根据参数切换为暂停或播放状态
     *
     * @param paused
     */
    public void setDoubleClickRecordStateIcon(Boolean paused) {
        // paused must be non-null because it is unboxed. Pausing sets the icon first, then tells
        // the callback, then shows a centred toast. Playing also dismisses the play-end screen if
        // it is up. The callback must be a RecordControlCallBack.
        if (paused) {
            setPlayStateIcon("pause");
            ((RecordControlCallBack) getActionCallBack()).onPause();
            ToastUtils2.showCenter("已暂停");
        } else {
            setPlayStateIcon("play");
            ((RecordControlCallBack) getActionCallBack()).onPlay();
            hideRecordPlayEndView();
        }
    }

    /**
     * True while the landscape side panel opened by showFunctionLayout is visible. The panel turns
     * GONE only when its slide-out animation ends.
     */
    public boolean getFunctionLayoutIsShow() {
        return mFl_record_l_function_layout.getVisibility() == VISIBLE;
    }

    /**
     * These getters expose child views so command objects and the status view can change them
     * through RecordControlViewImpl.
     */
    @Override
    public ImageView getBeisuView() {
        return mIv_record_beisu;
    }

    @Override
    public ImageView get_P_PlayOrPauseView() {
        return mIv_record_p_playorpause;
    }

    @Override
    public ImageView get_L_PlayOrPauseView() {
        return mL_playorpause;
    }

    @Override
    public ImageView getPlayOnBackView() {
        return mRecord_playonback;
    }

    @Override
    public ViewGroup getControlRootView() {
        return mRecordRootView;
    }

    @Override
    public ImageView getToggleView() {
        return mRecord_toggle;
    }

    @Override
    public ImageView getShareView() {
        return mRecord_share;
    }

    @Override
    public TextView getPPTNumView() {
        return mTv_record_ppt_num;
    }

    @Override
    public ImageView getDanmakuIcon() {
        return mRecord_danmaku;
    }

    @Override
    public DanmakuView getDanmakuView() {
        return mRecord_danmakuView;
    }

    @Override
    public SeekBar get_P_SeekBarView() {
        return mRecord_p_seekbar;
    }

    @Override
    public SeekBar get_L_SeekBarView() {
        return mL_seekbar;
    }

    /**
     * Looked up by id on each call rather than cached.
     */
    @Override
    public TextView get_P_CurrentTimeView() {
        return ((TextView) findViewById(R.id.tv_record_current));
    }

    @Override
    public TextView get_l_CurrentOrSumTimeView() {
        return ((TextView) findViewById(R.id.tv_record_l_current_sum));
    }

    /**
     * Returns this, letting commands and status views reach the concrete class.
     */
    @Override
    public RecordControlView getControlView() {
        return this;
    }

    @Override
    public ContorlActionCallBack getActionCallBack() {
        return mCallback;
    }

    @Override
    public ImageView getIvRecordPptLeftClickL() {
        return iv_record_ppt_left_click_l;
    }

    @Override
    public ImageView getIvRecordPptRightClickL() {
        return iv_record_ppt_right_click_l;
    }

    @Override
    public ContorlBackActionCallBack getBackActionCallBack() {
        return mBackActionCallBack;
    }


    @Override
    public void setViewBuilder(BaseViewBuilder builder) {
        mViewBuilder = builder;
    }


    @Override
    public BaseViewBuilder getViewBuilder() {
        return mViewBuilder;
    }

    /**
     * Hides the status bar before swapping the root to the loading view; showNetError does the
     * same for the failure view.
     */
    @Override
    public void showLoading() {
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showRecordLoading();
    }

    @Override
    public void showNetError() {
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showRecordNetFailure();
    }

    @Override
    public void showContent() {
        ((LivingStateLayout) getControlRootView()).showContent();
    }

    @Override
    public void showRecordPlayEndView() {
        // The flag is set first, so touch handling already ignores taps while the end screen is
        // shown.
        mPlayEndViewIsShow = true;
        ((LivingStateLayout) getControlRootView()).showRecordPlayEnd();
    }

    @Override
    public void hideRecordPlayEndView() {
        // Switches back to content only when the end screen is the one showing, so calling this
        // during loading or an error keeps that view.
        if (mPlayEndViewIsShow) {
            mPlayEndViewIsShow = false;
            showContent();
        }
    }

    /**
     * Resets the speed panel's selection, shows it in the root layout and installs a fresh
     * listener. Picking a speed passes it to the callback, returns to content and restores the
     * transparent status bar. Tapping the panel's root area closes it without a speed change.
     */
    @Override
    public void showBeisu() {
        mRecordStatusView.initBeisuState();
        ((LivingStateLayout)getControlView().getControlRootView()).showRecordBeisu();
        mRecordStatusView.setBeisuClickLister(new RecordStatusView.onBeisuClickLister() {
            @Override
            public void onBeisuClick(float beisu) {
                ((RecordControlCallBack) getActionCallBack()).changeBeisu(beisu);
                ((LivingStateLayout)getControlRootView()).showContent();
                // Requires the root layout's context to be a DActivity.
                LivingStatusBarHelper.TransparentStatusBar(((DActivity)getControlView().getControlRootView().getContext()));
            }
        });
        mRecordStatusView.getRecordBeisuView().findViewById(R.id.rl_p_beisu_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler body, as they do in
                // onClick.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                showContent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Updates only the play button of the control set that matches the application's current
     * orientation; the other set picks up the tag on the next orientation switch. "pause" only
     * changes the icon. "replay" also shows the play-end screen. Any other string is treated as
     * "play" and hides that screen; for example, "stop" in landscape sets the landscape play icon
     * with tag "play".
     */
    public void setPlayStateIcon(String playState) {
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImageView p_Play_Or_Pause = get_P_PlayOrPauseView();
            if (p_Play_Or_Pause != null) {
                if (playState.equals("pause")) {
                    p_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_pause_state);
                    p_Play_Or_Pause.setTag("pause");
                } else if (playState.equals("replay")) {
                    p_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_p_replay);
                    p_Play_Or_Pause.setTag("replay");
                    showRecordPlayEndView();
                } else {
                    p_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_p_play_state);
                    p_Play_Or_Pause.setTag("play");
                    hideRecordPlayEndView();
                }
            }
        } else {
            ImageView l_Play_Or_Pause = get_L_PlayOrPauseView();
            if (l_Play_Or_Pause != null) {
                if (playState.equals("pause")) {
                    l_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_pause_state);
                    l_Play_Or_Pause.setTag("pause");
                } else if (playState.equals("replay")) {
                    l_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_l_replay);
                    l_Play_Or_Pause.setTag("replay");
                    showRecordPlayEndView();
                } else {
                    l_Play_Or_Pause.setImageResource(R.drawable.lv_icon_record_l_play_state);
                    l_Play_Or_Pause.setTag("play");
                    hideRecordPlayEndView();
                }
            }
        }
    }

    /**
     * Dispatches by view id to a command, each executed with this view. The portrait toggle is
     * ignored while the play-end screen shows, but the landscape toggle is not gated. Speed and
     * outline clicks first toggle the overlay through setShowOrHide, then run their command.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.record_back) {
            mBackConmmand.execute(getControlView());
        } else if (viewId == R.id.record_full_screen) {
            controlFullScreenConmmand.execute(getControlView());
        } else if (viewId == R.id.record_toggle) {
            if (!mPlayEndViewIsShow)
                mToggleConmmand.execute(getControlView());
        } else if (viewId == R.id.record_share) {
            mShareConmmand.execute(getControlView());
        } else if (viewId == R.id.record_danmaku) {
            mDanmakuConmmand.execute(getControlView());
        } else if (viewId == R.id.iv_record_beisu) {
            setShowOrHide();
            mBeisuConmmand.execute(getControlView());
        } else if (viewId == R.id.iv_record_playorpause) {
            mPlayOrPauseConmmand.execute(getControlView());
        } else if (viewId == R.id.iv_record_ratio) {
            mRatioCommand.execute(getControlView());
        } else if (viewId == R.id.record_playonback) {
            mPlayOnBackConmmand.execute(getControlView());
        } else if (viewId == R.id.iv_record_l_playorpause) {
            mPlayOrPauseConmmand.execute(getControlView());
        } else if (viewId == R.id.record_l_toggle) {
            mToggleConmmand.execute(getControlView());
        } else if (viewId == R.id.record_l_full_screen) {
            controlFullScreenConmmand.execute(getControlView());
        } else if (viewId == R.id.iv_record_dagang) {
            setShowOrHide();
            mDaGangCommand.execute(getControlView());
        } else if (viewId == R.id.iv_record_quiz) {
            mQuizCommand.execute(getControlView());
        } else if (viewId == R.id.iv_record_suitangkao) {
            mSuiTangKaoCommand.execute(getControlView());
        } else if (viewId == R.id.fl_record_l_function_layout) {
            hideFunctionLayout();
        } else if (viewId == R.id.iv_record_consult_or_data) {
            // Reads the keyed tag written by showFunctionConsultOrData, which must have run first.
            // "consult" runs the consult command, and "datum" calls onData on the callback
            // directly.
            if (mIv_record_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("consult")) {
                mConsultConmmand.execute(getControlView());
            } else if (mIv_record_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("datum")) {
                getActionCallBack().onData();
            }
        } else if (viewId == R.id.iv_record_lock) {
            // Locking hides the overlay and swaps the icon. It then sets the shared
            // screenLockState to 2, which makes onScroll and setShowOrHide refuse to act, and
            // shows the lock dialog with lockStatus as its result callback.
            mRl_record__others.setVisibility(GONE);
            iv_record_lock.setImageResource(R.drawable.lv_living_unlock);
            // 2 表示锁屏状态
            LVDataTransfer.getInstance().getDataBean().screenLockState = 2;
            LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Does nothing when the shared bean marks the full-screen switch as manual. Otherwise, every
     * change into landscape shows the lock dialog. The layout work for the rotation is done by the
     * component listener registered in setActionCallBack.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen) return;
        if (!LivingUtils.isPortrait()) {
            LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
        }
    }

    /**
     * Setting the tag to "hide" keeps the button hidden on later landscape switches as well.
     */
    public void hideFunctionConsultOrData() {
        mIv_record_consult_or_data.setTag("hide");
        mIv_record_consult_or_data.setVisibility(GONE);
    }

    /**
     * Restores the ratio icon from the saved preference: 2 and 3 get their own icons, and any
     * other value, including -1, gets the default. It then slides the panel out. The panel is
     * hidden and emptied only when the animation ends, so getFunctionLayoutIsShow stays true
     * during the slide.
     */
    @Override
    public void hideFunctionLayout() {
        int ratioType = markTimeSpUtils.getInt("ppt_stretch_ratio", -1);
        if (ratioType == 2) {
            iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt_ls);
        } else if (ratioType == 3) {
            iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt_qp);
        } else {
            iv_record_ratio.setImageResource(R.drawable.lv_icon_living_ppt);
        }
        // Clearing first cancels a running slide-in, so the two animations do not overlap.
        mFl_record_l_function_layout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.v5_dialog_right_out);
        mFl_record_l_function_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFl_record_l_function_layout.setVisibility(GONE);
                mFl_record_l_function_layout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Android refuses to add a view that already has a parent, so the view's current parent is
     * emptied first; this also removes any siblings it had there. The panel is then shown with a
     * slide-in and holds only the given view.
     */
    @Override
    public void showFunctionLayout(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        mFl_record_l_function_layout.clearAnimation();
        mFl_record_l_function_layout.startAnimation(AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.v5_dialog_right_in));
        mFl_record_l_function_layout.setVisibility(VISIBLE);
        mFl_record_l_function_layout.removeAllViews();
        mFl_record_l_function_layout.addView(view);
    }


    /**
     * Marks the button "show" and stores the feature in the keyed tag. The button is not made
     * visible here; that happens in the landscape layout. A tag other than "consult" or "datum"
     * keeps the previous icon.
     */
    public void showFunctionConsultOrData(String tag) {
        mIv_record_consult_or_data.setTag("show");
        mIv_record_consult_or_data.setTag(VIEW_FUNTION_TAG, tag);
        if (tag.equals("consult")) {
            mIv_record_consult_or_data.setImageResource(R.drawable.lv_icon_living_menu_consult);
        } else if (tag.equals("datum")) {
            mIv_record_consult_or_data.setImageResource(R.drawable.dialog_new_comming_zl);
        }
    }

    /**
     * Only sets the tag; the outline button's visibility follows at the next landscape layout, and
     * showFunctionQuiz works the same way.
     */
    public void showFunctionDaGang() {
        mIv_record_dagang.setTag("show");
    }

    public void showFunctionQuiz() {
        mIv_record_quiz.setTag("show");
    }

    /**
     * Updates the toggle of the set that matches the current orientation. Types 2, 1 and 0 each
     * pick an icon, and any other value leaves the icon unchanged. Type 0 uses the same toggle
     * drawable in both orientations.
     */
    @Override
    public void setToggleTypeView(int toggleType) {
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRecord_toggle != null) {
                if (toggleType == 2) {
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_video);
                } else if (toggleType == 1) {
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_ppt);
                } else if (toggleType == 0) {
                    mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                }
            }
        } else {
            if (mRecord_l_toggle != null) {

                if (toggleType == 2) {
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_video);
                } else if (toggleType == 1) {
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_l_ppt);
                } else if (toggleType == 0) {
                    mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                }
            }
        }
    }

    /**
     * Runs the share command directly, as a click on the share button would.
     */
    public void showFunctionShare() {
        if (mShareConmmand != null)
            mShareConmmand.execute(this);
    }

    /**
     * Fed only by exchangeOnTouch, with this view as its listener.
     */
    private GestureDetector gestureDetector;
    //手势落下的XY坐标
    float xDown, yDown;
    //手势抬起的XY坐标
    float xUp, yUp;

    private AudioManager audiomanager;// 音频管理器，用来调节音量
    /**
     * Preferences named "living_sp", created in build() and read there for the danmaku default.
     */
    SpHelper spUtils;
    /**
     * Preferences read for "ppt_stretch_ratio" in build() and hideFunctionLayout.
     */
    SpHelper markTimeSpUtils;
    private int maxVolume, currentVolume;// 当前声音

    //手势的状态flag
    private int GESTURE_FLAG = 0;
    /**
     * Gesture kinds held in GESTURE_FLAG, where 0 means no kind has been chosen yet.
     */
    private final static int GESTURE_MODIFY_PROGRESS = 1;
    private final static int GESTURE_MODIFY_VOLUME = 2;
    private final static int GESTURE_MODIFY_BRIGHTNESS = 3;

    /**
     * These steps are in dp and are converted with dp2px on each use. A scroll event must move at
     * least that far along its axis to change the value.
     */
    private final static float STEP_PROGRESS = 2f;// 快进快退时滑动距离的阈值
    private final static float STEP_VOLUME = 2f;// 协调音量滑动时的步长
    private final static float STEP_LIGHT = 2f;// 协调亮度滑动时的步长

    /**
     * 处理控制层的触摸事件：单击显示或隐藏控件，双击回调，滑动调节进度、音量和亮度
     */

    public boolean exchangeOnTouch(View v, MotionEvent event) {
        // On ACTION_UP, the auto-hide timer is stopped and the gesture ends. A mostly horizontal
        // move of more than 10 px commits the seek through playSeting; for example, dx = 40 and dy
        // = 5 passes. Every event is handed to the detector last, so onDown and onScroll see the
        // same stream.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stopTimer();
            xUp = event.getX();
            yUp = event.getY();
            //当moveX-downX大于10个像素并且yY-moveY小于moveX-downX时，进入滑动时分情况判断
            if (Math.abs(xUp - xDown) > 10 && Math.abs(yUp - yDown) < Math.abs(xUp - xDown)) {
                playSeting();
            }
            GESTURE_FLAG = 0;
            gesture_progress_layout.setVisibility(View.GONE);
            // mHits keeps the last two ACTION_UP times: it shifts left and appends the current
            // time. Two ups less than 300 ms apart count as a double tap; for example, ups at 1000
            // and 1250 ms give 250. The first up ever compares against 0, so it is never a double.
            // The release of a swipe also counts as an up here.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[mHits.length - 1] - mHits[0] < 300 && !mPlayEndViewIsShow) {//双击间隔到300毫秒
                if (mCallback != null) {
                    // A double tap is not forwarded while the root shows loading; if reading the
                    // state throws, it is forwarded anyway. The first tap of the pair has already
                    // toggled the overlay as a single tap.
                    try {
                        if (((LivingStateLayout) getControlRootView()).CURRENT_STATE_VIEW != LivingStateLayout.LOADING)
                            mCallback.onClickContorl(true);
                    } catch (Exception e) {
                        mCallback.onClickContorl(true);
                        e.printStackTrace();
                    }
                }
            } else {
                // A single tap toggles the overlay and reports false to the callback, except while
                // the play-end screen is up.
                if (!mPlayEndViewIsShow) {//播放结束界面点击不隐藏显示
                    setShowOrHide();
                    if (mCallback != null) {
                        mCallback.onClickContorl(false);
                    }
                }
            }

            GESTURE_FLAG = 0;// 手指抬起，GestureDetector.OnGestureListener监听不到ACTION_UP事件，所以在ACTION_UP里将GESTURE_FLAG置为初始状态
            gesture_volume_layout.setVisibility(View.GONE);
            gesture_progress_layout.setVisibility(View.GONE);
            gesture_light_layout.setVisibility(View.GONE);

        }
        // Down coordinates are stored before the detector sees the event; the swipe test on the
        // next ACTION_UP uses them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = event.getX();
            yDown = event.getY();
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Marks the next scroll as the first of this gesture and seeds the swipe position from the
     * last reported play position. Returning true keeps the detector tracking, so onScroll fires.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
        mCurrentPlayPos = changeingplayPos;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * The first scroll of each gesture fixes its kind, and GESTURE_FLAG keeps it until ACTION_UP
     * resets it. A mostly horizontal first scroll starts a progress swipe, but only if the touch
     * began more than 60 dp from both the top and bottom edges. A mostly vertical one adjusts
     * volume on the right half of the screen and brightness on the left. While the shared
     * screenLockState is 2, the method returns at once. It always returns false.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 2 表示锁屏状态
        if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2)return false;
        if (firstScroll) {// 以触屏后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 手势里除了singleTapUp，没有其他检测到up的方法
            // 横向滑动
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                // Uses the start point e1, so the band test depends on where the finger first
                // landed.
                int y = (int) e1.getY();
                int height = getHeight();
                if (y > StringUtils2.dp2px(60) && y < height - StringUtils2.dp2px(60)) {
                    try {
                        gesture_volume_layout.setVisibility(View.GONE);
                        gesture_light_layout.setVisibility(View.GONE);
                        gesture_progress_layout.setVisibility(View.VISIBLE);
                        GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                int x = (int) e1.getX();
                int windowWidth = StringUtils2.getScreenWidth();
                // Compares against the screen width, not this view's width, using the start point
                // e1.
                if (x > windowWidth / 2) {
                    gesture_volume_layout.setVisibility(View.VISIBLE);
                    gesture_light_layout.setVisibility(View.GONE);
                    gesture_progress_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                } else {
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_light_layout.setVisibility(View.VISIBLE);
                    gesture_progress_layout.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHTNESS;
                }
            }
        }
        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
            try {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {// 横向移动大于纵向移动
                    // Each qualifying scroll event moves 6 seconds regardless of distance. Rewind
                    // needs a position above 10, and fast-forward needs one below the total minus
                    // 10. With a total of 600, a position of 12 goes to 6 and stops, and 595
                    // cannot advance.
                    if (videoTotalTime > 0) {
                        // distanceX=lastScrollPositionX-currentScrollPositionX，因此为正时是快退
                        if (distanceX >= StringUtils2.dp2px(STEP_PROGRESS)) {
                            // 快退，用步长控制改变速度，可微调
                            if (mCurrentPlayPos > 10) {
                                mCurrentPlayPos -= 6;// scroll方法执行一次快退6秒
                            }
                        } else if (distanceX <= -StringUtils2.dp2px(STEP_PROGRESS)) {
                            // 快进
                            if (mCurrentPlayPos < videoTotalTime - 10) {
                                mCurrentPlayPos += 6;// scroll方法执行一次快进六秒
                            }
                        }

                    }
                }
                // The overlay text updates on every progress scroll event, even when no step was
                // taken. The real seek happens only at release, through playSeting.
                mTvGetureProgressTime.setText(TimeUtils.getTimeStr(mCurrentPlayPos) + " / " + TimeUtils.getTimeStr(videoTotalTime));// 滑动时不走正常流程需要手动修改设置UI
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
            // Re-reads the system volume, so changes made outside this gesture become the base.
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
                if (distanceY >= StringUtils2.dp2px(STEP_VOLUME)) {// 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动时distanceY为正
                    if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
                        currentVolume++;
                    }
                    // Any upward step resets the icon to the normal volume image, replacing the
                    // mute icon.
                    gesture_iv_player_volume.setImageResource(R.drawable.living_ssx_player_volume);
                } else if (distanceY <= -StringUtils2.dp2px(STEP_VOLUME)) {// 音量调小
                    if (currentVolume > 0) {
                        currentVolume--;
                        if (currentVolume == 0) {// 静音，设定静音独有的图片
                            gesture_iv_player_volume.setImageResource(R.drawable.living_ssx_player_silence);
                        }
                    }
                }
                // The percentage uses integer division; for example, 7 of 15 gives 46. The level
                // is then written to the music stream with no flags, so no system volume UI
                // appears.
                int percentage = (currentVolume * 100) / maxVolume;
                geture_tv_volume_percentage.setText(percentage + "%");
                pb_voice.setProgress(percentage);
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
        else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHTNESS) {
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
            if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移
                // Brightness works in the range 0 to 255, in steps of 10 per scroll event, clamped
                // at both ends. For example, 250 up gives 255, 5 down gives 0, and 100 up gives
                // 110. A value outside the range is first clamped without a step. The context must
                // be an Activity.
                int lightness = LightnessControl.GetLightness((Activity) getContext());
                if (lightness >= 0 && lightness <= 255) {
                    // 亮度调大
                    if (distanceY >= StringUtils2.dp2px(STEP_LIGHT)) {
                        // 设定一个最大值
                        if (lightness > 245) {
                            LightnessControl.SetLightness((Activity) getContext(), 255);
                        } else {
                            LightnessControl.SetLightness((Activity) getContext(), lightness + 10);
                        }
                    } else if (distanceY <= -StringUtils2.dp2px(STEP_LIGHT)) {
                        // 设定最小值
                        if (lightness < 10) {
                            LightnessControl.SetLightness((Activity) getContext(), 0);
                        } else {
                            LightnessControl.SetLightness((Activity) getContext(), lightness - 10);
                        }
                    }
                } else if (lightness < 0) {
                    LightnessControl.SetLightness((Activity) getContext(), 0);
                } else {
                    LightnessControl.SetLightness((Activity) getContext(), 255);
                }
                // The percentage comes from the value read back after setting; for example, 128
                // gives 50.
                int curLight = LightnessControl.GetLightness((Activity) getContext());
                int percentage = (curLight * 100) / 255;
                pb_light.setProgress(percentage);
                geture_tv_light_percentage.setText(percentage + "%");
            }

        }
        // Cleared after every call, so only the first scroll classifies the gesture. On the locked
        // early return it stays set.
        firstScroll = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void onConsultAciton() {
        // Re-lays out for the current orientation before running the consult command.
        FullScreen();
        if (mConsultConmmand != null)
            mConsultConmmand.execute(getControlView());

    }

    @Override
    public void onGoBackAciton() {
        mBackConmmand.execute(getControlView());
    }

    public void showScreenLockDialog() {
        // Shows the lock dialog with lockStatus as its result callback; the context must be a
        // DActivity.
        LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
    }

    @Override
    public void reloadVideo() {
        if (mReloadVideoConmmand != null)
            mReloadVideoConmmand.execute(getControlView());
    }

    @Override
    public void resetBeisu() {
        // The shared speed is reset to 1.0 before the panel is re-initialised, so the panel
        // reflects normal speed.
        LivingConstant.current_speed = 1.0f;
        mRecordStatusView.initBeisuState();
    }

    @Override
    public void setRecordPlayPos(int curPos, int totalPos) {
        // Takes milliseconds and stores whole seconds, truncating: 125500 gives 125 and 600999
        // gives 600. The stored position only seeds a swipe at the next onDown.
        changeingplayPos = curPos / 1000;
        videoTotalTime = totalPos / 1000;
    }

    /**
     * Acts only while the root shows content, so taps over loading, error or end screens do
     * nothing here. When the screen is locked, it re-shows the lock dialog instead. A visible
     * overlay fades out over 300 ms and only then hides the status bar and goes GONE. A GONE
     * overlay fades in and restarts the auto-hide timer. An INVISIBLE overlay is left as it is.
     */
    public void setShowOrHide() {
        if (mRecordRootView.getCurrentStateView() == LivingStateLayout.CONTENT) {
            //锁屏后隐藏其他控件，在显示锁屏
            if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2) {
                LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
                return;
            }
            mRl_record__others.clearAnimation();
            if (mRl_record__others.getVisibility() == VISIBLE) {
                stopTimer();
                mRl_record__others.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        LivingStatusBarHelper.hideStatusBar(getActivity());
                        mRl_record__others.setVisibility(GONE);
                    }
                }).start();
            } else if (mRl_record__others.getVisibility() == GONE) {
                // The fade-out leaves alpha at 0, so fading back to 1 is what makes the overlay
                // visible again.
                mRl_record__others.animate().alpha(1).setDuration(300).start();
                LivingStatusBarHelper.TransparentStatusBar(getActivity());
                mRl_record__others.setVisibility(VISIBLE);
                startTimer();
            }
        }
    }

    /**
     * Casts to DActivity, so the host context must be one.
     */
    public Activity getActivity() {
        return (DActivity) getContext();
    }

    private CountDownTimer mDownTimer;

    /**
     * Cancels any running timer first, so only one is active at a time. After 5 seconds it hides a
     * visible overlay and the status bar; the ticks are ignored. Each restart gives the full 5
     * seconds again.
     */
    public void startTimer() {
        stopTimer();
        mDownTimer = (CountDownTimer) new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mRl_record__others.getVisibility() == View.VISIBLE) {
                    mRl_record__others.setVisibility(GONE);
                    LivingStatusBarHelper.hideStatusBar(getActivity());
                }
            }
        }.start();
    }

    /**
     * Does nothing before the first startTimer. The cancelled timer stays referenced until the
     * next start replaces it.
     */
    private void stopTimer() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

    @Override
    public void setBackActionCallBack(ContorlBackActionCallBack actionCallBack) {
        this.mBackActionCallBack = actionCallBack;
    }


    /**
     * Created in setActionCallBack on the first call and cleared in destroy().
     */
    private ComponentCallbacks componentCallbacks;


    @Override
    public void setActionCallBack(ContorlActionCallBack actionCallBack) {
        // Stores the callback and registers an orientation listener on the application context.
        // The listener object is created once and reused, and registration runs on every call.
        // destroy() unregisters it; the application context outlives this view and holds a
        // reference to the listener, which refers back to the view.
        this.mCallback = actionCallBack;

        if (componentCallbacks == null) {
            //屏幕切换监听
            componentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // The portrait branch repeats FullScreen's true branch, and also hides the
                    // lock button and swaps the PPT arrow icons. The landscape branch repeats
                    // FullScreen's false branch and shows the lock button. Neither branch changes
                    // the page number layout.
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (mRecordDanmuGuide != null) {
                            mRecordDanmuGuide.remove();
                        }
                        if (mPPTModeGuide != null) {
                            mPPTModeGuide.remove();
                        }
                        getDanmakuView().hide();
                        GenOrCCRatioIsShow(GONE);

                        iv_record_ppt_right_click_l.setImageResource(R.drawable.lv_icon_living_ppt_right_l);
                        iv_record_ppt_left_click_l.setImageResource(R.drawable.lv_icon_living_ppt_left_l);
                        iv_record_lock.setVisibility(GONE);
                        mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
                        mRecord_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        mIv_record_consult_or_data.setVisibility(GONE);
                        mRecord_danmaku.setVisibility(GONE);
                        iv_record_suitangkao.setVisibility(GONE);
                        mIv_record_dagang.setVisibility(GONE);
                        mIv_record_quiz.setVisibility(GONE);
                        mLl_record_p_bottom.setVisibility(VISIBLE);
                        mFl_record_l_bottom.setVisibility(GONE);
                        mIv_record_p_playorpause.setTag(mL_playorpause.getTag());
                        if (mIv_record_p_playorpause.getTag().equals("play")) {
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_play_state);
                        } else if (mIv_record_p_playorpause.getTag().equals("replay")) {
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_p_replay);
                        } else if (mIv_record_p_playorpause.getTag().equals("pause")) {
                            mIv_record_p_playorpause.setImageResource(R.drawable.lv_icon_record_pause_state);
                        }

                        mRecord_p_seekbar.setProgress(mL_seekbar.getProgress());
                        mRecord_p_seekbar.setMax(mL_seekbar.getMax());
                        get_P_CurrentTimeView().setText(get_l_CurrentOrSumTimeView().getText());
                    } else {
                        GenOrCCRatioIsShow(VISIBLE);
                        if (mRecord_danmaku.getTag().equals("hide")) {
                            getDanmakuView().hide();
                        } else {
                            getDanmakuView().show();
                        }
                        iv_record_lock.setVisibility(VISIBLE);
                        mRecord_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
                        iv_record_ppt_right_click_l.setImageResource(R.drawable.lv_icon_living_ppt_right_p);
                        iv_record_ppt_left_click_l.setImageResource(R.drawable.lv_icon_living_ppt_left_p);
                        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX &&
                                !LVDataTransfer.getInstance().getLvData().containAction(32) &&
                                !LVDataTransfer.getInstance().getLvData().containAction(128)) {
                            mRecord_l_toggle.setVisibility(VISIBLE);
                            mRecord_l_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        } else {
                            mRecord_l_toggle.setVisibility(GONE);
                        }

                        mRecord_danmaku.setVisibility(VISIBLE);
                        setSTKShowOrHide();
                        if (mIv_record_consult_or_data.getTag().equals("show")&&!LVDataTransfer.getInstance().getLvData().containAction(512)) {
                            mIv_record_consult_or_data.setVisibility(VISIBLE);
                        } else {
                            mIv_record_consult_or_data.setVisibility(GONE);
                        }
                        if (mIv_record_dagang.getTag().equals("hide")) {
                            mIv_record_dagang.setVisibility(GONE);
                        } else {
                            mIv_record_dagang.setVisibility(VISIBLE);
                        }
                        if (mIv_record_quiz.getTag().equals("hide")) {
                            mIv_record_quiz.setVisibility(GONE);
                        } else {
                            mIv_record_quiz.setVisibility(VISIBLE);
                        }
                        mLl_record_p_bottom.setVisibility(GONE);
                        mFl_record_l_bottom.setVisibility(VISIBLE);
                        mL_playorpause.setTag(mIv_record_p_playorpause.getTag());
                        if (mL_playorpause.getTag().equals("play")) {
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_play_state);
                        } else if (mL_playorpause.getTag().equals("replay")) {
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_l_replay);
                        } else if (mL_playorpause.getTag().equals("pause")) {
                            mL_playorpause.setImageResource(R.drawable.lv_icon_record_pause_state);
                        }
                        get_l_CurrentOrSumTimeView().setText(get_P_CurrentTimeView().getText().toString());
                        mL_seekbar.setPadding(20, 0, 20, 0);
                        mL_full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
                        mL_seekbar.setProgress(mRecord_p_seekbar.getProgress());
                        mL_seekbar.setMax(mRecord_p_seekbar.getMax());
                        ((TextView) findViewById(R.id.tv_record_l_current_sum)).setText(((TextView) findViewById(R.id.tv_record_current)).getText());

                    }
                }

                @Override
                public void onLowMemory() {

                }
            };
        }
        AppContextHolder.getContext().registerComponentCallbacks(componentCallbacks);
    }

    public String getCurrentPlayState() {
        // Returns the tag of the play button that matches the current orientation; that tag must
        // already be set because toString is called on it. Through setPlayStateIcon, the values
        // are "play", "pause" or "replay".
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return get_P_PlayOrPauseView().getTag().toString();
        } else {
            return get_L_PlayOrPauseView().getTag().toString();
        }
    }

    public ImageView getRecord_full_screen() {
        return mRecord_full_screen;
    }

    /**
     * Uptime milliseconds of the last two ACTION_UPs; a length of 2 makes the check a double tap.
     */
    private long[] mHits = new long[2];

    private ImageView gesture_iv_player_volume;                //音量图标
    private boolean firstScroll = false;                    //每次触摸屏幕后，第一次scroll的标志

    public void destroy() {
        // Unregisters the orientation listener and clears it, so a later setActionCallBack builds
        // a new one.
        if (componentCallbacks != null) {
            AppContextHolder.getContext().unregisterComponentCallbacks(componentCallbacks);
            componentCallbacks = null;
        }
    }

    // 1 表示解锁，2 表示锁屏
    LivingScreenLockDialog.LockStatus lockStatus= status -> {
        // Status 1 fades the overlay in and restarts auto-hide; any other status hides a visible
        // overlay and stops the timer. Only status 2 shows the unlock icon, and every other value,
        // 1 included, shows the lock icon. The shared screenLockState is not changed here.
        if (status == 1){
            mRl_record__others.animate().alpha(1).setDuration(300).start();
            LivingStatusBarHelper.TransparentStatusBar(getActivity());
            mRl_record__others .setVisibility(VISIBLE);
            startTimer();
        }else {
            if (mRl_record__others.getVisibility() == View.VISIBLE) {
                mRl_record__others.setVisibility(GONE);
                LivingStatusBarHelper.hideStatusBar(getActivity());
                stopTimer();
            }
        }

        if (status == 2){

            iv_record_lock.setImageResource(R.drawable.lv_living_unlock);
        }else {
            iv_record_lock.setImageResource(R.drawable.lv_icon_living_lock);

        }

    };

}
