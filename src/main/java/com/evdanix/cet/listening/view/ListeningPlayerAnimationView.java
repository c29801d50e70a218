/*
 * Draws a small playback indicator: one 20 by 18 dp frame view that shows a still image when idle
 * and a looping five-frame animation during playback. setupView must run before startAnimation,
 * which uses the frame view without a null check. resetAnimation and showIdleFrame skip a missing
 * view.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.cet.R;

import app.util.DensityUtils;

public class ListeningPlayerAnimationView extends LinearLayout {
    public ListeningPlayerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View frameView;
    private AnimationDrawable animation;
    public void setupView() {
        // Any existing child, including one from the layout, stops the setup, so repeated calls
        // add the frame only once. In that case frameView stays null.
        if (getChildCount() > 0) {
            return;
        }
        setOrientation(HORIZONTAL);
        frameView = new View(getContext().getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext().getApplicationContext(), 20.0F), DensityUtils.dp2px(getContext().getApplicationContext(), 18.0F));
        frameView.setLayoutParams(layoutParams);
        frameView.setBackgroundResource(R.drawable.cet_listening_player_playing_05);
        addView(frameView);
    }

    public void resetAnimation() {
        // Dropping the animation after stopping it makes the next startAnimation build a fresh
        // one. The background is cleared, so callers use showIdleFrame to show the still image
        // again.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (frameView != null) {
            frameView.setBackground(null);
        }
        animation = null;
    }

    public void showIdleFrame() {
        if (frameView == null) return;
        frameView.setBackgroundResource(R.drawable.cet_listening_player_playing_05);
    }

    @SuppressWarnings("deprecation")
    public void startAnimation() {
        // Builds and starts only when no animation exists, so repeated calls during one playback
        // do not restart it. Five frames at 250 ms each make a 1250 ms loop, which repeats because
        // one-shot is off.
        if (animation == null) {
            animation = new AnimationDrawable();
            animation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_01), 250);
            animation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_02), 250);
            animation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_03), 250);
            animation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_04), 250);
            animation.addFrame(getResources().getDrawable(R.drawable.cet_listening_player_playing_05), 250);
            animation.setOneShot(false);
            frameView.setBackground(animation);
            animation.start();
        }
    }


}
