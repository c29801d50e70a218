// Stand-in for the CC (bokecc) SDK's shrunk audio manager (vendor-distributed, not served): a() switches the phone to call audio on the speaker, b() gives the previous mode back.
package com.bokecc.a.a;

import android.content.Context;
import android.media.AudioManager;

public class a_2 {
    private final AudioManager audioManager;
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeaker;
    private boolean started;

    private a_2(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Creates the manager for the context; the second argument (the SDK's state listener) is not used. */
    public static a_2 a(Context context, Object listener) {
        return new a_2(context);
    }

    /** Starts call audio: communication mode, on the speaker unless a wired headset is in. */
    public void a() {
        if (audioManager == null || started) {
            return;
        }
        started = true;
        savedMode = audioManager.getMode();
        savedSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
    }

    /** Stops call audio and gives back the mode and speaker state from before a(). */
    public void b() {
        if (audioManager == null || !started) {
            return;
        }
        started = false;
        audioManager.setSpeakerphoneOn(savedSpeaker);
        audioManager.setMode(savedMode);
    }
}
