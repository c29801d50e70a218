/*
 * Switches a RelativeLayout between its content children and one inflated state view that shows
 * loading, course-not-started, replay-being-generated, network-error or poor-network feedback. The
 * showX methods go through showState, which inflates and adds the state view once, reuses it
 * afterward and shows only it; initStateView then fills its image and text for the chosen status.
 * The loading status runs a 15-second CountDownTimer that steps through three animations and
 * switches to the poor-network state when it finishes. showContent, a state change and the close
 * button cancel that shared timer, and a retry click restarts it. mOtherIds records state view ids
 * so showContent can hide them while making every other child visible.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements ClickListener so the close button, which initStateView binds in the state view,
 * routes its clicks to onClick here.
 */
@NBSInstrumented
public class LvRootStateLayout extends RelativeLayout implements ClickListener {

    private String TAG = "LvRootStateLayout";
    /**
     * 当前显示的状态
     */
    private int mViewStatus;
    /**
     * Loading 加载中状态
     */
    public static int STATUS_LOADING = 1;
    /**
     * 课程未开始状态
     */
    public static int STATUS_NOTCOURSE = 2;

    /**
     * 回放生成中
     */
    public static int STATUS_RECORD_CREATE = 3;

    /**
     * STATUS_NET_ERROR
     */
    public static int STATUS_NET_ERROR = 4;

    /**
     * 网络不佳
     */
    public static int STATUS_NET_BAD = 5;
    /**
     * 内容加载成功
     */
    public static int STATUS_CONTENT = 0;

    /**
     * Null Resource Id.
     */
    private static int NULL_RESOURCE_ID = -1;
    /**
     * @param context
     */
    public LvRootStateLayout(Context context) {
        // Delegates with no attributes, so the state layout defaults to lv_in_living_state_view
        // and no content layout is inflated.
        this(context, null);
    }

    /**
     * @param context
     * @param attrs
     */
    public LvRootStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public LvRootStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the MultipleStatusView attributes: otherstate picks the state view layout,
        // defaulting to lv_in_living_state_view, and contentView picks an optional content layout
        // that showContent inflates on first use, defaulting to NULL_RESOURCE_ID (-1), which means
        // none.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        mOtherViewResId = typedArray.getResourceId(R.styleable.MultipleStatusView_otherstate, R.layout.lv_in_living_state_view);
        mContentViewResId = typedArray.getResourceId(R.styleable.MultipleStatusView_contentView, NULL_RESOURCE_ID);
        // The inflater is kept for every later inflation; views are inflated without a parent and
        // attached with explicit layout params through addView.
        this.mInflater = LayoutInflater.from(getContext());
    }
    /**
     * 其它view的状态id
     */
    private int mOtherViewResId;
    /**
     * 内容view的id
     */
    private int mContentViewResId;

    /**
     * 实例化LayoutInflater对象
     */
    private LayoutInflater mInflater;

    /**
     * 获取其它view 的view
     */
    private View mStateView;
    /**
     * 获取内容的view
     */
    private View mContentView;

    private int mLoadingViewResId;

    private View.OnClickListener mOnRetryClickListener;

    /**
     * 重新加载的监听
     */
    IReloadListener mReloadListener;
    /**
     * 显示内容View 的监听
     */
    private IShowContentListener mShowContentListener;
    /**
     * 关闭根考布的监听
     */
    private ICloseRootViewListener mCloseRootViewListener;

    /**
     *  定时器 定时显示Loading
     */
    CountDownTimer mDownTimer;
    /**
     * 当前是第几个状态
     */
    int currtent;

    /**
     * The three loading-stage animations, loaded fresh from resources each time the loading state
     * is set up and shared by the timer, setNoWifiDefaultAnim and clearLoadingAnimation.
     */
    AnimationDrawable living_loading_one, living_loading_two,living_loading_three;

    /**
     * -1 is MATCH_PARENT for both width and height; the same params object is passed for the state
     * view and for a content view inflated from contentView.
     */
    private RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new RelativeLayout.LayoutParams(-1, -1);

    /**
     * Returns STATUS_CONTENT after showContent, or the status last passed to initStateView;
     * restarting the loading timer from a retry click leaves it unchanged.
     */
    public int getViewStatus() {
        return mViewStatus;
    }

    /**
     * Ids of state views added by showState; showContentView hides any child with one of these
     * ids. An entry is appended each time a new state view is added, and the list is cleared only
     * on detach.
     */
    private ArrayList<Integer> mOtherIds = new ArrayList<>();
    private ImageView mIv_in_lv_other_state;
    private TextView mTv_in_lv_other_state;

    /**
     * Throws NullPointerException carrying message when object is null; used to guard the view and
     * params before addView.
     */
    private void checkNull(Object object, String message) {
        Objects.requireNonNull(object, message);
    }

    /**
     * remove the given views from this layout.
     * @param views views
     */

    private void clear(View ...views) {
        // A null array or null entries are skipped, and any exception from removeView is printed
        // rather than thrown.
        if (views == null) {
            return;
        }

        try {

            for (View view : views) {
                if (view != null) {
                    this.removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflate view by resource id.
     */
    private View inflateView(int layoutId) {
        // Inflating with a null root drops the layout root's own layout params; callers pass
        // params to addView instead.
        return mInflater.inflate(layoutId, null);
    }

    /**
     * Show view by view id.
     */
    private void showViewById(int id) {
        // Shows every child whose id equals id and sets all others to GONE, XML children included;
        // e.g. with children ids A, B and state view S, showViewById(S) leaves only S visible.
        int count = this.getChildCount();

        for (int position = 0; position < count; position++) {
            View v = this.getChildAt(position);

            if (v.getId() == id) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Show the contentView.
     */
    public void showContent() {
        mViewStatus = STATUS_CONTENT;

        // The content layout from attributes is inflated only on the first call where mContentView
        // is still null, and it is appended as the last child.
        if (mContentView == null && mContentViewResId != NULL_RESOURCE_ID) {
            mContentView = mInflater.inflate(mContentViewResId, null);
            this.addView(mContentView, getChildCount(), DEFAULT_LAYOUT_PARAMS);
        }

        // Unlike showViewById, this makes every child visible except recorded state views, so
        // XML-declared children reappear too.
        showContentView();

        // The timer is always stopped; the state view is removed and its reference dropped only
        // when a show-content listener is set.
        stopTimer();
        if (mShowContentListener != null) {
            mShowContentListener.showContentListener();
            if (mStateView != null) {
                // The view is removed and the reference dropped, so the next showState inflates
                // and adds a fresh state view.
                clear(mStateView);
                this.mStateView = null;
            }
        }
        // The loading animations are stopped and detached on every showContent, including the
        // first call from onFinishInflate, when they are still null and skipped.
        clearLoadingAnimation();

    }

    /**
     * showContentViewByTip
     */
    private void showContentView() {
        final int count = this.getChildCount();
        for (int position = 0; position < count; position++) {
            View child = this.getChildAt(position);
            int id = child.getId();
            // For example, with content child C and state view S recorded in mOtherIds, C becomes
            // VISIBLE and S becomes GONE.
            child.setVisibility(mOtherIds.contains(id) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置加载中 动画
     */
    public void setNoWifiDefaultAnim() {
        // Cancels any stage timer first so a pending tick can't replace the animation set here.
        stopTimer();
        // Precondition: living_loading_one is assigned only in the loading branch of
        // initStateView, so a loading state must have been set up before this call.
        mIv_in_lv_other_state.setImageDrawable(living_loading_one);
        living_loading_one.start();
        mTv_in_lv_other_state.setText("正在连接教室...");
    }
    /**
     *  课程未开始的显示
     */
    public void showNotCourse() {
        // The stored layout id is used only if no state view exists yet; otherwise the existing
        // view is reused.
        showState(mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NOTCOURSE);
    }
    /**
     *  回放生成中
     */
    public void showRecordCreate() {
        showState(mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_RECORD_CREATE);
    }
    /**
     * show net error
     */
    public void showNetError() {
        showState(mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NET_ERROR);
    }
    /**
     * show net bad
     */
    public void showNetBad() {
        showState(mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_NET_BAD);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        showState(mOtherViewResId, DEFAULT_LAYOUT_PARAMS, STATUS_LOADING);
    }
    /**
     * show state view.
     */
    private void showState(int layoutId, ViewGroup.LayoutParams params, int viewStatus) {
        // Reuses the current state view, so after the first call layoutId is ignored and only
        // viewStatus changes what is shown.
        View view = mStateView;

        if (view == null) {
            view = inflateView(layoutId);
        }

        this.showState(view, params, viewStatus);
    }



    /**
     * show state view.
     */
    private void showState(View view, ViewGroup.LayoutParams params, int viewStatus) {

        checkNull(view, "Loading view is null.");
        checkNull(params, "Layout params is null.");
        // Only a view that is not yet the state view is added and has its id recorded; on reuse
        // this block is skipped, so the same view is never added twice.
        if (mStateView == null) {
            this.mStateView = view;
            mOtherIds.add(mStateView.getId());
            this.addView(mStateView, getChildCount(), params);
        }

        // Hides content and every other child, leaving the state view as the only visible one.
        showViewById(mStateView.getId());
        initStateView(viewStatus);
    }


    /**
     * 设置 各个状态的
     * @param status status
     */
    private void initStateView(int status) {
        // Stopping first means leaving the loading state for any other status halts the stage
        // updates; the loading branch then starts a new timer.
        stopTimer();
        if (mStateView != null) {
            this.mViewStatus=status;

            // Child views are looked up on every call because the state view may have been removed
            // and re-inflated after showContent or onDetachedFromWindow.
            mIv_in_lv_other_state = mStateView.findViewById(R.id.iv_in_lv_other_state);
            mTv_in_lv_other_state = mStateView.findViewById(R.id.tv_in_lv_other_state);
            LinearLayout noWifi = mStateView.findViewById(R.id.ll_in_lv_layout);
            ImageView oherClose = mStateView.findViewById(R.id.iv_in_other_close);
            BindingClickHelper.bindClick(oherClose, this);

            // The three stage animations are reloaded through the application context each time
            // loading is shown, then startTimer drives them.
            if (status == STATUS_LOADING) {
                living_loading_one = (AnimationDrawable) (AppContextHolder.getContext().getResources()).getDrawable(R.drawable.lv_anim_in_living_loading_one);
                living_loading_two = (AnimationDrawable) (AppContextHolder.getContext().getResources()).getDrawable(R.drawable.lv_anim_in_living_loading_two);
                living_loading_three = (AnimationDrawable)(AppContextHolder.getContext().getResources().getDrawable(R.drawable.lv_anim_in_living_loading_three));
                startTimer(mIv_in_lv_other_state,mTv_in_lv_other_state);
                BindingClickHelper.bindClick(oherClose, this);
            } else if (status == STATUS_NOTCOURSE) {
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_notcourse);
                mTv_in_lv_other_state.setText("课程尚未开始，同学请稍等待");
            } else if (status == STATUS_RECORD_CREATE) {
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_record_create);
                mTv_in_lv_other_state.setText("回放生成中，再等一会儿哦");
            } else if (status == STATUS_NET_ERROR) {
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_net_error);
                mTv_in_lv_other_state.setText("网络连接失败，点击重新加载");

                // Retry: with a reload listener and a connected network, the loading stages
                // restart on this same view and the listener is called; otherwise a centered toast
                // with net_error_tip is shown and nothing reloads.
                noWifi.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (mReloadListener != null&&StringUtils2.isNetworkConnected()) {
                            startTimer(mIv_in_lv_other_state,mTv_in_lv_other_state);
                            mReloadListener.reloadListener();
                        } else {
                            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (status == STATUS_NET_BAD) {
                mIv_in_lv_other_state.setImageResource(R.drawable.lv_icon_in_net_bad);
                mTv_in_lv_other_state.setText("您的网络不太给力，点击重新加载");

                // Same retry handling as the network-error state.
                noWifi.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (mReloadListener != null&&StringUtils2.isNetworkConnected()) {
                            startTimer(mIv_in_lv_other_state,mTv_in_lv_other_state);
                            mReloadListener.reloadListener();
                        } else {
                            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * 启动定时器
     * @param iv_in_lv_loading
     * @param tv_in_lv_str
     */
    private void startTimer(ImageView iv_in_lv_loading,TextView tv_in_lv_str) {
        // Any earlier timer is cancelled and currtent is reset, so each start begins again at
        // stage 1.
        stopTimer();
        currtent = 0;
        // 15 seconds in all with a 5-second interval: onTick runs at start and then roughly every
        // 5 seconds, advancing one stage per tick, and onFinish runs at 15 seconds.
        mDownTimer = new CountDownTimer(15000,5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // currtent is reset when the timer is started, so each loading cycle starts at 1.
                currtent++;
                 if(currtent==1){
                     iv_in_lv_loading.setImageDrawable(living_loading_one);
                     living_loading_one.start();
                     tv_in_lv_str.setText("正在连接教室...");
                 }else if(currtent==2){
                     iv_in_lv_loading.setImageDrawable(living_loading_two);
                     living_loading_two.start();
                     tv_in_lv_str.setText("正在加速连接教室...");
                     if (living_loading_one!=null) {
                         living_loading_one.stop();
                     }
                 }else if(currtent==3){
                     iv_in_lv_loading.setImageDrawable(living_loading_three);
                     living_loading_three.start();
                     tv_in_lv_str.setText("拼了命的连接教室....");
                     if (living_loading_two!=null) {
                         living_loading_two.stop();
                     }
                 }

            }
            @Override
            public void onFinish() {
                // When the countdown ends without showContent or another state cancelling it, the
                // animations are detached and the view switches to the poor-network state.
                clearLoadingAnimation();
                showNetBad();
            }
        };
        mDownTimer.start();

    }

    /**
     * 续命
     */
    public void startContinueAnim(){
        // Calling start on the existing timer restarts its 15-second countdown but does not reset
        // currtent, so ticks carry on from the stage count already reached rather than from stage
        // 1; with no timer yet this does nothing.
        if(mDownTimer!=null){
            mDownTimer.start();
        }
    }

    /**
     * 清除动画
     */
    private void clearLoadingAnimation() {
        // Logs the caller's line number, taken from the stack trace element at index 2.
        Log.e("LvRootStateLayout", "(clearLoadingAnimation:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 电视释放 ");
        // The fields keep their references after this; a later loading state replaces them with
        // newly loaded drawables.
        if (living_loading_one != null) {
            tryRecycleAnimationDrawable(living_loading_one);
        }
        if (living_loading_two != null) {
            tryRecycleAnimationDrawable(living_loading_two);
        }
        if (living_loading_three != null) {
            tryRecycleAnimationDrawable(living_loading_three);
        }
        System.gc();
    }

    private void tryRecycleAnimationDrawable(AnimationDrawable drawable) {
        Log.e("LvRootStateLayout", "(clearLoadingAnimation:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 释放 ");
        if (drawable != null) {
            // Each drawable is handled in its own try, so a failure on one is logged and the
            // caller goes on with the next.
            try {
                drawable.stop();
                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                    Drawable frame = drawable.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        // bitmap frames are left as they are
                    }
                    // Clearing callbacks detaches every frame, and then the drawable itself, from
                    // the view that was hosting it.
                    frame.setCallback(null);
                }

                drawable.setCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LvRootStateLayout", "(clearLoadingAnimation:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 电视释放error");
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the state view's close button is handled; the listener is notified before the timer
        // is cancelled.
        if (v.getId() == R.id.iv_in_other_close){
            if(mCloseRootViewListener!=null){
                mCloseRootViewListener.closeRootViewListener();
            }
            stopTimer();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
       if(mDownTimer!=null){
           mDownTimer.cancel();
       }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the state view when detached from the window and drops the reference, so a
        // later showState after reattaching inflates and adds it again.
        clear(mStateView);
        mStateView = null;
        // With the ids cleared, children that share those ids are no longer hidden by
        // showContentView until a new state view is added.
        if (null != mOtherIds) {
            mOtherIds.clear();
        }
        if (mOnRetryClickListener != null) {
            mOnRetryClickListener = null;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are attached, so the layout starts in the content state with
        // any state views hidden.
        this.showContent();
    }

    /**
     * 设置重新加载的监听
     * @param listener listener
     */
    public void setReloadListener(IReloadListener listener) {
        // Read when the retry area is clicked in the network-error or poor-network state; without
        // a listener those clicks only show the toast.
        this.mReloadListener = listener;
    }

    /**
     *  显示内容
     */
    public void setShowContentListener(IShowContentListener listener) {
        // When set, showContent also removes the state view and drops its reference, as described
        // there.
        this.mShowContentListener = listener;
    }
    /**
     *  关闭根考布
     */
    public void setCloseRootViewListener(ICloseRootViewListener listener) {
        // Called from onClick when the state view's close button is tapped.
        this.mCloseRootViewListener = listener;
    }

    /**
     * show content view.
     */
    private void showContent(View contentView, ViewGroup.LayoutParams params) {
        // Replaces any existing content view: the old one is removed, the new one is appended
        // last, and then it alone is made visible by id.
        checkNull(contentView, "Content view is null.");
        checkNull(params, "Layout params is null.");

        mViewStatus = STATUS_CONTENT;
        clear(mContentView);
        mContentView = contentView;
        this.addView(mContentView, getChildCount(), params);
        showViewById(mContentView.getId());
    }

    /**
     * 显示内容的方法
     * @param contentLayoutId  contentLayoutId
     * @param params  params
     */
    private void showContent(int contentLayoutId, ViewGroup.LayoutParams params) {
        // Inflates without a parent and passes the result to the view-based overload.
        showContent(inflateView(contentLayoutId), params);
    }

    /**
     * Listener
     */
    public interface IReloadListener {
        /**
         * 重新加载
         */
        void reloadListener();
    }

    /**
     * Listener
     */
    public interface ICloseRootViewListener {
        /**
         * 关闭根布局
         */
        void closeRootViewListener();
    }

    /**
     * Listener
     */
    public interface IShowContentListener {
        /**
         * 显示内容
         */
        void showContentListener();
    }
}
