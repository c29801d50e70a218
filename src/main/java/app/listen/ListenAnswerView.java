/*
 * Callbacks a presenter uses on the listening answer screen: showing the answer or dismissing the
 * sheet, loading and error state, audio pause, resume and seek, and restoring saved state from a
 * Bundle.
 */
package app.listen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;

public interface ListenAnswerView {
    void showAnswer();

    void dismissSheet();

    void hideLoading();

    void showError();

    boolean isListening();

    void resumePlayback();

    void pausePlayback();

    CetListenAnswerBottomSheetBehavior getBottomSheetBehavior();

    void seekTo(long progress);

    void onPlayFinished();

    void restoreState(Bundle savedInstanceState);

    Fragment getFragment();
}
