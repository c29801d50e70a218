package duia.living.sdk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The small window of a live room or replay (video or slides, whichever is not in the main
 * window). The user drags it within its border; when the drag ends it tells the OnMoveListener
 * whether it left the top-left corner (1), where it covers the teacher bar, or is back there (0).
 * A tap shows or hides its close mark; the close mark hides the window.
 */
public class LivingSubContainerView extends FrameLayout {

    /** Told where the window stands after a drag: 1 away from the top-left corner, 0 in it. */
    public interface onMoveListener {
        void onMove(int dir);
    }

    /** Told when a show or hide animation has ended. */
    public interface animationListener {
        void callback();
    }

    private static final int DURATION = 300;

    private onMoveListener moveListener;
    private final TextView closeView;
    private final FrameLayout livingContainer;
    private final TextView livingPlaceholder;
    private int borderLeft, borderTop, borderRight = Integer.MAX_VALUE, borderBottom = Integer.MAX_VALUE;
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public LivingSubContainerView(Context context) {
        this(context, null);
    }

    public LivingSubContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivingSubContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        closeView.setBackground(bg);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        closeView.setLayoutParams(lp);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(null);
            }
        });
        // the player (or slides) goes into the container; the placeholder shows when the stream ended
        livingContainer = new FrameLayout(context);
        addView(livingContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        livingPlaceholder = new TextView(context);
        livingPlaceholder.setText("直播已结束");
        livingPlaceholder.setTextColor(Color.WHITE);
        livingPlaceholder.setGravity(Gravity.CENTER);
        livingPlaceholder.setBackgroundColor(Color.DKGRAY);
        livingPlaceholder.setVisibility(GONE);
        addView(livingPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Holds the view that the small window shows (player or slides). */
    public FrameLayout getView_living_container() {
        return livingContainer;
    }

    /** Shown in place of the player when the stream has ended. */
    public View getView_living_placeholder() {
        return livingPlaceholder;
    }

    /** The close mark of the window. */
    public View getView_living_close() {
        return closeView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != closeView && closeView.getParent() == this) {
            closeView.bringToFront();
        }
    }

    public void setOnMoveListener(onMoveListener listener) {
        this.moveListener = listener;
    }

    /** Area (of the window's top-left point, in the parent) within which it may be dragged. */
    public void setBorder(int left, int top, int right, int bottom) {
        borderLeft = left;
        borderTop = top;
        borderRight = Math.max(left, right);
        borderBottom = Math.max(top, bottom);
    }

    /** Back to the top-left corner of its border. */
    public void resetPos() {
        setX(borderLeft);
        setY(borderTop);
        if (moveListener != null) moveListener.onMove(0);
    }

    /** Keeps the window inside its border (after the border or the window's size changed). */
    public void updateMoving() {
        setX(clamp(getX(), borderLeft, borderRight));
        setY(clamp(getY(), borderTop, borderBottom));
    }

    /** In landscape the window starts from its corner again. */
    public void setLandscapeConfig() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resetPos();
        } else {
            updateMoving();
        }
    }

    /** On small screens the window keeps clear of the bottom menu. */
    public void subViewForLitterPhone(View bottomMenu) {
        if (bottomMenu == null || bottomMenu.getVisibility() != VISIBLE) return;
        int[] menu = new int[2];
        bottomMenu.getLocationInWindow(menu);
        int[] self = new int[2];
        getLocationInWindow(self);
        int overlap = self[1] + getHeight() - menu[1];
        if (overlap > 0) {
            setY(Math.max(borderTop, getY() - overlap));
        }
    }

    /** Shows or hides the close mark. */
    public void changeCloseState() {
        if (closeView.getParent() == null) addView(closeView);
        closeView.setVisibility(closeView.getVisibility() == VISIBLE ? GONE : VISIBLE);
        closeView.bringToFront();
    }

    public void hideSubContainerClose() {
        closeView.setVisibility(GONE);
    }

    public void showView(final animationListener listener) {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (listener != null) listener.callback();
            }
        }).start();
    }

    public void hideView(final animationListener listener) {
        animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                setVisibility(GONE);
                setAlpha(1f);
                hideSubContainerClose();
                if (listener != null) listener.callback();
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(ev);
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedEnough(ev)) {
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || movedEnough(ev)) {
                    dragging = true;
                    setX(clamp(downX + ev.getRawX() - downRawX, borderLeft, borderRight));
                    setY(clamp(downY + ev.getRawY() - downRawY, borderTop, borderBottom));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (moveListener != null) {
                        boolean inCorner = getX() - borderLeft < getWidth() / 2f && getY() - borderTop < getHeight() / 2f;
                        moveListener.onMove(inCorner ? 0 : 1);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startDrag(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean movedEnough(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private static float clamp(float v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
