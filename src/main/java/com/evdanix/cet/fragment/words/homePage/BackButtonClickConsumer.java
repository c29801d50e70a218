/*
 * Calls the fragment's superShowDownloadingState when run, so the code that posts it decides which
 * thread that method runs on.
 */
package com.evdanix.cet.fragment.words.homePage;

/** The UI-thread task of showDownloadingState. */
final class BackButtonClickConsumer implements Runnable {
    private final WordsFragment_ fragment;

    BackButtonClickConsumer(WordsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superShowDownloadingState();
    }
}
