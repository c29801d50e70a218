package com.evdanix.cet.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waiting in a test for what the app does on the main looper and on the stand-in server's threads. */
public final class Waiting {

    private Waiting() {
    }

    /**
     * Runs the main looper, pausing a little in real time between rounds so that replies from other threads arrive,
     * until done holds or about 15 seconds have passed; then runs it once more.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
