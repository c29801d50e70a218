/*
 * Callbacks for audio playback and its reporting: pause, stop and release, speed, position and
 * duration queries, player events, a saved recording and progress display. A Disposable listener
 * is handed in through setPlayerListener.
 */
package app.listen;

import io.reactivex.disposables.Disposable;

public interface PlaybackView {
    void pausePlaying();

    void stopPlaying();

    void releasePlayer();

    void setSpeed(int speed);

    long getPosition();

    long getDuration();

    void setPlayerListener(Disposable playerListener);

    void onPrepared();

    void onCompletion();

    void onRecordSaved(long classId, int second, int speed, String wavResPath);

    void showProgress(int second, int speed, long totalSizeMb, long totalLenMb);

    void hideProgress();
}
