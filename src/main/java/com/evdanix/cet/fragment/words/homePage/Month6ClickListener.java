package com.evdanix.cet.fragment.words.homePage;

/** The UI-thread task of dismissDownloadDialogDelayed: the unzip is shown, then the word list opens. */
final class Month6ClickListener implements Runnable {
    private final WordsFragment_ fragment;

    Month6ClickListener(WordsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superDismissDownloadDialogDelayed();
    }
}
