package com.evdanix.module_frame.living;

/** Told by APPReflect.playTheNext() when the replay asks to play the next lesson. */
public interface PlayTheNextListener {
    void playTheNext();
}
