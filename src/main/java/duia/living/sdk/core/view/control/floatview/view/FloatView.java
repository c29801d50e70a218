/*
 * Floating overlay container that hosts one child view in its own window through WindowManager,
 * can be dragged with a finger and reports short taps to a listener. The constructors build the
 * window LayoutParams once. addToWindow, updateFloatViewPosition and the touch handler all change
 * that same wmParams object and push it to the same WindowManager, and removeFromWindow takes the
 * window down. addToWindow has to succeed before any drag or position update, because
 * updateViewLayout works only on a view the manager already holds.
 */
package duia.living.sdk.core.view.control.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;

/**
 * 悬浮视图
 */
public class FloatView extends FrameLayout
{
    /**
     * Finger position inside this view at ACTION_DOWN, kept so a drag moves the window without the
     * view jumping under the finger.
     */
    private float mTouchStartX;//按下时X的位置
    private float mTouchStartY;//按下时Y的位置

    /**
     * When true, onInterceptTouchEvent takes every touch away from the children so that this view
     * handles drags and taps; when false, the children get the events.
     */
    private boolean isAllowTouch = true;

    private IFloatViewClick listener;

    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;

    /**
     * Timestamps of ACTION_DOWN and of ACTION_UP or ACTION_CANCEL, compared to tell a tap from a
     * drag.
     */
    private long startTime = 0;
    private long endTime = 0;
    private boolean isclick;


    public FloatView(Context context, int x, int y, int layoutId)
    {
        super(context);
        // Inflating with a null root means layout attributes on the XML root are not applied; the
        // inflated view is then added as the only child in init.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        init(view, x, y);
    }

    public FloatView(Context context, int x, int y, View childView)
    {
        super(context);
        init(childView, x, y);
    }

    private void init(View childView,int x, int y)
    {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // The window type is chosen by API level: the overlay type from 8.0, TYPE_PHONE from 7.0,
        // and below that TYPE_PHONE only when the overlay permission check passes, otherwise
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//悬浮窗类型 8.0及以上使用
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;// 7.0以上使用
        } else {
            boolean hasPermission = new FloatPermissionManager().checkPermission(AppContextHolder.get());
            if (hasPermission) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;//需要悬浮窗权限
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;//android 4.4版本以上使用（无需权限）
            }
        }
        // With LEFT|TOP gravity, x and y are pixel offsets of the window's top-left corner from
        // the screen's top-left, which the drag math relies on.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.format = PixelFormat.RGBA_8888;// 图片格式，背景透明
        // The window is not focusable, so key events such as Back still go to the activity's
        // window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.x = x;
        wmParams.y = y;
        if (null != childView) {
            addView(childView);
        }
    }

    /**
     * Returns true only when the view was actually added on KitKat and later, and false if it is
     * already attached, if the manager is missing or if addView throws. Before KitKat it checks
     * getParent instead and returns true even when the view was already there.
     */
    public boolean addToWindow()
    {
        try {
            if (null != windowManager) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!isAttachedToWindow()) {
                        windowManager.addView(this, wmParams);//添加一个View到Window上
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (getParent() == null) {
                        windowManager.addView(this, wmParams);
                    }

                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return isAllowTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int RawX = (int) event.getRawX();
        // Raw coordinates are screen-based, so the status bar height is subtracted to put Y in the
        // same space as wmParams.y.
        int RawY = (int) event.getRawY() - ScreenUtils.getStatusBarHeight(AppContextHolder.get());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                this.mTouchStartX = event.getX();
                this.mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Example: the finger went down at (20, 30) inside the view and is now at raw
                // (300, 500) after the status-bar shift, so the window moves to (280, 470) and the
                // finger stays on the same spot of the view. Moves of 1 px or less are ignored as
                // jitter.
                if (Math.abs(mTouchStartX - currentX) > 1.0
                        || Math.abs(mTouchStartY - currentY) > 1.0) {//防止误差
                    wmParams.x = (int) (RawX - mTouchStartX);
                    wmParams.y = (int) (RawY - mTouchStartY);
                    //更新浮动窗口位置参数
                    windowManager.updateViewLayout(this, wmParams);  //刷新显示
                    return false;  //此处必须返回false，否则OnClickListener获取不到监听
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTime = System.currentTimeMillis();
                //小于100ms，则认为是点击，其余为拖动
                if ((endTime - startTime) > 0.1 * 1000L) {
                    isclick = false;
                } else {
                    isclick = true;
                    if (listener != null) {
                        listener.onFloatViewClick();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Mirrors addToWindow, and removeViewImmediate detaches the view synchronously. On KitKat and
     * later the call is not wrapped in try, so an exception from it reaches the caller; before
     * KitKat errors are caught and reported as false.
     */
    public boolean removeFromWindow()
    {
        if (null != windowManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean attachedToWindow = isAttachedToWindow();
                if (attachedToWindow) {
                    windowManager.removeViewImmediate(this);//移除悬浮窗口
                    return true;
                } else {
                    return false;
                }
            } else {
                try {
                    if (getParent() != null) {
                        windowManager.removeViewImmediate(this);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public void setFloatViewClickListener(IFloatViewClick listener)
    {
        this.listener = listener;
    }

    public void setIsAllowTouch(boolean isAllowTouch)
    {
        this.isAllowTouch = isAllowTouch;
    }

    public interface IFloatViewClick
    {
        /*悬浮窗点击回调*/
        void onFloatViewClick();
    }

    /**
     * Overwrites the stored position and pushes it at once, so the view must already be in the
     * window.
     */
    public void updateFloatViewPosition(int x, int y)
    {
        wmParams.x = x;
        wmParams.y = y;
        windowManager.updateViewLayout(this, wmParams);
    }
}
