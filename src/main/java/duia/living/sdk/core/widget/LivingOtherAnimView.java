/*
 * Builds three overlay children once, in init, and shows or hides them on request. The pulsing
 * aura sits at the bottom-end corner. The new-message tip sits at the bottom centre and forwards a
 * tap to a single listener. The welcome line sits at the top-start corner and fades away by
 * itself. onDestroy stops the aura and the fade and drops the listener.
 */
package duia.living.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Layer over the chat of the live and replay rooms: a pulsing aura (shown while the room's side
 * panels are closed), the "n new messages" tip that scrolls the chat down when tapped, and a short
 * welcome line when the room opens.
 */
public class LivingOtherAnimView extends FrameLayout {

    /** The "new messages" tip was tapped. */
    public interface OtherViewActionNewMsgListener {
        void onNewMsg();
    }

    private View auraView;
    private TextView newMsgView;
    private TextView welcomeView;
    private ObjectAnimator auraAnimator;
    private OtherViewActionNewMsgListener newMsgListener;

    public LivingOtherAnimView(Context context) {
        super(context);
        init(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;

        auraView = new View(context);
        GradientDrawable aura = new GradientDrawable();
        aura.setShape(GradientDrawable.OVAL);
        aura.setColor(Color.parseColor("#5547C88A"));
        auraView.setBackground(aura);
        auraView.setVisibility(GONE);
        // Sizes are in dp, so multiplying by density gives pixels; for example, 40 dp is 120 px on
        // a density-3 screen.
        addView(auraView, new LayoutParams((int) (40 * dp), (int) (40 * dp), Gravity.END | Gravity.BOTTOM));

        newMsgView = new TextView(context);
        newMsgView.setTextColor(Color.WHITE);
        newMsgView.setTextSize(12);
        newMsgView.setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        GradientDrawable tip = new GradientDrawable();
        tip.setCornerRadius(12 * dp);
        tip.setColor(Color.parseColor("#CC47C88A"));
        newMsgView.setBackground(tip);
        newMsgView.setVisibility(GONE);
        newMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is hidden before the listener is told, so the tip is already gone when
                // onNewMsg runs; with no listener set, a tap only hides the tip.
                hideNewMsg();
                if (newMsgListener != null) newMsgListener.onNewMsg();
            }
        });
        addView(newMsgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        welcomeView = new TextView(context);
        welcomeView.setText("欢迎来到直播间");
        welcomeView.setTextColor(Color.WHITE);
        welcomeView.setTextSize(12);
        welcomeView.setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        welcomeView.setBackgroundColor(Color.parseColor("#99000000"));
        welcomeView.setVisibility(GONE);
        addView(welcomeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
    }

    /** Starts the pulsing aura (again). */
    public void addAura() {
        auraView.setVisibility(VISIBLE);
        // The animator is built once and reused, and the isStarted check keeps a repeated addAura
        // from restarting a pulse that is already running.
        if (auraAnimator == null) {
            // Alpha runs from 1 to 0.2 in 900 ms, and REVERSE then plays it back, so one full
            // pulse lasts 1800 ms and repeats until stopAura cancels it.
            auraAnimator = ObjectAnimator.ofFloat(auraView, "alpha", 1f, 0.2f);
            auraAnimator.setDuration(900);
            auraAnimator.setRepeatMode(ValueAnimator.REVERSE);
            auraAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!auraAnimator.isStarted()) auraAnimator.start();
    }

    /** Stops and hides the aura. */
    public void stopAura() {
        // Cancel leaves the alpha wherever the pulse stopped; the next addAura starts the animator
        // again from 1.
        if (auraAnimator != null) auraAnimator.cancel();
        auraView.setVisibility(GONE);
    }

    /** Shows the tip with the number of messages that arrived below the visible part of the chat. */
    public void showNewMsg(int count) {
        // A zero or negative count hides the tip instead of showing a count.
        if (count <= 0) {
            hideNewMsg();
            return;
        }
        newMsgView.setText(count + "条新消息");
        newMsgView.setVisibility(VISIBLE);
    }

    public void hideNewMsg() {
        newMsgView.setVisibility(GONE);
    }

    /**
     * Only one listener is kept: each call replaces the previous one, and passing null removes it.
     */
    public void addOtherViewActionNewMsgListener(OtherViewActionNewMsgListener listener) {
        this.newMsgListener = listener;
    }

    /** Shows the welcome line for three seconds. */
    public void showWelComeLiving() {
        // Alpha is reset to 1 because the previous fade ended at 0.
        welcomeView.setAlpha(1f);
        welcomeView.setVisibility(VISIBLE);
        // The line stays fully visible for the 3000 ms start delay, then fades over 400 ms, and is
        // set GONE only when the fade completes.
        welcomeView.animate().alpha(0f).setStartDelay(3000).setDuration(400).withEndAction(new Runnable() {
            @Override
            public void run() {
                welcomeView.setVisibility(GONE);
            }
        }).start();
    }

    public void onDestroy() {
        stopAura();
        // Cancelling stops a pending fade, and its end action then does not run.
        welcomeView.animate().cancel();
        newMsgListener = null;
    }
}
