/*
 * Carries one progress snapshot to superUpdateDownloadProgress with total bytes before current
 * bytes. This is the same order ZipProgressListener uses in updateDownloadProgress(contentLength,
 * bytesRead).
 */
package com.evdanix.cet.fragment.words.homePage;

/** The UI-thread task of updateDownloadProgress. */
final class Month0ClickListener implements Runnable {
    private final WordsFragment_ fragment;
    private final long totalBytes;
    private final long currentBytes;

    Month0ClickListener(WordsFragment_ fragment, long totalBytes, long currentBytes) {
        this.fragment = fragment;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
    }

    @Override
    public void run() {
        fragment.superUpdateDownloadProgress(totalBytes, currentBytes);
    }
}
