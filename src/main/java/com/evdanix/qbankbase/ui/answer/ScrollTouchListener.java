/*
 * Measures vertical drags on a title's scroll view and pauses the title's playing analysis audio
 * at most once per gesture, using startPosition and paused, which it shares with the fragment.
 */
package com.evdanix.qbankbase.ui.answer;

import android.view.MotionEvent;
import android.view.View;

import com.evdanix.qbankbase.common.AudioPlayerManager;

/**
 * Touches on a title's scroll view: a drag of more than the threshold pauses the title's analysis
 * audio once (paused), so the user can read on; the touch still scrolls.
 */
final class ScrollTouchListener implements View.OnTouchListener {
    private final QbankAnswerFragment fragment;

    ScrollTouchListener(QbankAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture takes its start height and may pause once again.
                fragment.startPosition = event.getY();
                fragment.paused = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A value of -1 marks no start height, as after an up or cancel; a move without a
                // down starts measuring from here.
                if (fragment.startPosition < 0) {
                    fragment.startPosition = event.getY();
                }
                // E.g. a start at y 200 and a finger now at 260 make a drag of 60, which pauses
                // only if 60 exceeds threshold and this title's analysis audio is the one playing.
                if (!fragment.paused && Math.abs(event.getY() - fragment.startPosition) > fragment.threshold
                        && fragment.presenter != null
                        && AudioPlayerManager.getInstance().isPlaying(fragment.presenter.getTitle().getTitleAudioAnalyze())) {
                    AudioPlayerManager.getInstance().pause();
                    fragment.analyzeView.setAudioPaused();
                    fragment.paused = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.startPosition = -1.0F;
                break;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls.
        return false;
    }
}
