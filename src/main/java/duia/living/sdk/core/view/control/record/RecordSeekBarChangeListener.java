package duia.living.sdk.core.view.control.record;

import android.widget.SeekBar;

/** The replay's seek-bar listener: the control layer overrides what it follows (drag, release). */
public class RecordSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
