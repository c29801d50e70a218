/*
 * Supplies the replay SDK with two listeners, one for online replay and one for local replay, and
 * both forward events to a single CCStartPlayCallBack. Each getter stores the given callback in
 * the same field before returning its listener, so the most recent getter call decides which
 * callback either listener reaches. Chat messages skip the callback: they are converted into
 * VodChatMessageItem lists and posted on the EventBus as EventCCRecordChatMsg with code 1.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.util.Log;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.evdanix.downtool.duia.entity.VodChatMessageItem;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordChatMsg;
import com.evdanix.living_sdk.living.ui.record.chat.entity.CCChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class CCRePlayListener {
    CCStartPlayCallBack ccStartPlayCallBack;

    /**
     * 重播 回放监听
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> set) {

        }

        @Override
        public void onException(DWLiveException de) {

        }

        // Builds one item per message in the set's iteration order, so an empty set still posts an
        // empty list. The time is the message time parsed back to int and multiplied by 1000, so
        // 42 becomes "42000", and every item gets chat type 1.
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> set) {
            new ArrayList<>();
            List<VodChatMessageItem> vodChatMessageItems = new ArrayList<>();
            for (ReplayChatMsg msg : set) {
                Log.e("CCRePlayListener", "msg:" + msg.getContent());
                CCChatEntity cCChatEntity = getReplayChatEntity(msg);
                VodChatMessageItem vodChatMessageItem = new VodChatMessageItem();
                vodChatMessageItem.setSender(cCChatEntity.getUserName());
                vodChatMessageItem.setSendHeadImg(cCChatEntity.getUserAvatar());
                vodChatMessageItem.setMsg(cCChatEntity.getMsg());
                vodChatMessageItem.setTime("" + (Integer.parseInt(cCChatEntity.getTime()) * 1000));
                vodChatMessageItem.setChatType(1);
                vodChatMessageItem.setReceiverName(cCChatEntity.getReceivedUserName());
                vodChatMessageItems.add(vodChatMessageItem);
            }
            EventBus.getDefault().post(new EventCCRecordChatMsg(1, vodChatMessageItems));
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> replayPageInfos) {
            // Page lists and init events are silently dropped while no callback has been set
            // through a getter.
            if (ccStartPlayCallBack != null)
                ccStartPlayCallBack.onPageInfoList(replayPageInfos);
        }

        @Override
        public void onInitFinished() {
            if (ccStartPlayCallBack != null) {
                ccStartPlayCallBack.onInitFinished();
                Log.e("CCRePlayListener", "ccrecord>>CCRePlayListener>onInitFinished>");
            }
            Log.e("CCRePlayListener", "onInitFinished:每次不管暂停还是开始都会走的方法，可以用于计时器开始的标志");
        }
    };

    public DWLiveReplayListener getDWLiveReplayListener(CCStartPlayCallBack ccStartPlayCallBack) {
        this.ccStartPlayCallBack = ccStartPlayCallBack;
        return replayListener;
    }

    /**
     * Copies id, name, content, time and avatar from the replay message. Private is always false
     * and publisher always true, whatever the message holds. The time is stored as a string, which
     * onChatMessage parses back to int.
     */
    final CCChatEntity getReplayChatEntity(ReplayChatMsg msg) {
        CCChatEntity entity = new CCChatEntity();
        entity.setUserId(msg.getUserId());
        entity.setUserName(msg.getUserName());
        entity.setPrivate(false);
        entity.setPublisher(true);
        entity.setMsg(msg.getContent());
        entity.setTime(String.valueOf(msg.getTime()));
        entity.setUserAvatar(msg.getAvatar());
        return entity;
    }

    /*******
     * 回放监听
     *****/

    private DWLiveLocalReplayListener myDWLiveLocalReplayListener = new DWLiveLocalReplayListener() {
        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> set) {

        }

        // Same conversion and event code as the online listener's chat handler, so both replay
        // modes feed the same chat subscribers.
        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> set) {
            new ArrayList<>();
            List<VodChatMessageItem> vodChatMessageItems = new ArrayList<>();
            for (ReplayChatMsg msg : set) {
                Log.e("CCRePlayListener", "msg:" + msg.getContent());
                CCChatEntity cCChatEntity = getReplayChatEntity(msg);
                VodChatMessageItem vodChatMessageItem = new VodChatMessageItem();
                vodChatMessageItem.setSender(cCChatEntity.getUserName());
                vodChatMessageItem.setSendHeadImg(cCChatEntity.getUserAvatar());
                vodChatMessageItem.setMsg(cCChatEntity.getMsg());
                vodChatMessageItem.setTime("" + (Integer.parseInt(cCChatEntity.getTime()) * 1000));
                vodChatMessageItem.setChatType(1);
                vodChatMessageItem.setReceiverName(cCChatEntity.getReceivedUserName());
                vodChatMessageItems.add(vodChatMessageItem);
            }
            EventBus.getDefault().post(new EventCCRecordChatMsg(1, vodChatMessageItems));
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> replayPageInfos) {
            if (ccStartPlayCallBack != null) {
                ccStartPlayCallBack.onPageInfoList(replayPageInfos);
                Log.e("CCRePlayListener", "ccrecord>>CCRePlayListener>onPageInfoList>");
            }
        }

        @Override
        public void onException(DWLiveException de) {
            Log.e("CCRePlayListener", "ccrecord>>CCRePlayListener>onException>");
        }

        // Unlike the other callbacks here, this one has no null check, so
        // getDWLiveLocalReplayListener must have received a non-null callback before the SDK
        // delivers room info.
        @Override
        public void onInfo(TemplateInfo ti, RoomInfo info) {
            ccStartPlayCallBack.zmgx();
            Log.e("CCRePlayListener", "ccrecord>>CCRePlayListener>onInfo>");
        }

        @Override
        public void onInitFinished() {
            if (ccStartPlayCallBack != null) {
                ccStartPlayCallBack.onInitFinished();
                Log.e("CCRePlayListener", "ccrecord>>CCRePlayListener>onInitFinished>4444");
            }
            Log.e("CCRePlayListener", "onInitFinished:每次不管暂停还是开始都会走的方法，可以用于计时器开始的标志");
        }
    };


    public DWLiveLocalReplayListener getDWLiveLocalReplayListener(CCStartPlayCallBack ccStartPlayCallBack) {
        this.ccStartPlayCallBack = ccStartPlayCallBack;
        return myDWLiveLocalReplayListener;
    }


    /**
     * Receives what the listeners above forward: onInitFinished and onPageInfoList come from both
     * listeners, and zmgx comes from the local listener's onInfo.
     */
    public interface CCStartPlayCallBack {

        void onInitFinished();

        void onPageInfoList(ArrayList<ReplayPageInfo> pageList);

        void playFaile();

        void zmgx();
    }

}
