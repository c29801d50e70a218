/*
 * Mirrors playback progress onto the control bar and detects the end of a recording. update writes
 * the position, the maximum and "current/max" text into the seek bar and time view for the current
 * orientation, then treats a position within the last second as finished. In that case, unless the
 * view already reports "pause", it shows the end view, calls onPause and sets the "pause" icon.
 * seekBarChangePos applies the same end window to a seek target, and otherwise resumes with onPlay
 * and the "play" icon.
 */
package duia.living.sdk.core.view.control.record;

import android.content.res.Configuration;

import com.evdanix.tool_core.helper.AppContextHolder;

public class RecordPlayObserver implements RecordObserver {


    @Override
    public void update(RecordControlViewImpl recordControlViewImpl, int currentProgress, int maxProgress, String currentTime, String maxTime) {
        // Passed to the view before any widget update, in both orientations.
        recordControlViewImpl.setRecordPlayPos(currentProgress,maxProgress);
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recordControlViewImpl.get_P_SeekBarView().setProgress(currentProgress);
            recordControlViewImpl.get_P_SeekBarView().setMax(maxProgress);
            recordControlViewImpl.get_P_CurrentTimeView().setText(currentTime + "/" + maxTime);

            // This is true when max > 0 and 0 <= max - current < 1000, so current == max counts
            // only once the duration is known. For example max 60000 and current
            // 59500 leaves 500, which counts as the end.
            if (maxProgress > 0 && (maxProgress - currentProgress)<1000 && (maxProgress - currentProgress)>=0) {
                RecordControlView recordControlView = (RecordControlView) recordControlViewImpl;
                // Returns early when the view already reports "pause", so a paused player near the
                // end neither shows the end view nor calls onPause again.
                if(recordControlView.getCurrentPlayState().equals("pause")){
                    return;
                }
                recordControlViewImpl.showRecordPlayEndView();
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPause();
                recordControlView.setPlayStateIcon("pause");
            }
        } else {
            recordControlViewImpl.get_L_SeekBarView().setProgress(currentProgress);
            recordControlViewImpl.get_L_SeekBarView().setMax(maxProgress);
            recordControlViewImpl.get_l_CurrentOrSumTimeView().setText(currentTime + "/" + maxTime);
            // Same end window as the portrait branch, applied to the landscape widgets.
            if (maxProgress > 0 && (maxProgress - currentProgress)<1000 && (maxProgress - currentProgress)>=0) {
                RecordControlView recordControlView = (RecordControlView) recordControlViewImpl;
                if(recordControlView.getCurrentPlayState().equals("pause")){
                    return;
                }
                recordControlViewImpl.showRecordPlayEndView();
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPause();
                recordControlView.setPlayStateIcon("pause");
            }

        }
    }



    @Override
    public void seekBarChangePos(RecordControlViewImpl recordControlViewImpl, int position) {
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // This window uses the seek bar's current max and has no max > 0 test, so with max 0 a
            // seek to 0 leaves 0 and counts as the end. With max 60000, seeking to 59200 leaves
            // 800 and ends playback, while seeking to 58000 leaves 2000 and resumes.
            if (recordControlViewImpl.get_P_SeekBarView().getMax() - position < 1000 && recordControlViewImpl.get_P_SeekBarView().getMax() - position >= 0) {
                RecordControlView recordControlView = (RecordControlView) recordControlViewImpl;
                if(recordControlView.getCurrentPlayState().equals("pause")){
                    return;
                }
                recordControlViewImpl.showRecordPlayEndView();
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPause();
                recordControlView.setPlayStateIcon("pause");
            }else {
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPlay();
                ((RecordControlView) recordControlViewImpl).setPlayStateIcon("play");
            }
        } else {
            // Same rule on the landscape seek bar; the landscape bar's max, not the portrait
            // one's, decides.
            if (recordControlViewImpl.get_L_SeekBarView().getMax() - position < 1000 && recordControlViewImpl.get_L_SeekBarView().getMax() - position >= 0) {
                RecordControlView recordControlView = (RecordControlView) recordControlViewImpl;
                if(recordControlView.getCurrentPlayState().equals("pause")){
                    return;
                }
                recordControlViewImpl.showRecordPlayEndView();
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPause();
                recordControlView.setPlayStateIcon("pause");
            }else {
                ((RecordControlCallBack)recordControlViewImpl.getActionCallBack()).onPlay();
                ((RecordControlView) recordControlViewImpl).setPlayStateIcon("play");
            }
        }
    }
}
