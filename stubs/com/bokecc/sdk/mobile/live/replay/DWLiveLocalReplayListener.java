// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; local (downloaded) replay events; every event has an empty default.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveLocalReplayListener {
    default void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {}
    default void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {}
    default void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {}
    default void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {}
    default void onPageChange(String docId, String docName, int pageNum, int docTotalPage) {}
    default void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {}
    default void onInitFinished() {}
    default void onException(DWLiveException exception) {}
}
