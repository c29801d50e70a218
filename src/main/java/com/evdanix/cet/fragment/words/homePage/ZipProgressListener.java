/*
 * Forwards download progress to the fragment while the transfer runs. The final report with done
 * set is not forwarded, so only in-progress values reach the dialog.
 */
package com.evdanix.cet.fragment.words.homePage;

import com.evdanix.cet.net.ApiClient;

/** The voice pack download's progress goes to the download dialog. */
final class ZipProgressListener implements ApiClient.DownloadProgressListener {
    private final WordsFragment fragment;

    ZipProgressListener(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        if (!done) {
            fragment.updateDownloadProgress(contentLength, bytesRead);
        }
    }
}
