/*
 * Moves a live video view out of its screen layout into a small floating window and keeps that
 * window in step with the app until it is closed or removed. showWindow inflates the float layout
 * and sizes it from the video view. It then reparents the view into the play container and adds a
 * FloatView to the window. It also wires the close button, the float tap and the app's foreground
 * and background events. This state lives on the singleton, with the video view in a static field;
 * removeWindow and the close button both tear it down and reset the singleton, so the next
 * getInstance starts empty.
 */
package duia.living.sdk.core.helper.common;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.TopActivityHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.tongji.UmengTJHelper;
import duia.living.sdk.core.view.control.floatview.view.FloatView;

import app.account.AppInfoUtils;
import app.helper.StringUtils2;

import java.text.NumberFormat;

/**
 * 直播浮窗工具类
 */
public class FloatWindowHelper {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance;
     * removeWindow and the close button set it back to null.
     */
    private static volatile FloatWindowHelper singleton;
    private FloatWindowHelper() {}

    /**
     * 获取单例对象
     */
    public static FloatWindowHelper getInstance() {
        if (singleton == null) {
            synchronized (FloatWindowHelper.class) {
                if (singleton == null) {
                    singleton = new FloatWindowHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * True from the end of showWindow until removeWindow or the close button; showEnd and the
     * foreground and background handlers act only while it is set.
     */
    private boolean isadd;
    private FloatView mFloatView;
    private TextView mIv_fl_end;
    private FrameLayout mRl_play_container;
    private View mV;
    /**
     * Static, so resetting the singleton does not clear it; only the close button nulls it, while
     * removeWindow just detaches it from its parent.
     */
    private static View mContentView;
    /**
     * Set only by the close button; the foreground listener that this same instance registered
     * checks it, so a closed window is not brought back.
     */
    private boolean mIsClose;

    public View getView() {
        return mContentView;
    }

    public View getViewContainer() {
        return mRl_play_container;
    }

    public boolean isAdd() {
        return isadd;
    }

    public void removeWindow() {
        // There is nothing to tear down if no FloatView was created or it was already cleared.
        if (null == mFloatView) {
            return;
        }
        if (isadd) {
            isadd = false;
            if (getView() != null) {
                ViewGroup mParent = (ViewGroup) getView().getParent();
                if (mParent != null) {
                    // After showWindow the parent is the play container, so clearing it detaches
                    // the video view and lets the caller place it in its own layout again.
                    mParent.removeAllViews();
                }
            }
            if (mV != null) {
                mV.setVisibility(View.GONE);
                mV = null;
            }
            if (mFloatView != null) {
                mFloatView.setVisibility(View.GONE);
                mFloatView.removeFromWindow();
            }
            mFloatView = null;
            // Resetting the singleton makes the next getInstance build fresh state, with isadd
            // false and no FloatView.
            singleton = null;
        }
    }

    /**
     * 设置浮窗背景色
     *
     * @param isLand true:黑色;false:白色
     */
    public void setFloatWindowBgColor(boolean isLand) {
        if (mContentView != null) {
            mContentView.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(isLand ? R.color.black : R.color.white));
        }
    }

    public void showEnd() {
        // Runs only while a window is shown; before showWindow the end label has not been looked
        // up yet.
        if (mIv_fl_end == null || !isadd) {
            return;
        }
        if (mRl_play_container != null) {
            // Removing the video view leaves the end label alone in the window.
            mRl_play_container.removeAllViews();
        }
        mIv_fl_end.setVisibility(View.VISIBLE);
    }

    OnFloatWindowCloseListener mOnFloatWindowClose;

    /**
     * 把直播画面 view 移入悬浮窗中显示
     *
     * @param onFloatWindowClose 关闭回调
     */
    public void showWindow(View view, final OnFloatWindowCloseListener onFloatWindowClose) {
        // The show statistic is sent only for a non-empty channel other than debug.
        if (!AppInfoUtils.getChannel2().equals("") && !AppInfoUtils.getChannel2().equals("debug")) {
            UmengTJHelper.tjShowFloatWindow();
        }
        mOnFloatWindowClose = onFloatWindowClose;
        mContentView = view;
        // The layout is inflated once and reused while mV is set; the close button and
        // removeWindow null it, so the next call inflates it again.
        if (mV == null) {
            mV = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.lv_layout_float_window, null);
        }
        mV.setVisibility(View.VISIBLE);
        mRl_play_container = (FrameLayout) mV.findViewById(R.id.rl_play_container);

        // The default size is half the video view's current size at the same aspect ratio:
        // 1280x720 gives 640x360 for both mV and the play container, since mScleheight stays 1.
        int w = view.getWidth() / 2;
        int h = view.getHeight() / 2;
        float mScleheight = 1;
        if (view instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            // For a view whose first child is a TextureView, the width is fixed at 200dp and the
            // height follows that child's measured height-to-width ratio.
            if (relativeLayout.getChildAt(0) instanceof TextureView) {
                w = LivingUtils.dip2px(AppContextHolder.getContext(), 200);
                if (relativeLayout.getChildAt(0) instanceof TextureView) {
                    if (relativeLayout.getChildAt(0).getMeasuredHeight() < relativeLayout.getChildAt(0).getMeasuredWidth()) {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        // 不保留小数位
                        numberFormat.setMaximumFractionDigits(0);
                        // This is an integer percentage of height over width, made into a fraction
                        // by prefixing 0.: 1080 over 1920 gives 56, so mScleheight is 0.56, and
                        // with 200dp as 600px, h becomes 336.
                        String result = numberFormat.format(relativeLayout.getChildAt(0).getMeasuredHeight() * 100 / relativeLayout.getChildAt(0).getMeasuredWidth());
                        mScleheight = Float.parseFloat("0." + result);
                    }
                }
                h = (int) (w * mScleheight);
            }
        }

        // The play container is w divided by mScleheight wide (600 / 0.56 gives 1071) and
        // centered, so when the ratio is below 1 it extends past both sides of mV equally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (w / mScleheight), h);
        layoutParams.gravity = Gravity.CENTER;
        mRl_play_container.setLayoutParams(layoutParams);
        mV.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        mIv_fl_end = (TextView) mV.findViewById(R.id.iv_fl_end);
        // The end label gets the same size and centering as the play container, so it covers the
        // same area.
        FrameLayout.LayoutParams layoutParams_end = new FrameLayout.LayoutParams((int) (w / mScleheight), h);
        layoutParams_end.gravity = Gravity.CENTER;
        mIv_fl_end.setLayoutParams(layoutParams_end);
        ImageView mClosw = (ImageView) mV.findViewById(R.id.iv_fl_close);
        // Created once per instance; the first two numeric arguments are the screen size minus
        // half the video view's size, and the vertical one also subtracts the status bar height.
        if (mFloatView == null) {
            mFloatView = new FloatView(AppContextHolder.getContext(), StringUtils2.getScreenWidth() - view.getWidth() / 2, StringUtils2.getScreenHeight() - view.getHeight() / 2 - ScreenUtils.getStatusBarHeight(AppContextHolder.getContext()), mV);
        }
        mFloatView.setVisibility(View.VISIBLE);
        ViewGroup mParent = (ViewGroup) view.getParent();
        // A view can have only one parent, so the video view must already be attached somewhere;
        // it is detached here, together with any siblings, because addView below throws
        // IllegalStateException otherwise.
        mParent.removeAllViews();
        LoggerHelper.e("showWindow>>[mView]>>" + view.getHeight() + ">>w:" + view.getWidth(), "", false,
                "直播FloatWindowHelper>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        mRl_play_container.addView(view);
        // If adding to the window fails, the caller is told the window closed, though the rest of
        // the setup still runs.
        boolean b = mFloatView.addToWindow();
        if (!b && onFloatWindowClose != null) {
            onFloatWindowClose.onWindowClose();
        }
        mFloatView.setIsAllowTouch(false);
        isadd = true;
        ForegroundCallbacks.init(AppContextHolder.getContext());
        // On return to the foreground the window is shown again unless it was closed or the living
        // activity is on top. On going to the background it is hidden and taken off the window
        // while isadd stays true, so it can come back.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {

                if (!mIsClose && isadd) {
                    mV.setVisibility(View.VISIBLE);
                    //有添加悬浮窗就再加上
                    if (null != mFloatView && !(TopActivityHolder.getInstance().getTopActivity() != null && TopActivityHolder.getInstance().getTopActivity().getClass().getName().equals(LivingJumpAppUtils.LIVING_ACTIVITY))) {
                        mFloatView.addToWindow();
                    }
                }
            }

            @Override
            public void onBecameBackground() {
                if (isadd) {
                    if (null != mV) {
                        mV.setVisibility(View.GONE);
                        if (mFloatView != null) {
                            mFloatView.removeFromWindow();
                        }
                    }
                }
            }

        });

        mClosw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // mIsClose stays true on this dropped instance, so its foreground listener never
                // re-shows the window; a later getInstance returns a new instance with the flag
                // false.
                mIsClose = true;
                isadd = false;
                if (mFloatView != null) {
                    mFloatView.removeFromWindow();
                    mFloatView = null;
                }
                if (mV != null) {
                    mV = null;
                }
                if (mContentView != null) {
                    mContentView = null;
                }
                if (onFloatWindowClose != null) {
                    onFloatWindowClose.onWindowClose();
                }
                if (singleton != null) {
                    singleton = null;
                }
                LivingJumpAppUtils.shutLivingActivity();
                LivingJumpAppUtils.jump_living = false;

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mFloatView.setFloatViewClickListener(new FloatView.IFloatViewClick() {
            @Override
            public void onFloatViewClick() {
                if (null != LivingCreater.getInstance().floatViewClickCallBack) {
                    LivingCreater.getInstance().floatViewClickCallBack.onFloatViewClickCallback();
                }
                // When fromLivingToGoods is set, the tap only finishes the held goods activity.
                // Otherwise it starts LIVING_ACTIVITY, which needs FLAG_ACTIVITY_NEW_TASK because
                // the context is the application context, not an activity.
                if (LVDataTransfer.getInstance().getDataBean().fromLivingToGoods) {
                    if (LivingJumpAppUtils.goodsInfoActivity != null) {
                        LivingJumpAppUtils.goodsInfoActivity.finish();
                        LivingJumpAppUtils.goodsInfoActivity = null;
                    }
                } else {
                    Intent intent = new Intent().setClassName(AppContextHolder.getContext(), LivingJumpAppUtils.LIVING_ACTIVITY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent);
                }

                if (null != mFloatView) {
                    // The float is taken off the window but isadd and the fields stay set, so a
                    // later foreground event may add it again unless the living activity is on
                    // top.
                    mFloatView.removeFromWindow();

                }
            }
        });

    }

    /**
     * Called when the close button is tapped and when addToWindow fails in showWindow.
     */
    public interface OnFloatWindowCloseListener {
        void onWindowClose();
    }
}
