/*
 * Extends ControlView with the widgets and calls the record player needs. RecordPlayObserver
 * writes progress into the _P_ seek bar and time text in portrait and into the _L_ ones in
 * landscape. RecordControlAction calls showBeisu in portrait.
 */
package duia.living.sdk.core.view.control.record;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import duia.living.sdk.core.view.control.ControlView;

public interface RecordControlViewImpl extends ControlView {
    void showBeisu();
    ImageView get_P_PlayOrPauseView();

    ImageView get_L_PlayOrPauseView();

    ImageView getBeisuView();

    SeekBar get_P_SeekBarView();

    TextView get_l_CurrentOrSumTimeView();

    SeekBar get_L_SeekBarView();

    TextView get_P_CurrentTimeView();

    void hideRecordPlayEndView();

    void showRecordPlayEndView();

    void resetBeisu();

    void setRecordPlayPos(int position, int mSumVideoTime);

    ImageView getPlayOnBackView();

    ImageView getIvRecordPptLeftClickL();

    ImageView getIvRecordPptRightClickL();
}
