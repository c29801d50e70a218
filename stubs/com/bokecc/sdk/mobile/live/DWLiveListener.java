// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the live-room events; every event has an empty default (both SDK versions' events are here).
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DWLiveListener {
    default void onAnnouncement(boolean isRemove, String announcement) {}
    default void onAnswer(Answer answer) {}
    default void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers) {}
    default void onQuestion(Question question) {}
    default void onPublishQuestion(String questionId) {}
    default void onException(DWLiveException exception) {}
    default void onChatMessageStatus(String msgStatusJson) {}
    default void onBanStream(String reason) {}
    default void onUnbanStream() {}
    default void onCustomMessage(String message) {}
    default void onSwitchSource(String source) {}
    default void onSwitchVideoDoc(boolean isVideoMain) {}
    default void onNotification(String message) {}
    default void onBroadcastMsg(BroadCastMsg msg) {}
    default void onBroadcastMsg(String msg) {}
    default void onPageChange(String docId, String fileUrl, int docIndex, int pageNum, int step, int pageCount) {}
    default void onStartLottery(String lotteryId) {}
    default void onStopLottery(String lotteryId) {}
    default void onLotteryResult(boolean isWinner, String lotteryCode, String lotteryId, String winnerName) {}
    default void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs) {}
    default void onKickOut() {}
    default void onKickOut(int type) {}
    default void onPrizeSend(int type, String viewerId, String viewerName) {}
    default void onHistoryChatMessage(ArrayList<ChatMessage> chatLogs) {}
    default void onPublicChatMessage(ChatMessage msg) {}
    default void onPrivateChat(PrivateChatInfo info) {}
    default void onPrivateChatSelf(PrivateChatInfo info) {}
    default void onPrivateQuestionChatMessage(ChatMessage msg) {}
    default void onPrivateAnswerChatMessage(ChatMessage msg) {}
    default void onOnlineTeachers(List<TeacherInfo> teachers) {}
    default void onQuestionnairePublish(QuestionnaireInfo info) {}
    default void onQuestionnaireStatis(QuestionnaireStatisInfo info) {}
    default void onQuestionnaireStop(String questionnaireId) {}
    default void onExeternalQuestionnairePublish(String title, String externalUrl) {}
    default void onSilenceUserChatMessage(ChatMessage msg) {}
    default void onUserCountMessage(int count) {}
    default void onVoteResult(JSONObject result) {}
    default void onVoteStart(int voteCount, int voteType) {}
    default void onVoteStop() {}
    default void onInformation(String message) {}
    default void onRoomSettingInfo(SettingInfo info) {}
    default void onRollCall(int duration) {}
    default void onStatisticsParams(Map<String, String> params) {}
    default void onLiveStatus(DWLive.PlayStatus status) {}
    default void onLivePlayedTime(int time) {}
    default void onLivePlayedTimeException(Exception exception) {}
    default void onInitFinished(int sourceCount, List<QualityInfo> qualityInfos) {}
    default void onPracticePublish(PracticeInfo info) {}
    default void onPracticStatis(PracticeStatisInfo info) {}
    default void onPracticRanking(PracticeRankInfo info) {}
    default void onPracticeSubmitResult(PracticeSubmitResultInfo info) {}
    default void onPracticeStop(String practiceId) {}
    default void onPracticeClose(String practiceId) {}
    default void onBroadcastMsgAction(BroadCastAction action) {}
    default void onBanChat(int mode) {}
    default void onUnBanChat(int mode) {}
    default void onBanDeleteChat(String viewerId) {}
    default void isPlayedBack(boolean isPlayedBack) {}
    default void onStreamStart() {}
    default void onStreamEnd(boolean isNormal) {}
}
