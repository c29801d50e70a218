package com.evdanix.module_frame.offline;

import android.os.Bundle;

/**
 * What the offline (downloads) screens ask the host app for: the watch record of a video, playing
 * downloaded audio, videos and mock records, signing in, and whether books are shown.
 */
public interface OfflineCallBack {

    OfflineVideoRecord findVideoRecordById(int classId, long skuId, int courseId);

    void toAudioPlay(ClassDownedBean bean);

    void toLogin(Bundle bundle);

    void toRecord(ClassDownedBean bean);

    void toMockRecord(ClassDownedBean bean);

    boolean isShowBook();
}
