/*
 * Declares the record-player events fired by RecordControlAction, RecordPlayObserver and
 * RecordStatusView, adding play, pause, replay, speed, seek and reload hooks to
 * ContorlActionCallBack.
 */
package duia.living.sdk.core.view.control.record;

import duia.living.sdk.core.view.control.ContorlActionCallBack;

public interface RecordControlCallBack extends ContorlActionCallBack {

    void onReplay();

    void onSuiTangKao();

    void onDaGang();

    void onPlay();

    void onPause();

    void changeBeisu(float speed);

    void onChangeProgress(int position);

    void onSeekBarStopTouch(int position);

    void onReloadVideo();

    void onPlayOnBack();

    @Override
    void onQuiz();
}
