/*
 * View contract for a sentence-based listening player. A caller can set the sentences and the
 * current index, and can play, pause, resume, stop or reset playback. It can also read timing,
 * duration, progress, mode, repeat count and user id, and reach the view's progress bar,
 * container, title and content views.
 */
package ui.listening;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.cet.entity.listening.ListeningSencenceInfo;

import java.util.ArrayList;

public interface ListeningView {

    void showError();

    void pause();

    void setSentences(ArrayList<ListeningSencenceInfo> sentences);

    long getSentenceTime();

    void stopPlayback();

    int getMode();

    void pausePlayback();

    void play();

    void setCurrentIndex(int index);

    ProgressBar getProgressBar();

    boolean isPlaying();

    int getRepeatCount();

    FrameLayout getContainer();

    long getStartTime();

    TextView getTitleView();

    void onDestroy2();

    Context getHostContext();

    int getProgressPercent();

    void hideSentences();

    long getElapsedTime();

    ListeningSencenceInfo getCurrentSentence();

    long getUserId();

    void showSettings();

    long getDuration();

    void resume();

    void resetPlayer();

    TextView getContentView();
}
