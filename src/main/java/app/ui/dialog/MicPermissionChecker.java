/*
 * Probes microphone access by actually recording. It opens an AudioRecord at 44100 Hz, starts it
 * and reads one 1024-byte buffer, and reports true only if recording started and the read returned
 * data.
 */
package app.ui.dialog;

import android.media.AudioRecord;
import android.util.Log;

/**
 * 麦克风权限
 */

public final class MicPermissionChecker {
    public static final boolean hasRecordPermission() {
        int minBufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
        AudioRecord audioRecord = null;

        try {
            audioRecord = new AudioRecord(1, 44100, 12, 2, minBufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.e("checkRecorderPermissionUndersix", Log.getStackTraceString(e));
            e.printStackTrace();
        }

        boolean result;
        // State 3 is AudioRecord.RECORDSTATE_RECORDING; any other state means startRecording did
        // not take effect.
        if (audioRecord != null && audioRecord.getRecordingState() == 3) {
            int bufferReadResult;
            byte[] audioData = new byte[1024];
            bufferReadResult = audioRecord.read(audioData, 0, audioData.length);

            // A non-positive read count, including -3 (ERROR_INVALID_OPERATION), means no audio
            // came through, so the probe fails.
            if (bufferReadResult == -3 || bufferReadResult <= 0) {
                audioRecord.stop();
                audioRecord.release();
                return false;
            }

            if (audioRecord.getRecordingState() == 1) {

                audioRecord.release();
                return true;
            }

            audioRecord.stop();

            audioRecord.release();

            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
