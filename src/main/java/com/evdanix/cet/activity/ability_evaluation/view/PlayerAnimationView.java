/*
 * A fixed-size sound-wave indicator drawn through its background. When idle it shows the first
 * frame as a still image, and startAnimation builds a looping AnimationDrawable from the frame
 * list once and runs it. showFirstFrame stops the loop and returns to the still image but keeps
 * the drawable for reuse. releaseAnimation stops it, clears the background and drops the drawable,
 * so the next start rebuilds it.
 */
package com.evdanix.cet.activity.ability_evaluation.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.cet.R;

import app.util.DensityUtils;

public class PlayerAnimationView extends View {
    private AnimationDrawable animationDrawable;
    /**
     * Frames in playback order; the first one is also the still image shown when idle.
     */
    private int[] frameResIds = new int[]{
            R.drawable.cet_effect_sound_00000,
            R.drawable.cet_effect_sound_00001,
            R.drawable.cet_effect_sound_00002,
            R.drawable.cet_effect_sound_00003,
            R.drawable.cet_effect_sound_00004,
            R.drawable.cet_effect_sound_00005,
            R.drawable.cet_effect_sound_00006,
            R.drawable.cet_effect_sound_00007,
            R.drawable.cet_effect_sound_00008,
            R.drawable.cet_effect_sound_00009,
            R.drawable.cet_effect_sound_00010,
            R.drawable.cet_effect_sound_00011,
            R.drawable.cet_effect_sound_00012,
            R.drawable.cet_effect_sound_00013,
            R.drawable.cet_effect_sound_00014,
            R.drawable.cet_effect_sound_00015,
            R.drawable.cet_effect_sound_00016,
            R.drawable.cet_effect_sound_00017
    };

    public PlayerAnimationView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Sets a 52 x 13 dp size, converted to pixels for the device density.
        setLayoutParams(new ViewGroup.LayoutParams(
                DensityUtils.dip2px(getContext().getApplicationContext(), 52.0F),
                DensityUtils.dip2px(getContext().getApplicationContext(), 13.0F)
        ));
        setBackgroundResource(R.drawable.cet_effect_sound_00000);
    }

    public void releaseAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        setBackground(null);
        animationDrawable = null;
    }

    public void showFirstFrame() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        setBackgroundResource(R.drawable.cet_effect_sound_00000);
    }

    public void startAnimation() {
        if (animationDrawable == null) {
            animationDrawable = new AnimationDrawable();
            for (int frameResId : frameResIds) {
                // Each frame lasts 50 ms, so one pass over the 18 frames takes 900 ms.
                animationDrawable.addFrame(getResources().getDrawable(frameResId), 50);
            }
            // false makes the animation repeat until stop is called.
            animationDrawable.setOneShot(false);
        }
        setBackground(animationDrawable);
        animationDrawable.start();
    }
}
