/*
 * Links recorded chat messages to the playback position. From the current position it finds an
 * index in a sorted node-time list, then either rebuilds the chat pool from earlier history or
 * appends the messages of the last 1000 units. All changes go to the pool manager given to the
 * constructor. chatAvailable carries state between calls, so a first load or a drag seek triggers
 * a rebuild while normal playback only appends.
 */
package duia.living.sdk.record.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.record.play.contract.Contract;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 按播放时间关联聊天消息，加入消息池
 */
public class RecordChatTimeLinkerKit {
    /**
     * False means the next call with earlier history resets the pool instead of appending. It is
     * set true after a zero-position clear or a reset, and false when the source list is null.
     */
    boolean chatAvailable=false;
    RecordChatPoolManager recordChatPoolManager ;
    public RecordChatTimeLinkerKit(RecordChatPoolManager recordChatPoolManager) {
        this.recordChatPoolManager = recordChatPoolManager;
    }

    /**
     * 联系 1s 前的点，来确保降序加入,
     * @param currentDuration 当前播放位置
     * @param playdel 播放模式
     * @param recordDataBuilder 提供聊天绑定
     * @param srcList 待关联加入的消息池
     * @param nodeTimeList 消息节点
     */
    public synchronized void  linkChatMessage(long currentDuration,Contract.PlayModel playdel,RecordDataBuilder recordDataBuilder, ArrayList<DuiaChatMessage> srcList, ArrayList<String> nodeTimeList){
        if(srcList==null){
            chatAvailable =false;
            return;
        }
        // With the chat panel hidden in portrait the call changes nothing, not even chatAvailable.
        if(!LVDataTransfer.getInstance().getDataBean().isChatPanel
                &&LivingUtils.isPortrait()){
            return;
        }

        List<DuiaChatMessage> listSeekTo=null;
        List<DuiaChatMessage> listAppend=null;
        try {
            // Position zero empties the pool and the shown list and sets the flag, so the
            // following calls only append.
            if(currentDuration==0){
                //如果是0点，说明是刚开始，那么clean全部数据，就好- -!
                recordChatPoolManager.clearLastMsgs();
                recordDataBuilder.getChatBinder().notifyChatDataByComplete(new ArrayList<DuiaChatMessage>());
                chatAvailable=true;
                return;
            }
            if (srcList!=null&&srcList.size()>0){
                //找准切入点，然后截取数据，同步添加，来确保降序加入连续的数据(找到当前切入点 index 下一个位置)
                // intervalAppend 是为了重现时候间隔取的时间 可以理解就是 srcList 中取出要加入的消息应该从某条消息开始取
                int tempWhich =Integer.parseInt(String.valueOf(currentDuration));
                // The result is used directly as an index into srcList, so nodeTimeList must line
                // up with srcList entry for entry.
                int currentPlayNode=LivingUtils.binarySearch(nodeTimeList,tempWhich);
                if (currentPlayNode < 0) {
                    LoggerHelper.e("linkChatMessage>>currentPlayNode没有找到", "", false, "聊天RecordChatTimeLinkerKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    return;
                }
                int intervalAppend = 0;
                // At or below 1000 intervalAppend stays 0, so the append window starts at the
                // first message.
                if (tempWhich > 1000) {
                    intervalAppend =LivingUtils.binarySearch(nodeTimeList, tempWhich - 1000);
                }
                //已经展示过了，那么就 在前一秒的 点开始切换好了不要补充刚刚好1秒 前的点
                if(currentPlayNode < srcList.size()){
                    if(currentPlayNode==srcList.size()-1){
                        //seek 到最后一个，注意是从头开始的
                        listSeekTo = srcList.subList(0, currentPlayNode + 1);
                    }else {
                        //这个可能是seekto到这个点，或播放的这个点
                        listSeekTo =srcList.subList(0, intervalAppend);
                    }
                }

                listAppend = srcList.subList(intervalAppend, currentPlayNode);

                if(listSeekTo!=null&&listSeekTo.size()>0){
                    // Otherwise the earlier history counts as already shown and only the recent
                    // window is added.
                    if(!chatAvailable||playdel==Contract.PlayModel.PLAY_SEEKTOUCH){
                        LoggerHelper.e("linkChatMessage>>seek 拖动后的当前位置以前的聊天记录条数:"+listSeekTo.size(), "", false, "聊天RecordChatTimeLinkerKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        List<DuiaChatMessage> list = new ArrayList<>();
                        list.clear();
                        // Example: 45 history entries keep indexes 15–44.
                        if(listSeekTo.size()>30){
                            //只保留最后30条
                            list.addAll(listSeekTo.subList(listSeekTo.size() - 30, listSeekTo.size()));
                        }else {
                            list.addAll(listSeekTo);
                        }
                        recordChatPoolManager.cleanPool(list);
                        chatAvailable=true;
                    }else if(listAppend!=null&&listAppend.size()>0&&recordDataBuilder!=null&&recordDataBuilder.getChatBinder()!=null){
                        List<DuiaChatMessage> list=null;
                        list = new ArrayList<>();
                        // The append window is capped at its newest 100 entries, added one by one
                        // in list order.
                        if(listAppend.size()>100){
                            //只加入最后100条
                            list.addAll(listAppend.subList(listAppend.size() - 100, listAppend.size()));
                        }else {
                            //那么就加入全部
                            list.addAll(listAppend);
                        }
                        //正常播放添加转来的消息
                        for(DuiaChatMessage duiaMsg:list){
                            recordChatPoolManager.addMessageToPool(duiaMsg);
                        }
                    }
                }else if(listAppend!=null&&listAppend.size()>0&&recordDataBuilder!=null&&recordDataBuilder.getChatBinder()!=null){
                    List<DuiaChatMessage> list=null;
                    list = new ArrayList<>();
                    if(listAppend.size()>100){
                        //只加入最后100条
                        list.addAll(listAppend.subList(listAppend.size() - 100, listAppend.size()));
                    }else {
                        //那么就加入全部
                        list.addAll(listAppend);
                    }
                    LoggerHelper.e("linkChatMessage>>seek 后添加数据2:"+list.size(), "", false, "聊天RecordChatTimeLinkerKit>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());

                    //同时添加，确保时间是同步的 seek 前后加入消息
                    for(DuiaChatMessage duiaMsg:list){
                        recordChatPoolManager.addMessageToPool(duiaMsg);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

}
