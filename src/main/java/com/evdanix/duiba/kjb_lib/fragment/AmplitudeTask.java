package com.evdanix.duiba.kjb_lib.fragment;

/**
 * Runs while a recording goes on: every 200 ms adds to the elapsed time, reads the input level
 * and asks the amplitude handler to show it.
 */
public class AmplitudeTask implements Runnable {
    private static final long STEP_MS = 200;
    private final LuYinFragment fragment;

    public AmplitudeTask(LuYinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.elapsedSeconds = 0;
        while (fragment.recordState == fragment.stateRecording) {
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (fragment.recordState != fragment.stateRecording) return;
            fragment.elapsedSeconds += STEP_MS / 1000f;
            if (fragment.recorder != null) fragment.amplitude = fragment.recorder.getAmplitude();
            fragment.amplitudeHandler.sendEmptyMessage(0);
        }
    }
}
