/*
 * Draws the control overlay of the live player. It is a RelativeLayout that inflates its own
 * buttons, binds their clicks to itself and sends most of them to command objects. All those
 * commands share one LivingControlAction and receive this view, so they reach its widgets through
 * the getters. Optional buttons carry "show"/"hide" view tags, set by the showFunction and
 * hideFunction methods and applied on each orientation change, either in fullScreen or in the
 * listener registered by setActionCallBack. Touches reach a GestureDetector through
 * exchangeOnTouch, and the first scroll of each touch picks volume or brightness adjustment. The
 * overlay group hides itself five seconds after startTimer, and a screen-lock state kept in the
 * shared data bean blocks gestures and overlay toggling.
 */
package duia.living.sdk.core.view.control.living;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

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
import duia.living.sdk.core.dialog.LivingEmojiPopup;
import duia.living.sdk.core.dialog.LivingScreenLockDialog;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.helper.common.LivingStatusBarHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LightnessControl;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.ControlBackConmmand;
import duia.living.sdk.core.view.control.ControlConsultConmmand;
import duia.living.sdk.core.view.control.ControlDanmakuConmmand;
import duia.living.sdk.core.view.control.ControlFullScreenConmmand;
import duia.living.sdk.core.view.control.ControlGiftCommand;
import duia.living.sdk.core.view.control.ControlMicCommand;
import duia.living.sdk.core.view.control.ControlQuizCommand;
import duia.living.sdk.core.view.control.ControlRatioCommand;
import duia.living.sdk.core.view.control.ControlReloadVideoConmmand;
import duia.living.sdk.core.view.control.ControlShareConmmand;
import duia.living.sdk.core.view.control.ControlToggleConmmand;
import duia.living.sdk.core.view.control.LivingStateLayout;

import utils.SpHelper;
import app.helper.StringUtils2;

import app.account.UserInfoUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

@NBSInstrumented
public class LivingControlView extends RelativeLayout implements LivingControlViewImpl, ClickListener, GestureDetector.OnGestureListener {
    /**
     * Holds the last two tap times from SystemClock.uptimeMillis, oldest first, for double-tap
     * detection in setOnControlRootClickListener. It starts as {0, 0}, so the gap measured on the
     * first tap is the whole uptime and that tap counts as single.
     */
    private long[] mHits = new long[2];
    ImageView full_screen, living_back, living_control_guide_ppt_location, iv_living_ppt_right_click_l, iv_living_ppt_left_click_l,
            iv_living_ppt_location, iv_living_lock;
    private ImageView mLiving_toggle;
    private ImageView mLiving_share;
    /**
     * Created from the application context while the fields are initialised, before the
     * constructor body runs. build hands it to the root LivingStateLayout and links it back to
     * this view.
     */
    LivingStatusView mLivingStatusView = new LivingStatusView(AppContextHolder.getAppContext());
    private TextView mTv_living_ppt_num;
    private EditText mLivingLSpeak;//横屏发评论
    private ImageView mIv_living_gift;//礼物
    private ImageView mIv_living_upmic;//上麦
    private ImageView mIv_living_ratio;
    private ImageView mIv_right_upemoji;//右边的表情
    private TextView mTv_send_chat;//发送
    private RelativeLayout mLiving_contro_bottom_layout;//评论相关布局
    private ImageView mIv_kou1_face, mIv_kou2_face;
    private ImageView mLiving_danmaku;//弹幕开关按钮
    /**
     * Resource id used as the key for a second tag on the consult/data button, which holds
     * "consult" or "datum". Android requires keyed tags to use resource ids, and keying this one
     * leaves the plain tag free for the "show"/"hide" flag.
     */
    public int VIEW_FUNTION_TAG = R.id.control_function;
    private DanmakuView mLiving_danmakuView;
    private ImageView mIv_living_consult_or_data;//横屏 咨询 资料 按钮
    private ImageView mIv_living_quiz;//横屏 问卷
    ControlMicCommand controlMicCommand;
    private ControlGiftCommand mCommand;
    private ControlRatioCommand mRatioCommand;
    private ControlToggleConmmand mToggleConmmand;
    private ControlDanmakuConmmand mDanmakuConmmand;//弹幕隐藏 显示
    private ControlShareConmmand mShareConmmand;//分享
    private RelativeLayout mLivingcontrolOthers;
    private CountDownTimer mDownTimer;

    private FrameLayout mFl_living_l_function_layout;//横屏功能布局包含评论
    LivingControlAction livingControlAction;
    private FrameLayout mRl_livingcontrol_rootview;//根布局
    LivingEmojiPopup mPopup;
    List<Pair<String, Drawable>> list;
    private LivingChatControlCallBack mChatControlCallBack;
    private Controller mDanmuGuide;//弹幕引导
    private Controller mPPTModeGuide;//ppt模式引导
    /**
     * Holds one of the GESTURE_MODIFY constants below, chosen by the first scroll of a touch. The
     * value 0 means no mode, and exchangeOnTouch restores it on ACTION_UP.
     */
    private int GESTURE_FLAG = 0;// 1,调节进度，2.调节音量,3.调节亮度
    /**
     * 手势调节进度
     */
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    /**
     * 手势调节音量
     */
    private static final int GESTURE_MODIFY_VOLUME = 2;
    /**
     * 手势调节亮度
     */
    private static final int GESTURE_MODIFY_BRIGHTNESS = 3;

    private GestureDetector gestureDetector;
    float xDown;
    float yDown;// 触摸的位置
    float xUp;
    float yUp;// 手起的位置
    /**
     * onDown sets this flag and every onScroll clears it at its end, so only the first scroll
     * event of a touch chooses the gesture mode.
     */
    private boolean firstScroll = false;// 每次触摸屏幕后，第一次scroll的标志
    private static final float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
    private static final float STEP_VOLUME = 2f;// 设定音量滑动时的步长，避免每次滑动都改变，导致改变过快
    private static final float STEP_LIGHT = 2f;// 设定亮度滑动时的步长，避免每次滑动都改变，导致改变过快

    private ProgressBar pb_light;// 控制亮度的进度条
    private ProgressBar pb_voice;// 控制音量的进度条

    /**
     * 手势亮度百分比
     */
    private TextView geture_tv_light_percentage;
    /**
     * 手势亮度布局
     */
    private RelativeLayout gesture_light_layout;

    /**
     * 手势声音百分比
     */
    private TextView geture_tv_volume_percentage;
    /**
     * 手势声音布局
     */
    private RelativeLayout gesture_volume_layout;
    private AudioManager audiomanager;
    /**
     * The STREAM_MUSIC limits are read once in build. currentVolume is read again from
     * AudioManager on each volume scroll, so changes made with the hardware keys are picked up.
     */
    private int maxVolume, currentVolume;
    private ImageView gesture_iv_player_volume;


    BaseViewBuilder view;
    Context context;
    /**
     * spUtils reads the "living_sp" preference file for the danmaku switch. markTimeSpUtils reads
     * "duia_living_markTime" for the stored ppt_stretch_ratio icon choice.
     */
    SpHelper spUtils, markTimeSpUtils;
    private ControlReloadVideoConmmand mReloadVideoConmmand;
    ControlFullScreenConmmand controlFullScreenConmmand;
    ControlBackConmmand backConmmand;
    private ControlQuizCommand mQuizCommand;
    private ControlConsultConmmand mConsultConmmand;//咨询
    ContorlActionCallBack mCallback;
    ContorlBackActionCallBack mBackActionCallBack;
    /**
     * setActionCallBack registers this orientation listener on the application context and destroy
     * unregisters it. It is kept in a field so the same object can be removed later.
     */
    ComponentCallbacks mComponentCallbacks;

    /**
     * Every constructor stores the context and calls build, so the layout, click bindings and
     * gesture detector exist as soon as the view is created.
     */
    public LivingControlView(Context context) {
        super(context);
        this.context = context;
        build();
    }

    public LivingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        build();
    }

    public LivingControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        build();
    }

    /**
     * Builds the whole overlay, and the order of steps matters. The layout must be inflated before
     * any findViewById call, views must be found before the danmaku tag and the click bindings are
     * set, and the commands must exist before a click can arrive.
     */
    private void build() {
        audiomanager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is missing, maxVolume and currentVolume keep their default value of
        // 0.
        if (audiomanager != null) {
            // 最大音量
            maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 当前音量
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.lv_layout_contro_livingview, this);
        living_control_guide_ppt_location = findViewById(R.id.living_control_guide_ppt_location);
        full_screen = findViewById(R.id.living_full_screen);
        living_back = findViewById(R.id.living_back);
        mLiving_toggle = findViewById(R.id.living_toggle);
        mLiving_danmaku = findViewById(R.id.iv_living_danmaku);
        mRl_livingcontrol_rootview = findViewById(R.id.rl_livingcontrol_rootview);
        mLivingcontrolOthers = findViewById(R.id.rl_livingcontrol_others);
        mLiving_share = findViewById(R.id.living_share);
        mTv_living_ppt_num = findViewById(R.id.tv_living_ppt_num);
        mLivingLSpeak = findViewById(R.id.et_living_l_speak);
        mIv_living_gift = findViewById(R.id.iv_living_gift_funtion);
        mIv_living_upmic = findViewById(R.id.iv_living_upmic);
        mIv_living_consult_or_data = findViewById(R.id.iv_living_consult_or_data);
        mIv_living_ratio = findViewById(R.id.iv_living_ratio);
        mIv_living_quiz = findViewById(R.id.iv_living_quiz);
        mIv_right_upemoji = findViewById(R.id.iv_control_right_upemoji);
        mTv_send_chat = findViewById(R.id.tv_send_chat);
        mLiving_contro_bottom_layout = findViewById(R.id.living_contro_bottom_layout);
        mIv_kou1_face = findViewById(R.id.iv_control_kou1_face);
        mIv_kou2_face = findViewById(R.id.iv_control_kou2_face);
        mLiving_danmakuView = findViewById(R.id.living_danmakuView);
        mFl_living_l_function_layout = findViewById(R.id.fl_living_l_function_layout);
        iv_living_ppt_right_click_l = findViewById(R.id.iv_living_ppt_right_click_l);
        iv_living_ppt_left_click_l = findViewById(R.id.iv_living_ppt_left_click_l);
        iv_living_ppt_location = findViewById(R.id.iv_living_ppt_location);

        gesture_volume_layout = findViewById(R.id.gesture_volume_layout);
        gesture_light_layout = findViewById(R.id.gesture_light_layout);

        geture_tv_light_percentage = findViewById(R.id.geture_tv_light_percentage);

        gesture_iv_player_volume = findViewById(R.id.gesture_iv_player_volume);
        geture_tv_volume_percentage = findViewById(R.id.geture_tv_volume_percentage);
        iv_living_lock = findViewById(R.id.iv_living_lock);

        // 手势里的亮度调节百分比
        pb_light = findViewById(R.id.pb_light);
        // 手势里的声音调节百分比
        pb_voice = findViewById(R.id.pb_voice);
        // 设置弹幕的显示和隐藏
        if (spUtils == null) spUtils = new SpHelper(AppContextHolder.getAppContext(), "living_sp");
        // The danmaku switch defaults to shown when nothing is stored. The tag written here is the
        // state that fullScreen and the orientation listener read later, in place of the
        // preference.
        if (spUtils.getBoolean("danmuShow", true)) {
            mLiving_danmaku.setTag("show");
            mLiving_danmaku.setImageResource(R.drawable.lv_icon_living_dm_show);
            mLiving_danmakuView.show();
        } else {
            mLiving_danmaku.setTag("hide");
            mLiving_danmaku.setImageResource(R.drawable.lv_icon_living_dm_hide);
            mLiving_danmakuView.hide();
        }

        // All these views report to onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(mTv_send_chat, this);
        BindingClickHelper.bindClick(mIv_right_upemoji, this);
        BindingClickHelper.bindClick(mIv_kou1_face, this);
        BindingClickHelper.bindClick(mIv_kou2_face, this);
        BindingClickHelper.bindClick(mIv_right_upemoji, this);
        BindingClickHelper.bindClick(full_screen, this);
        BindingClickHelper.bindClick(living_back, this);
        BindingClickHelper.bindClick(mLiving_toggle, this);
        BindingClickHelper.bindClick(mLiving_danmaku, this);
        BindingClickHelper.bindClick(mLiving_share, this);
        BindingClickHelper.bindClick(mLivingLSpeak, this);
        BindingClickHelper.bindClick(mIv_living_gift, this);
        BindingClickHelper.bindClick(mIv_living_upmic, this);
        BindingClickHelper.bindClick(mIv_living_ratio, this);
        BindingClickHelper.bindClick(mIv_living_consult_or_data, this);
        BindingClickHelper.bindClick(mIv_living_quiz, this);
        BindingClickHelper.bindClick(mFl_living_l_function_layout, this);
        BindingClickHelper.bindClick(iv_living_lock, this);

        ((LivingStateLayout) getControlRootView()).setStatusView(mLivingStatusView);
        mLivingStatusView.setControlView(this);

        // A single LivingControlAction is passed to every command, so all commands act through the
        // same object and receive this view in execute.
        livingControlAction = new LivingControlAction();
        controlMicCommand = new ControlMicCommand(livingControlAction);
        controlFullScreenConmmand = new ControlFullScreenConmmand(livingControlAction);
        backConmmand = new ControlBackConmmand(livingControlAction);
        mToggleConmmand = new ControlToggleConmmand(livingControlAction);
        mDanmakuConmmand = new ControlDanmakuConmmand(livingControlAction);
        mShareConmmand = new ControlShareConmmand(livingControlAction);
        mCommand = new ControlGiftCommand(livingControlAction);
        mConsultConmmand = new ControlConsultConmmand(livingControlAction);
        mQuizCommand = new ControlQuizCommand(livingControlAction);
        mRatioCommand = new ControlRatioCommand(livingControlAction);
        mReloadVideoConmmand = new ControlReloadVideoConmmand(livingControlAction);
        // Starts the five-second auto-hide countdown at creation, so the overlay disappears if the
        // user does nothing.
        startTimer();
        gestureDetector = new GestureDetector(AppContextHolder.getAppContext(), this);
        gestureDetector.setIsLongpressEnabled(true);
        // Sets the mic button to type 20 at start, which also writes
        // LivingConstant.MIC_CURRENT_TYPE.
        setMicIcon(20);
        // While the landscape comment field has focus, the auto-hide timer is stopped so the
        // controls stay up during typing. Losing focus restarts the full five seconds.
        mLivingLSpeak.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) stopTimer();
                else startTimer();
            }
        });
        // The landscape PPT page arrows are shown only for the CCOnLine and CCOffLine play types.
        // Every other type removes them from the layout.
        if (PlayTypeUtils.PlayType() == PlayTypeUtils.playType.CCOnLine || PlayTypeUtils.PlayType() == PlayTypeUtils.playType.CCOffLine) {
            iv_living_ppt_right_click_l.setVisibility(VISIBLE);
            iv_living_ppt_left_click_l.setVisibility(VISIBLE);
        } else {
            iv_living_ppt_right_click_l.setVisibility(GONE);
            iv_living_ppt_left_click_l.setVisibility(GONE);
        }
        // Action 131072 in the room's action set hides the share button at creation.
        if (LVDataTransfer.getInstance().getLvData().containAction(131072)) {//如果互动中有这个类型就隐藏分享
            mLiving_share.setVisibility(GONE);
        }
        markTimeSpUtils = new SpHelper(context, "duia_living_markTime");
        // A stored ratio of 1, 2 or 3 picks the matching icon. For -1 (nothing stored) or any
        // other value, the icon from the layout stays.
        int aInt = markTimeSpUtils.getInt("ppt_stretch_ratio", -1);
        switch (aInt) {
            case 1:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt);
                break;
            case 2:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt_ls);
                break;
            case 3:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt_qp);
                break;
        }
    }

    /**
     * 横屏时根据互动配置设置画面比例按钮的显示，竖屏时隐藏
     *
     * @param i 横屏且允许显示时使用的可见性
     */
    public void GenOrCCRatioIsShow(int i) {
        // In landscape with ifZMGX set, the current visibility is left untouched. Otherwise,
        // action 64 or 256 lets the caller's value i apply (for example VISIBLE from fullScreen),
        // and without either action the button is hidden.
        if (!LivingUtils.isPortrait()) {
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (LVDataTransfer.getInstance().getLvData().containAction(64) || LVDataTransfer.getInstance().getLvData().containAction(256)) {
                    mIv_living_ratio.setVisibility(i);
                } else {
                    mIv_living_ratio.setVisibility(GONE);
                }
            }
        } else {
            mIv_living_ratio.setVisibility(GONE);
        }
    }


    /**
     * Stores the list by reference. It is read only when the emoji popup is first created, so data
     * bound after that first click does not reach the existing popup.
     */
    public void bindEmojiData(List<Pair<String, Drawable>> data) {
        list = data;
    }

    /**
     * Nulls the stored context and unregisters the orientation listener. Paths that cast context
     * to DActivity, such as the login and lock dialogs, must not run after this call.
     */
    public void destroy() {
        context = null;
        if (mComponentCallbacks != null) {
            AppContextHolder.getAppContext().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }
    }

    /**
     * Entry point for touches forwarded by the host. It records the down and up positions. On
     * ACTION_UP it stops the auto-hide timer, clears the gesture mode and hides both gesture
     * overlays before the detector sees the event.
     */
    public boolean exchangeOnTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stopTimer();
            xUp = event.getX();
            yUp = event.getY();
            GESTURE_FLAG = 0;
            GESTURE_FLAG = 0;
            gesture_volume_layout.setVisibility(GONE);
            gesture_light_layout.setVisibility(GONE);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xDown = event.getX();
            yDown = event.getY();
        }

        // The detector calls back into onDown and onScroll below, which hold all of the gesture
        // logic.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * 横竖屏展示不同布局
     */
    public void fullScreen() {

        // Portrait removes the danmaku and PPT-mode guides, hides the danmaku view and hides every
        // landscape-only control.
        if (LivingUtils.isPortrait()) {
            if (mDanmuGuide != null) mDanmuGuide.remove();
            if (mPPTModeGuide != null) mPPTModeGuide.remove();
            mLiving_danmakuView.hide();
            full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
            // With ifZMGX set, the toggle button's visibility is left unchanged in portrait.
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                mLiving_toggle.setVisibility(VISIBLE);
                mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
            }
            iv_living_ppt_location.setImageResource(R.drawable.lv_icon_living_ppt_location_s);
            GenOrCCRatioIsShow(GONE);
            mIv_living_consult_or_data.setVisibility(GONE);
            mLiving_danmaku.setVisibility(GONE);
            mIv_right_upemoji.setVisibility(GONE);
            mIv_kou1_face.setVisibility(GONE);
            mIv_kou2_face.setVisibility(GONE);
            mTv_send_chat.setVisibility(GONE);
            mIv_living_gift.setVisibility(GONE);
            mIv_living_upmic.setVisibility(GONE);
            mLivingLSpeak.setVisibility(GONE);
            mIv_living_quiz.setVisibility(GONE);
        } else {
            // In landscape the saved tags decide which optional buttons return. For quiz, gift and
            // mic, a tag of "hide" keeps the button gone and any other tag shows it.
            GenOrCCRatioIsShow(VISIBLE);
            if (mLiving_danmaku.getTag().equals("hide")) mLiving_danmakuView.hide();
            else mLiving_danmakuView.show();
            mIv_kou1_face.setVisibility(VISIBLE);
            mIv_kou2_face.setVisibility(VISIBLE);
            full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
            iv_living_ppt_location.setImageResource(R.drawable.lv_icon_living_ppt_location);
            // The toggle is hidden in landscape when ifZMGX is set or the room has action 32 or
            // 128.
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX || LVDataTransfer.getInstance().getLvData().containAction(32) || LVDataTransfer.getInstance().getLvData().containAction(128)) {
                mLiving_toggle.setVisibility(GONE);
            } else {
                mLiving_toggle.setVisibility(VISIBLE);
                mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
            }
            mLiving_danmaku.setVisibility(VISIBLE);
            mTv_send_chat.setVisibility(VISIBLE);
            mIv_right_upemoji.setVisibility(VISIBLE);
            // The consult/data button needs both the "show" tag from showFunctionConsultOrData and
            // the absence of action 512.
            if (mIv_living_consult_or_data.getTag().equals("show") && !LVDataTransfer.getInstance().getLvData().containAction(512))
                mIv_living_consult_or_data.setVisibility(VISIBLE);
            else mIv_living_consult_or_data.setVisibility(GONE);
            // The chosen animation sets the comment field, both face buttons, emoji and send 200
            // ms later. With danmaku hidden, these views end up gone even though the lines around
            // this one set them visible.
            if (mLiving_danmaku.getTag().equals("show")) onDanmuShow();
            else onDanmuHide();
            if (mIv_living_quiz.getTag().equals("hide")) mIv_living_quiz.setVisibility(GONE);
            else mIv_living_quiz.setVisibility(VISIBLE);
            if (mIv_living_gift.getTag().equals("hide")) mIv_living_gift.setVisibility(GONE);
            else mIv_living_gift.setVisibility(VISIBLE);
            if (mIv_living_upmic.getTag().equals("hide")) mIv_living_upmic.setVisibility(GONE);
            else mIv_living_upmic.setVisibility(VISIBLE);
            mLivingLSpeak.setVisibility(VISIBLE);
        }

    }

    @Override
    public ContorlActionCallBack getActionCallBack() {
        return mCallback;
    }

    /**
     * Casts the view's context, so this view must be hosted by a DActivity.
     */
    public Activity getActivity() {
        return (DActivity) getContext();
    }

    @Override
    public ContorlBackActionCallBack getBackActionCallBack() {
        return mBackActionCallBack;
    }

    @Override
    public ViewGroup getControlRootView() {
        return mRl_livingcontrol_rootview;
    }

    @Override
    public ImageView getDanmakuIcon() {
        return mLiving_danmaku;
    }

    @Override
    public DanmakuView getDanmakuView() {
        return mLiving_danmakuView;
    }

    /**
     * True only while the landscape panel is VISIBLE. During hideFunctionLayout's slide-out it
     * still reports true until the animation ends.
     */
    public boolean getFunctionLayoutIsShow() {
        return mFl_living_l_function_layout.getVisibility() == View.VISIBLE;
    }

    @Override
    public ImageView getGift() {
        return mIv_living_gift;
    }

    @Override
    public ImageView getIvLivingPptLeftClickL() {
        return iv_living_ppt_left_click_l;
    }

    @Override
    public ImageView getIvLivingPptLocation() {
        return iv_living_ppt_location;
    }

    @Override
    public ImageView getIvLivingPptRightClickL() {
        return iv_living_ppt_right_click_l;
    }

    @Override
    public TextView getPPTNumView() {
        return mTv_living_ppt_num;
    }

    @Override
    public ImageView getShareView() {
        return mLiving_share;
    }

    @Override
    public ImageView getToggleView() {
        return mLiving_toggle;
    }

    @Override
    public ImageView getUpMic() {
        return mIv_living_upmic;
    }

    @Override
    public BaseViewBuilder getViewBuilder() {
        return view;
    }

    public EditText getmLivingLSpeak() {
        return mLivingLSpeak;
    }

    /**
     * Marks the consult/data feature as off so the next orientation switch keeps it gone, and
     * hides it now.
     */
    public void hideFunctionConsultOrData() {
        mIv_living_consult_or_data.setTag("hide");
        mIv_living_consult_or_data.setVisibility(GONE);
    }

    @Override
    public void hideFunctionLayout() {


        // Resets the ratio icon from the stored choice each time the panel closes. Unlike build,
        // every value other than 2 or 3, including -1, maps to the default PPT icon.
        int aInt = markTimeSpUtils.getInt("ppt_stretch_ratio", -1);
        switch (aInt) {
            case 2:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt_ls);
                break;
            case 3:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt_qp);
                break;
            default:
                mIv_living_ratio.setImageResource(R.drawable.lv_icon_living_ppt);
                break;
        }
        // Clearing first drops any slide-in still running. The panel is set GONE and emptied only
        // when the slide-out ends, so its content stays visible during the animation.
        mFl_living_l_function_layout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(AppContextHolder.getAppContext(), R.anim.v5_dialog_right_out);
        mFl_living_l_function_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFl_living_l_function_layout.setVisibility(GONE);
                mFl_living_l_function_layout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public LivingControlView getControlView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Every exit from onClick, including each early return below, calls onClickEventExit to
        // pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (R.id.living_full_screen == id) {

            controlFullScreenConmmand.execute(this.getControlView());

        } else if (R.id.living_back == id) {

            backConmmand.execute(this.getControlView());

        } else if (R.id.living_toggle == id) {

            mToggleConmmand.execute(this.getControlView());

        } else if (R.id.iv_living_danmaku == id) {

            mDanmakuConmmand.execute(this.getControlView());

        } else if (R.id.living_share == id) {
            // Share, gift and quiz first toggle the overlay, which hides it when it is showing,
            // and then run their command.
            setLivingControlShowOrHide();
            mShareConmmand.execute(this.getControlView());

        } else if (R.id.iv_control_right_upemoji == id) {
            // The emoji button passes a chain of checks, each returning early: network, action 8
            // in the room's set, ended live (a silent return), then login, room mute and talkType
            // 0. All but the ended-live case show a toast.
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getAppContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.net_error_tip));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.toast_other_canotspeak));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // A user who is not logged in gets the login dialog in place of the popup.
            if (UserInfoUtils.isLogin2()) {
                if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.toast_forbid_speak));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (LVDataTransfer.getInstance().getLvData().talkType == 0) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.toast_talkType_nospeak));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A second press closes the open popup. Otherwise the popup is created once, with
                // the emoji list and chat callback held at that moment, and reused afterwards.
                if (mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                } else {
                    if (mPopup == null) {
                        mPopup = new LivingEmojiPopup(this.getActivity(), list, mChatControlCallBack);
                    }
                    // Placed at 78 dp from the left and 100 dp above the screen bottom, measured
                    // from the top-left corner. For example, if dp2px(100) gives 300 px on a 2000
                    // px tall screen, the y offset is 1700 px.
                    mPopup.showAtLocation(mLivingLSpeak, Gravity.TOP | Gravity.LEFT, StringUtils2.dp2px(78), StringUtils2.getScreenHeight() - StringUtils2.dp2px(100));
                    // Once the popup is showing, the timer stops so the overlay stays, both face
                    // buttons are hidden and the overlay group is forced visible.
                    if (mPopup.isShowing()) {
                        stopTimer();
                        mIv_kou1_face.setVisibility(GONE);
                        mIv_kou2_face.setVisibility(GONE);
                        mLivingcontrolOthers.setVisibility(VISIBLE);
                        LivingStatusBarHelper.TransparentStatusBar(getActivity());
                    }
                    // The dismiss listener is set again on each opening. It restores both face
                    // buttons and restarts the five-second timer.
                    mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIv_kou1_face.setVisibility(VISIBLE);
                            mIv_kou2_face.setVisibility(VISIBLE);
                            startTimer();
                        }
                    });
                }
            } else {
                // This path casts context to DActivity to reach the fragment manager.
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, ((DActivity) context).getSupportFragmentManager(), "登录后发言", "老师才知道你的名字哦");
            }

        } else if (R.id.iv_living_upmic == id) {
            // The mic command runs without the network, login and mute checks that guard emoji and
            // gift.
            controlMicCommand.execute(this.getControlView());
        } else if (R.id.iv_living_ratio == id) {

            mRatioCommand.execute(this.getControlView());

        } else if (R.id.iv_living_gift_funtion == id) {
            // The gift checks mirror the emoji ones without the talkType test. Action 8 and room
            // mute give gift-specific toasts.
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getAppContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.net_error_tip));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.toast_other_canotsendgift));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (UserInfoUtils.isLogin2()) {
                if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getAppContext().getResources().getString(R.string.toast_forbid_sendgift));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Only after every check passes is the overlay toggled and the gift command run.
                setLivingControlShowOrHide();
                mCommand.execute(this.getControlView());
            } else {
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, ((DActivity) context).getSupportFragmentManager(), "登录后发礼物", "老师才知道你的名字哦");
            }

        } else if (R.id.tv_send_chat == id) {
            // Sending chat, and the two face buttons (which pass 1 or 2), do nothing until
            // setLivingChatControlCallBack has supplied a callback.
            if (mChatControlCallBack != null)
                mChatControlCallBack.onSpeak(getmLivingLSpeak());
        } else if (R.id.iv_control_kou1_face == id) {
            if (mChatControlCallBack != null)
                mChatControlCallBack.onChatKou(1);
        } else if (R.id.iv_control_kou2_face == id) {
            if (mChatControlCallBack != null)
                mChatControlCallBack.onChatKou(2);

        } else if (R.id.iv_living_quiz == id) {
            setLivingControlShowOrHide();

            mQuizCommand.execute(this.getControlView());

        } else if (R.id.fl_living_l_function_layout == id) {
            // A click that reaches the panel container itself closes the panel.
            hideFunctionLayout();

        } else if (R.id.iv_living_consult_or_data == id) {
            // The keyed tag written by showFunctionConsultOrData chooses between the consult
            // command and the data callback. Any other value does nothing.
            if (mIv_living_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("consult")) {
                mConsultConmmand.execute(this);
            } else if (mIv_living_consult_or_data.getTag(VIEW_FUNTION_TAG).equals("datum")) {
                this.getActionCallBack().onData();
            }

        } else if (R.id.iv_living_lock == id){
            // Locking hides the overlay and records state 2 in the shared data bean, which
            // onScroll and setLivingControlShowOrHide check. It then opens the lock dialog with
            // lockStatus as its reply.
            mLivingcontrolOthers.setVisibility(GONE);
            LVDataTransfer.getInstance().getDataBean().screenLockState = 2;//锁住屏幕
            iv_living_lock.setImageResource(R.drawable.lv_living_unlock);
            LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reply from the lock dialog. A value of 1 fades the overlay in, makes the status bar
     * transparent and restarts the timer. Any other value hides the overlay and stops the timer.
     * This callback does not itself write screenLockState.
     */
    LivingScreenLockDialog.LockStatus lockStatus = i -> {
        if (i == 1){
            mLivingcontrolOthers.animate().alpha(1.0f).setDuration(300).start();
            mLivingcontrolOthers.setVisibility(VISIBLE);
            LivingStatusBarHelper.TransparentStatusBar(getActivity());
            startTimer();
        }else {
            setLivingControlHide();
            stopTimer();
        }
        // A value of 2 shows lv_living_unlock, and every other value shows lv_icon_living_lock.
        iv_living_lock.setImageResource(i == 2 ? R.drawable.lv_living_unlock : R.drawable.lv_icon_living_lock);
    };

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reaching landscape without a manual full-screen switch opens the lock prompt dialog.
        if (!LVDataTransfer.getInstance().getDataBean().isManualCutFullScreen && !LivingUtils.isPortrait()){
            //横屏时弹出锁屏提示
            LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
        }
    }

    @Override
    public void onConsultAciton() {
        if (mConsultConmmand != null) mConsultConmmand.execute(this.getControlView());
    }

    /**
     * Shrinks the comment field's horizontal scale to 0 over 200 ms, then hides the field, both
     * face buttons, emoji and send. The scale stays 0 until onDanmuShow restores it.
     */
    public void onDanmuHide() {
        //隐藏弹幕布局
        getmLivingLSpeak().animate().scaleXBy(1f).scaleX(0f).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        getmLivingLSpeak().setVisibility(GONE);
                        mIv_kou1_face.setVisibility(GONE);
                        mIv_kou2_face.setVisibility(GONE);
                        mIv_right_upemoji.setVisibility(GONE);
                        mTv_send_chat.setVisibility(GONE);
                    }
                }).start();
    }

    /**
     * Scales the comment field back to 1 over 200 ms, then shows the same five views that
     * onDanmuHide hides.
     */
    public void onDanmuShow() {
        getmLivingLSpeak().animate().scaleXBy(0f).scaleX(1f).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        getmLivingLSpeak().setVisibility(VISIBLE);
                        mIv_kou1_face.setVisibility(VISIBLE);
                        mIv_kou2_face.setVisibility(VISIBLE);
                        mIv_right_upemoji.setVisibility(VISIBLE);
                        mTv_send_chat.setVisibility(VISIBLE);
                    }
                }).start();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The return value becomes part of GestureDetector.onTouchEvent's result for the down
        // event.
        firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
        return false;
    }

    @Override
    public void onGoBackAciton() {
        if (backConmmand != null) backConmmand.execute(this.getControlView());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // No adjustment happens while the screen is locked. This early return also skips clearing
        // firstScroll.
        if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2) return false;
        // The mode is chosen on the first scroll only. For example, distanceX 12 with distanceY 5
        // is horizontal, and distanceX 3 with distanceY 8 is vertical. Ties count as horizontal
        // because of >=.
        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 横向的距离变化大则调整进度，纵向的变化大则调整音量或亮度
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                // A horizontal scroll sets the progress mode only when the touch began more than
                // 60 dp from both the top and bottom of this view. For example, with a 600 px tall
                // view and 60 dp equal to 180 px, a start Y from 181 to 419 qualifies.
                int curPlayProgress = (int) e1.getY();
                int totalprogress = getHeight();
                if (curPlayProgress > StringUtils2.dp2px(60)
                        && curPlayProgress < (totalprogress - StringUtils2.dp2px(60))) {// 调节进度

                    try {
                        // Progress mode only hides the volume and brightness overlays here. The
                        // later scroll branches below act only on the volume and brightness modes.
                        gesture_volume_layout.setVisibility(View.GONE);
                        gesture_light_layout.setVisibility(View.GONE);
                        GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                    } catch (IllegalStateException illegalstateexception) {
                        illegalstateexception.printStackTrace();
                    }
                }

            } else {
                // A vertical scroll starting in the right half of the screen width sets volume
                // mode, and the left half, including the exact middle, sets brightness mode. The
                // comparison uses the screen width, not this view's width.
                int mScreenWidth = (int) e1.getX();
                if (mScreenWidth > StringUtils2.getScreenWidth() / 2) {
                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                    gesture_volume_layout.setVisibility(View.VISIBLE);
                    gesture_light_layout.setVisibility(View.GONE);
                } else {
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_light_layout.setVisibility(View.VISIBLE);
                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHTNESS;
                }
            }
        } else {
            // 之后的scroll事件按第一次scroll确定的类型处理，直到离开屏幕
            if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
                // Each later scroll event changes the volume by at most one step, and only when
                // vertical motion dominates.
                currentVolume = audiomanager
                        .getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 音量调节
                    // distanceY is the previous Y minus the current Y, so moving the finger up
                    // gives positive values. A move of at least dp2px(STEP_PROGRESS) raises the
                    // volume by one, up to maxVolume.
                    if (distanceY >= StringUtils2.dp2px(STEP_PROGRESS)) {// 往上滑,音量增大
                        if (currentVolume < maxVolume) {// 为避免调节过快，distanceY应大于一个设定值
                            currentVolume++;
                        }
                        gesture_iv_player_volume.setImageResource(R.drawable.living_ssx_player_volume);
                    } else if (distanceY <= -StringUtils2.dp2px(STEP_PROGRESS)) {// 往下滑
                        // Lowering stops at 0, where the silence icon is set. The normal icon
                        // comes back only on an upward step.
                        if (currentVolume > 0) {
                            currentVolume--;
                            if (currentVolume == 0) {
                                // 静音，设定静音独有的图片
                                gesture_iv_player_volume.setImageResource(R.drawable.living_ssx_player_silence);
                            }
                        }
                    }
                    // The percentage uses integer division: maxVolume 15 with currentVolume 7
                    // gives 700 / 15 = 46%. The volume is written with flags 0, so no system
                    // volume panel appears.
                    int percentage = (currentVolume * 100) / maxVolume;
                    geture_tv_volume_percentage.setText(percentage + "%");
                    pb_voice.setProgress(percentage);
                    audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            currentVolume, 0);
                }

            } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHTNESS) {// 亮度
                currentVolume = audiomanager
                        .getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
                if (Math.abs(distanceY) > Math.abs(distanceX)) {// 亮度调节
                    int currentLight = LightnessControl
                            .GetLightness((Activity) getContext());
                    // Within 0–255, brightness moves in steps of 10 and clamps at the ends: 100 up
                    // becomes 110, 250 up becomes 255, 100 down becomes 90 and 5 down becomes 0.
                    if (currentLight >= 0 && currentLight <= 255) {
                        if (distanceY >= StringUtils2.dp2px(STEP_PROGRESS)) {// 往上滑,亮度增大
                            if (currentLight > 245) {
                                LightnessControl.SetLightness(
                                        (Activity) getContext(), 255);
                            } else {
                                LightnessControl.SetLightness(
                                        (Activity) getContext(),
                                        currentLight + 10);
                            }
                        } else if (distanceY <= -StringUtils2.dp2px(STEP_PROGRESS)) {// 往下滑
                            if (currentLight < 10) {
                                LightnessControl.SetLightness(
                                        (Activity) getContext(), 0);
                            } else {
                                LightnessControl.SetLightness(
                                        (Activity) getContext(),
                                        currentLight - 10);
                            }
                        }
                    } else {
                        // A reading outside 0–255 is snapped to the nearer bound in place of a
                        // step: negative goes to 0 and above 255 goes to 255.
                        if (currentLight < 0) {
                            LightnessControl.SetLightness(
                                    (Activity) getContext(), 0);
                        } else {
                            LightnessControl.SetLightness(
                                    (Activity) getContext(), 255);
                        }
                    }
                    // The percentage is read again after the change. For example, 128 gives 12800
                    // / 255 = 50%.
                    int lightPercentage = (LightnessControl
                            .GetLightness((Activity) getContext()) * 100) / 255;
                    pb_light.setProgress(lightPercentage);
                    geture_tv_light_percentage.setText(lightPercentage + "%");
                }
            }
        }
        // Cleared on every path except the lock early return, so the remaining events of the touch
        // follow the GESTURE_FLAG chosen above.
        firstScroll = false;// 第一次scroll执行完成，修改标志
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void reloadVideo() {
        if (mReloadVideoConmmand != null)
            mReloadVideoConmmand.execute(this.getControlView());
    }

    @Override
    public void setActionCallBack(ContorlActionCallBack callBack) {
        mCallback = callBack;

        // The listener is created lazily once, and the registration below runs on each call. Its
        // branches match fullScreen, except that they also swap the share and PPT arrow icons for
        // their orientation variants, hide the lock button in portrait and show it in landscape.
        if (mComponentCallbacks == null) {
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    //判断当前是横屏还是竖屏
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (mDanmuGuide != null) mDanmuGuide.remove();
                        if (mPPTModeGuide != null) mPPTModeGuide.remove();
                        mLiving_danmakuView.hide();
                        mLiving_share.setImageResource(R.drawable.lv_icon_living_share);
                        iv_living_ppt_right_click_l.setImageResource(R.drawable.lv_icon_living_ppt_right_l);
                        iv_living_ppt_left_click_l.setImageResource(R.drawable.lv_icon_living_ppt_left_l);
                        iv_living_lock.setVisibility(GONE);
                        full_screen.setImageResource(R.drawable.lv_icon_living_full_screen);
                        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                            mLiving_toggle.setVisibility(VISIBLE);
                            mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        }
                        GenOrCCRatioIsShow(GONE);
                        mIv_living_consult_or_data.setVisibility(GONE);
                        mLiving_danmaku.setVisibility(GONE);
                        mIv_right_upemoji.setVisibility(GONE);
                        mIv_kou1_face.setVisibility(GONE);
                        mIv_kou2_face.setVisibility(GONE);
                        mTv_send_chat.setVisibility(GONE);
                        mIv_living_gift.setVisibility(GONE);
                        mIv_living_upmic.setVisibility(GONE);
                        mLivingLSpeak.setVisibility(GONE);
                        mIv_living_quiz.setVisibility(GONE);
                    } else {
                        GenOrCCRatioIsShow(VISIBLE);
                        if (mLiving_danmaku.getTag().equals("hide")) mLiving_danmakuView.hide();
                        else mLiving_danmakuView.show();
                        iv_living_ppt_right_click_l.setImageResource(R.drawable.lv_icon_living_ppt_right_p);
                        iv_living_ppt_left_click_l.setImageResource(R.drawable.lv_icon_living_ppt_left_p);
                        mLiving_share.setImageResource(R.drawable.lv_icon_living_share_p);
                        mIv_kou1_face.setVisibility(VISIBLE);
                        mIv_kou2_face.setVisibility(VISIBLE);
                        iv_living_lock.setVisibility(VISIBLE);
                        full_screen.setImageResource(R.drawable.lv_icon_living_landscape_icon);
                        if (LVDataTransfer.getInstance().getDataBean().ifZMGX || LVDataTransfer.getInstance().getLvData().containAction(32) || LVDataTransfer.getInstance().getLvData().containAction(128)) {
                            mLiving_toggle.setVisibility(GONE);
                        } else {
                            mLiving_toggle.setVisibility(VISIBLE);
                            mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                        }
                        mLiving_danmaku.setVisibility(VISIBLE);
                        mTv_send_chat.setVisibility(VISIBLE);
                        mIv_right_upemoji.setVisibility(VISIBLE);
                        if (mIv_living_consult_or_data.getTag().equals("show") && !LVDataTransfer.getInstance().getLvData().containAction(512))
                            mIv_living_consult_or_data.setVisibility(VISIBLE);
                        else mIv_living_consult_or_data.setVisibility(GONE);
                        if (mLiving_danmaku.getTag().equals("show")) onDanmuShow();
                        else onDanmuHide();
                        if (mIv_living_quiz.getTag().equals("hide")) mIv_living_quiz.setVisibility(GONE);
                        else mIv_living_quiz.setVisibility(VISIBLE);
                        if (mIv_living_gift.getTag().equals("hide")) mIv_living_gift.setVisibility(GONE);
                        else mIv_living_gift.setVisibility(VISIBLE);
                        if (mIv_living_upmic.getTag().equals("hide")) mIv_living_upmic.setVisibility(GONE);
                        else mIv_living_upmic.setVisibility(VISIBLE);
                        mLivingLSpeak.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            };
        }
        AppContextHolder.getAppContext().registerComponentCallbacks(mComponentCallbacks);
    }

    @Override
    public void setBackActionCallBack(
            ContorlBackActionCallBack backActionCallBack) {
        mBackActionCallBack = backActionCallBack;
    }

    public void setLivingChatControlCallBack(LivingChatControlCallBack callBack) {
        mChatControlCallBack = callBack;
    }

    /**
     * Hides the overlay group and the status bar at once, with no animation and no change to the
     * timer.
     */
    public void setLivingControlHide() {
        if (mLivingcontrolOthers != null) {
            mLivingcontrolOthers.setVisibility(GONE);
            LivingStatusBarHelper.hideStatusBar(getActivity());
        }
    }

    public void setLivingControlShowOrHide() {
        // Toggling happens only while the state layout shows CONTENT, so taps during loading,
        // errors or the end screen leave the overlay as it is.
        if (((LivingStateLayout) getControlRootView()).getCurrentStateView() == LivingStateLayout.CONTENT) {
            // While locked, a tap reopens the lock dialog in place of showing the controls.
            if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2){
                LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
                return;
            }
            mLivingcontrolOthers.clearAnimation();
            // When visible, the timer stops and the group fades to alpha 0 over 300 ms, becoming
            // GONE with the status bar hidden at the end. When GONE, it fades back in. An
            // INVISIBLE group is left as it is.
            if (mLivingcontrolOthers.getVisibility() == View.VISIBLE) {
                stopTimer();
                mLivingcontrolOthers.animate().alpha(0f).setDuration(300).
                        withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                LivingStatusBarHelper.hideStatusBar(getActivity());
                                mLivingcontrolOthers.setVisibility(GONE);
                            }
                        }).start();
            } else if (mLivingcontrolOthers.getVisibility() == GONE) {
                // Visibility is set at once so the fade-in from the alpha left by the fade-out can
                // be seen. The timer restarts afterwards.
                mLivingcontrolOthers.animate().alpha(1.0f).setDuration(300).start();
                mLivingcontrolOthers.setVisibility(VISIBLE);
                LivingStatusBarHelper.TransparentStatusBar(getActivity());
                startTimer();
            }
        }
    }

    /**
     * Stores the type on the mic button under R.id.mic_type and in
     * LivingConstant.MIC_CURRENT_TYPE. Types 20, 22 and 21 select the up_mic, handsup_mic and
     * ing_mic drawables, and any other value only updates the two stored values.
     */
    public void setMicIcon(int micType) {
        getUpMic().setTag(R.id.mic_type, micType);
        LivingConstant.MIC_CURRENT_TYPE = micType;
        if (micType == 20) {
            getUpMic().setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.lv_icon_living_up_mic));
        } else if (micType == 22) {
            getUpMic().setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.lv_icon_living_handsup_mic));
        } else if (micType == 21) {
            getUpMic().setImageDrawable(AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.lv_icon_living_ing_mic));
        }
    }

    /**
     * 点击连续事件
     */
    public void setOnControlRootClickListener() {
        // Hides the soft keyboard on every tap, single or double.
        StringUtils2.hideSoftInput(getActivity());//隐藏软键盘
        // Shifts the array left and appends the current time. For example, taps at 10000 and 10200
        // ms leave {10000, 10200}: the gap of 200 is under 300, so the callback gets true and the
        // overlay is not toggled. A gap of 300 or more reports false and toggles the overlay.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[mHits.length - 1] - mHits[0] < 300) {
            if (mCallback != null) mCallback.onClickContorl(true);
        } else {
            if (mCallback != null) mCallback.onClickContorl(false);
            setLivingControlShowOrHide();
        }
    }

    @Override
    public void setToggleTypeView(int type) {
        // Orientation is read from the application resources. Types 2 and 1 select video and PPT
        // icons in a portrait or landscape variant, type 0 uses the same icon in both, and other
        // values leave the icon as it is.
        if (AppContextHolder.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLiving_toggle != null) {
                if (type == 2) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_video);
                } else if (type == 1) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_ppt);
                } else if (type == 0) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                }
            }
        } else {
            if (mLiving_toggle != null) {
                if (type == 2) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_video);
                } else if (type == 1) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_l_ppt);
                } else if (type == 0) {
                    mLiving_toggle.setImageResource(R.drawable.lv_icon_living_p_toggle);
                }
            }
        }
    }

    @Override
    public void setViewBuilder(BaseViewBuilder viewBuilder) {
        view = viewBuilder;
    }


    @Override
    public void showContent() {
        // Logs a line number taken from the current thread's stack trace, then switches the state
        // layout to its content view.
        Log.e("LivingControlView", "(showContent:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") " + "---> showcontent");
        ((LivingStateLayout) getControlRootView()).showContent();
    }

    /**
     * Sets the plain tag to "show" so orientation changes display the button, and stores data
     * under VIEW_FUNTION_TAG for onClick. "consult" and "datum" each get their own icon, and other
     * values keep the old icon. data must be non-null.
     */
    public void showFunctionConsultOrData(String data) {
        mIv_living_consult_or_data.setTag("show");
        mIv_living_consult_or_data.setTag(VIEW_FUNTION_TAG, data);
        if (data.equals("consult")) {
            //直播咨询 直播资料icon
            mIv_living_consult_or_data.setImageResource(R.drawable.lv_icon_living_menu_consult);

        } else if (data.equals("datum")) {
            //直播咨询 直播资料icon
            mIv_living_consult_or_data.setImageResource(R.drawable.dialog_new_comming_zl);
        }
    }

    /**
     * Only the tag changes. The gift button appears at the next landscape pass in fullScreen or
     * the orientation listener.
     */
    public void showFunctionGift() {
        mIv_living_gift.setTag("show");
    }

    @Override
    public void showFunctionLayout(View view) {

        // A view with a parent cannot be added again, so the incoming view's current parent is
        // cleared. This also removes any siblings it had there.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // Any running animation is stopped before the slide-in, and the panel's content is then
        // replaced by this single view.
        mFl_living_l_function_layout.clearAnimation();
        mFl_living_l_function_layout.startAnimation(AnimationUtils.loadAnimation(AppContextHolder.getAppContext(), R.anim.v5_dialog_right_in));
        mFl_living_l_function_layout.setVisibility(VISIBLE);
        mFl_living_l_function_layout.removeAllViews();
        mFl_living_l_function_layout.addView(view);
    }

    /**
     * Only the tag changes. The mic button appears at the next landscape layout pass.
     */
    public void showFunctionMIC() {
        mIv_living_upmic.setTag("show");
    }

    /**
     * Only the tag changes. The quiz button appears at the next landscape layout pass.
     */
    public void showFunctionQuiz() {
        mIv_living_quiz.setTag("show");
    }

    /**
     * Unlike the other showFunction methods, this runs its command immediately.
     */
    public void showFunctionShare() {
        if (mShareConmmand != null) mShareConmmand.execute(this);
    }

    @Override
    public void showLivingEnd() {
        ((LivingStateLayout) getControlRootView()).showLivingEnd();
    }

    @Override
    public void showLoading() {
        // Hides the status bar before the state layout switches to loading. showNetError does the
        // same before its failure view.
        Log.e("LivingControlView", "(showLoading:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") " + "---> showLoading");
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showLivingLoading();
    }


    public void showLocationGuide() {
        // Shown once, guarded by the data-bean flag that is set here along with a stored
        // preference. The guide is placed 20 px right of the location button's left edge and
        // hidden again on the main thread after 3 seconds.
        if (!LVDataTransfer.getInstance().getDataBean().isPPtLocationGuideShow) {//如果没有展示过就展示引导
            int[] location = new int[2];
            iv_living_ppt_location.getLocationOnScreen(location);//获取按钮的位置
            living_control_guide_ppt_location.setVisibility(VISIBLE);
            try {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) living_control_guide_ppt_location.getLayoutParams();
                // An exception from the layout-params cast is printed, and the guide stays shown
                // with its previous margins.
                layoutParams.setMargins(iv_living_ppt_location.getLeft() + 20, 0, 0, 0);
                living_control_guide_ppt_location.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> living_control_guide_ppt_location.setVisibility(GONE), 3L, TimeUnit.SECONDS);
            livingSharePreHelper.setLivingPPTLocationGuide(AppContextHolder.getAppContext(), true);
            LVDataTransfer.getInstance().getDataBean().isPPtLocationGuideShow = true;
        }
    }

    @Override
    public void showNetError() {
        LivingStatusBarHelper.hideStatusBar(getActivity());
        ((LivingStateLayout) getControlRootView()).showLivingNetFailure();
    }

    /**
     * Opens the same lock dialog as the lock button, without changing screenLockState.
     */
    public void showScreenLockDialog() {
        LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity) context).getSupportFragmentManager(),lockStatus);
    }


    /**
     * Cancels any previous countdown first, so only one timer can hide the overlay. Each call
     * gives a fresh 5000 ms.
     */
    public void startTimer() {
        stopTimer();
        // The one-second ticks do nothing. Only onFinish acts, hiding the group and the status bar
        // if the group is still visible.
        mDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (mLivingcontrolOthers.getVisibility() == View.VISIBLE) {
                    mLivingcontrolOthers.setVisibility(GONE);
                    LivingStatusBarHelper.hideStatusBar(getActivity());
                }
            }
        };
        mDownTimer.start();
    }

    public void stopTimer() {
        // Does nothing before the first startTimer call.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }

}
