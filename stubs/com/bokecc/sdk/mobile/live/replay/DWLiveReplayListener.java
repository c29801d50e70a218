// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; replay events; every event has an empty default.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.entity.ReplayLineParams;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Message batches arrive as TreeSets ordered by each message's compareTo, which compares time
 * only.
 */
public interface DWLiveReplayListener {
    default void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {}
    default void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {}
    default void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {}
    default void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {}
    default void onPageChange(String docId, String docName, int docIndex, int docSerial, int pageNum, int docTotalPage) {}
    default void numberOfReceivedLines(int lineNumber) {}
    default void numberOfReceivedLinesWithVideoAndAudio(List<ReplayLineParams> videoLines, List<ReplayLineParams> audioLines) {}
    default void onInitFinished() {}
    default void onException(DWLiveException exception) {}
}
