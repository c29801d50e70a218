package com.evdanix.cet.fragment.words.homePage;

/** The UI-thread task of onDownloadFinished: the unzip is shown while the background task unpacks the pack. */
final class Month12ClickListener implements Runnable {
    private final WordsFragment_ fragment;

    Month12ClickListener(WordsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superOnDownloadFinished();
    }
}
