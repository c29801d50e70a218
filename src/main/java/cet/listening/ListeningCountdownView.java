/*
 * Countdown view contract: reports remaining time and accepts pause and resume signals.
 */
package cet.listening;

public interface ListeningCountdownView {

    long getRemainingTime();

    void onPause2();

    void onResume2();

}
