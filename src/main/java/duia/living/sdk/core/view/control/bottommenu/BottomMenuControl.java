/*
 * Builds a live room's bottom bar: a chat input, a left menu icon, two right-hand icons and an
 * expandable multi-button menu, all filled from a comma-separated action string. initMenu splits
 * and filters that string, then addFunctionMenu decides which right-side slots show and which
 * functions go into the expandable menu. Each slot keeps its function name under the
 * VIEW_FUNTION_TAG key and a "show"/"hide" marker in its plain tag. Clicks go through
 * compareDrawable, which turns an icon or function name into an integer code for
 * IBottomPopCallBack or onMicCallBack. startRotation and startRotationAnim flip one slot to swap
 * share or night icons and schedule the reverse flip, while shouldStop (set on detach) and the
 * shared keyboard flag halt those delayed steps.
 */
package duia.living.sdk.core.view.control.bottommenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.menu.AllAngleExpandableButton;
import duia.living.sdk.core.menu.ButtonData;
import duia.living.sdk.core.menu.ButtonEventListener;
import duia.living.sdk.skin.load.SkinManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 底部菜单控件
 */
@NBSInstrumented
public class BottomMenuControl extends LinearLayout implements ClickListener {

    /**
     * Animation state codes passed to startRotation. SHARE, TONIGHT and TOLIGHT flip a slot to its
     * alternate icon, and RECOVER_SHARE and RECOVER_TONIGHTORTOLIGHT flip it back. They are
     * compared by value throughout.
     */
    public static int SHARE = 1;
    public static int RECOVER_SHARE = 2;
    /**
     * startRotation uses this fallback for any state it does not handle in the layouts that have
     * an expandable menu. In onAnimationEnd it hides the flipped single icon and shows the
     * expandable menu again.
     */
    private static int MENURECOVER = 3;
    public static int TONIGHT = 4;
    public static int TOLIGHT = 5;
    public static int RECOVER_TONIGHTORTOLIGHT = 6;

    /**
     * Function names for the mic slot. setMicDownIcon, setMicHandsup and setMicINGIcon rotate one
     * slot among these two names and "communication".
     */
    public String HANDSUP = "handsup";
    public String MICING = "micing";
    /**
     * Resource id used as the key for the function string set with setTag(key, value). The plain
     * setTag holds the visibility marker written by setViewState, so both values sit on the same
     * view without overwriting each other.
     */
    public int VIEW_FUNTION_TAG = R.id.bottom_function;
    public String VIEW_FUNTION_SHARE_PYQ = "sharepyq";

    /**
     * Static, so every instance shares it. startRotationAnim writes it and showDownInput reads it
     * to leave the expandable menu alone while the last animation was SHARE.
     */
    private static int CURRENT_ANIM_TYPE;
    private Context mContext;

    private EditText mEv_input_chat;
    private FrameLayout mF_morefunction;
    public AllAngleExpandableButton mAllExpandButton;
    private ImageView iv_right_upemoji, iv_right_upsend, mIv_left_menu, mIv_right_menu, mIv_best_right_menu;
    IBottomPopCallBack iBottomPopCallBack;
    IBottomMenulCallBack mMenuCallBack;
    PromptView nightProomptView, lightProomptView, shareProomptView;

    /**
     * Filtered function list rebuilt by initMenu. startRotation uses its size to choose which slot
     * to flip and returns early when it is null or empty.
     */
    private List<String> mFuntionList;
    /**
     * Kept in step with the expandable menu by onExpand and onCollapse. Flips collapse the menu
     * first, and replaceMicIcon reruns the rotate animator only while it is true.
     */
    private boolean mIsExpand;
    private onMicCallBack mOnUpMicCallBack;


    /**
     * Default action string: "share" unless action 131072 is present, in which case it is empty.
     * setActionData replaces it later. As a field initializer it runs before the constructor
     * bodies call build, so initMenu already sees a value.
     */
    String actionMenu = LVDataTransfer.getInstance().getLvData().containAction(131072) ? "" : "share";

    /**
     * Set on detach and checked at the start of startRotation, startRotationAnim and the delayed
     * callbacks they queue, so no further flip or icon swap starts afterwards.
     */
    boolean shouldStop = false;
    /**
     * These two subscriptions are disposed by disposeTnterval when they are non-null.
     */
    private Disposable mdDisposableShare;
    private Disposable mdDisposableShareRe;

    /**
     * Each of the three constructors stores the context and calls build, which inflates the layout
     * into this view and fills the menus from actionMenu.
     */
    public BottomMenuControl(Context context) {
        super(context);
        mContext = context;
        build();
    }

    public BottomMenuControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        build();
    }

    public BottomMenuControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        build();
    }

    /**
     * 直播间底部功能菜单
     */
    private void addFunctionMenu(Map<String, Integer> mMapFunction, List<String> mListFuntion) {
        // Layout choice. Because && binds tighter than ||, the test passes when consult is offered
        // with action 2048, or when datum is offered at all, and in both cases only if action 512
        // is absent. Then mIv_right_menu is reserved for consult or datum and every listed
        // function goes to the slots beyond it. Otherwise the first listed function takes
        // mIv_right_menu.
        if ((actionMenu.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)
                || actionMenu.contains("datum"))
                && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
            setViewState(mIv_right_menu, View.VISIBLE);
            //需要区分是资料还是咨询
            if (actionMenu.contains("consult")) {
                mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_consult);
                mIv_right_menu.setTag(VIEW_FUNTION_TAG, "consult");
            } else {
                mIv_right_menu.setImageResource(R.drawable.dialog_new_comming_zl);
                mIv_right_menu.setTag(VIEW_FUNTION_TAG, "datum");
            }

            setViewState(mF_morefunction, View.VISIBLE);
            // With a single function, that function sits directly on mIv_best_right_menu and the
            // expandable menu is hidden. Example: "datum,share" filters to ["share"], so the right
            // icon shows datum and the best-right icon shows share.
            if (mListFuntion.size() == 1) {
                setViewState(mIv_best_right_menu, View.VISIBLE);
                setAction(mIv_best_right_menu, mListFuntion, 0);
                setViewState(mAllExpandButton, View.GONE);
            } else if (mListFuntion.size() > 1) {
                setViewState(mAllExpandButton, View.VISIBLE);
                setViewState(mIv_best_right_menu, View.GONE);
                // "menu_open" is put into the LinkedHashMap before any function, so it becomes the
                // first ButtonData built in initMenu.
                mMapFunction.put("menu_open", R.drawable.lv_icon_living_menu_open);
                // Walks the list backwards, so function icons enter the map in reverse list order.
                // A key that is already present keeps its first position, and names setFuntionIcon
                // does not know add nothing.
                for (int i = mListFuntion.size() - 1; i >= 0; i--) {
                    setFuntionIcon(mMapFunction, mListFuntion, i);
                }
            } else {
                setViewState(mIv_best_right_menu, View.GONE);
                setViewState(mF_morefunction, View.GONE);
            }
        } else {
            // No reserved icon here. With nothing listed, every right-side slot and the container
            // are marked hidden.
            if (mListFuntion.size() == 0) {
                setViewState(mIv_right_menu, View.GONE);
                setViewState(mIv_best_right_menu, View.GONE);
                setViewState(mAllExpandButton, View.GONE);
                setViewState(mF_morefunction, View.GONE);
            } else {
                // The first function always takes mIv_right_menu. Example:
                // ["share","quiz","outline"] puts share on the right and quiz and outline into the
                // expandable menu, while ["share","quiz"] puts quiz on the best-right icon.
                setAction(mIv_right_menu, mListFuntion, 0);
                setViewState(mIv_right_menu, View.VISIBLE);
                setViewState(mF_morefunction, View.VISIBLE);
                // With one function, the container shown just above is hidden again, so only the
                // right icon remains.
                if (mListFuntion.size() == 1) {
                    setViewState(mIv_best_right_menu, View.GONE);
                    setViewState(mAllExpandButton, View.GONE);
                    setViewState(mF_morefunction, View.GONE);
                } else if (mListFuntion.size() > 2) {
                    setViewState(mAllExpandButton, View.VISIBLE);
                    setViewState(mIv_best_right_menu, View.GONE);
                    mMapFunction.put("menu_open", R.drawable.lv_icon_living_menu_open);
                    // Stops at index 1 because index 0 is already on mIv_right_menu.
                    for (int i = mListFuntion.size() - 1; i >= 1; i--) {
                        setFuntionIcon(mMapFunction, mListFuntion, i);
                    }
                } else if (mListFuntion.size() == 2) {
                    setViewState(mAllExpandButton, View.GONE);
                    setViewState(mIv_best_right_menu, View.VISIBLE);
                    // size - 1 is 1 here, so this is the second function.
                    setAction(mIv_best_right_menu, mListFuntion, mListFuntion.size() - 1);
                }
            }
        }
    }

    private void build() {
        // Inflates with this view as the root so the layout's children attach to it. All lookups
        // below, including the one through this view's own findViewById, search that same tree.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.lv_layout_bottom_menu, this);
        iv_right_upemoji = (ImageView) view.findViewById(R.id.iv_right_upemoji);
        mIv_left_menu = (ImageView) view.findViewById(R.id.iv_left_menu);
        mIv_right_menu = (ImageView) view.findViewById(R.id.iv_right_menu);
        mIv_best_right_menu = (ImageView) view.findViewById(R.id.iv_best_right_menu);
        mEv_input_chat = (EditText) view.findViewById(R.id.ev_input_chat);
        iv_right_upsend = (ImageView) view.findViewById(R.id.iv_right_upsend);
        mAllExpandButton = (AllAngleExpandableButton) findViewById(R.id.living_function_menu);
        mF_morefunction = (FrameLayout) view.findViewById(R.id.f_morefunction);
        // Clicks on these five icons are routed to onClick below.
        BindingClickHelper.bindClick(mIv_left_menu, this);
        BindingClickHelper.bindClick(mIv_right_menu, this);
        BindingClickHelper.bindClick(mIv_best_right_menu, this);
        BindingClickHelper.bindClick(iv_right_upemoji, this);
        BindingClickHelper.bindClick(iv_right_upsend, this);

        // initMenu reads and changes the views found above, so it must run after the lookups.
        initMenu();
    }

    /**
     * 根据当前连麦状态回调
     */
    private void checkHandupState() {
        // Maps the shared currentMicState to the code sent to onUpMic: 0 sends 17, 1 sends 12 and
        // 2 sends 18. Any other value sends nothing, and nothing is sent without a listener.
        if (mOnUpMicCallBack != null) {
            switch (LVDataTransfer.getInstance().getDataBean().currentMicState) {
                case 0://待命状态
                    mOnUpMicCallBack.onUpMic(17);
                    break;
                case 1://举手状态
                    mOnUpMicCallBack.onUpMic(12);
                    break;
                case 2://麦上状态
                    mOnUpMicCallBack.onUpMic(18);
                    break;

            }
        }
    }

    /**
     * 根据图标或功能标识分发点击
     */
    private void compareDrawable(Drawable mDrawable, String function) {
        // Branches are tested in this fixed order and the first match wins. A slot matches by its
        // drawable or by its function name, so function must not be null; both callers pass ""
        // instead. Codes sent: consult 10, course 11, quiz 13, share 14, outline 15, score 16,
        // share-pyq 19, datum 23, night 24. When iBottomPopCallBack is null nothing is dispatched
        // at all, not even the mic branches.
        if (iBottomPopCallBack != null) {
            if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_consult) || function.equals("consult")) {
                iBottomPopCallBack.function(10);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_share) || function.equals("share")) {
                iBottomPopCallBack.function(14);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_grade) || function.equals("score")) {
                iBottomPopCallBack.function(16);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_quiz) || function.equals("quiz")) {
                iBottomPopCallBack.function(13);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_outline) || function.equals("outline")) {
                iBottomPopCallBack.function(15);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_course) || function.equals("course")) {
                iBottomPopCallBack.function(11);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_sharepyq) || function.equals(VIEW_FUNTION_SHARE_PYQ)) {
                iBottomPopCallBack.function(19);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_micing) || function.equals(MICING)) {
                if (mOnUpMicCallBack != null) {
                    mOnUpMicCallBack.onUpMic(18);
                }
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_handsup) || function.equals(HANDSUP)) {
                if (mOnUpMicCallBack != null) {
                    mOnUpMicCallBack.onUpMic(12);
                }
                // The shared mic state is reset to 0 after a handsup click even when no listener
                // is set.
                LVDataTransfer.getInstance().getDataBean().currentMicState = 0;
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_living_menu_communication) || function.equals("communication")) {
                //连麦控制
                if (LVDataTransfer.getInstance().getDataBean().currentMicState == 0) {
                    if (mOnUpMicCallBack != null) {
                        mOnUpMicCallBack.onUpMic(17);
                    }
                } else {
                    checkHandupState();
                }
            } else if (isDrawableFuntion(mDrawable, R.drawable.dialog_new_comming_zl) || function.equals("datum")) {
                iBottomPopCallBack.function(23);
            } else if (isDrawableFuntion(mDrawable, R.drawable.lv_icon_skin_night) || function.equals("night")) {
                iBottomPopCallBack.function(24);
                // Blocks further skin clicks on the expandable button for 500 ms after a night
                // click. The Handler binds to the calling thread's looper, which for a click is
                // the main thread.
                mAllExpandButton.skinClick = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAllExpandButton.skinClick = true;
                    }
                }, 500);
            }
        }
    }

    /**
     * 按间隔重复分享动画
     */
    private void doShareRepeat() {
        // Repeats only when both shareTime and shareContinueTime are nonzero. Together with
        // scheduleShareRecover this forms a loop: SHARE flip, wait shareContinueTime,
        // RECOVER_SHARE flip, wait shareIntervalTime, SHARE again. Example: continue 5 and
        // interval 60 means the icon flips back 5 s after showing and flips out again 60 s after
        // that. The loop ends once any step returns early.
        if (LVDataTransfer.getInstance().getDataBean().shareTime == 0 || LVDataTransfer.getInstance().getDataBean().shareContinueTime == 0) {
            return;
        } else {
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> startRotation(SHARE),
                    LVDataTransfer.getInstance().getDataBean().shareIntervalTime, TimeUnit.SECONDS);
        }
    }

    /**
     * 获取Drawable,兼容不同api
     */
    private Drawable getDrawable(Context context, @DrawableRes int drawable) {
        // ContextCompat chooses the platform-appropriate way to load the drawable for the given
        // context.
        return ContextCompat.getDrawable(context, drawable);
    }

    /**
     * Loads through Resources without a theme. isDrawableFuntion compares against both this form
     * and the ContextCompat form.
     */
    private Drawable getDrawableOther(Context context, @DrawableRes int drawable) {
        return context.getResources().getDrawable(drawable);
    }


    /**
     * Swaps one mic icon for another. In the expandable menu it replaces only the first button
     * whose icon's constant state matches olddrawble as resolved by SkinManager, or whose function
     * equals oldFuntion. It then does the same check on the two right icons. Example:
     * setMicHandsup turns a right icon tagged "communication" into the handsup icon tagged
     * HANDSUP.
     */
    private void replaceMicIcon(int olddrawble, int drawble, String oldFuntion, String funtion) {

        List<ButtonData> mListButton = mAllExpandButton.getButtonDatas();
        if (mListButton != null && mListButton.size() > 0) {
            for (int i = 0; i < mListButton.size(); i++) {
                // The break means later menu buttons that also match are left unchanged.
                if (mAllExpandButton.getButtonDatas().get(i).getIcon().getConstantState().equals(SkinManager.getInstance().getDrawable(olddrawble).getConstantState()) || mAllExpandButton.getButtonDatas().get(i).getStrFuction().equals(oldFuntion)) {
                    mAllExpandButton.getButtonDatas().get(i).setIcon(SkinManager.getInstance().getDrawable(drawble));
                    mAllExpandButton.getButtonDatas().get(i).setStrFuction(funtion);
                    break;
                }
            }
            //收起状态无需切换
            if (mIsExpand) {
                mAllExpandButton.startRotateAnimator(true);
            }
        }

        // The null check on the keyed tag must come before toString. A slot matches by either its
        // current drawable or its stored function name.
        if (isDrawableFuntion(mIv_right_menu.getDrawable(), olddrawble) || (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString().equals(oldFuntion))) {
            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(drawble));
            mIv_right_menu.setTag(VIEW_FUNTION_TAG, funtion);
        }

        if (isDrawableFuntion(mIv_best_right_menu.getDrawable(), olddrawble) || (mIv_best_right_menu.getTag(VIEW_FUNTION_TAG) != null && mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString().equals(oldFuntion))) {
            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(drawble));
            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, funtion);
        }

    }

    /**
     * Adds a map entry for the function at position, matching names case-insensitively. The key is
     * the canonical name and the value the icon resource. Names without a branch, such as
     * share-pyq, add nothing.
     */
    private void setFuntionIcon(Map<String, Integer> mapFunction, List<String> listFuntion, int position) {
        if (listFuntion.get(position).equalsIgnoreCase("consult")) {
            mapFunction.put("consult", R.drawable.lv_icon_living_menu_consult);
        } else if (listFuntion.get(position).equalsIgnoreCase("share")) {
            mapFunction.put("share", R.drawable.lv_icon_living_menu_share);
        } else if (listFuntion.get(position).equalsIgnoreCase("score")) {
            mapFunction.put("score", R.drawable.lv_icon_living_menu_grade);
        } else if (listFuntion.get(position).equalsIgnoreCase("quiz")) {
            mapFunction.put("quiz", R.drawable.lv_icon_living_menu_quiz);
        } else if (listFuntion.get(position).equalsIgnoreCase("outline")) {
            mapFunction.put("outline", R.drawable.lv_icon_living_menu_outline);
        } else if (listFuntion.get(position).equalsIgnoreCase(HANDSUP)) {
            mapFunction.put(HANDSUP, R.drawable.lv_icon_living_menu_handsup);
        } else if (listFuntion.get(position).equalsIgnoreCase(MICING)) {
            mapFunction.put(MICING, R.drawable.lv_icon_living_menu_micing);
        } else if (listFuntion.get(position).equalsIgnoreCase("communication")) {
            mapFunction.put("communication", R.drawable.lv_icon_living_menu_communication);
        } else if (listFuntion.get(position).equalsIgnoreCase("night")) {
            mapFunction.put("night", R.drawable.lv_icon_fun_skin_night);
        }
    }

    /**
     * Brings mic slots in line with the shared currentMicState: 0 shows communication, 1 handsup,
     * 2 micing. Other values leave the icons as they are.
     */
    private void setSkinMicIcon() {

        switch (LVDataTransfer.getInstance().getDataBean().currentMicState) {
            case 0://普通状态
                setMicDownIcon();
                break;
            case 1://举手
                setMicHandsup();
                break;
            case 2://麦上
                setMicINGIcon();
                break;
        }
    }

    /**
     * The plain tag records the intended visibility so showDownInput can restore each slot after
     * showUpInput hides it. Any flag other than GONE, INVISIBLE included, is recorded as "show".
     */
    private void setViewState(View view, int flag) {
        if (flag == View.GONE) {
            view.setTag("hide");
        } else {
            view.setTag("show");
        }

        view.setVisibility(flag);
    }

    /**
     * Runs a 700 ms Y-axis flip of the chosen view and, 50 ms after it ends, swaps icons and
     * visibility according to state. ifHasAllExpandButton tells whether the layout has an
     * expandable menu to return to. ifisMIv_right_menu tells whether the flip targets the right
     * icon. SHARE and TONIGHT/TOLIGHT also show a guide prompt and schedule their reverse flip.
     */
    private void startRotationAnim(final View mView, final int state, final boolean ifHasAllExpandButton, final boolean ifisMIv_right_menu) {
        if (shouldStop || LVDataTransfer.getInstance().getDataBean().isShowKeybord) {
            return;
        }
        // The guide and the recovery are scheduled before the target view is resolved, so they
        // still happen when the flip itself is skipped below.
        if (state == SHARE) {
            PromptViewHelper.getInstance().showShareJFGuide(shareProomptView, ifisMIv_right_menu, iBottomPopCallBack);
            scheduleShareRecover();
        } else if (state == TONIGHT || state == TOLIGHT) {
            PromptViewHelper.getInstance().showToNightOrLightGuide(nightProomptView, lightProomptView, ifisMIv_right_menu);
            // The night or light flip is reversed 3 seconds later through startRotation, which
            // repeats the stop and keyboard checks.
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> startRotation(RECOVER_TONIGHTORTOLIGHT), 3, TimeUnit.SECONDS);
        }
        // Recorded before any later early return, so showDownInput sees the state even when no
        // flip runs.
        CURRENT_ANIM_TYPE = state;
        View view = mView;
        // When the flip targets the right icon and that icon carries share, share-pyq or night,
        // the target becomes mIv_right_menu. For night it becomes null and nothing is animated.
        if (ifisMIv_right_menu && mIv_right_menu.getTag() != null) {
            if ((mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ)
                    || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night"))) {
                if (mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) {
                    view = null;
                } else {
                    view = mIv_right_menu;
                }
            }
        }

        if (null == view) {
            return;
        }
        // Collapses an open expandable menu before flipping.
        if (mIsExpand && mAllExpandButton != null) {
            mAllExpandButton.collapse();
        }
        // A full 0 to 360 degree turn leaves the view facing forward again. The icon swap happens
        // only after the animation ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotationY", 0.0F, 360.0F);
        anim.setDuration(700);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        anim.setInterpolator(decelerateInterpolator);
        anim.start();
        // Effectively final copy of the chosen target so the listener can read it.
        View finalMView = view;
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs 50 ms later on the main thread and repeats the stop and keyboard checks,
                // because either may have changed during the flip.
                ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                    if (shouldStop || LVDataTransfer.getInstance().getDataBean().isShowKeybord) {
                        return;
                    }
                    // The right icon owns a share or night function and was the target. SHARE
                    // turns it to share-pyq, TONIGHT or TOLIGHT to night, and RECOVER_SHARE back
                    // to share. RECOVER_TONIGHTORTOLIGHT changes nothing in this branch.
                    if (mIv_right_menu.getTag() != null
                            && ("share".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)) || VIEW_FUNTION_SHARE_PYQ.equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))
                            || "night".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))) && ifisMIv_right_menu) {
                        if (state == SHARE) {
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                        } else if (state == TONIGHT || state == TOLIGHT) {
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                        } else if (state == RECOVER_SHARE) {
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                        }
                    } else if (finalMView instanceof AllAngleExpandableButton) {
                        if (state == SHARE) {
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                            Log.e("底部导航", "onAnimationEnd AllAngleExpandableButton SHARE>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (state == TONIGHT) {
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航", "onAnimationEnd AllAngleExpandableButton TONIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (state == TOLIGHT) {
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航", "onAnimationEnd AllAngleExpandableButton TOLIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (state == RECOVER_SHARE) {
                            if (ifHasAllExpandButton) {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mIv_best_right_menu, View.GONE);
                                Log.e("底部导航", "onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.GONE);
                                setViewState(mIv_best_right_menu, View.VISIBLE);
                                mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                                Log.e("底部导航", "onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        } else if (state == RECOVER_TONIGHTORTOLIGHT) {
                            if (ifHasAllExpandButton) {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mIv_best_right_menu, View.GONE);
                                Log.e("底部导航", "onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.GONE);
                                setViewState(mIv_best_right_menu, View.VISIBLE);
                                mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                                mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                                Log.e("底部导航", "onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }
                    } else if (finalMView instanceof ImageView) {
                        if (state == SHARE) {
                            // If the right icon is currently tagged share, it receives the
                            // share-pyq swap even when the flipped view was the best-right icon.
                            if (mIv_right_menu.getTag() != null && "share".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))) {
                                setViewState(mIv_right_menu, View.VISIBLE);
                                mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                                mIv_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                                Log.e("底部导航", "222222 onAnimationEnd mIv_right_menu SHARE>0>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.VISIBLE);
                                ((ImageView) finalMView).setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                                ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                                Log.e("底部导航", "222222 onAnimationEnd mIv_best_right_menu SHARE>1>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        } else if (state == TONIGHT) {
                            ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航", "222222 onAnimationEnd mIv_best_right_menu TONIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (state == TOLIGHT) {
                            ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航", "222222 onAnimationEnd mIv_best_right_menu TOLIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (state == RECOVER_SHARE) {
                            // With an expandable menu, recovery shows the menu again and hides the
                            // single icon.
                            if (ifHasAllExpandButton) {
                                setViewState(mAllExpandButton, View.VISIBLE);
                                setViewState(finalMView, View.GONE);
                                Log.e("底部导航", "222222 onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else if ((mIv_right_menu.getTag() != null && VIEW_FUNTION_SHARE_PYQ.equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)))) {
                                setViewState(mIv_right_menu, View.VISIBLE);
                                mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                mIv_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                                Log.e("底部导航", "222222 onAnimationEnd mIv_right_menu SHARE>0>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mAllExpandButton, View.GONE);
                                ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "share");
                                Log.e("底部导航", "222222 onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        } else if (state == RECOVER_TONIGHTORTOLIGHT) {
                            // Night recovery follows the same pattern: restore the menu if there
                            // is one, otherwise keep the night icon on the flipped view.
                            if (ifHasAllExpandButton) {
                                setViewState(mAllExpandButton, View.VISIBLE);
                                setViewState(finalMView, View.GONE);
                                Log.e("底部导航", "222222 onAnimationEnd RECOVER_SHARE 1>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mAllExpandButton, View.GONE);
                                ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                                ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                                Log.e("底部导航", "222222 onAnimationEnd RECOVER_SHARE 2>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        } else if (state == MENURECOVER) {
                            setViewState(finalMView, View.GONE);
                            setViewState(mAllExpandButton, View.VISIBLE);
                            Log.e("底部导航", "222222 onAnimationEnd MENURECOVER>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    }
                }, 50, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }


    /**
     * Recovers the share flip after shareContinueTime seconds. While the keyboard is shown the
     * recovery is checked again after the same interval.
     */
    private void scheduleShareRecover() {
        ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
            if (shouldStop) {
                return;
            }
            // Checks again after another shareContinueTime whenever the keyboard is open, so the
            // share-pyq icon stays until the keyboard closes.
            if (LVDataTransfer.getInstance().getDataBean().isShowKeybord) {
                scheduleShareRecover();
                return;
            }
            // Flips back, notifies the prompt helper, then queues the next SHARE flip through
            // doShareRepeat.
            startRotation(RECOVER_SHARE);
            PromptViewHelper.getInstance().goShareGuide();
            Log.e("引导", "goShareGuide   -----------" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            doShareRepeat();
        }, LVDataTransfer.getInstance().getDataBean().shareContinueTime, TimeUnit.SECONDS);
    }

    /**
     * 销毁定时器
     */
    public void disposeTnterval() {
        // The null checks allow this to be called before either subscription exists.
        if (null != mdDisposableShare) {
            mdDisposableShare.dispose();
        }
        if (null != mdDisposableShareRe) {
            mdDisposableShareRe.dispose();
        }
    }

    public ImageView getIv_right_upemoji() {
        return iv_right_upemoji;
    }

    public EditText getmEv_input_chat() {
        return mEv_input_chat;
    }

    /**
     * 初始化功能菜单
     */
    public void initMenu() {
        //功能菜单
        Map<String, Integer> mapFuntion = new LinkedHashMap<>();
        // Splits on commas without trimming, so "share, quiz" yields " quiz", which matches no
        // filter or icon. An empty actionMenu yields one empty entry, which survives the filter
        // and counts toward the list size.
        mFuntionList = new ArrayList<>(Arrays.asList((actionMenu.split(","))));
        List<ButtonData> mListButton = new ArrayList<>();
        // Removes functions placed elsewhere or not shown: course and score go to the left icon,
        // consult and datum to the right icon, and the rest listed here are dropped. removeAll
        // matches exact case, unlike the case-insensitive matching in setFuntionIcon and
        // setAction.
        List<String> mListNoneed = new ArrayList<>();
        mListNoneed.add("courseClose");
        mListNoneed.add("gradeClose");
        mListNoneed.add("gift");
        mListNoneed.add("score");
        mListNoneed.add("course");
        mListNoneed.add("grade");
        mListNoneed.add("consult");
        mListNoneed.add("datum");
        // Quiz is dropped unless isShowQuiz is set, and share is dropped when action 131072 is
        // present.
        if (!LVDataTransfer.getInstance().getDataBean().isShowQuiz)
            mListNoneed.add("quiz");

        if (LVDataTransfer.getInstance().getLvData().containAction(131072))
            mListNoneed.add("share");

        mFuntionList.removeAll(mListNoneed);
        Log.e("底部功能菜单", "initMenu:去除无用的功能后的功能 " + mFuntionList.toString());
        // Tests the raw string with contains, so course wins over score and any substring counts;
        // for example "courseClose" contains "course".
        if (actionMenu.contains("course")) {
            setViewState(mIv_left_menu, View.VISIBLE);
            mIv_left_menu.setTag(VIEW_FUNTION_TAG, "course");
            mIv_left_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_course));
        } else if (actionMenu.contains("score")) {
            setViewState(mIv_left_menu, View.VISIBLE);
            mIv_left_menu.setTag(VIEW_FUNTION_TAG, "score");
            mIv_left_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_grade));
        } else {
            setViewState(mIv_left_menu, View.GONE);
        }
        // addFunctionMenu fills mapFuntion only when the expandable menu is used. Otherwise the
        // map stays empty and the button gets an empty list.
        addFunctionMenu(mapFuntion, mFuntionList);

        // LinkedHashMap iteration follows insertion order, so "menu_open" comes first and the
        // functions follow in the order they were added.
        for (Map.Entry<String, Integer> entry : mapFuntion.entrySet()) {
            mListButton.add(ButtonData.buildIconButton(mContext, entry.getValue(), "" + entry.getKey()));
        }
        // Each initMenu call replaces the buttons and installs a new listener. That listener
        // captures this call's mListButton, so click indices line up with the data just set.
        mAllExpandButton.setButtonDatas(mListButton);
        mAllExpandButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // A null or empty function becomes "" so compareDrawable can call equals on it.
                String funtion = TextUtils.isEmpty(mListButton.get(index).getStrFuction()) ? "" : mListButton.get(index).getStrFuction();
                compareDrawable(mListButton.get(index).getIcon(), funtion);
            }

            @Override
            public void onExpand() {
                // On expand, mic icons follow LivingConstant.MIC_CURRENT_TYPE (20 down, 22
                // handsup, 21 micing), not the currentMicState that setSkinMicIcon reads.
                switch (LivingConstant.MIC_CURRENT_TYPE) {
                    case 20:
                        setMicDownIcon();
                        break;
                    case 22:
                        setMicHandsup();
                        break;
                    case 21:
                        setMicINGIcon();
                        break;
                }
                mIsExpand = true;
            }

            @Override
            public void onCollapse() {
                mIsExpand = false;
            }
        });
    }

    //兼容api 有些支持有些不支持问题
    public boolean isDrawableFuntion(Drawable mDrawable, int drawable) {
        // Returns false when the drawable or its constant state is null. Otherwise it compares
        // constant states against the resource loaded six ways, through two loaders times three
        // contexts (the view's, the application's and the stored one), and returns true on the
        // first match.
        return mDrawable != null && mDrawable.getConstantState() != null &&

                (mDrawable.getConstantState().equals(getDrawableOther(getContext(), drawable).getConstantState()) || mDrawable.getConstantState().equals(getDrawable(getContext(), drawable).getConstantState()) ||
                        mDrawable.getConstantState().equals(getDrawable(AppContextHolder.getContext(), drawable).getConstantState()) || mDrawable.getConstantState().equals(getDrawableOther(AppContextHolder.getContext(), drawable).getConstantState())
                        || mDrawable.getConstantState().equals(getDrawable(mContext, drawable).getConstantState()) || mDrawable.getConstantState().equals(getDrawableOther(mContext, drawable).getConstantState()));
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit bracket the handler. The three menu slots pass their
        // drawable and stored function, or "" when none is stored, to compareDrawable. The emoji
        // and send icons go to mMenuCallBack when it is set.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_left_menu) {
            compareDrawable(mIv_left_menu.getDrawable(), (mIv_left_menu.getTag(VIEW_FUNTION_TAG) != null && !TextUtils.isEmpty(mIv_left_menu.getTag(VIEW_FUNTION_TAG).toString())) ? mIv_left_menu.getTag(VIEW_FUNTION_TAG).toString() : "");
        } else if (view.getId() == R.id.iv_right_menu) {
            compareDrawable(mIv_right_menu.getDrawable(), (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && !TextUtils.isEmpty(mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString())) ? mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString() : "");
        } else if (view.getId() == R.id.iv_best_right_menu) {
            compareDrawable(mIv_best_right_menu.getDrawable(), (mIv_best_right_menu.getTag(VIEW_FUNTION_TAG) != null && !TextUtils.isEmpty(mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString())) ? mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString() : "");
        } else if (view.getId() == R.id.iv_right_upemoji) {
            if (mMenuCallBack != null) {
                mMenuCallBack.upEmojiViewChange(iv_right_upemoji);
            }
        } else if (view.getId() == R.id.iv_right_upsend) {
            if (mMenuCallBack != null) {
                mMenuCallBack.upSendMessage(iv_right_upsend);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The stop flag is set before disposing, so any callback already queued sees it and
        // returns.
        shouldStop = true;
        disposeTnterval();
        super.onDetachedFromWindow();
    }

    /**
     * Sets both the stored function and the skin-resolved icon for the function at position,
     * matched case-insensitively. Names without a branch leave the slot unchanged.
     */
    public void setAction(ImageView mImageviw, List<String> mListButton, int position) {
        if (mListButton.get(position).equalsIgnoreCase("consult")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "consult");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_consult));
        } else if (mListButton.get(position).equalsIgnoreCase("share")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "share");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
        } else if (mListButton.get(position).equalsIgnoreCase("score")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "score");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_grade));
        } else if (mListButton.get(position).equalsIgnoreCase("quiz")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "quiz");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_quiz));
        } else if (mListButton.get(position).equalsIgnoreCase("outline")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "outline");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_outline));
        } else if (mListButton.get(position).equalsIgnoreCase(HANDSUP)) {
            mImageviw.setTag(VIEW_FUNTION_TAG, HANDSUP);
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_handsup));
        } else if (mListButton.get(position).equalsIgnoreCase(MICING)) {
            mImageviw.setTag(VIEW_FUNTION_TAG, MICING);
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_micing));
        } else if (mListButton.get(position).equalsIgnoreCase("communication")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "communication");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_communication));
            // For communication, setSkinMicIcon then runs and may immediately replace this icon
            // with handsup or micing according to currentMicState.
            setSkinMicIcon();
        } else if (mListButton.get(position).equalsIgnoreCase("night")) {
            mImageviw.setTag(VIEW_FUNTION_TAG, "night");
            mImageviw.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
        }
    }

    public void setActionData(String actionMenu) {
        Log.e("底部功能菜单", "initMenu: 接口返回 " + actionMenu);
        // A non-empty string is copied and the menus are rebuilt. An empty or null one hides the
        // right-side slots and the expandable menu, marking them "hide", but leaves the left icon
        // and actionMenu unchanged.
        if (!TextUtils.isEmpty(actionMenu)) {
            this.actionMenu = new String(actionMenu);
            initMenu();
        } else {
            setViewState(mIv_best_right_menu, View.GONE);
            setViewState(mAllExpandButton, View.GONE);
            setViewState(mIv_right_menu, View.GONE);
        }
    }

    public void setBottomMenuCallBack(IBottomMenulCallBack skinViewCallBack) {
        this.mMenuCallBack = skinViewCallBack;
    }

    public void setBottomPopCallBack(IBottomPopCallBack skinViewCallBack) {
        this.iBottomPopCallBack = skinViewCallBack;
    }

    /**
     * Fades the view out over 800 ms. fillAfter keeps it at zero alpha, and its visibility is set
     * to GONE right after the animation starts.
     */
    public void setHideAnimation(View view) {
        if (null != view) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(800);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    public void setMicDownIcon() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_micing, R.drawable.lv_icon_living_menu_communication, MICING, "communication");
        replaceMicIcon(R.drawable.lv_icon_living_menu_handsup, R.drawable.lv_icon_living_menu_communication, HANDSUP, "communication");
    }

    public void setMicHandsup() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_communication, R.drawable.lv_icon_living_menu_handsup, "communication", HANDSUP);
        replaceMicIcon(R.drawable.lv_icon_living_menu_micing, R.drawable.lv_icon_living_menu_handsup, MICING, HANDSUP);
    }

    public void setMicINGIcon() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_handsup, R.drawable.lv_icon_living_menu_micing, HANDSUP, MICING);
        replaceMicIcon(R.drawable.lv_icon_living_menu_communication, R.drawable.lv_icon_living_menu_micing, "communication", MICING);
    }

    public void setNightLightProomptView(PromptView nightProomptView, PromptView lightProomptView) {
        this.nightProomptView = nightProomptView;
        this.lightProomptView = lightProomptView;
    }

    public void setOnMicCallBack(onMicCallBack mOnUpMicCallBack) {
        this.mOnUpMicCallBack = mOnUpMicCallBack;
    }

    public void setShareProomptView(PromptView shareProomptView) {
        this.shareProomptView = shareProomptView;
    }

    /**
     * Fades in over 500 ms, with the view made visible right after the animation starts.
     */
    public void setShowAnimation(View view) {
        if (null != view) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves typing mode. It hides the cursor and the emoji and send icons, and restores each menu
     * slot from the "show"/"hide" marker written by setViewState. A slot with no marker stays
     * hidden.
     */
    public void showDownInput() {
        mEv_input_chat.setCursorVisible(false);
        if (mIv_left_menu.getTag() != null && !TextUtils.isEmpty(mIv_left_menu.getTag().toString()) && mIv_left_menu.getTag().toString().equals("show")) {
            mIv_left_menu.setVisibility(VISIBLE);
        } else {
            mIv_left_menu.setVisibility(GONE);
        }

        if (mIv_right_menu.getTag() != null && !TextUtils.isEmpty(mIv_right_menu.getTag().toString()) && mIv_right_menu.getTag().toString().equals("show")) {
            mIv_right_menu.setVisibility(VISIBLE);
        } else {
            mIv_right_menu.setVisibility(GONE);
        }

        if (mIv_best_right_menu.getTag() != null && !TextUtils.isEmpty(mIv_best_right_menu.getTag().toString()) && mIv_best_right_menu.getTag().toString().equals("show")) {
            mIv_best_right_menu.setVisibility(VISIBLE);
        } else {
            mIv_best_right_menu.setVisibility(GONE);
        }

        if (iv_right_upemoji.getVisibility() == View.VISIBLE) {
            iv_right_upemoji.setVisibility(GONE);
        }
        if (iv_right_upsend.getVisibility() == View.VISIBLE) {
            iv_right_upsend.setVisibility(GONE);
        }
        // While CURRENT_ANIM_TYPE is SHARE, the expandable menu's visibility is left untouched, so
        // after showUpInput it stays hidden.
        if (mAllExpandButton.getTag() != null && !TextUtils.isEmpty(mAllExpandButton.getTag().toString()) && mAllExpandButton.getTag().toString().equals("show")) {
            if (CURRENT_ANIM_TYPE != SHARE) {
                mAllExpandButton.setVisibility(VISIBLE);
            }
        } else {
            mAllExpandButton.setVisibility(GONE);
        }
    }

    public void showUpInput() {
        // Typing mode hides every menu slot without touching their markers, which lets
        // showDownInput restore them later.
        mEv_input_chat.setCursorVisible(true);
        mIv_left_menu.setVisibility(GONE);
        mIv_right_menu.setVisibility(GONE);
        iv_right_upemoji.setVisibility(VISIBLE);
        mIv_best_right_menu.setVisibility(GONE);
        iv_right_upsend.setVisibility(VISIBLE);
        mAllExpandButton.setVisibility(GONE);
    }

    public void startCourseMenuAnim() {
        // Records in preferences that the bounce ran, then moves the left icon up 30 pixels and
        // back over 500 ms. Starting from the current translation returns it to the same place
        // after each call.
        livingSharePreHelper.setCourseMenuAnimIsStart(true);
        float durx = mIv_left_menu.getTranslationY();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mIv_left_menu, "translationY", durx, durx - 30f, durx);
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Picks the target view and flags for startRotationAnim after a 300 ms wait for any collapse.
     * It uses the same reserved-icon test as addFunctionMenu, together with the list size.
     * Example: with no reserved icon, ["share","quiz","outline"] and the right icon tagged share,
     * SHARE flips mIv_right_menu with both flags true.
     */
    public void startRotation(int state) {
        if (shouldStop || LVDataTransfer.getInstance().getDataBean().isShowKeybord) {
            return;
        }
        if (mFuntionList == null || mFuntionList.size() <= 0) {
            return;
        }
        if (mIsExpand) {
            mAllExpandButton.collapse();
        }

        //延时执行，等待菜单收回
        ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
            if ((actionMenu.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)
                    || actionMenu.contains("datum"))
                    && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
                // In the reserved layout, more than one function means an expandable menu exists.
                // Flip-out states flip the menu, recover states flip the best-right icon back to
                // it, and any other state uses MENURECOVER.
                if (mFuntionList.size() > 1) {
                    if (state == SHARE) {
                        startRotationAnim(mAllExpandButton, state, true, false);
                        Log.e("底部导航", "startRotation mAllExpandButton SHARE>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (state == TONIGHT) {
                        startRotationAnim(mAllExpandButton, state, true, false);
                        Log.e("底部导航", "startRotation mAllExpandButton TONIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (state == TOLIGHT) {
                        startRotationAnim(mAllExpandButton, state, true, false);
                        Log.e("底部导航", "startRotation mAllExpandButton TOLIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (state == RECOVER_SHARE) {
                        // Any share guide still showing is dismissed before the recovery flip.
                        if (null != shareProomptView) {
                            shareProomptView.dismiss();
                        }
                        startRotationAnim(mIv_best_right_menu, RECOVER_SHARE, true, false);
                        Log.e("底部导航", "startRotation mIv_best_right_menu RECOVER_SHARE>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (state == RECOVER_TONIGHTORTOLIGHT) {
                        startRotationAnim(mIv_best_right_menu, RECOVER_TONIGHTORTOLIGHT, true, false);
                        Log.e("底部导航", "startRotation mIv_best_right_menu RECOVER_TONIGHTORTOLIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mIv_best_right_menu, MENURECOVER, true, false);
                        Log.e("底部导航", "startRotation mIv_best_right_menu MENURECOVER>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else {
                    // A single function sits on the best-right icon with no menu behind it, so
                    // that icon flips with the state as given.
                    startRotationAnim(mIv_best_right_menu, state, false, false);
                    Log.e("底部导航", "startRotation mIv_best_right_menu type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            } else if (mFuntionList.size() > 2) {
                if (state == SHARE) {
                    if (mIv_right_menu.getTag() != null && ("share".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)) || VIEW_FUNTION_SHARE_PYQ.equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)))) {
                        startRotationAnim(mIv_right_menu, state, true, true);
                        Log.e("底部导航", "22222 startRotation mIv_right_menu SHARE>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mAllExpandButton, state, true, false);
                        Log.e("底部导航", "22222 startRotation mAllExpandButton SHARE>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (state == TONIGHT || state == TOLIGHT) {
                    if (mIv_right_menu.getTag() != null && "night".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))) {
                        startRotationAnim(mIv_right_menu, state, true, true);
                        Log.e("底部导航", "22222 startRotation mIv_right_menu 切换成夜间模式>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mAllExpandButton, state, true, false);
                        Log.e("底部导航", "22222 startRotation mAllExpandButton 切换成夜间模式>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (state == RECOVER_SHARE) {
                    if (null != shareProomptView) {
                        shareProomptView.dismiss();
                    }
                    if ((mIv_right_menu.getTag() != null && ("share".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)) || VIEW_FUNTION_SHARE_PYQ.equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))))) {
                        startRotationAnim(mIv_right_menu, state, true, true);
                        Log.e("底部导航", "22222 startRotation mIv_right_menu RECOVER_SHARE>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mIv_best_right_menu, RECOVER_SHARE, true, false);
                        Log.e("底部导航", "22222 startRotation mIv_best_right_menu RECOVER_SHARE>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else if (state == RECOVER_TONIGHTORTOLIGHT) {
                    if ((mIv_right_menu.getTag() != null && "night".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)))) {
                        startRotationAnim(mIv_right_menu, state, true, true);
                        Log.e("底部导航", "22222 startRotation mIv_right_menu RECOVER_TONIGHTORTOLIGHT>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mIv_best_right_menu, RECOVER_TONIGHTORTOLIGHT, true, false);
                        Log.e("底部导航", "22222 startRotation mIv_best_right_menu RECOVER_TONIGHTORTOLIGHT>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else {
                    startRotationAnim(mIv_best_right_menu, MENURECOVER, true, false);
                    Log.e("底部导航", "22222 startRotation mIv_best_right_menu MENURECOVER>>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            } else {
                // One or two functions means no expandable menu, so ifHasAllExpandButton is false
                // in every call below.
                if (mIv_right_menu.getTag() != null && ("share".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)) || VIEW_FUNTION_SHARE_PYQ.equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG)))) {
                    if (state == SHARE || state == RECOVER_SHARE) {
                        if (mFuntionList.size() == 1) {
                            startRotationAnim(mIv_right_menu, state, false, false);
                        } else if (mFuntionList.size() == 2) {
                            // With two functions and share first, the flip is flagged as targeting
                            // the right icon so onAnimationEnd swaps that icon.
                            if (mFuntionList.get(0).equals("share")) {
                                startRotationAnim(mIv_right_menu, state, false, true);
                            } else {
                                startRotationAnim(mIv_right_menu, state, false, false);
                            }
                        }
                        Log.e("底部导航", "22222 startRotation mIv_right_menu是分享，并且分享翻转或者回转 type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        startRotationAnim(mIv_best_right_menu, state, false, false);
                        Log.e("底部导航", "22222 startRotation 说明第二个是mIv_best_right_menu 去操控 type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else {
                    // When the right icon holds night, share states act on the best-right icon and
                    // night states flip the right icon itself.
                    if (mIv_right_menu.getTag() != null && "night".equals(mIv_right_menu.getTag(VIEW_FUNTION_TAG))) {
                        if (state == SHARE || state == RECOVER_SHARE) {
                            startRotationAnim(mIv_best_right_menu, state, false, false);
                            Log.e("底部导航", "22222 startRotation mIv_right_menu是夜间，并且分享翻转或者回转，操控的是mIv_best_right_menu type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_right_menu, state, false, true);
                            Log.e("底部导航", "22222 startRotation mIv_right_menu是夜间，操控mIv_right_menu type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else {
                        startRotationAnim(mIv_best_right_menu, state, false, false);
                        Log.e("底部导航", "22222 startRotation mIv_best_right_menu type>>" + state + ">>" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * 底部功能弹框点击回调
     */
    public interface IBottomPopCallBack {
        /**
         * Receives the codes listed in compareDrawable.
         */
        void function(int code);
    }

    /**
     * 右侧发送回调主界面弹框
     */
    public interface IBottomMenulCallBackForAct {
        void upEmojiViewShow();
    }

    /**
     * 右侧发送回调表情
     */
    public interface IBottomMenulCallBack {
        /**
         * Called from onClick, upEmojiViewChange with the emoji icon and upSendMessage with the
         * send icon.
         */
        void upEmojiViewChange(ImageView emojiShow);

        void upSendMessage(ImageView emojiShow);
    }


    /**
     * 连麦状态回调
     */
    public interface onMicCallBack {
        /**
         * Receives 12, 17 or 18 from compareDrawable and checkHandupState.
         */
        void onUpMic(int what);

    }
}
