/*
 * Matches each unfinished download of type 0 against the ejected volume's path by string prefix
 * and stops all matches in one batch call.
 */
package com.evdanix.video.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.video.bean.DownloadInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.download4.DownloadManager;

/** On a card being taken out (MEDIA_EJECT), stops the unfinished video downloads that were saving to it. */
public class RemoveSDcardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's data gives the volume's path; without it there is no prefix to match, so
        // nothing is stopped.
        Uri volume = intent.getData();
        if (volume == null || volume.getPath() == null) {
            return;
        }
        List<DownloadInfoBean> unfinished = DownloadManager.getUnfinishedInfosByType(0);
        if (unfinished == null) {
            return;
        }
        List<DownloadInfoBean> onCard = new ArrayList<>();
        for (DownloadInfoBean info : unfinished) {
            // Entries with no save path are skipped; the test is a string prefix, e.g. a save path
            // /storage/card/v/1.mp4 matches the volume path /storage/card.
            if (info.getFileSavePath() != null && info.getFileSavePath().startsWith(volume.getPath())) {
                onCard.add(info);
            }
        }
        // The manager is called only when something matched, so ejecting a volume that no download
        // uses stops nothing.
        if (!onCard.isEmpty()) {
            DownloadManager.getInstance().stopInfoList(onCard);
        }
    }
}
